/*
 * Fixed-message SnsException for a treasure drop this user already claimed.
 */
package io.wondrous.sns.data.exception.treasuredrop

import io.wondrous.sns.data.exception.SnsException

class AlreadyClaimedTreasureDropException : SnsException("You have already claimed this treasure drop")
