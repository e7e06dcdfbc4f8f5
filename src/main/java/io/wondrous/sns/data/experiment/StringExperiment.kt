/*
 * Reads a nullable string from config by experiment name and wraps it in a StringVariant. Both
 * factories attach only StringVariant.EMPTY_VARIANTS as the variants array.
 */
package io.wondrous.sns.data.experiment

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.variant.StringVariant

class StringExperiment(name: String, defaultVariant: StringVariant, variants: Array<StringVariant>) :
    Experiment<StringVariant>(name, defaultVariant, variants) {

    fun getValue(config: ConfigContainer): String? = getVariant(config).value

    override fun getVariant(config: ConfigContainer): StringVariant {
        return StringVariant.from(config.getString(name, defaultVariant.value))
    }

    companion object {
        /**
         * A null default is still wrapped into a variant, which is why getValue is typed String?.
         */
        fun createExperiment(name: String, defaultValue: String? = null): StringExperiment {
            return createExperiment(name, StringVariant.from(defaultValue))
        }

        fun createExperiment(name: String, defaultVariant: StringVariant): StringExperiment {
            return StringExperiment(name, defaultVariant, StringVariant.EMPTY_VARIANTS)
        }
    }
}
