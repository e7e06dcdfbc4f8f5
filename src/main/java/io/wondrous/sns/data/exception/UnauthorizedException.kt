/*
 * Authorization failure with a fixed message plus a numeric errorCode.
 */
package io.wondrous.sns.data.exception

class UnauthorizedException(val errorCode: Int) : SnsException("User is not authorized")
