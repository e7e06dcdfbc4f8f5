/*
 * Chat message announcing that a battle has ended, carrying only its text.
 */
package io.wondrous.sns.data.model.broadcast.chat

data class BattleEndChatMessage(val battleMessage: String) : ChatMessage {

    override fun getMessage(): String = battleMessage
}
