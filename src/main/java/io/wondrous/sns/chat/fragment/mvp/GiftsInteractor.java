/*
 * Data operations behind the chat input presenter: sending gifts, chat text and shoutouts, loading
 * gifts and the shoutout config, watching gift updates, and reading or clearing the persisted
 * gifts-icon animate flag. Streams are Observables; the config load and the shoutout send are
 * Singles.
 */
package io.wondrous.sns.chat.fragment.mvp;

import io.reactivex.Single;
import io.reactivex.Observable;

import io.wondrous.sns.data.model.Shoutout;
import io.wondrous.sns.data.model.ShoutoutConfig;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoGiftProduct;

import java.util.List;

public interface GiftsInteractor {

    Observable<Boolean> sendGiftToBroadcaster(SnsVideo video, String giftId, String viewerId);

    Observable<SnsChatMessage> sendChatMessage(SnsVideo video, String chatMessage);

    Observable<Boolean> observeGiftsUpdates();

    Observable<List<VideoGiftProduct>> requestGifts();

    Single<ShoutoutConfig> getShoutoutConfig();

    boolean isShoutoutsEnabled();

    boolean isGiftsIconAnimated();

    void disableGiftsIconAnimation();

    Single<Shoutout> sendShoutout(SnsVideo result, String pendingShoutout);
}
