/*
 * Incentivized video settings: a tooltip toggle, a days-after-registration threshold and a minimum
 * gift price.
 */
package io.wondrous.sns.data.config

interface IncentivizedVideoConfig {
    val tooltipEnabled: Boolean
    val daysAfterReg: Int
    val giftMinPrice: Int
}
