/*
 * Presenter for the chat input. It turns gift, chat-text and shoutout sends into GiftsInteractor
 * calls and maps their results and errors onto ChatInputView callbacks. On attach it loads the
 * shoutout price and subscribes to gift updates that lock sending, and it locks at once if the
 * persisted animate flag is set. Subscriptions are kept with addDisposable, and every callback
 * reaches the screen through getView(). It also keeps the last chat text and a repeat count to
 * reject duplicates.
 */
package io.wondrous.sns.chat.fragment.mvp;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.meetme.util.android.BundleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.analytics.AnalyticsEvent;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.exception.ConnectionFailedException;
import io.wondrous.sns.data.exception.InsufficientBalanceException;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.model.Shoutout;
import io.wondrous.sns.data.model.ShoutoutConfig;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.n.GatedAction;
import io.wondrous.sns.presenter.RxPresenter;

import javax.inject.Inject;
import io.reactivex.schedulers.Schedulers;

public class ChatInputPresenterImpl extends RxPresenter<ChatInputView> implements ChatInputPresenter {

    private final GiftsInteractor giftsInteractor;
    private final BaseHostAppConfig featureFlags;
    private final EconomyNavigator permissions;
    private final EventListenerAdapter analytics;
    private final BroadcastEventLogger giftsTracker;

    /**
     * Last non-duplicate chat text and the number of repeats since; only isDuplicateMessage
     * changes them.
     */
    private String lastMessage;
    private int duplicateCount;

    @Inject
    public ChatInputPresenterImpl(GiftsInteractor giftsInteractor,
                                  BaseHostAppConfig featureFlags,
                                  EconomyNavigator permissions,
                                  EventListenerAdapter analytics,
                                  BroadcastEventLogger giftsTracker) {
        this.giftsInteractor = giftsInteractor;
        this.featureFlags = featureFlags;
        this.permissions = permissions;
        this.analytics = analytics;
        this.giftsTracker = giftsTracker;
    }

    /**
     * Success path of sendGift: logs GIFT_SENT with the gift value, calls permissions.onDismiss,
     * then has the view send the gift-sent local broadcast.
     */
    private void onGiftSent(int giftValue) {
        Bundle bundle = new Bundle(1);
        bundle.putInt("value", giftValue);
        this.analytics.track(AnalyticsEvent.GIFT_SENT, bundle);
        permissions.onDismiss();
        getView().broadcastGiftSent();
    }

    private void handleSendError(Throwable error) {
        // Used only by loadGifts; a maintenance error leaves the loading state as it is.
        if (!(error instanceof TemporarilyUnavailableException)){
            getView().hideGiftsLoading();
        }
    }

    private void handleGiftError(Throwable error) {
        // Maintenance shows its dialog; IllegalArgumentException reloads gifts and closes the
        // menu; insufficient balance opens the buy-coins path. Anything else, including the
        // interactor's missing-recipient RuntimeException, hides loading.
        if (error instanceof TemporarilyUnavailableException) {
            getView().showGiftsMaintenanceDialog();
        } else if (error instanceof IllegalArgumentException) {
            loadGifts();
            getView().dismissGiftMenu();
        } else if (error instanceof InsufficientBalanceException) {
            getView().showBuyCoinsScreen();
        } else {
            getView().hideGiftsLoading();
        }
    }

    private void onShoutoutFailed() {
        getView().resetInputLayout();
    }

    private void subscribeGiftUpdates() {
        addDisposable(giftsInteractor.observeGiftsUpdates()
                .subscribe(isUpdated -> {
                    // Only true emissions lock sending; false is ignored, so unlocking comes from
                    // the delayed unlock or from opening the gift menu.
                    if (isUpdated) {
                        getView().setSendingLocked(true);
                    }
                }));
    }

    private void loadShoutoutConfig() {
        // Skipped when shoutouts are off; on success the config price becomes the input count, and
        // on failure the shoutout UI is hidden.
        if (giftsInteractor.isShoutoutsEnabled()) {
            addDisposable(
                    giftsInteractor.getShoutoutConfig()
                            .subscribe((Consumer<ShoutoutConfig>) config -> setInputCount(config.getPrice()),
                                    (Consumer<Throwable>) throwable -> onShoutoutFailed())
            );
        }
    }

    private void loadGifts() {
        // The loaded list is unused here; only a failure reaches handleSendError.
        addDisposable(giftsInteractor.requestGifts()
                .subscribe(
                        liveGifts -> {
                        },
                        throwable -> handleSendError(throwable)));
    }

    @Override
    public void attachView(@NonNull ChatInputView mvpView) {
        // super.attachView comes first so getView() returns this view for the calls that follow.
        super.attachView(mvpView);
        loadShoutoutConfig();
        subscribeGiftUpdates();
        // The persisted animate flag locks sending right away, before any update arrives.
        if(giftsInteractor.isGiftsIconAnimated()) {
            getView().setSendingLocked(true);
        }
    }

