/*
 * Maps items to Result.success; an upstream error ends with one Result.fail.
 */
package io.wondrous.sns.util.extensions

import io.reactivex.Observable
import io.wondrous.sns.data.rx.Result

fun <T> Observable<T>.toResult(): Observable<Result<T>> = this
	.map { Result.success(it) }
	.onErrorReturn { Result.fail(it) }
