package io.wondrous.sns.data.tmg.converter

/**
 * Runs the block on the receiver only when the subject is non-null, and always returns the
 * receiver for chaining.
 */
private inline fun <T, S> T.using(subject: S?, block: T.(S) -> Unit) = apply {
    if (subject != null) {
        block(subject)
    }
}
