/*
 * Fixed-message error for a battle that is missing or no longer valid.
 */
package io.wondrous.sns.data.exception.battles

import io.wondrous.sns.data.exception.SnsException

class InvalidBattleChallengeException : SnsException("The battle doesn't exist or is no longer valid")
