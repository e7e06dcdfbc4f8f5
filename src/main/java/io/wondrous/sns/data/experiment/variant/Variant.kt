package io.wondrous.sns.data.experiment.variant

/**
 * Type of experiment result variants.
 *
 * Implementations of variants are not expected to be null-safe, but allowed to return null.
 */
interface Variant<T> {
    /**
     * May be null for nullable T; callers must not assume a value.
     */
    val value: T
}
