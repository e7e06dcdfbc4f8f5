/*
 * Reads a list of strings from config by experiment name and wraps it in a StringListVariant;
 * getValue unwraps the list again. Both factories end in the variant-taking one, which supplies
 * EMPTY_VARIANTS.
 */
package io.wondrous.sns.data.experiment

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.variant.StringListVariant

class StringListExperiment(
    name: String,
    defaultVariant: StringListVariant,
    variants: Array<StringListVariant>
) : Experiment<StringListVariant>(name, defaultVariant, variants) {

    fun getValue(config: ConfigContainer): List<String> = getVariant(config).value

    override fun getVariant(config: ConfigContainer): StringListVariant {
        // The default variant's list is the lookup fallback, and the result is rewrapped rather
        // than returning defaultVariant directly.
        return StringListVariant.from(
            config.getStringList(
                name,
                defaultVariant.value
            )
        )
    }

    companion object {
        /**
         * The default is an empty list, wrapped into a variant before delegating.
         */
        fun createExperiment(
            name: String,
            defaultValue: List<String> = listOf()
        ): StringListExperiment {
            return createExperiment(
                name,
                StringListVariant.from(defaultValue)
            )
        }

        fun createExperiment(name: String, defaultVariant: StringListVariant): StringListExperiment {
            return StringListExperiment(name, defaultVariant, StringListVariant.EMPTY_VARIANTS)
        }
    }
}
