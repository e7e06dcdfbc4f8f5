/*
 * Runs the chat pane of a live broadcast: a RecyclerView of chat messages, lanes of animating gift
 * messages with window-level animations for premium gifts, optional shoutouts and a treasure-chest
 * overlay. Injection happens in onAttach, and onCreate subscribes to ChatViewModel and an
 * activity-scoped BroadcastViewModel whose LiveData streams feed the handlers, most of which end
 * in addMessage. setBroadcast chooses which chat the view model loads, and the chats stream then
 * calls setChat, which binds the adapter to that chat name and starts observing its events.
 * addMessage inserts at the latest end of the list, follows it when the latest item was showing,
 * and otherwise may raise a new-comments banner. View fields are set in onViewCreated, and
 * recyclerView is nulled in onDestroyView so later message calls return early.
 */
package io.wondrous.sns.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.broadcast.BroadcastCallback;
import com.meetme.util.android.input.KeyboardUtils;

import com.meetme.util.android.Toaster;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.BroadcastUtils2;
import io.wondrous.sns.BroadcastChatMessage;
import io.wondrous.sns.ChatMessageAdapter;
import io.wondrous.sns.ChatMessageWrapper;
import io.wondrous.sns.ChatMessageWrapper2;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.GiftMessageWrapper;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.RandomTipChatMessage;
import io.wondrous.sns.TreasureDropChatMessage;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.chat.ChatViewModel;
import io.wondrous.sns.chat.ui.views.AnimatingGiftMessagesView;
import io.wondrous.sns.chat.ui.views.SnsChatShoutoutsView;
import io.wondrous.sns.base.BaseFragment2;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.exception.treasuredrop.AlreadyClaimedTreasureDropException;
import io.wondrous.sns.data.exception.treasuredrop.InvalidTreasureDropException;
import io.wondrous.sns.data.model.SnsChat;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsGiftMessage;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.model.battles.BattleStreamer;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.model.broadcast.chat.BannedChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.BattleEndChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ContentWarningChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.TreasureDropEndChatMessage;
import io.wondrous.sns.data.model.treasuredrop.SnsTreasureDrop;
import io.wondrous.sns.data.model.treasuredrop.SnsTreasureDropJackpot;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropRewardResponse;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.data.rx.VideoGiftProductResult;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.di.VideoCallingComponent;
import io.wondrous.sns.resources.AnimRes;
import io.wondrous.sns.resources.DimenRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.treasuredrop.TreasureDropWinFragment;
import io.wondrous.sns.ui.adapters.AdapterEventListener;
import io.wondrous.sns.ui.views.TreasureChestOverlay;
import io.wondrous.sns.ui.views.lottie.BaseAnimationController;
import io.wondrous.sns.ui.views.lottie.SequenceAnimationMedia;
import io.wondrous.sns.ui.views.lottie.UrlAnimationMedia;
import io.wondrous.sns.ui.views.lottie.WindowAnimationController;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.ProfileDialogLauncherImpl;
import io.wondrous.sns.util.SoundDownloadTask;

import java.text.NumberFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * - Chat messages list
 * - Gifts animation list
 * - Treasure chest overlay
 */
