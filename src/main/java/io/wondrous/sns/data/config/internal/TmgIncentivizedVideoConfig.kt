/*
 * Exposes the incentivized-video settings (minimum gift price, days after registration and whether
 * the tooltip shows) as getters over the injected ConfigContainer. Each getter reads its
 * experiment again on every access rather than caching it.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.IncentivizedVideoConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

internal class TmgIncentivizedVideoConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : IncentivizedVideoConfig {

    override val giftMinPrice: Int
        get() = GIFT_MIN_PRICE.getValue(config)

    override val daysAfterReg: Int
        get() = DAYS_AFTER_REG.getValue(config)

    override val tooltipEnabled: Boolean
        get() = TOOLTIP_ENABLED.isOn(config)

    companion object {
        // The defaults given here are a minimum price of 5 and one registration day, and the
        // tooltip experiment starts OFF.
        val GIFT_MIN_PRICE = IntegerExperiment.createExperiment("incentivized-videos.minPrice", 5)
        val DAYS_AFTER_REG = IntegerExperiment.createExperiment("incentivized-videos.regDaysCount", 1)
        val TOOLTIP_ENABLED = BooleanExperiment.createExperiment("incentivized-videos.tooltipEnabled", BooleanVariant.OFF)
    }
}
