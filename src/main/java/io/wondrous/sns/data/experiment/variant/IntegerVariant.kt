/*
 * Wraps any Int as an experiment variant, with a shared empty array for callers needing none.
 */
package io.wondrous.sns.data.experiment.variant

class IntegerVariant(override val value: kotlin.Int) : Variant<kotlin.Int> {

    companion object {
        val EMPTY_VARIANTS = emptyArray<IntegerVariant>()

        fun from(value: Int) =
            IntegerVariant(value)
    }
}
