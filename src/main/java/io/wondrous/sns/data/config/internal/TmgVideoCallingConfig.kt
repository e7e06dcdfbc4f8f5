/*
 * Reports whether video calling is on, whether outgoing calls are allowed and the order of the
 * bottom menu buttons, each evaluated from the injected config container on every read. Both flags
 * are created with BooleanVariant.OFF as their default variant, and the button order with
 * VideoCallingButtons.DEFAULT_SORT.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.VideoCallingButtons
import io.wondrous.sns.data.config.VideoCallingConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.StringListExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

class TmgVideoCallingConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : VideoCallingConfig {

    override val enabled: Boolean
        get() = ENABLED.isOn(config)

    override val bottomBarButtons: List<String>
        get() = BOTTOM_MENU_BUTTON_ORDER.getValue(config)

    /**
     * Independent of enabled, because this getter does not check that video calling itself is on.
     */
    override val allowOutgoingCalls: Boolean
        get() = ALLOW_OUTGOING_CALLS.isOn(config)

    companion object {
        val ENABLED = BooleanExperiment.createExperiment(
            name = "videoCalling.enabled",
            defaultVariant = BooleanVariant.OFF
        )

        val ALLOW_OUTGOING_CALLS = BooleanExperiment.createExperiment(
            name = "videoCalling.allowOutgoingCalls",
            defaultVariant = BooleanVariant.OFF
        )

        val BOTTOM_MENU_BUTTON_ORDER = StringListExperiment.createExperiment(
            name = "videoCalling.bottomMenu.order",
            defaultValue = VideoCallingButtons.DEFAULT_SORT
        )
    }
}
