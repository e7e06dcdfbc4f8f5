/*
 * Lets bonus screens ask their host to switch to another screen type.
 */
package io.wondrous.sns.bonus

interface StreamerBonusScreenNavigator {

    fun navigateTo(screenType: StreamerBonusScreenType)
}
