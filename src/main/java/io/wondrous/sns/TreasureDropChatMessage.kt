/*
 * Adapts a chat message into a participant chat entry for a treasure drop. The timestamp and
 * participant come from the wrapped message, while the text is supplied separately and the icon
 * and colors are fixed resources. Getters for name, gift and top-gifter status read through
 * getParticipant, so they follow the wrapped message's participant.
 */
package io.wondrous.sns

import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.SnsChatParticipant
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessageAvatars
import io.wondrous.sns.resources.ColorResources
import io.wondrous.sns.resources.DrawableRes
import java.util.Date

class TreasureDropChatMessage(snsChatMessage: SnsChatMessage, messageText: String?) : ParticipantChatMessage {

    /**
     * Starts false and changes only through setBanned. It is kept on this object and is not
     * written back to the wrapped message.
     */
    private var banned = false
    private val chatMessage = snsChatMessage
    private var messageText: String? = messageText

    override fun getCreatedAt(): Date? {
        return chatMessage.createdAt
    }

    override fun getGiftUrl(): String? {
        return null
    }

    override fun getIcon(): Int {
        return DrawableRes.sns_tchest_inchat
    }

    override fun getIconSecondary(): Int {
        return 0
    }

    override fun getMessage(): String? {
        return messageText;
    }

    override fun getMessageTextColor(): Int {
        return ColorResources.sns_broadcast_followed_msg
    }

    override fun getNameTextColor(): Int {
        return ColorResources.sns_broadcast_name
    }

    override fun getParticipant(): SnsChatParticipant {
        return chatMessage.participant
    }

    override fun getParticipantAvatarUrl(): String? {
        // The avatar URL is derived by a helper from this entry rather than stored here.
        return ParticipantChatMessageAvatars.profilePicSquareOf(this)
    }

    override fun getParticipantName(): String? {
        return participant.fullName
    }

    override fun hasSentGift(): Boolean {
        return participant.hasSentGift()
    }

    override fun isAdmin(): Boolean {
        return false
    }

    override fun isBanned(): Boolean {
        return banned
    }

    override fun isShoutout(): Boolean {
        return false
    }

    override fun isTopGifter(): Boolean {
        return participant.isTopGifter()
    }

    override fun setBanned(isBanned: Boolean) {
        banned = isBanned
    }

    override fun shouldShowIcon(): Boolean {
        // getIcon returns a fixed resource, so this is true whenever that constant is nonzero. The
        // secondary icon is always 0.
        return icon != 0
    }

    override fun showGift(): Boolean {
        return false
    }

    /**
     * Delegates to the wrapped message, so the separately supplied text does not appear in the
     * output.
     */
    override fun toString(): String {
        return chatMessage.toString()
    }
}
