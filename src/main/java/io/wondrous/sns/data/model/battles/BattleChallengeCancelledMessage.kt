/*
 * Contract for a message that names a cancelled battle challenge by its id.
 */
package io.wondrous.sns.data.model.battles

interface BattleChallengeCancelledMessage {
    val challengeId: String
}
