/*
 * Adapts an SnsChatMessage and its formatted text into the ParticipantChatMessage shape the chat
 * list renders, with no icons, no gift and one fixed colour. Participant details, creation time
 * and toString come from the wrapped message. The name and the text both use the join colour
 * regardless of participant flags, and the banned flag is local state set through setBanned.
 */
package io.wondrous.sns;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessageAvatars;
import io.wondrous.sns.resources.ColorResources;

import java.util.Date;

public class UserJoinMessageWrapper implements ParticipantChatMessage {
    @NonNull
    private final SnsChatMessage chatMessage;
    private final String message;
    private boolean banned;

    public UserJoinMessageWrapper(@NonNull SnsChatMessage chatMessage, String message) {
        this.chatMessage = chatMessage;
        this.message = message;
    }

    @Override
    public Date getCreatedAt() {
        return chatMessage.getCreatedAt();
    }

    @Override
    public int getIcon() {
        // Both icon slots are fixed at 0 even for bouncers or gifters, so shouldShowIcon stays
        // false.
        return 0;
    }

    @Override
    public int getIconSecondary() {
        return 0;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int getMessageTextColor() {
        // Name and message share one colour, unlike ChatMessageWrapper2, where bouncers get their
        // own name colour.
        return ColorResources.sns_user_join;
    }

    @Override
    public int getNameTextColor() {
        return ColorResources.sns_user_join;
    }

    @NonNull
    @Override
    public SnsChatParticipant getParticipant() {
        return chatMessage.getParticipant();
    }

    @Override
    public String getParticipantName() {
        return getParticipant().getFullName();
    }

    @Override
    public boolean hasSentGift() {
        // Still read from the participant, so this can be true even though showGift is always
        // false here.
        return getParticipant().hasSentGift();
    }

    @Override
    public boolean isAdmin() {
        return getParticipant().isAdmin();
    }

    @Override
    public boolean isBanned() {
        // Starts false and changes only through setBanned on this wrapper.
        return banned;
    }

    @Override
    public boolean isTopGifter() {
        return getParticipant().isTopGifter();
    }

    @Override
    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    @Override
    public boolean shouldShowIcon() {
        return false;
    }

    @Override
    public String toString() {
        return chatMessage.toString();
    }

    @Override
    public boolean showGift() {
        return false;
    }

    @Override
    public String getGiftUrl() {
        return null;
    }

    @Override
    public String getParticipantAvatarUrl() {
        return ParticipantChatMessageAvatars.profilePicSquareOf(this);
    }

    @Override
    public boolean isShoutout() {
        return false;
    }
}
