/*
 * A source that can repeat its last failed load when asked.
 */
package io.wondrous.sns

interface Retryable {
    fun retry()
}
