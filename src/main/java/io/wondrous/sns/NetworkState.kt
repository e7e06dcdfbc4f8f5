/*
 * Describes how a paged load is going, using four statuses plus the error for a failed load.
 */
package io.wondrous.sns

class NetworkState private constructor(val status: Status, val error: Throwable? = null) {
    enum class Status {
        LOADING, SUCCESS, FAILED, CANCELED
    }

    companion object {
        /**
         * Shared instances, because these states carry no error.
         */
        val loadingState = NetworkState(Status.LOADING)
        val successState = NetworkState(Status.SUCCESS)
        val canceledState = NetworkState(Status.CANCELED)

        /**
         * A new instance for each failure, so the caller can tell errors apart.
         */
        fun failed(throwable: Throwable) = NetworkState(Status.FAILED, throwable)
    }
}
