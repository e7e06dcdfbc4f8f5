/*
 * Wraps a List of String as an experiment variant, built directly or through from with the same
 * list.
 */
package io.wondrous.sns.data.experiment.variant

class StringListVariant(override val value: List<String>) : Variant<List<String>> {

    companion object {
        val EMPTY_VARIANTS = emptyArray<StringListVariant>()

        fun from(value: List<String>) =
            StringListVariant(value)
    }
}
