/*
 * Chat input panel of a live broadcast screen. It passes the input view's taps and sent text to
 * ChatInputPresenter, then carries out the presenter's ChatInputView callbacks on the input view,
 * the dialogs and the host. The host context must implement BroadcastCallbackProvider. Its
 * broadcast callback, taken in onAttach, drives injection in onCreate, supplies the current
 * broadcast for each send and shows chat messages. The presenter is attached once the input view
 * is set up in onViewCreated and detached in onDestroyView.
 */
package io.wondrous.sns.chat.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meetme.util.android.Toaster;
import com.meetme.util.android.input.KeyboardUtils;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.BroadcastCallbackProvider;
import io.wondrous.sns.BroadcastView;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.GiftProductSelectListener;
import io.wondrous.sns.base.BaseFragment2;
import io.wondrous.sns.chat.input.view.SnsInputView;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.economy.EconomyBroadcasts;
import io.wondrous.sns.economy.EconomyFragment;
import io.wondrous.sns.economy.EconomySource;
import io.wondrous.sns.n.GatedAction;
import io.wondrous.sns.chat.fragment.dialogs.ChatDialogs;
import io.wondrous.sns.chat.fragment.mvp.ChatInputPresenter;
import io.wondrous.sns.chat.fragment.mvp.ChatInputView;
import io.wondrous.sns.recharge.RechargeBottomSheet;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.util.KeyboardChangeObserver;

import javax.inject.Inject;

