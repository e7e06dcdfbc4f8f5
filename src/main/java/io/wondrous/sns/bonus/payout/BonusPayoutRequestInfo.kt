/*
 * Two epoch-millisecond timestamps that throttle how often the payout dialog appears.
 */
package io.wondrous.sns.bonus.payout

internal class BonusPayoutRequestInfo(
    val lastRequestTimestamp: Long,
    val lastShownAwardMonthTimestamp: Long
)
