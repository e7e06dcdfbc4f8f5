/*
 * Adapts an SnsGiftMessage, its formatted text and a gift image URL into the
 * ParticipantChatMessage shape the chat list renders. Participant details, creation time and
 * toString come from the wrapped gift message. The primary icon is always set, gift colours are
 * used unless the sender is a bouncer, and the gift image shows only when a URL is present. The
 * banned flag is local state set through setBanned.
 */
package io.wondrous.sns;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsGiftMessage;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessageAvatars;
import io.wondrous.sns.resources.ColorResources;
import io.wondrous.sns.resources.DrawableRes;

import java.util.Date;

public class GiftMessageWrapper implements ParticipantChatMessage {
    @NonNull
    private final SnsGiftMessage giftMessage;
    private final String message;
    private boolean banned;
    /**
     * May be null or empty; showGift treats both as meaning there is no gift image.
     */
    private final String giftUrl;

    public GiftMessageWrapper(@NonNull SnsGiftMessage giftMessage, String message, String giftUrl) {
        this.giftMessage = giftMessage;
        this.message = message;
        this.giftUrl = giftUrl;
    }

    @Override
    public Date getCreatedAt() {
        return giftMessage.getCreatedAt();
    }

    @Override
    public String getGiftUrl() {
        return giftUrl;
    }

    @Override
    public int getIcon() {
        // Never returns 0, because the last branch falls back to the gift icon; bouncer beats top
        // streamer, so a bouncer who is also a top streamer shows the bouncer icon here and the
        // top-user icon as secondary.
        SnsChatParticipant participant = getParticipant();
        if (participant.isBouncer()) {
            return DrawableRes.sns_ic_bouncer;
        } else if (participant.isTopStreamer()) {
            return DrawableRes.sns_ic_top_user;
        } else {
            return DrawableRes.sns_ic_gift_user;
        }
    }

    @Override
    public int getIconSecondary() {
        SnsChatParticipant participant = getParticipant();
        if (participant.isBouncer()) {
            if (participant.isTopStreamer()) {
                return DrawableRes.sns_ic_top_user;
            } else if (participant.isTopGifter()) {
                return DrawableRes.sns_ic_vip_user;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int getMessageTextColor() {
        return ColorResources.sns_broadcast_gift_msg_text;
    }

    @Override
    public int getNameTextColor() {
        // Bouncers keep the bouncer colour even on gift messages.
        if (getParticipant().isBouncer()) {
            return ColorResources.sns_bouncer;
        } else {
            return ColorResources.sns_broadcast_gift_msg;
        }
    }

    @NonNull
    @Override
    public SnsChatParticipant getParticipant() {
        return giftMessage.getParticipant();
    }

    @Override
    public String getParticipantName() {
        return getParticipant().getFullName();
    }

    @Override
    public boolean isAdmin() {
        return getParticipant().isAdmin();
    }

    @Override
    public boolean isBanned() {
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
    public boolean showGift() {
        // E.g. null or "" gives false, and any non-empty URL gives true.
        return giftUrl != null && !giftUrl.isEmpty();
    }

    @Override
    public boolean shouldShowIcon() {
        // Always true, matching getIcon, which never yields 0.
        return true;
    }

    @Override
    public String toString() {
        return giftMessage.toString();
    }

    @Override
    public String getParticipantAvatarUrl() {
        return ParticipantChatMessageAvatars.profilePicSquareOf(this);
    }

    @Override
    public boolean isShoutout() {
        return false;
    }

    @Override
    public boolean hasSentGift() {
        // Fixed to true rather than read from the participant, since the wrapped message is itself
        // a gift.
        return true;
    }
}