public class ChatInputFragment extends BaseFragment2
        implements SnsInputView.InputActionListener, GiftProductSelectListener, ChatInputView,
        KeyboardChangeObserver.OnKeyboardChangedListener {

    /**
     * Gates the shoutout icon and the shoutout send path, and creates the tracker checked before a
     * chat message is sent.
     */
    @Inject
    BaseHostAppConfig featureFlags;

    /**
     * Supplies the auto-recharge state and missing-string resource for the input view, and decides
     * whether economy dialogs get dismissed.
     */
    @Inject
    EconomyNavigator userPermissions;

    @Inject
    ChatInputPresenter presenter;

    /**
     * Assigned in onViewCreated; presenter callbacks rely on it being set, which is why attachView
     * runs after setup.
     */
    SnsInputView inputView;

    /**
     * Host's broadcast callback taken from the context in onAttach; it is used for injection, for
     * the broadcast being sent to, for chat display and for touch handling.
     */
    private BroadcastView broadcastSource;

    /**
     * Set once the gift menu is shown; while true, lock requests no longer play the gift
     * animation.
     */
    private boolean giftMenuOpen = false;
    private String pendingShoutout = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement BroadcastCallbackProvider;
        // onCreate needs this field already set.
        broadcastSource = ((BroadcastCallbackProvider) context).getBroadcastCallback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onAttach runs before onCreate, so broadcastSource can reach the data component here; the
        // fields are filled before super.onCreate.
        broadcastSource.getVideoRenderer(getContext()).getDataComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sns_chat_input_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        // Unregister runs even when onViewCreated skipped registration outside portrait.
        KeyboardChangeObserver.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputView = (SnsInputView) view.findViewById(ViewIds.snsChatInputContainer);
        // Setup must precede attachView: attaching can call setSendingLocked at once, which drives
        // inputView.
        inputView.setup(this, userPermissions.isAutoRecharge(), userPermissions.getMissingStringRes());

        if (KeyboardChangeObserver.isPortrait(getContext())) {
            KeyboardChangeObserver.register(this, inputView);
        }
        if (featureFlags.isShoutoutsEnabled()) {
            inputView.showShoutoutIcon();
        }

        // Last step: the presenter's attachView loads the shoutout price, subscribes to gift
        // updates and may lock sending immediately, and all of these need inputView.
        presenter.attachView(this);
    }

    @Override
    public void onGiftClicked() {
        // The presenter decides whether the gift menu, the maintenance dialog or nothing appears.
        presenter.onGiftMenuRequested();
    }

    @Override
    public void onShoutoutIconClicked() {
        inputView.toggleShoutoutMode();
    }

    @Override
    public void onMessageSent(@NonNull String message) {
        // Empty text is ignored; whitespace-only text passes here and is filtered by the
        // presenter.
        if (!message.isEmpty()) {
            // Needs both the feature flag and the view's shoutout mode; passing true lets an
            // insufficient-balance failure open the coins dialog.
            if (featureFlags.isShoutoutsEnabled() && inputView.isShoutoutMode()) {
                // Kept until the send succeeds or is cleared via clearInputAfterSend or
                // onInputTextUpdated.
                pendingShoutout = message;
                presenter.sendShoutout(broadcastSource.getBroadcast(), message, true);
                // Cleared right after the request is issued, not when it completes.
                inputView.clearInput();
            } else if (!featureFlags.createTracker().isAllowed(GatedAction.SEND_CHAT)) {
                presenter.sendChatMessage(broadcastSource.getBroadcast(), message);
            }
        }
    }

    @Override
    public void onKeyboardChanged(boolean sAmOpen) {
        inputView.setupOnKeyboardChanged(sAmOpen);
    }

    public void hideKeyboardAndClear() {
        // Hides the keyboard and clears any typed input
        KeyboardUtils.hideSoftInputFromActivity(getActivity());
        // inputView is null before onViewCreated, so the clear is skipped then.
        if (inputView != null) {
            inputView.clearInput();
        }
        dismissEconomyDialogs();
    }

    public void dismissEconomyDialogs() {
        // All three dismissals happen only with auto-recharge on; the recharge sheet lives on the
        // activity's fragment manager, the other two on this fragment's child manager.
        if (userPermissions.isAutoRecharge()) {
            EconomyFragment.dismissIfShown(getChildFragmentManager());
            ChatDialogs.hideGiftsMaintenance(getChildFragmentManager());
            RechargeBottomSheet.dismissSheet(getActivity().getSupportFragmentManager());
        }
    }

    public void closeOverflowMenu() {
        inputView.closeOverflowMenu();
    }

    public boolean isOverflowOpen() {
        return inputView.isOverflowOpen();
    }

    public void hideActions(boolean isVisible) {
        inputView.removeBackground();
        // Maps true to mask 4 and false to 0 after removing the background; showAllActions undoes
        // both.
        inputView.setActionsVisibleMask(isVisible ? 4 : 0);
    }

    public void showAllActions() {
        inputView.restoreBackground();
        inputView.setActionsVisibleMask(-1);
    }

    /**
     * @return Whether the input actually changed the state of the view
     */
    private boolean toggleInputView(boolean locked) {
        // Three cases: locking before the menu has opened plays the animation; unlocking always
        // resets it; locking after the menu opened changes nothing and returns false.
        if (locked && !giftMenuOpen) {
            inputView.playGiftAnimation();
            return true;
        } else if (!locked) {
            inputView.resetGiftAnimation();
            return true;
        }
        return false;
    }

    @Override
    public void setSendingLocked(boolean locked) {
        // Example: a lock with the menu never opened plays the animation and schedules
        // setSendingLocked(false) 14640 ms later, which resets it; an unlock or an ignored lock
        // schedules nothing.
        boolean changed = toggleInputView(locked);
        if (locked && changed) postDelayed(() -> setSendingLocked(false), 14640L);
    }

    @Override
    public boolean onHeartTouched(MotionEvent ev) {
        // The callback's result is returned to the input view unchanged.
        return broadcastSource.handleTouchEvent(ev);
    }

    @Override
    public void broadcastGiftSent() {
        // Local broadcast with action action_gift_send and extra isGiftSend=true; only receivers
        // registered with LocalBroadcastManager in this process get it.
        Intent intent = new Intent("action_gift_send");
        intent.putExtra("isGiftSend", true);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void clearInputAndMenu() {
        // Called at the start of each shoutout send; input stays disabled until resetInput
        // re-enables it.
        inputView.disableInput();
        inputView.showShoutoutProgress();
    }

    @Override
    public void resetInput() {
        // Counterpart of clearInputAndMenu, called when a shoutout succeeds or fails and from
        // showBuyCoinsScreen.
        inputView.enableInput();
        inputView.showSendProgress();
    }

    @Override
    public void hideGiftsLoading() {
    }

    @Override
    public void addChatMessage(@NonNull SnsChatMessage message) {
        // The presenter calls this only for sent messages classified "censored".
        broadcastSource.showChatMessage(message);
    }

    @Override
    public void showDuplicateMessageError() {
        Toaster.show(getContext(), StringResources.sns_broadcast_error_duplicate_message);
    }

    @Override
    public void clearShoutoutStatus() {
        inputView.setShoutoutStatus(false);
    }

    @Override
    public void resetInputLayout() {
        // Called when the shoutout config fails to load: the icon is hidden and the shoutout set
        // to 0 and off.
        inputView.hideShoutoutIcon();
        inputView.setShoutout(0, false);
    }

    @Override
    public void setInputCount(int value) {
        // The value is the shoutout price from the loaded config.
        inputView.setShoutoutAmount(value);
    }

    @Override
    public void clearInputAfterSend() {
        // Drops the pending shoutout along with the typed text.
        pendingShoutout = "";
        inputView.clearInput();
    }

    @Override
    public void onInputTextUpdated() {
        pendingShoutout = "";
    }

    @Override
    public void onOverflowToggled(int visibility, boolean animate, int center) {
        // The menu the button opens is the screen's, and only viewers have one.
        if (!broadcastSource.isBroadcasting()) {
            // Only View.VISIBLE counts as open; INVISIBLE and GONE both report closed.
            broadcastSource.onOverflowMenuVisibilityChanged(visibility == View.VISIBLE, animate, center);
        }
    }

    @Override
    public void onGiftSelected(VideoGiftProduct findGiftProduct) {
        SnsVideoViewer currentViewer = broadcastSource.getCurrentViewer();
        // With no current viewer, the gift is sent with a null viewer id.
        String viewerId = currentViewer == null ? null : currentViewer.getObjectId();
        presenter.sendGift(broadcastSource.getBroadcast(), findGiftProduct, viewerId);
    }

    public void onStreamStateChanged(int level, boolean isPublic, int streamPrice) {
        // Level 0 maps to true; any other level, negative included, maps to false.
        broadcastSource.updateStreamState(level == 0, isPublic, streamPrice);
    }
    @Override
    public void showGiftMenu() {
        // The tag lookup stops a second menu from opening while one is shown.
        if (getChildFragmentManager().findFragmentByTag(EconomyFragment.TAG) == null) {
            EconomyFragment economyFragment = EconomyFragment
                    .newInstance(false, false, broadcastSource.isChatVisible() || broadcastSource.isGuestBroadcastActive());
            economyFragment.setTargetFragment(null, ViewIds.sns_request_broadcaster_gift);
            economyFragment.show(getChildFragmentManager(), EconomyFragment.TAG);
            giftMenuOpen = true;
        }
    }

    @Override
    public void showLiveCoinsDialog() {
        // Opened on the activity's fragment manager with the LIVE source.
        RechargeBottomSheet.show(getActivity().getSupportFragmentManager(), EconomySource.LIVE);
    }

    @Override
    public void showGiftsMaintenanceDialog() {
        ChatDialogs.showGiftsMaintenance(getChildFragmentManager());
    }

    @Override
    public void dismissGiftMenu() {
        EconomyFragment.dismissIfShown(getChildFragmentManager());
    }

    @Override
    public void showBuyCoinsScreen() {
        // Reached when a gift fails for insufficient balance; resetInput then re-enables the
        // input.
        EconomyBroadcasts.sendUpdate(getContext());
        resetInput();
    }
}
