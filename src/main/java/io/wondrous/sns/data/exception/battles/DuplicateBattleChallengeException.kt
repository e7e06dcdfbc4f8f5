/*
 * Fixed-message error for a queued challenger or an existing challenge id.
 */
package io.wondrous.sns.data.exception.battles

import io.wondrous.sns.data.exception.SnsException

class DuplicateBattleChallengeException : SnsException("The challenger is already in the queue or the challenge id already exists")
