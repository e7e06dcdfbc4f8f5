/*
 * Injection component: each inject overload fills the @Inject fields of one screen type, and the
 * screen calls it on itself, as the payout dialog does in onCreate.
 */
package io.wondrous.sns.bonus.di

import io.wondrous.sns.bonus.StreamerBonusHistoryFragment
import io.wondrous.sns.bonus.StreamerBonusMainFragment
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialog
import io.wondrous.sns.bonus.view.BonusView

internal interface StreamerBonusComponent {

    fun inject(dialog: StreamerBonusPayoutDialog)
    fun inject(view: BonusView)
    fun inject(fragment: StreamerBonusHistoryFragment)
    fun inject(fragment: StreamerBonusMainFragment)

}
