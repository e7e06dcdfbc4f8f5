package io.wondrous.sns.data.model.broadcast.chat;

import io.wondrous.sns.data.model.SnsChatParticipant;

import java.util.Date;

/**
 * A view of the minimum information that needs to be expose for a chat Presenter
 * to determine how to present the created message
 */
public interface ParticipantChatMessage extends ChatMessage {

    SnsChatParticipant getParticipant();

    String getParticipantName();

    String getParticipantAvatarUrl();

    boolean hasSentGift();

    boolean isTopGifter();

    boolean isAdmin();

    String getGiftUrl();

    boolean isShoutout();

    boolean showGift();

    boolean isBanned();

    /**
     * This is the only mutator on the view, so the banned state can change after the message is
     * created.
     */
    void setBanned(boolean currentBanned);

    boolean shouldShowIcon();

    /**
     * The icon and color getters return plain ints with no range check here.
     */
    int getIcon();

    int getIconSecondary();

    int getNameTextColor();

    int getMessageTextColor();

    Date getCreatedAt();

}
