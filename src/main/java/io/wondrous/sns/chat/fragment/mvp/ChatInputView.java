/*
 * Callbacks the presenter invokes on the chat input screen. They cover the shoutout price and
 * progress, send locking, the gift menu and economy dialogs, chat display, and clearing or
 * restoring input after sends.
 */
package io.wondrous.sns.chat.fragment.mvp;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.presenter.MvpView;

public interface ChatInputView extends MvpView {
    void setInputCount(int value);

    void clearShoutoutStatus();

    void clearInputAndMenu();

    void resetInput();

    void broadcastGiftSent();

    void addChatMessage(@NonNull SnsChatMessage message);

    void hideGiftsLoading();

    void setSendingLocked(boolean isLocked);

    void showGiftMenu();

    void showGiftsMaintenanceDialog();

    void showBuyCoinsScreen();

    void showLiveCoinsDialog();

    void resetInputLayout();

    void clearInputAfterSend();

    void dismissGiftMenu();

    void showDuplicateMessageError();
}
