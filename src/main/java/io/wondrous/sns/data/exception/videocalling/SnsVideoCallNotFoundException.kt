/*
 * Adds no state or behavior to SnsException; only its type marks this error.
 */
package io.wondrous.sns.data.exception.videocalling

import io.wondrous.sns.data.exception.SnsException

class SnsVideoCallNotFoundException : SnsException()
