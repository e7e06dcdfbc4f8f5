/*
 * Carries an authentication failure as a Throwable tagged with one ExceptionType and an optional
 * message.
 */
package com.norvevik.vidoo.exceptions

data class AuthExceptions(
    val type: ExceptionType,
    private val msg: String? = null
) : Throwable(msg) {

    enum class ExceptionType {
        EXISTING,
        EXISTING_DIF_PROVIDER,
        INVALID_EMAIL,
        INVALID_PASSWORD,
        REGISTER,
        OTHERS
    }
}
