package io.wondrous.sns.chat.fragment.mvp;

import f.b.D;
import f.b.u;

import io.wondrous.sns.data.model.Shoutout;
import io.wondrous.sns.data.model.ShoutoutConfig;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoGiftProduct;

import java.util.List;

/**
 * Gift, chat and shoutout operations used by the chat input presenter.
 */
public interface GiftsInteractor {

    u<Boolean> sendGiftToBroadcaster(SnsVideo video, String giftId, String viewerId);

    u<SnsChatMessage> sendChatMessage(SnsVideo video, String chatMessage);

    /**
     * Emits true when the gifts icon should animate, either because of a new gifts version or
     * because a stored flag says so.
     */
    u<Boolean> observeGiftsUpdates();

    u<List<VideoGiftProduct>> requestGifts();

    D<ShoutoutConfig> getShoutoutConfig();

    boolean isShoutoutsEnabled();

    boolean isGiftsIconAnimated();

    void disableGiftsIconAnimation();

    /**
     * Unlike the other network calls, this one does not set its own threads.
     */
    D<Shoutout> sendShoutout(SnsVideo result, String pendingShoutout);
}
