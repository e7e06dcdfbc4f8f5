/*
 * Actions the chat input screen forwards to its presenter: sending gifts, chat text and shoutouts,
 * and handling a request to open the gift menu, on top of MvpPresenter's view attach and detach.
 */
package io.wondrous.sns.chat.fragment.mvp;

import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.presenter.MvpPresenter;

public interface ChatInputPresenter extends MvpPresenter<ChatInputView> {

    void sendGift(SnsVideo video, VideoGiftProduct product, String viewerId);

    void sendChatMessage(SnsVideo video, String chatMessage);

    void sendShoutout(SnsVideo video, String pendingShoutout, boolean showLiveCoinsDialog);

    void onGiftMenuRequested();
}