    @Override
    public void onGiftMenuRequested() {
        // Returns without showing anything when the tracker's isAllowed for SEND_GIFT returns
        // true.
        if (featureFlags.createTracker().isAllowed(GatedAction.SEND_GIFT)) {
            return;
        }

        ChatInputView view = getView();
        if (permissions.isTutorialShown()) {
            view.showGiftsMaintenanceDialog();
        } else {
            view.showGiftMenu();
            view.setSendingLocked(false);
            // Opening the menu unlocks sending and clears the persisted flag, so the next attach
            // does not lock.
            giftsInteractor.disableGiftsIconAnimation();
        }
    }

    @Override
    public void sendGift(SnsVideo video, VideoGiftProduct product, String viewerId) {
        String giftId = product.getId();
        // Read before the async call so the success handler logs this product's value.
        final int giftValue = product.getValue();

        addDisposable(giftsInteractor
                .sendGiftToBroadcaster(video, giftId, viewerId)
                .subscribe(sent ->
                                onGiftSent(giftValue),
                        error -> handleGiftError(error))
        );

        // Dismissal happens immediately, not after the send completes; Boolean.TRUE.equals treats
        // a null flag as false.
        if (Boolean.TRUE.equals(product.shouldDismissGiftMenu())) {
            getView().dismissGiftMenu();
        }
    }

    @Override
    public void sendChatMessage(SnsVideo video, String chatMessage) {
        // Null or whitespace-only text is dropped before the duplicate check, so it never counts
        // as a repeat.
        if (chatMessage != null && !chatMessage.trim().isEmpty()) {
            if (isDuplicateMessage(chatMessage)) {
                getView().showDuplicateMessageError();
                analytics.track(AnalyticsEvent.DUPLICATE_CHAT_MESSAGE_SENT, BundleUtils.bundleOf("count", duplicateCount));
            } else {
                // The input is cleared before the network call starts.
                getView().clearInputAfterSend();
                addDisposable(giftsInteractor.sendChatMessage(video, chatMessage)
                        .subscribe(message -> {
                            giftsTracker.withVideoAndBroadcastId(video, chatMessage);
                            // Only messages the server classifies as "censored" are added to the
                            // local chat here.
                            if ("censored".equals(message.getClassification())) {
                                getView().addChatMessage(message);
                            }
                        }, err -> {
                        })
                );
            }
        }
    }

    @Override
    public void sendShoutout(SnsVideo video, String pendingShoutout, boolean showLiveCoinsDialog) {
        // Disables input and shows progress before the request; both completion handlers call
        // resetInput.
        getView().clearInputAndMenu();
        if (pendingShoutout != null && !pendingShoutout.trim().isEmpty()) {
            // The interactor's Single applies no schedulers, so they are added here: work runs on
            // io and results arrive on the main thread.
            addDisposable(
                    giftsInteractor.sendShoutout(video, pendingShoutout)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((Consumer<Shoutout>) result -> {
                                                giftsTracker.withVideoAndBroadcastId(video, pendingShoutout);
                                                getView().resetInput();
                                                getView().clearInputAfterSend();
                                                getView().clearShoutoutStatus();
                                                permissions.onDismiss();
                                            },
                                    (Consumer<Throwable>) throwable -> {
                                        getView().resetInput();
                                        // Insufficient balance opens the coins dialog only if the
                                        // caller passed true; a connection failure clears the
                                        // input and reloads the shoutout price; other errors only
                                        // re-enable input.
                                        if (throwable instanceof InsufficientBalanceException && showLiveCoinsDialog) {
                                            getView().showLiveCoinsDialog();
                                        } else if (throwable instanceof ConnectionFailedException) {
                                            getView().clearInputAfterSend();
                                            loadShoutoutConfig();
                                        }
                                    })
            );
        }
    }

    private boolean isDuplicateMessage(String message) {
        // Example with threshold 2: the first "hi" is stored with count 0, the second gives 1, and
        // the third gives 2 and is rejected, as is every later repeat. Any different text resets
        // the count to 0. A threshold of 0 turns the check off and leaves the state untouched.
        // Matching is exact and case-sensitive.
        final int checkLimit = featureFlags.getDuplicateMessageThreshold();
        if (checkLimit == 0) {
            return false;
        }
        if (message.equals(this.lastMessage)) {
            this.duplicateCount++;
        } else {
            this.lastMessage = message;
            this.duplicateCount = 0;
        }
        return this.duplicateCount >= checkLimit;
    }

    private void setInputCount(int value) {
        getView().setInputCount(value);
    }
}
