package io.wondrous.sns.util.extensions

import f.b.u
import io.wondrous.sns.data.rx.Result

/**
 * Errors become a failed Result value, so the stream completes normally instead of signalling
 * onError.
 */
fun <T> u<T>.toResult(): u<Result<T>> = this
	.map { Result.success(it) }
	.onErrorReturn { Result.fail(it) }
