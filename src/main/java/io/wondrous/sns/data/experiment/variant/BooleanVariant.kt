/*
 * Two-valued experiment variant: ON holds true, OFF holds false, and from picks one by value.
 */
package io.wondrous.sns.data.experiment.variant

enum class BooleanVariant(override val value: kotlin.Boolean) : Variant<kotlin.Boolean> {
    ON(true),
    OFF(false);

    val isOn get() = this == ON

    companion object {
        fun from(value: Boolean) = if (value) ON else OFF
    }
}
