/*
 * Fixed-message SnsException for a treasure drop that has already ended.
 */
package io.wondrous.sns.data.exception.treasuredrop

import io.wondrous.sns.data.exception.SnsException

class InvalidTreasureDropException : SnsException("This treasure drop has already ended")
