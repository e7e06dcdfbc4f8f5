/*
 * Unchecked exception named for retries, wrapping a message and an optional cause.
 */
package io.wondrous.sns.api.tmg.exception

class RetryException(message: String?, cause: Throwable?) : RuntimeException(message, cause)
