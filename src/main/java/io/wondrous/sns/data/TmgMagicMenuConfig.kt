/*
 * Reads magic menu settings from a ConfigContainer through three experiment definitions, each
 * declared with a fallback value.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.MagicMenuConfig
import io.wondrous.sns.data.config.internal.EmptyConfigContainer
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.StringListExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

/**
 * The getters read the container on every access, so a container swapped behind config is
 * reflected at once.
 */
class TmgMagicMenuConfig(private val config: ConfigContainer = EmptyConfigContainer()) : MagicMenuConfig {

    /**
     * Declared with BooleanVariant.OFF as its fallback variant.
     */
    override val enabled: Boolean get() = IS_ENABLED.isOn(config)

    /**
     * Declared with DEFAULT_SORT_ORDER as its fallback.
     */
    override val order: List<String> get() = SORT_ORDER.getValue(config)

    /**
     * Declared with DEFAULT_GESTURES_ORDER as its fallback.
     */
    override val gesturesOrder: List<String> get() = GESTURES_ORDER.getValue(config)

    companion object {
        private val DEFAULT_SORT_ORDER = listOf("touchUp", "masks", "backgrounds", "gestures")

        private val DEFAULT_GESTURES_ORDER = listOf("heart", "pray", "closed", "hang", "meow", "point", "thumbs")

        // Public, so other code can refer to the same experiment keys that these getters read.
        val IS_ENABLED: BooleanExperiment =
            BooleanExperiment.createExperiment("magicMenu.enabled", BooleanVariant.OFF)

        val SORT_ORDER: StringListExperiment =
            StringListExperiment.createExperiment(
                "magicMenu.order",
                DEFAULT_SORT_ORDER
            )

        val GESTURES_ORDER: StringListExperiment = StringListExperiment.createExperiment(
            "magicMenu.gestures.order",
            DEFAULT_GESTURES_ORDER
        )
    }
}
