/*
 * Fixed-message SnsException for an invalid tag, with no extra data.
 */
package io.wondrous.sns.data.exception.battles

import io.wondrous.sns.data.exception.SnsException

class InvalidTagException : SnsException("This tag is invalid")
