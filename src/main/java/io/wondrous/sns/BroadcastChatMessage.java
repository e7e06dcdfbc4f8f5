/*
 * Adapts a chat message into the participant chat message that the broadcast chat shows, turning
 * the participant's roles into badge icons and name and text colours. Text, time and participant
 * come straight from the wrapped message. The hidden flag is the only state this class keeps.
 */
package io.wondrous.sns;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessageAvatars;

import java.util.Date;

public class BroadcastChatMessage implements ParticipantChatMessage {
    @NonNull
    private final SnsChatMessage mMessage;
    /**
     * Starts as the participant's banned state when the message is built. After that, only
     * setBanned changes it, and both isBanned and the message text colour read it.
     */
    private boolean mDoNotDisplay;

    public BroadcastChatMessage(@NonNull SnsChatMessage message) {
        mMessage = message;
        mDoNotDisplay = message.getParticipant().isBanned();
    }

    @Override
    public Date getCreatedAt() {
        return mMessage.getCreatedAt();
    }

    @Override
    public String getGiftUrl() {
        return null;
    }

    /**
     * Returns one badge by priority: bouncer, then top streamer, then top gifter, then gift
     * sender. A result of 0 means no badge, which shouldShowIcon relies on.
     */
    @Override
    public int getIcon() {
        final SnsChatParticipant participant = getParticipant();
        if (participant.isBouncer()) {
            return R.drawable.sns_ic_bouncer;
        } else if (participant.isTopStreamer()) {
            return R.drawable.sns_ic_top_user;
        } else if (participant.isTopGifter()) {
            return R.drawable.sns_ic_vip_user;
        } else if (participant.hasSentGift()) {
            return R.drawable.sns_ic_gift_user;
        } else {
            return 0;
        }
    }

    /**
     * Only bouncers get a second badge, for top streamer or else top gifter. For example, a
     * bouncer who is also a top gifter shows the bouncer badge plus the VIP badge.
     */
    @Override
    public int getIconSecondary() {
        final SnsChatParticipant participant = getParticipant();
        if (participant.isBouncer()) {
            if (participant.isTopStreamer()) {
                return R.drawable.sns_ic_top_user;
            } else if (participant.isTopGifter()) {
                return R.drawable.sns_ic_vip_user;
            }
        }
        return 0;
    }

    @Override
    public String getMessage() {
        return mMessage.getText();
    }

    @Override
    public int getMessageTextColor() {
        return isBanned() ? R.color.sns_broadcast_msg_banned : R.color.sns_broadcast_chat_msg_text;
    }

    @Override
    public int getNameTextColor() {
        // Name colour priority is bouncer, then top gifter, then gift sender, then the default
        // name colour; top streamers get no colour of their own.
        return getParticipant().isBouncer() ? R.color.sns_bouncer : isTopGifter() ? R.color.sns_top_gifter : hasSentGift() ? R.color.sns_broadcast_gift_msg : R.color.sns_broadcast_name;
    }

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
    public boolean isShoutout() {
        // Calls equals on the literal, so a null message type simply counts as not a shoutout.
        return "shoutout".equals(mMessage.getType());
    }

    @Override
    public boolean isTopGifter() {
        return getParticipant().isTopGifter();
    }

    @Override
    public void setBanned(boolean doNotDisplay) {
        mDoNotDisplay = doNotDisplay;
    }

    @Override
    public boolean shouldShowIcon() { return getIcon() != 0; }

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
