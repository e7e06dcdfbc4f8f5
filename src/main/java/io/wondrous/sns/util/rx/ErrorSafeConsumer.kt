package io.wondrous.sns.util.rx

import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer

/**
 * A "safer" onErrorReturn() in case an exception happens while processing the event. Unlike onErrorReturn()
 * ErrorSafeConsumer.accept() does this:
 * 1. onNext(value)
 * 2. if an error occurs, onDownstreamError(value, error)
 */
class ErrorSafeConsumer<T: Any>(
    private val onNext: Consumer<T>,
    private val onDownstreamError: BiConsumer<T, RuntimeException>
) : Consumer<T> {

    companion object {
        @JvmStatic
        fun <T: Any> create(onNext: Consumer<T>, onDownstreamError: BiConsumer<T, RuntimeException>): Consumer<T> = ErrorSafeConsumer(onNext, onDownstreamError)
    }

    /**
     * Only RuntimeException is caught; checked exceptions and Errors thrown by onNext still
     * propagate to the caller.
     */
    override fun accept(next: T) {
        try {
            onNext.accept(next)
        } catch (downstreamError: RuntimeException) {
            // The failing value is passed along with the error so the handler knows which event
            // broke.
            onDownstreamError.accept(next, downstreamError)
        }
    }
}
