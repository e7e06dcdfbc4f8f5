/*
 * Wraps a possibly null String as an experiment variant; a null value is stored and returned as
 * is.
 */
package io.wondrous.sns.data.experiment.variant

class StringVariant(override val value: String?) : Variant<String?> {

    companion object {
        val EMPTY_VARIANTS = emptyArray<StringVariant>()

        fun from(value: String?) =
            StringVariant(value)
    }
}
