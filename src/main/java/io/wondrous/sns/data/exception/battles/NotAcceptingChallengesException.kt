/*
 * Fixed-message SnsException for a user not accepting any challenges.
 */
package io.wondrous.sns.data.exception.battles

import io.wondrous.sns.data.exception.SnsException

class NotAcceptingChallengesException : SnsException("This user is not accepting any challenges")
