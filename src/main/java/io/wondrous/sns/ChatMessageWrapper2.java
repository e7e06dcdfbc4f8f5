/*
 * Adapts a plain SnsChatMessage and its already-formatted text into the ParticipantChatMessage
 * shape the chat list renders. Participant details, creation time and toString come from the
 * wrapped message. Icons and colours are chosen here from the participant's bouncer, top-streamer,
 * top-gifter and gift flags. Gift display and shoutout are always off, and the banned flag is
 * local state set through setBanned.
 */
package io.wondrous.sns;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessageAvatars;
import io.wondrous.sns.resources.ColorResources;
import io.wondrous.sns.resources.DrawableRes;

import java.util.Date;

public class ChatMessageWrapper2 implements ParticipantChatMessage {
    @NonNull
    private final SnsChatMessage chatMessage;
    private final String message;
    /**
     * Held only on this wrapper and starts false; setBanned writes here and nowhere else.
     */
    private boolean banned;

    public ChatMessageWrapper2(@NonNull SnsChatMessage chatMessage, String message) {
        this.chatMessage = chatMessage;
        this.message = message;
    }

    @Override
    public Date getCreatedAt() {
        return chatMessage.getCreatedAt();
    }

    @Override
    public int getIcon() {
        // Bouncer wins over gifting, so a bouncer who has also sent a gift gets the bouncer icon,
        // and 0 means no icon.
        if (getParticipant().isBouncer()) {
            return DrawableRes.sns_ic_bouncer;
        } else if (hasSentGift()) {
            return DrawableRes.sns_ic_gift_user;
        } else {
            return 0;
        }
    }

    @Override
    public int getIconSecondary() {
        // Only bouncers get a secondary badge, with top streamer checked before top gifter; e.g. a
        // bouncer who is both gets the top-user icon, while a top-gifting non-bouncer gets 0.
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
        return ColorResources.sns_broadcast_followed_msg;
    }

    @Override
    public int getNameTextColor() {
        if (getParticipant().isBouncer()) {
            return ColorResources.sns_bouncer;
        } else {
            return ColorResources.sns_broadcast_followed_msg;
        }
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
        return getParticipant().hasSentGift();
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
    public boolean shouldShowIcon() {
        // Follows getIcon, so it is false exactly when neither the bouncer case nor the gift case
        // applies.
        return getIcon() != 0;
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
        // Delegates to a shared helper that takes the whole wrapper, so the same avatar lookup
        // serves the other wrappers too.
        return ParticipantChatMessageAvatars.profilePicSquareOf(this);
    }

    @Override
    public boolean isShoutout() {
        return false;
    }
}
