package io.wondrous.sns.util.extensions

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal fun Throwable.isNetworkException() = when {
	// Can add other errors in this pipe if needed. Use as a marker for network connection issues
	this is SocketTimeoutException ||
	this is UnknownHostException ||
	this is ConnectException -> true
	// Only the immediate cause is checked; a network error wrapped two or more levels deep returns
	// false.
	this.cause is SocketTimeoutException -> true
	this.cause is UnknownHostException -> true
	this.cause is ConnectException -> true
	else -> false
}
