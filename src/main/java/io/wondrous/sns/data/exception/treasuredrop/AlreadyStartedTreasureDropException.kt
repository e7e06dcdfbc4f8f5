/*
 * Fixed-message SnsException for activating a second treasure drop while one is active.
 */
package io.wondrous.sns.data.exception.treasuredrop

import io.wondrous.sns.data.exception.SnsException

class AlreadyStartedTreasureDropException : SnsException("You may only activate one Treasure Drop at a time. Please try again later.")
