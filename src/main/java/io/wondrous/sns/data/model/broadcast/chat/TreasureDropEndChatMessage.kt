/*
 * Chat message ending a treasure drop, with nullable text; when the text is null, toString uses
 * Any's default.
 */
package io.wondrous.sns.data.model.broadcast.chat

class TreasureDropEndChatMessage(private val text: String?) : ChatMessage {

    override fun getMessage() = text

    override fun toString(): String {
        return text ?: "${super.toString()}"
    }
}