public class ChatMessagesFragment extends BaseFragment2 implements AdapterEventListener,
        AnimatingGiftMessagesView.GiftClickListener, TreasureChestOverlay.Listener, SnsChatShoutoutsView.ShoutoutListener {

    /**
     * Nulled in onDetach; addGiftMessage returns 0 without enqueuing anything while it is null.
     */
    @Inject
    EconomyNavigator mEconomyNavigator;

    /**
     * Used only in onCreate to obtain the BroadcastViewModel scoped to the host activity.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Receives a tracked exception when a chat message arrives before the broadcast or its user
     * details are known.
     */
    @Inject
    EventListenerAdapter eventListenerAdapter;

    /**
     * Source of nearly every LiveData stream handled here; it is reset on every chat switch and in
     * onDestroyView.
     */
    @Inject
    ChatViewModel chatViewModel;

    /**
     * Shown, claimed and hidden as treasure drops progress; released in onDestroyView.
     */
    @Inject
    TreasureChestOverlay treasureChestOverlay;

    /**
     * Obtained with requireActivity() as scope, so it is shared with other fragments of the same
     * activity.
     */
    private BroadcastViewModel broadcasterViewModel;
    /**
     * Created in onViewCreated; plays premium gift animations, is hidden in onPause and restored
     * to visibilityState in onResume.
     */
    private BaseAnimationController animationController;
    protected RecyclerView recyclerView;
    /**
     * enqueueMessage on this view returns the lane a gift landed in, which onGiftResult compares
     * with the host config threshold.
     */
    AnimatingGiftMessagesView animatingGiftMessagesView;
    /**
     * Looked up only when shoutouts are enabled in the host config, so it stays null otherwise;
     * callers null-check it or check the same flag.
     */
    private SnsChatShoutoutsView shoutoutsView;
    /**
     * Banner offering a jump to the latest message; the show and hide methods return early when it
     * is already VISIBLE or GONE.
     */
    FrameLayout newCommentsView;
    /**
     * Read by ChatScrollListener: reaching the bottom of the list dismisses the new-comments
     * banner.
     */
    boolean autoScrollEnabled = true;
    /**
     * Read by ChatLayoutListener. This fragment's layout has no input row or bottom padding view,
     * so these stay unset and the listener leaves the layout as it is.
     */
    View inputContainer;
    View bottomPaddingView;
    /**
     * keyboardVisible is written only through setKeyboardVisible; keyboardOffset and fullHeight
     * are not assigned in this class and keep their initial zero.
     */
    int keyboardOffset;
    int fullHeight;
    boolean keyboardVisible;

    /**
     * Current drop; onChestTapped claims against its broadcast id and does nothing once
     * onTreasureDropEnded or clearTreasureDrop has nulled it.
     */
    private SnsTreasureDrop treasureDrop;
    /**
     * Kept when onTreasureDropEnded clears treasureDrop, so a late reward can still open the win
     * dialog; only clearTreasureDrop nulls it.
     */
    private String treasureDropOwner;

    /**
     * Chat currently subscribed to; onNewMessage drops messages for any other chat name and
     * setBroadcast compares its name with the new broadcast id.
     */
    private SnsChat chat;
    private ChatMessageAdapter adapter;

    /**
     * May be null; isBroadcastChatVisible treats null as not broadcasting.
     */
    private BroadcastCallback broadcastCallback;

    /**
     * Set by setBroadcast on every call, including to null.
     */
    private SnsVideo video;
    private boolean isBroadcaster;
    /**
     * Mirrors the view model's notify-new-comments stream, with null read as false; addMessage
     * shows the new-comments banner only while it is true.
     */
    boolean isBouncer;

    @Inject
    BaseHostAppConfig hostAppConfig;

    @Inject
    ImageLoader imageLoader;

    @Inject
    ProfileDialogLauncher profileDialogLauncher;

    protected final String TAG = ChatMessagesFragment.class.getSimpleName();

    /**
     * Pixel height for the message list, replaced with the battles height in enterBattlesMode and
     * restored from the normal dimension in onBattleEnded.
     */
    int messagesHeight = 0;
    int minTopMargin = 0;
    /**
     * Tracks what setGiftsVisible last applied so it only touches the view when the requested
     * state differs.
     */
    boolean giftsVisible = false;
    /**
     * Last visibility given to setChatState; onResume restores the animation controller and
     * overlay to it instead of forcing VISIBLE.
     */
    int visibilityState = View.VISIBLE;

    /**
     * Attached to the gift view's tree observer by setChatState when the chat becomes visible
     * while gifts are hidden, and detached when it is hidden and in onDestroyView.
     */
    ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ChatLayoutListener(this);

    /**
     * Receives the name delivered by the full-names stream after onJackpotWinner asked the view
     * model to resolve it, and posts it as an end-of-drop line.
     */
    private void showJackpotMessage(String winner) {
        String message = getString(StringResources.sns_treasure_drop_jackpot_message, winner);
        addMessage(new TreasureDropEndChatMessage(message));
    }

    /**
     * Prefers a successful guest fetch result and otherwise falls back to the current guest
     * broadcast; returns null unless that broadcast has a viewer whose data is available.
     */
    private SnsUserDetails getGuestUserDetails() {
        SnsUserDetails guestUserDetails = null;
        Result<SnsVideoGuestBroadcast> guestResult = broadcasterViewModel.getGuestFetchResult().getValue();
        SnsVideoGuestBroadcast broadcast;
        if (guestResult != null && guestResult.isSuccess()) {
            broadcast = guestResult.data;
        } else {
            broadcast = broadcasterViewModel.getGuestBroadcast().getValue();
        }
        if (broadcast != null) {
            final SnsVideoViewer vv = broadcast.getVideoViewer();
            final boolean isGuestDataAvailable = (vv != null && vv.isDataAvailable());
            guestUserDetails = vv != null && isGuestDataAvailable ? vv.getUserDetails() : null;
        }
        return guestUserDetails;
    }

    /**
     * Needs newCommentsView, so only valid after onViewCreated; fillAfter keeps the slid-out frame
     * until the listener reacts to the animation end.
     */
    final void hideNewCommentsView() {
        if (newCommentsView.getVisibility() == View.GONE) {
            return;
        }
        Animation slideAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.sns_item_animation_out_to_bottom);
        slideAnimation.setFillAfter(true);
        slideAnimation.setAnimationListener(new ChatAnimationHideListener(this));
        newCommentsView.startAnimation(slideAnimation);
    }

    void setKeyboardVisible(boolean keyboardVisible) {
        this.keyboardVisible = keyboardVisible;
    }

    /**
     * The newest item sits at position 0 in a reversed layout and at the last index otherwise; for
     * example, with 10 items and no reversal it scrolls to 9.
     */
    public void scrollToLatest() {
        if (getAdapter() != null) {
            recyclerView.scrollToPosition(((LinearLayoutManager) getLayoutManager()).getReverseLayout() ? 0 :
                    getAdapter().getItemCount() - 1);
        }
    }

    /**
     * Counterpart of hideNewCommentsView, sliding the banner in from the bottom and keeping the
     * end frame.
     */
    private void showNewCommentsView() {
        if (newCommentsView.getVisibility() == View.VISIBLE) {
            return;
        }
        Animation slideAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.sns_item_animation_in_from_bottom);
        slideAnimation.setFillAfter(true);
        slideAnimation.setAnimationListener(new ChatAnimationShowListener(this));
        newCommentsView.startAnimation(slideAnimation);
    }

    /**
     * Animated variant of scrollToLatest, used when the banner is tapped and when the user's own
     * message arrives while scrolled away.
     */
    private void smoothScrollToLatest() {
        if (getAdapter() != null) {
            recyclerView.smoothScrollToPosition(((LinearLayoutManager) getLayoutManager()).getReverseLayout() ? 0 :
                    getAdapter().getItemCount() - 1);
        }
    }

    /**
     * The claim request goes to the view model while the overlay plays its claim state; the reward
     * comes back through the treasure-drop rewards stream to onTreasureDropReward.
     */
    @Override
    public void onChestTapped() {
        if (treasureDrop != null) {
            chatViewModel.claimReward(treasureDrop.getBroadcastId());
            treasureChestOverlay.claim();
        }
    }

    public SnsChatParticipant getParticipant(@NonNull String id) {
        return chatViewModel.findParticipant(id);
    }

    public void clearShoutouts() {
        if (shoutoutsView != null) {
            shoutoutsView.clear();
        }
    }

    /**
     * A zero amount only hides the overlay; a non-zero amount also dismisses the economy
     * navigator, if present, before opening the win dialog.
     */
    @Override
    public void onRewardClaimed(int amount) {
        treasureChestOverlay.hide();
        treasureChestOverlay.setVisibility(View.GONE);
        if (amount != 0) {
            if (mEconomyNavigator != null) {
                mEconomyNavigator.onDismiss();
            }
            showTreasureDropWin(amount);
        }
    }

    public void clearTreasureDrop() {
        treasureDropOwner = null;
        treasureDrop = null;
    }

    /**
     * This can be used to get an understanding of how fast messages are coming through.
     *
     * @param sampleSize is the number of messages.  If this is 6 then it will compute the interval
     * based on 6 messages.
     *
     * @return the time in MS between the first and the last message of the sample, divided by the
     * sample size, or 0 if it cannot be computed
     */
    protected long getAverageMessageInterval(int sampleSize) {
        // Uses the first sampleSize items from index 0. Example: with sampleSize 4 and created
        // times 1000 and 2200 ms at indexes 0 and 3, the result is 1200 / 4 = 300.
        List<ChatMessage> messages = getAdapter().getItems();

        // Fewer messages than the sample, a non-participant message at either end, or a missing
        // date all fall through to 0.
        if (messages.size() >= sampleSize) {
            ChatMessage firstChatMessage = messages.get(0);
            ChatMessage lastChatMessage = messages.get(sampleSize - 1);

            if ((firstChatMessage instanceof ParticipantChatMessage) &&
                    (lastChatMessage instanceof ParticipantChatMessage)) {

                Date firstDate = ((ParticipantChatMessage) firstChatMessage).getCreatedAt();
                Date lastDate = ((ParticipantChatMessage) lastChatMessage).getCreatedAt();

                if (firstDate != null && lastDate != null) {
                    return Math.abs(lastDate.getTime() - firstDate.getTime()) / sampleSize;
                }
            }
        }

        return 0;
    }

    /**
     * Looks the dialog up by the same tag showTreasureDropWin uses, and removes it only when it
     * exists.
     */
    public void removeTreasureDropWinFragment() {
        Fragment prev = getChildFragmentManager().findFragmentByTag(TreasureDropWinFragment.class.getSimpleName());
        if (prev != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(prev);
            fragmentTransaction.commit();
        }
    }

    /**
     * Silently does nothing unless both the drop owner and the broadcast are known, since the
     * dialog is built from both.
     */
    public void showTreasureDropWin(int gemsWon) {
        if (treasureDropOwner != null && video != null) {
            TreasureDropWinFragment treasureDropWinFragment =
                    TreasureDropWinFragment.newInstance(gemsWon,
                            treasureDropOwner,
                            video.getObjectId());
            treasureDropWinFragment.setBroadcastCallback(broadcastCallback);
            treasureDropWinFragment.show(getChildFragmentManager(),
                    TreasureDropWinFragment.class.getSimpleName());
        }
    }

    /**
     * Null until onViewCreated calls setAdapter, which is why callers check it.
     */
    protected ChatMessageAdapter getAdapter() {
        return adapter;
    }

    /**
     * INVISIBLE hides the list and gift lanes while keeping queued gifts; GONE also clears the
     * gift queue; only VISIBLE shows gifts again.
     */
    public void setContentVisibility(int visibilityState) {
        if (hostAppConfig.isShoutoutsEnabled()) {
            shoutoutsView.setVisibility(visibilityState);
        }
        recyclerView.setVisibility(visibilityState);
        if (visibilityState == View.GONE) {
            animatingGiftMessagesView.clear();
        }
        setGiftsVisible(visibilityState == View.VISIBLE);
    }

    /**
     * Returns the manager already attached to the list, or builds an unattached non-reversed
     * LinearLayoutManager that stacks from the end so new items gather at the bottom;
     * onViewCreated is what attaches it.
     */
    @NonNull
    protected RecyclerView.LayoutManager getLayoutManager() {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();

        if (layoutManager == null) {
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            layoutManager = llm;
            llm.setReverseLayout(false);
            llm.setStackFromEnd(true);
        }
        return layoutManager;
    }

    /**
     * Clears the drop but leaves treasureDropOwner, then hides the overlay and posts an end
     * message.
     */
    public void onTreasureDropEnded() {
        treasureDrop = null;
        treasureChestOverlay.hide();
        treasureChestOverlay.setVisibility(View.GONE);
        String message = getString(StringResources.sns_treasure_drop_end_message);
        addMessage(new TreasureDropEndChatMessage(message));
    }

    /**
     * True only when a callback is set and it reports broadcasting; this decides the random tip,
     * gift sounds and whether setChatState touches gift visibility.
     */
    boolean isBroadcastChatVisible() {
        return broadcastCallback != null ? broadcastCallback.isBroadcasting() : false;
    }

    /**
     * Builds the component with this fragment and injects the fields before super.onAttach, so
     * they are populated before onCreate uses them.
     */
    @Override
    public void onAttach(Context context) {
        VideoCallingComponent.VideoCallingBuilder builder = SnsLiveResolver.resolveSnsLive(context).getVideoCallingBuilder();
        builder.withFragment(this);
        VideoCallingComponent videoCallingComponent = builder.build();
        videoCallingComponent.getViewComponent().bind(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity-scoped, so the guest, battle and jackpot data read here are the same instance
        // other fragments of the activity see.
        broadcasterViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(BroadcastViewModel.class);
        // All observers use the fragment as lifecycle owner, so LiveData delivers to them only
        // while the fragment is started or resumed.
        chatViewModel.getChats().observe(this, this::setChat);
        chatViewModel.getChatMessages().observe(this, msg -> ChatMessagesFragment.this.sendChatMessage(msg));
        chatViewModel.getGiftMessages().observe(this, gift -> ChatMessagesFragment.this.sendGiftMessage(gift));
        chatViewModel.getBannedParticipants().observe(this, participant -> ChatMessagesFragment.this.onParticipantBanned(participant));
        chatViewModel.getNewParticipants().observe(this, participant -> ChatMessagesFragment.this.refreshParticipantMessages(participant));
        chatViewModel.getVideoGiftResults().observe(this, result -> ChatMessagesFragment.this.onGiftResult(result));
        chatViewModel.getParticipantActions().observe(this, participant -> ChatMessagesFragment.this.openParticipantProfile(participant));
        chatViewModel.getChatMessageResults().observe(this, this::onNewMessage);
        chatViewModel.getTreasureDropRewards().observe(this, response -> ChatMessagesFragment.this.onTreasureDropReward(response));
        chatViewModel.getErrors().observe(this, error -> ChatMessagesFragment.this.onTreasureDropError(error));
        chatViewModel.getCurrentUserState().observe(this, chatVisible -> ChatMessagesFragment.this.updateChatVisibility(chatVisible));
        chatViewModel.getTreasureDropMessages().observe(this, message -> ChatMessagesFragment.this.addTreasureDropMessage(message));
        // First half of the jackpot flow: the winner is resolved to a name by the view model and
        // comes back through the full-names stream below.
        broadcasterViewModel.getTreasureDropJackpotData().observe(this, jackpot -> ChatMessagesFragment.this.onJackpotWinner(jackpot));
        chatViewModel.getFullNames().observe(this, winnerId -> ChatMessagesFragment.this.showJackpotMessage(winnerId));
        chatViewModel.getMessages().observe(this, message -> ChatMessagesFragment.this.addMessage(message));
        chatViewModel.getTreasureDrops().observe(this, drop -> ChatMessagesFragment.this.setTreasureDrop(drop));
        // A null emission is read as false.
        chatViewModel.getNotifyNewComments().observe(this, isBouncer -> ChatMessagesFragment.this.isBouncer = Boolean.TRUE.equals(isBouncer));


        // Only the concrete launcher has the legacy-dialog switch; it receives true only when the
        // stream emits TRUE, so null counts as false.
        if (profileDialogLauncher instanceof ProfileDialogLauncherImpl) {
            broadcasterViewModel.getShowNewMiniProfile().observe(this, showNewMiniProfile -> ((ProfileDialogLauncherImpl) profileDialogLauncher).setUseLegacyDialog(Boolean.TRUE.equals(showNewMiniProfile)));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the list, new-comments banner, gift lanes and, when
        // enabled, shoutouts container looked up in onViewCreated.
        return inflater.inflate(LayoutRes.sns_chat_messages, container, false);
    }

    /**
     * The layout listener is removed while animatingGiftMessagesView is still reachable; nulling
     * recyclerView afterwards makes addMessage and setChatState return early, and resetting the
     * view model ends the chat subscription.
     */
    @Override
    public void onDestroyView() {
        animatingGiftMessagesView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDestroyView();
        recyclerView = null;
        if (getAdapter() != null) {
            getAdapter().destroy();
        }
        animationController.destroy();
        treasureChestOverlay.release();
        chatViewModel.reset();
    }

    /**
     * Clearing the navigator makes addGiftMessage return 0 from here on.
     */
    @Override
    public void onDetach() {
        hostAppConfig = null;
        mEconomyNavigator = null;
        super.onDetach();
    }

    /**
     * Animations and the overlay are hidden while paused; onResume brings them back to the saved
     * visibilityState.
     */
    @Override
    public void onPause() {
        super.onPause();
        animationController.setVisibility(View.GONE);
        treasureChestOverlay.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        animationController.setVisibility(visibilityState);
        treasureChestOverlay.setVisibility(visibilityState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout manager is attached here before setAdapter below, and setAdapter needs
        // recyclerView to be found first.
        recyclerView = (RecyclerView) view.findViewById(ViewIds.snsChatRV);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.addOnScrollListener(new ChatScrollListener(this));
        newCommentsView = (FrameLayout) view.findViewById(ViewIds.sns_chat_new_comments_view);
        newCommentsView.setOnClickListener(v -> smoothScrollToLatest());

        // Window-level controller bound to the host activity; premium gift animations are queued
        // on it in addGiftMessage.
        animationController = new WindowAnimationController(requireActivity());
        animatingGiftMessagesView = view.findViewById(ViewIds.sns_broadcast_gifts_animating_messages);
        animatingGiftMessagesView.setListener(this);

        Resources resources = getResources();
        // minTopMargin and messagesHeight are read from dimension resources here; enterBattlesMode
        // and onBattleEnded later overwrite messagesHeight.
        minTopMargin = resources.getDimensionPixelSize(DimenRes.sns_broadcast_animating_gift_msgs_min_top);
        messagesHeight = resources.getDimensionPixelSize(DimenRes.sns_broadcast_chat_messages_height);

        setAdapter(new ChatMessageAdapter(this, imageLoader));
        // The shoutouts view is only looked up and set up when the host config enables shoutouts;
        // otherwise the field stays null.
        if (hostAppConfig.isShoutoutsEnabled()) {
            shoutoutsView = (SnsChatShoutoutsView) view.findViewById(ViewIds.sns_shoutouts_container);
            shoutoutsView.setVisibility(View.VISIBLE);
            shoutoutsView.setup(imageLoader, this);
        }
    }

    /**
     * Clears and hides the gift lanes and queued animations, switches the view model into battles
     * mode, then resizes the list to the battles height; onBattleEnded undoes the height, mode and
     * gift visibility.
     */
    public void enterBattlesMode() {
        animatingGiftMessagesView.clear();
        setGiftsVisible(false);
        animationController.clear();
        animationController.setVisibility(View.GONE);
        chatViewModel.setBattlesMode(true);

        messagesHeight = getResources().getDimensionPixelSize(DimenRes.sns_battles_chat_messages_height);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = messagesHeight;
        recyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Adds the live-content warning as an ordinary chat line through addMessage.
     */
    public void showContentWarning() {
        addMessage(new ContentWarningChatMessage(getString(StringResources.sns_live_content_msg)));
    }

    public void setBroadcastCallback(BroadcastCallback broadcastCallback) {
        this.broadcastCallback = broadcastCallback;
    }

    /**
     * Messages from the view model's chat-message stream are handed back to its publishMessage;
     * the log line only appears when host logging is on.
     */
    private void sendChatMessage(@NonNull SnsChatMessage chatMsg) {
        if (hostAppConfig.isLoggingEnabled()) {
            Log.v(TAG, "Received new message " + chatMsg);
        }
        chatViewModel.publishMessage(chatMsg);
    }

    /**
     * Retries every 100 ms until the broadcast is set and active. Once it is, a true value shows
     * the overlay unless this user is broadcasting; a false value does nothing.
     */
    private void updateChatVisibility(boolean isVisible) {
        if (video != null && video.isActive()) {
            if (isVisible && !broadcastCallback.isBroadcasting()) {
                treasureChestOverlay.setVisibility(View.VISIBLE);
                treasureChestOverlay.show();
            }
        } else {
            postDelayed(() -> updateChatVisibility(isVisible), 100);
        }
    }

    /**
     * Hiding uses INVISIBLE, so the gift lanes keep their layout space.
     */
    public void setGiftsVisible(boolean areGiftsVisible) {
        if (giftsVisible != areGiftsVisible) {
            animatingGiftMessagesView.setVisibility(areGiftsVisible ? View.VISIBLE : View.INVISIBLE);
            giftsVisible = areGiftsVisible;
        }
    }

    public void setBroadcaster(boolean isBroadcaster) {
        this.isBroadcaster = isBroadcaster;
    }

    /**
     * Requires recyclerView to be set, so it can only run after onViewCreated has found the list.
     */
    protected void setAdapter(ChatMessageAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);
    }

    /**
     * Gift messages from the stream are passed to the view model's sendGift, logged first when
     * logging is enabled.
     */
    private void sendGiftMessage(@NonNull SnsGiftMessage giftMsg) {
        if (hostAppConfig.isLoggingEnabled()) {
            Log.v(TAG, "Received new gift " + giftMsg);
        }
        chatViewModel.sendGift(giftMsg);
    }

    /**
     * Hides the keyboard before the profile dialog opens, passes the active battle id or null, and
     * completes the launch with the current activity.
     */
    private void openParticipantProfile(@NonNull SnsChatParticipant participant) {
        KeyboardUtils.hideSoftInputFromActivity(getActivity());
        SnsBattle battle = broadcasterViewModel.getBattleData().getValue();
        profileDialogLauncher.prepareLaunch(participant.getUserId(),
            "miniprofile_via_stream_chat",
            video, participant.getObjectId(),
            broadcastCallback != null ? broadcastCallback.isBroadcasting() : false,
                false,
            isBroadcaster, chatViewModel.isOwnUser(participant.getUserId()), battle != null ? battle.getBattleId() : null)
                .onActivityReady(getActivity());
    }

    /**
     * See {@link android.view.View#setVisibility(int)}
     */
    public void setChatState(int visibility, boolean clearMessages, boolean scrollToLatest) {
        // Returns without effect before the view exists or after onDestroyView.
        ChatMessageAdapter adapter = getAdapter();
        if (adapter == null || recyclerView == null) {
            return;
        }

        // Clearing wipes the list, participants, gift lanes and queued animations, and takes
        // precedence over scrolling to the latest message.
        if (clearMessages) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            chatViewModel.clearParticipants();
            animatingGiftMessagesView.clear();
            animationController.clear();
        } else if (scrollToLatest && getLayoutManager() instanceof LinearLayoutManager) {
            scrollToLatest();
        }

        // The layout listener is attached only when the chat becomes visible while gifts are
        // hidden, and is always detached when the chat is not visible.
        boolean isVisible = (visibility == View.VISIBLE);
        if (isVisible) {
            if (!giftsVisible) {
                animatingGiftMessagesView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
            }
        } else {
            animatingGiftMessagesView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        }

        // While broadcasting, gift lanes and animations keep their current visibility; the
        // treasure overlay always follows the requested visibility.
        if (!isBroadcastChatVisible()) {
            setGiftsVisible(isVisible);
            animationController.setVisibility(visibility);
        }
        treasureChestOverlay.setVisibility(visibility);

        // Save that visibility state so that we can resume the ui to this visibility state
        this.visibilityState = visibility;
        // Any pending new-comments banner is dismissed on every state change.
        hideNewCommentsView();
    }

    public void onNewMessage(@NonNull SnsChatMessage chatMessage) {
        // Processing order: report and drop when the broadcast or its user details are missing,
        // drop messages for another chat, then dispatch on the message type.
        if (hostAppConfig.isLoggingEnabled()) {
            Log.i(TAG, "onNewMessage() called with: SnsChatMessage = [" + chatMessage.getText() + "]");
        }
        if (video == null || video.getUserDetails() == null) {
            eventListenerAdapter.trackException(new NullPointerException("FIXME! Received new message while broadcast or user details is null"));
            return;
        }

        // Comparing chat names keeps messages from a previous broadcast out of the list while a
        // new chat is loading.
        if (chat == null || !chat.getName().equals(chatMessage.getChat().getName())) {
            if (hostAppConfig.isLoggingEnabled()) {
                Log.w(TAG, "onNewMessage: received chat message while current chat we are subscribed to is null, or on a different broadcast");
            }
            return;
        }

        // Bouncer and follow events become formatted system lines; viewer joins go to the view
        // model's notifyJoin rather than straight into the list; every other type is shown as a
        // plain broadcast message.
        if ("bouncer".equals(chatMessage.getType())) {
            String msg = getString(StringResources.sns_bouncer_kicked_message,
                    chatMessage.getParticipant().getFullName(), chatMessage.getText());
            addMessage(new ChatMessageWrapper(chatMessage, msg));
        } else if ("follow".equals(chatMessage.getType())) {
            SnsUserDetails broadcaster = video.getUserDetails();
            String msg = getString(StringResources.sns_broadcast_chat_followed, chatMessage.getParticipant().getFirstName(), broadcaster.getFirstName());
            addMessage(new ChatMessageWrapper2(chatMessage, msg));
        } else if ("viewer".equals(chatMessage.getType())) {
            String msg = getString(StringResources.sns_broadcast_chat_joined);
            chatViewModel.notifyJoin(chatMessage, msg);
        } else {
            addMessage(new BroadcastChatMessage(chatMessage));
        }
    }

    public void setBroadcast(SnsVideo broadcast, boolean isBroadcaster) {
        // Both ids are taken before video is replaced. Example: chat name "A" and a broadcast
        // whose id is "A" leaves the subscription alone, while a different id resets the view
        // model and loads the new chat.
        String newBroadcastId = broadcast != null ? broadcast.getObjectId() : null;
        String currentChatId = chat != null ? chat.getName() : null;

        this.video = broadcast;
        if (hostAppConfig.isLoggingEnabled()) {
            Log.v(TAG, "Setting broadcast to " + newBroadcastId);
        }

        // The stream description is refreshed on every call, even when the chat itself is
        // unchanged.
        chatViewModel.updateStreamDescription(video);

        if (!TextUtils.isEmpty(newBroadcastId)) {
            if (newBroadcastId.equals(currentChatId)) {
                if (hostAppConfig.isLoggingEnabled()) {
                    Log.v(TAG, "New chat is the same we are currently subscribed to, ignoring");
                }
            } else {
                if (hostAppConfig.isLoggingEnabled()) {
                    Log.v(TAG, "Loading chat " + newBroadcastId);
                }

                // Unsubscribe from the current chat and load the new one
                chatViewModel.reset();

                // chat keeps its old value until the chats stream delivers the new chat to
                // setChat, so onNewMessage filters by the old name meanwhile.
                chatViewModel.loadChat(newBroadcastId);
            }
        } else {
            //unsubscribe from any current chat
            chatViewModel.reset();
            // A null or empty broadcast id resets the view model and forgets the chat, so later
            // messages are dropped by onNewMessage.
            chat = null;
        }
        this.isBroadcaster = isBroadcaster;
    }

    /**
     * When the banned participant is the current user, the list is cleared, a suspension toast
     * shown and the activity finished with RESULT_OK; for anyone else a banned notice is added and
     * the adapter marks that participant.
     */
    private void onParticipantBanned(@NonNull SnsChatParticipant participant) {
        if (chatViewModel.isOwnUser(participant.getUserId())) {
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            final Activity activity = getActivity();
            Toaster.toast(activity, StringResources.sns_broadcast_suspendeded_title);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            addMessage(new BannedChatMessage(getString(StringResources.sns_broadcast_chat_msg_alternate_banned, participant.getFirstName())));
            adapter.markParticipantBanned(participant.getObjectId());
        }
    }

    protected void setChat(@NonNull SnsChat chat) {
        // The adapter gets the chat name before the view model starts observing this chat's
        // events, and the content warning is always the first line added.
        this.chat = chat;
        if (adapter != null) {
            adapter.setChatName(chat.getName());
        }

        chatViewModel.observeChatEvents(chat.getName());

        addMessage(new ContentWarningChatMessage(getString(StringResources.sns_broadcast_chat_msg_content_warning)));

        if (isBroadcastChatVisible()) {

            // we are adding a random tip message
            recyclerView.postDelayed(() -> {
                // The tip is posted 500 ms later only while broadcasting, and skipped if the
                // fragment has been detached or is being removed by then.
                if (isAdded() && !isRemoving()) {
                    boolean canAutoRecharge = mEconomyNavigator != null && mEconomyNavigator.canAutoRecharge();
                    addMessage(RandomTipChatMessage.randomTip(getResources(), canAutoRecharge));
                }
            }, 500);
        }

        // Covers a drop that arrived before its chat: setTreasureDrop only loads the drop message
        // when the chat already matches.
        if (treasureDropOwner != null) {
            chatViewModel.loadTreasureDropMessage(treasureDropOwner);
        }
    }

    /**
     * Forwards the string reported by the gift view straight to the view model's
     * selectParticipant.
     */
    @Override
    public void onGiftClicked(String url) {
        chatViewModel.selectParticipant(url);
    }

    /**
     * Returns without effect when there is no adapter or list. The latest end is index 0 for a
     * reversed layout and the end otherwise, and auto-scroll applies only if the newest item was
     * visible before the insert.
     */
    protected void addMessage(@NonNull ChatMessage message) {
        if (hostAppConfig.isLoggingEnabled()) {
            Log.d(TAG, "onNewMessage() called with: ChatMessage = [" + message.getMessage() + "]");
        }
        ChatMessageAdapter adapter = getAdapter();

        if (adapter == null || recyclerView == null) {
            return;
        }

        RecyclerView.LayoutManager mgr = getLayoutManager();

        //the table will auto scroll to latest message if we are at the bottom, and will show a 'new message' label if we are not

        int itemCount = adapter.getItemCount();
        // Example: non-reversed with 5 items and last visible position 4, the message goes to 5
        // and the list scrolls to 5; with last visible 2 it is inserted without scrolling.
        int insertionPoint;
        boolean autoScrollToLatest = false;
        boolean isInverted = false;
        if (mgr instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) mgr;
            isInverted = llm.getReverseLayout();
            insertionPoint = isInverted ? 0 : itemCount;
            autoScrollToLatest = isInverted ? llm.findFirstVisibleItemPosition() == 0 :
                    llm.findLastVisibleItemPosition() == (itemCount - 1);
        } else {
            insertionPoint = itemCount;
        }

        adapter.insert(insertionPoint, message);
        adapter.notifyItemInserted(insertionPoint);

        if (autoScrollToLatest) {
            recyclerView.scrollToPosition(isInverted ? 0 : itemCount);

        } else if (isBouncer && itemCount > 0) { //we are not at the latest message and autoscrolling doesnt need to occur
            // Reached only when not following the latest item, the bouncer flag is set and the
            // list was not empty. The user's own participant message clears the banner and
            // scrolls; anything else raises the banner.
            if (message instanceof ParticipantChatMessage) {
                SnsChatParticipant snsChatParticipant = ((ParticipantChatMessage) message).getParticipant();
                boolean isOwnMessage = snsChatParticipant != null && chatViewModel.isOwnUser(snsChatParticipant.getUserId());

                if (isOwnMessage) {
                    hideNewCommentsView(); //in case it is already visible, dismiss it
                    smoothScrollToLatest();
                } else {
                    showNewCommentsView();
                }
            } else {
                // it is chat message or some other author
                showNewCommentsView();
            }
        }

        // The message rate over the first four items tunes the item animator; shoutout messages
        // are also forwarded to the shoutouts view when it exists.
        long averageInterval = getAverageMessageInterval(4);
        if (averageInterval > 0) {
            updateAnimationSpeed(averageInterval);
        }
        if (shoutoutsView != null && message instanceof ParticipantChatMessage) {
            ParticipantChatMessage participantChatMessage = (ParticipantChatMessage) message;
            if (participantChatMessage.isShoutout()) {
                shoutoutsView.addShoutout(participantChatMessage);
            }
        }
    }

    /**
     * Only applies to a SlideInItemAnimator, and a move duration of 72 marks fast mode. Example:
     * interval 250 ms in slow mode switches to change 96 and move 72; interval 400 ms in fast mode
     * goes back to 250 and 120.
     */
    protected void updateAnimationSpeed(long interval) {
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null && itemAnimator instanceof SlideInItemAnimator) {
            boolean isFastAnim = itemAnimator.getMoveDuration() == 72;
            boolean newMsgsComingFast = interval <= 300;
            if (isFastAnim != newMsgsComingFast) {
                if (hostAppConfig.isLoggingEnabled()) {
                    Log.v(TAG, "Switching chat animations from " + (isFastAnim ? "fast to slow" : "slow to fast")
                            + " due to chat interval: " + interval + " ms");
                }
                ((SlideInItemAnimator) itemAnimator).setChangeDuration(newMsgsComingFast ? 96 : 250);
                ((SlideInItemAnimator) itemAnimator).setMoveDuration(newMsgsComingFast ? 72 : 120);
            }
        }
    }

    /**
     * A position of -1 means the view has no adapter position, so the click is ignored; tapping a
     * footer on the current user's own message selects nobody.
     */
    @Override
    public void onFooterClick(@NonNull View v) {
        int position = recyclerView.getChildAdapterPosition(v);
        if (position != -1) {
            ChatMessage message = adapter.getItem(position);

            if (message instanceof ParticipantChatMessage) {
                SnsChatParticipant participant = ((ParticipantChatMessage) message).getParticipant();
                if (participant != null) {
                    if (!chatViewModel.isOwnUser(participant.getUserId())) {
                        chatViewModel.selectParticipant(participant.getUserId());
                    }
                }
            }
        }
    }

    /**
     * Given a gift message received from chat, extract the gift id, look it up in the available
     * gifts and enqueue an animated message for it; for premium gifts a Lottie animation is
     * enqueued to be played as well.
     *
     * @param message the gift message
     * @return the lane the message was enqueued in, or 0 if nothing was enqueued
     */
    public int addGiftMessage(SnsGiftMessage message) {
        // The gift message text carries the gift id; a missing navigator, message, text or
        // participant makes the method return 0 before anything is enqueued.
        if (mEconomyNavigator == null || message == null || TextUtils.isEmpty(message.getText())) {
            return 0;
        }
        final SnsChatParticipant participant = message.getParticipant();

        if (participant == null) {
            return 0;
        }

        final String currentCoverVideoId = message.getText();
        VideoGiftProduct product = chatViewModel.getGiftById(currentCoverVideoId);

        final int insertionLane;

        // An id not found among the gifts still gets a lane message, with no name or image, tagged
        // with the raw id.
        if (product == null) {
            insertionLane = animatingGiftMessagesView.enqueueMessage(
                    participant.getFullName(),
                    participant.getObjectId(),
                    participant.getProfilePicSquare(),
                    null,
                    null,
                    false,
                    currentCoverVideoId);
        } else {
            // Premium gifts also queue a window animation; the sound is used only while
            // broadcasting, the controller is forced visible, and a sequence of animation URLs is
            // preferred over a single URL.
            if (product.isPremium()) {
                String giftSoundUrl = isBroadcastChatVisible() ? product.getSoundUrl() : null;
                if (!TextUtils.isEmpty(giftSoundUrl)) {
                    new SoundDownloadTask(getContext(), giftSoundUrl, null).execute();
                }

                animationController.setVisibility(View.VISIBLE);
                if (product.getLottieAnimationUrls() != null) {
                    animationController.enqueue(new SequenceAnimationMedia(product.getLottieAnimationUrls(), giftSoundUrl, null, product.getValue()));
                } else {
                    animationController.enqueue(new UrlAnimationMedia(product.getLottieAnimationUrl(), giftSoundUrl, null, product.getValue()));
                }
            }

            insertionLane = animatingGiftMessagesView.enqueueMessage(
                    participant.getFullName(),
                    participant.getObjectId(),
                    participant.getProfilePicSquare(),
                    product.getName(),
                    product.getGiftPillImageUrl(),
                    product.isPremium(), product.getId());
        }
        return insertionLane;
    }

    /**
     * Refreshes only rows currently on screen; for example, with 20 items and positions 3 to 7
     * visible, only indexes 3 to 7 are checked.
     */
    private void refreshParticipantMessages(@NonNull SnsChatParticipant participant) {
        ChatMessageAdapter messageAdapter = getAdapter();
        RecyclerView.LayoutManager layoutManager = getLayoutManager();

        List<ChatMessage> messages = messageAdapter.getItems();
        int startIndex = 0;
        int endIndex = messages.size() - 1;

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // With nothing visible both find calls give -1, so the range becomes 0 to -1 and the
            // loop does not run.
            startIndex = Math.max(startIndex, linearLayoutManager.findFirstVisibleItemPosition());
            endIndex = Math.min(endIndex, linearLayoutManager.findLastVisibleItemPosition());
        }

        for (int i = startIndex; i <= endIndex; i++) {
            ChatMessage message = messages.get(i);
            // Matching is by object identity, so only messages holding this exact participant
            // instance are redrawn.
            if (message instanceof ParticipantChatMessage &&
                    ((ParticipantChatMessage) message).getParticipant() == participant) {
                messageAdapter.notifyItemChanged(i);
            }
        }
    }


    /**
     * Stores the drop and its owner and asks the view model to check the drop's network user id
     * against the current user; the drop message is loaded now only when the current chat belongs
     * to the drop's broadcast, and setChat loads it otherwise.
     */
    public void setTreasureDrop(@NonNull SnsTreasureDrop treasureDrop) {
        this.treasureDrop = treasureDrop;
        treasureDropOwner = treasureDrop.getOwner();

        chatViewModel.checkCurrentUser(treasureDrop.getNetworkUserId());

        if (chat != null && chat.getName().equals(this.treasureDrop.getBroadcastId())) {
            chatViewModel.loadTreasureDropMessage(treasureDropOwner);
        }
    }

    private void addTreasureDropMessage(TreasureDropChatMessage message) {
        addMessage(message);
    }

    /**
     * Starts the name lookup; showJackpotMessage receives the result through the full-names
     * stream.
     */
    private void onJackpotWinner(SnsTreasureDropJackpot jackpot) {
        final String winner = jackpot.getWinner();
        chatViewModel.loadFullName(winner);
    }

    /**
     * If the overlay is mid-claim the slot reward is handed to it; otherwise the win dialog opens
     * directly with that amount.
     */
    private void onTreasureDropReward(TreasureDropRewardResponse response) {
        if (!treasureChestOverlay.isClaiming()) {
            showTreasureDropWin(response.getSlotReward());
        } else {
            treasureChestOverlay.setReward(response.getSlotReward());
        }
    }

    /**
     * Already-claimed gives a toast, an invalid drop opens an expiry dialog that is dismissed
     * after 5 seconds, and any other error gives a generic toast.
     */
    private void onTreasureDropError(Throwable throwable) {
        if (throwable instanceof AlreadyClaimedTreasureDropException) {
            Toaster.toast(getContext(), StringResources.sns_treasure_drop_already_claimed_error);
        } else if (throwable instanceof InvalidTreasureDropException) {
            DialogFragment dialog = BroadcastUtils2.createTreasureDropExpiredDialog(getContext());
            dialog.show(getChildFragmentManager(), null);
            postDelayed(() -> dialog.dismiss(), 5000);
        } else {
            Toaster.toast(getContext(), StringResources.error_unknown);
        }
    }

    /**
     * Opens the mini profile through the broadcast callback, and only when both the callback and
     * the participant are present.
     */
    @Override
    public void onShoutoutClicked(@NonNull ParticipantChatMessage message) {
        if (broadcastCallback != null && message.getParticipant() != null) {
            broadcastCallback.onMiniProfileClicked(message.getParticipant().getUserId());
        }
    }

    private void onGiftResult(VideoGiftProductResult result) {
        // The chat text takes one of three forms: a battle vote names the streamer whose profile
        // id matches the destination (left, else right), a gift with a guest on stream names the
        // guest or the host by destination id, and anything else uses a generic sent-gift line.
        final boolean isBattlesVoteTap = "battles-vote".equals(result.giftMessage.getType());
        SnsBattle battle = (SnsBattle) broadcasterViewModel.getBattleData().getValue();
        SnsUserDetails guestUserDetails = getGuestUserDetails();

        String destinationUserId = result.giftMessage.getDestinationUserId();

        GiftMessageWrapper giftMessage;
        if (isBattlesVoteTap && battle != null && result.data != null) {
            BattleStreamer battleStreamer = battle.getLeftStreamer().getProfile().getObjectId().equals(destinationUserId) ? battle.getLeftStreamer() : battle.getRightStreamer();
            String streamerName = battleStreamer.getProfile().getFirstName();
            String someoneSentWithMessage = getString(StringResources.sns_battles_gift_message, result.data.getName(), streamerName);
            giftMessage = new GiftMessageWrapper(result.giftMessage, someoneSentWithMessage, result.data.getGiftPillImageUrl());
        } else if (result.data != null && guestUserDetails != null && guestUserDetails.isDataAvailable()) {
            String myTmgId = UserIds.getTmgUserId(guestUserDetails.getNetworkUserId(), guestUserDetails.getSocialNetwork().name());
            String streamerName = destinationUserId != null && destinationUserId.equals(myTmgId) ? guestUserDetails.getFirstName() : video.getUserDetails().getFirstName();
            String someoneSentWithMessage = getString(StringResources.sns_battles_gift_message, result.data.getName(), streamerName);
            giftMessage = new GiftMessageWrapper(result.giftMessage, someoneSentWithMessage, result.data.getGiftPillImageUrl());
        } else {
            if (result.data != null) {
                String someoneSentWithMessage = getString(StringResources.sns_broadcast_sent_gift, result.data.getName());
                giftMessage = new GiftMessageWrapper(result.giftMessage, someoneSentWithMessage, result.data.getGiftPillImageUrl());
            } else {
                giftMessage = new GiftMessageWrapper(result.giftMessage, getString(StringResources.sns_broadcast_chat_msg_sent_gift), null);
            }
        }

        // Battle votes are not queued as lane animations and count as lane 0.
        final int laneIndex = isBattlesVoteTap ? 0 : addGiftMessage(result.giftMessage);

        // Should we show this as text message?
        if (hostAppConfig.getMaxGiftMessagesInChatThreshold() < 1
                || laneIndex <= hostAppConfig.getMaxGiftMessagesInChatThreshold()) {
            addMessage(giftMessage);
        }
    }

    /**
     * Required by AdapterEventListener; binding a viewer row needs no action here.
     */
    @Override
    public void onViewerBound(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        //do nothing
    }

    /**
     * The end padding is always the quarter-grid dimension; only start, top and bottom come from
     * the caller.
     */
    public void setChatPadding(int left, int top, int bottom) {
        int margin = (int) getResources().getDimension(DimenRes.sns_quarter_grid_padding);
        ViewCompat.setPaddingRelative(recyclerView, left, top, margin, bottom);
    }

    public void onBattleEnded(SnsBattle battle, String winnerId, int leftVotes, int rightVotes) {
        // Height, battles mode and gift visibility are restored before any early return, so they
        // are undone even when no end message is posted.
        messagesHeight = getResources().getDimensionPixelSize(DimenRes.sns_broadcast_chat_messages_height);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = messagesHeight;
        recyclerView.setLayoutParams(layoutParams);
        chatViewModel.setBattlesMode(false);
        setGiftsVisible(true);

        // No message when neither side got votes, the view model disallows it, or the battle or
        // callback is missing.
        if (leftVotes == 0 && rightVotes == 0) {
            return;
        }
        if (!chatViewModel.canShowBattlesEnd()) {
            return;
        }
        if (battle == null || broadcastCallback == null) {
            return;
        }

        boolean isBroadcastChatVisible = broadcastCallback.isBroadcasting();
        SnsVideo broadcast = broadcastCallback.getBroadcast();

        String message;
        String battleTagUrl = battle.getTag().getDisplayName();
        BattleStreamer me;
        int myVotes = rightVotes;
        int opponentVotes = leftVotes;


        // This broadcast is matched against the left streamer's broadcast id, and the right
        // streamer is assumed otherwise. Example: left 10, right 4, broadcast on the left and no
        // winnerId gives 10 > 4, a win.
        if (broadcast.getObjectId().equals(battle.getLeftStreamer().getBroadcastId())) {
            me = battle.getLeftStreamer();
            myVotes = leftVotes;
            opponentVotes = rightVotes;
        } else {
            me = battle.getRightStreamer();
        }

        boolean isWinner = winnerId != null ? winnerId.equals(me.getProfile().getObjectId()) : myVotes > opponentVotes;
        // A broadcaster with no votes who did not win gets no message; otherwise the formatted
        // vote count goes into the win or lose line. Viewers get the streamer's first name on a
        // win and a plain loss line otherwise.
        if (isBroadcastChatVisible) {

            if (myVotes <= 0 && !isWinner) {
                return;
            } else {
                String votesFormatted = NumberFormat.getInstance().format(myVotes);

                if (isWinner) {
                    message = getString(StringResources.sns_battles_win_chat_streamer, votesFormatted, battleTagUrl);
                } else {
                    message = getString(StringResources.sns_battles_lose_chat_streamer, votesFormatted, battleTagUrl);
                }
            }
        } else {
            if (isWinner) {
                String winner = me.getProfile().getFirstName();
                message = getString(StringResources.sns_battles_win_chat_viewer, winner, battleTagUrl);
            } else {
                message = getString(StringResources.sns_battles_lose_chat_viewer, battleTagUrl);
            }
        }
        addMessage(new BattleEndChatMessage(message));
    }
}
