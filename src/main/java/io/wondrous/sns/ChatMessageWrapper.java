/*
 * Wraps a chat message with replacement text, for chat lines drawn in plain white with no badges,
 * gift or shoutout styling. Participant name, avatar, gift and admin details still come from the
 * wrapped message, while the text shown is the separate string passed in.
 */
package io.wondrous.sns;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessageAvatars;

import java.util.Date;

public class ChatMessageWrapper implements ParticipantChatMessage {
    @NonNull
    private final SnsChatMessage mMessage;
    private final String mText;
    /**
     * Unlike BroadcastChatMessage, this starts false whatever the participant's ban state, and
     * only setBanned changes it.
     */
    private boolean mDoNotDisplay;

    /**
     * text replaces the message's own text in getMessage, but toString still prints the wrapped
     * message.
     */
    public ChatMessageWrapper(@NonNull SnsChatMessage message, String text) {
        mMessage = message;
        mText = text;
    }

    @Override
    public Date getCreatedAt() {
        return mMessage.getCreatedAt();
    }

    @Override
    public String getGiftUrl() {
        return null;
    }

    @Override
    public int getIcon() { return 0; }

    @Override
    public int getIconSecondary() { return 0; }

    @Override
    public String getMessage() {
        return mText;
    }

    @Override
    public int getMessageTextColor() {
        return R.color.sns_white;
    }

    @Override
    public int getNameTextColor() { return R.color.sns_white; }

    @Override
    @NonNull
    public SnsChatParticipant getParticipant() {
        return mMessage.getParticipant();
    }

    @Override
    public String getParticipantName() { return getParticipant().getFullName(); }

    @Override
    public boolean hasSentGift() {
        return getParticipant().hasSentGift();
    }

    @Override
    public boolean isAdmin() { return getParticipant().isAdmin(); }

    @Override
    public boolean isBanned() {
        return mDoNotDisplay;
    }

    @Override
    public boolean isShoutout() { return false; }

    @Override
    public boolean isTopGifter() {
        return getParticipant().isTopGifter();
    }

    @Override
    public void setBanned(boolean doNotDisplay) { mDoNotDisplay = doNotDisplay; }

    /**
     * Always false, matching getIcon and getIconSecondary, which both return 0.
     */
    @Override
    public boolean shouldShowIcon() { return false; }

    @Override
    public String toString() {
        return mMessage.toString();
    }

    @Override
    public boolean showGift() {
        return false;
    }

    @Override
    public String getParticipantAvatarUrl() {
        return ParticipantChatMessageAvatars.profilePicSquareOf(this);
    }
}
