package io.wondrous.sns.battles.start

/**
 * A challenge the streamer just sent: its id, and whether it is an instant match (matchmaking by
 * tag) rather than a challenge to a chosen opponent.
 */
data class OutgoingBattleChallengeInfo(
    val challengeId: String,
    val isInstantMatch: Boolean
)
