/*
 * SnsException whose message and cause are optional; @JvmOverloads adds matching Java
 * constructors.
 */
package io.wondrous.sns.data.exception

class UserUnacknowledgedWarningException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) : SnsException(message, cause)
