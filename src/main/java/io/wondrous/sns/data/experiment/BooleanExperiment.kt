/*
 * Reads a boolean from the config container, keyed by the experiment name, and wraps it in a
 * BooleanVariant. The default variant's value is the fallback passed to the lookup.
 */
package io.wondrous.sns.data.experiment

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.variant.BooleanVariant

class BooleanExperiment(name: String, defaultVariant: BooleanVariant) :
    Experiment<BooleanVariant>(name, defaultVariant, BooleanVariant.values()) {

    private fun getValue(config: ConfigContainer): Boolean {
        return config.getBoolean(name, defaultVariant.value)
    }

    /**
     * On/off comes from the resolved variant rather than the raw config boolean.
     */
    fun isOn(config: ConfigContainer): Boolean = getVariant(config).isOn

    override fun getVariant(config: ConfigContainer): BooleanVariant {
        return BooleanVariant.from(getValue(config))
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun createExperiment(name: String, defaultVariant: BooleanVariant = BooleanVariant.OFF): BooleanExperiment {
            return BooleanExperiment(name, defaultVariant)
        }
    }
}
