/*
 * Stream-description chat message with the author's name and an optional avatar; toString returns
 * only the text.
 */
package io.wondrous.sns.data.model.broadcast.chat

data class StreamDescriptionChatMessage(
        private val message: String,
        val fullName: String,
        val avatar: String?
) : ChatMessage {

    override fun getMessage(): String = message

    override fun toString(): String {
        return this.message
    }
}
