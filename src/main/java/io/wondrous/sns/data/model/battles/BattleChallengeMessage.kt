/*
 * Fields that every battle challenge message exposes, including win count and user id.
 */
package io.wondrous.sns.data.model.battles

interface BattleChallengeMessage {
    val challengeId: String
    val tag: String
    val winsCount: Int
    val userId: String
}
