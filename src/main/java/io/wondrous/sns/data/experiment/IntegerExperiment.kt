/*
 * Reads an integer from config by experiment name and wraps it in an IntegerVariant. Both
 * factories attach only IntegerVariant.EMPTY_VARIANTS as the variants array.
 */
package io.wondrous.sns.data.experiment

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.variant.IntegerVariant

class IntegerExperiment(name: String, defaultVariant: IntegerVariant, variants: Array<IntegerVariant>) :
    Experiment<IntegerVariant>(name, defaultVariant, variants) {

    fun getValue(config: ConfigContainer): Int = getVariant(config).value

    override fun getVariant(config: ConfigContainer): IntegerVariant {
        // The default variant's value is the fallback given to getInt, and the result is rewrapped
        // by IntegerVariant.from instead of returning defaultVariant itself.
        return IntegerVariant.from(config.getInt(name, defaultVariant.value))
    }

    companion object {
        fun createExperiment(name: String, defaultValue: Int = 0): IntegerExperiment {
            return createExperiment(name, IntegerVariant.from(defaultValue))
        }

        fun createExperiment(name: String, defaultVariant: IntegerVariant): IntegerExperiment {
            return IntegerExperiment(name, defaultVariant, IntegerVariant.EMPTY_VARIANTS)
        }
    }
}
