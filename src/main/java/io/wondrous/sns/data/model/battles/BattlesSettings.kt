/*
 * Holds battle settings; challenges are accepted unless set to false.
 */
package io.wondrous.sns.data.model.battles

data class BattlesSettings(
    val acceptingChallenges: Boolean = true
)
