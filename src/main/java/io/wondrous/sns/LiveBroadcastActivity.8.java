package io.wondrous.sns;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import c.h.b.f_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.meetme.broadcast.BroadcastCallback;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.ResultDispatcher;
import com.meetme.util.android.ScreenCallbacks;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.input.KeyboardUtils;
import com.meetme.util.android.ui.HeartView;
import com.selvetor.widget.DisableableViewPager;
import io.wondrous.sns.analytics.AnalyticsEvent;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastVideoPagerAdapter;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.StreamingViewModel;
import io.wondrous.sns.chat.fragment.ChatInputFragment;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.exception.LimitExceededException;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.data.model.SnsBouncer;
import io.wondrous.sns.data.model.SnsDiamond;
import io.wondrous.sns.data.model.SnsFavorite;
import io.wondrous.sns.data.model.SnsFreeGift;
import io.wondrous.sns.data.model.SnsLike;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsTopFansList;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.battles.BattleStreamer;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.n.GatedAction;
import io.wondrous.sns.config.TimeoutSettings;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.resources.DimenRes;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.streamerprofile.ProfileDialogRouter;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.ui.BroadcastViewersFragment;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.FreeGiftView;
import io.wondrous.sns.ui.GuestBroadcastDialogFragment;
import io.wondrous.sns.ui.GuestRequestsFragment;
import io.wondrous.sns.ui.dialogs.BouncerDialogFragment;
import io.wondrous.sns.ui.drawables.BroadcastStatus;
import io.wondrous.sns.ui.views.BattlesVsButton;
import io.wondrous.sns.ui.views.OverflowMenuView;
import io.wondrous.sns.user.ProfileSnapshot;
import io.wondrous.sns.util.ActivityResultHandler;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.TooltipHelper;
import io.wondrous.sns.util.WatchHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

public class LiveBroadcastActivity implements BroadcastCallback, View.OnClickListener
        , ScreenCallbacks.Listener, TopFansAdapter.OnTopFanClickListener
        , OverflowMenuView.OverflowMenuListener, NextDateListener {

    AppCompatActivity activity;

    @Inject
    BaseHostAppConfig appConfig;

    @Inject
    ImageLoader eventTracker;

    @Inject
    BackPressHandler broadcastState;

    @Inject
    ProfileDialogLauncher activityHelper;

    @Inject
    ProfileDialogRouter profileHelper;

    RecyclerView listView;

    BattlesVsButton battlesVsButton;

    @Inject
    VideoRepository videoRepository;

    @Inject
    GiftsRepository giftsRepository;

    @Inject
    BroadcastViewModel battleViewModel;

    @Inject
    BroadcastLevelsViewModel levelsViewModel;

    OverflowMenuView overflowMenu;

    BroadcastVideoPagerAdapter broadcastAdapter;

    private TopFansAdapter topFansAdapter;

    BottomSheetBehavior bottomSheet;

    BroadcastFragment broadcastFragment;

    @Inject
    BroadcastEventLogger analyticsTracker;

    private ChatInputFragment battleController;

    @Inject
    EventListenerAdapter eventLogger;

    boolean isBroadcaster;

    @Inject
    RxTransformer rxTransformer;

    SnsVideoGuestBroadcast guestBroadcast;

    SnsVideoGuestBroadcast pendingGuestBroadcast;

    private Runnable pendingRunnable;

    View rootView;

    private StreamingViewModel streamingViewModel;

    TextView infoText;

    @Deprecated
    BroadcastService broadcastService;

    TextView likesView;

    ChatMessagesFragment chatFragment;

    TextView infoView;

    BroadcastViewersFragment viewersFragment;

    DisableableViewPager viewPager;

    TreasureDropFragment treasureDropFragment;

    HeartView heartView;

    CoordinatorLayout coordinatorLayout;

    private ActivityResultHandler activityResultHandler;

    LinearLayout actionBar;

    ImageButton backButton;

    View endContainer;

    ToggleButton followToggle;

    WatchHistory favoriteStreamerHelper;

    TextView diamondCountView;

    View leftInfoView;
    View footerView;

    TextView diamondCountIncrementView;

    private int retryCount;

    FreeGiftView freeGiftView;

    // Whether a guest request was pending when merging into a battle stream
    private boolean battleStartPending;

    private boolean isChatVisible = false;

    final MessageHandler handler = new MessageHandler();

    private String broadcasterId = null;
    List<SnsVideo> videoList = null;

    @NonNull
    List<SnsTopFan> topFans = new ArrayList<>();

    @NonNull
    final ArrayList<SnsVideoGuestBroadcast> guestBroadcasts = new ArrayList<>();

    private int guestStreamClientId = 0;

    private int totalLikes = 0;

    private int lastBroadcasterDiamonds = 0;

    private int diamondCount = 0;

    private int totalFollowers = 0;

    private boolean longWatchTimerStarted = false;

    f.b.b.a_2 disposables = new f.b.b.a_2();

    f.b.b.a_2 battleDisposables = new f.b.b.a_2();

    private TooltipHelper tooltipHelper = new TooltipHelper();

    /**
     * Handles the follow-state branches. The FALSE branch toggles the follow and offers an undo
     * that flips the user back and runs this same branch again; DEFAULT fetches user details
     * before deciding.
     */
    public void onFollowStateChanged(@NonNull final ProfileSnapshot user, f_2 caller) {
        switch (caller) {
            case TRUE: {
                BroadcastFragment fragment = getBroadcastFragment();
                if (fragment != null) {
                    if (!isFeatureEnabled(GatedAction.FAVOURITE_STREAMER)) {
                        fragment.showFollowSnackbar(user.userName);
                    }
                }

                if (!isBroadcaster) {
                    followToggle.setVisibility(View.VISIBLE);
                }
                break;
            }
            case FALSE: {
                // The message is chosen from the state before the toggle: a user who was following
                // now sees the "now unfollowing" message.
                final int msg = user.following
                        ? StringResources.sns_broadcast_now_unfollowing
                        : StringResources.sns_broadcast_now_following;

                SnsVideo currentVideo = getBroadcast();
                String videoId;
                if (currentVideo != null) {
                    videoId = currentVideo.getObjectId();
                } else {
                    videoId = null;
                }
                battleViewModel.toggleFollow(user.parseUserId, videoId, user.following, user.userName);

                // Analytics are recorded only for a new follow, not for an unfollow.
                if (!user.following) {
                    analyticsTracker.withBroadcastUserVideo("broadcast_video_screen", user.getDetails(), currentVideo);
                }

                final Snackbar snackbar = Snackbar.make(getChatView(), activity.getString(msg, user.firstName), Snackbar.LENGTH_LONG);
                snackbar.setAction(StringResources.btn_undo, view -> {

                    user.toggleFollowing();
                    onFollowStateChanged(user, f_2.FALSE);

                    broadcastState.refresh(true);
                });

                snackbar.m();
                break;
            }
            case DEFAULT: {
                BroadcastFragment fragment = getBroadcastFragment();
                if (fragment != null) {
                    f.b.D<SnsUserDetails> d = fragment.getVideo().getUserDetails().fetchIfNeeded()
                            .b(f.b.j.b_2.b())
                            .a(f.b.a.b.b_2.a());
                    FollowStateObserver observer = new FollowStateObserver(this, user);
                    d.b(observer);

                    // The observer is kept in the shared disposables so the fetch is cancelled
                    // along with the screen.
                    disposables.b((f.b.b.b_2) observer);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Tears down the viewer's screen for a broadcast that ended. During a battle it does nothing,
     * so the user stays until they swipe away; broadcasters and screens without an adapter or
     * service stop after the pending messages are cleared.
     */
    private void doOnBroadcastEnded(boolean unexpected, boolean unsupported) {
        // Waiting for user to swipe to next broadcaster
        if (battleViewModel.hasCurrentBattle()) {
            if (appConfig.isLoggingEnabled()) {
                Log.i("LiveBroadcastActivity", "doOnBroadcastEnded during battle");
            }
            return;
        }
        handler.removeMessages(2);
        handler.removeMessages(23);
        tooltipHelper.dismissAll();
        if (appConfig.isLoggingEnabled()) {
            Log.i("LiveBroadcastActivity", "doOnBroadcastEnded: next=" + unexpected + ", unsupported=" + unsupported);
        }

        if ((broadcastAdapter == null) || isBroadcaster || broadcastService == null) {
            return;
        }

        broadcastState.refresh(true);

        BroadcastFragment fragment = getBroadcastFragment();

        handler.removeMessages(21);

        if (isGuestBroadcastActive()) {
            analyticsTracker.clear();
        }

        // A fragment that has already ended is not ended a second time, so the end-of-broadcast
        // stats and the viewing-end call happen at most once.
        if (fragment == null || fragment.hasEnded()) {
            return;
        }

        fragment.onBroadcastEnded2(totalLikes, diamondCount, unsupported);
        viewersFragment.setExpanded(true);
        getActivityWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        String broadcastId = null;
        if (fragment.getVideo() != null) {
            broadcastId = fragment.getVideo().getObjectId();
        }
        // The viewing session is reported ended only when a broadcast id exists; the result is
        // ignored.
        if (!TextUtils.isEmpty(broadcastId)) {
            videoRepository.endViewingBroadcast(broadcastId)
                    .a(rxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());
        }

        battleDisposables.b(streamingViewModel.leaveCurrentChannel()
                .g());

        analyticsTracker.markStarted();

        setChatLayoutMode(View.GONE, true, false);
        applyPadding(View.GONE);
        handler.sendEmptyMessage(17);
        stopLongWatchFavoriteTimer();
        viewPager.setCanSwipe(true);

        KeyboardUtils.hideSoftInputFromActivity(activity);
        endContainer.setVisibility(View.GONE);
        // Guest state is reset so that the next broadcast starts without a stale guest stream
        // client id.
        guestBroadcast = null;
        guestStreamClientId = 0;
        listView.setVisibility(View.GONE);
        final ActivityResultHandler activityResultHandler = this.activityResultHandler;
        if (activityResultHandler != null && activityResultHandler.isPending()) {
            this.activityResultHandler.cancel();
        }

        activityHelper.clear(activity);

        // If guest broadcast active, dismiss the guest broadcast dialog
        if (!GuestBroadcastDialogFragment.dismissIfShowing(getFragmentManager())) {
            GuestBroadcastDialogFragment.dismissIfShowing(chatFragment.getChildFragmentManager());
        }

        if (!GuestRequestsFragment.dismissIfShowing(getFragmentManager())) {
            GuestRequestsFragment.dismissIfShowing(chatFragment.getChildFragmentManager());
        }

        chatFragment.reset();

        if (battleController != null) {
            battleController.hideKeyboardAndReset();
        }

        ResultDispatcher.dismiss(getFragmentManager(), "dialog_diamond");

        if (bottomSheet != null && bottomSheet.b() == BottomSheetBehavior.STATE_EXPANDED) {
            collapseViewers();
        }

        if (treasureDropFragment != null) {
            treasureDropFragment.dismiss();
        }

        // Only an unexpected end shows the skip toast.
        if (unexpected) {
            Toaster.show(getAppContext(), StringResources.sns_broadcast_skip);
            setTopFansQuery("unexpected error");
        }

        dismissGuestDialogs();
    }

    /**
     * Re-arms the heartbeat message every timeout period with the same settings. Only the
     * broadcaster actually sends heartbeats; a viewer whose broadcast is not ready keeps
     * rescheduling, and a broadcaster without a video stops the loop.
     */
    private void scheduleHeartbeat(@NonNull TimeoutSettings settings) {
        // Any queued heartbeat is removed first, so repeated calls never run two loops at once.
        handler.removeMessages(13);
        if (broadcastFragment == null || broadcastFragment.getVideo() == null) {
            if (!isBroadcaster) {
                // Broadcast not ready, reschedule with the same settings.
                analyticsTracker.build();
                handler.sendMessageDelayed(handler.obtainMessage(13, settings), settings.getTimeoutMillis());
            }
        } else {

            handler.sendMessageDelayed(handler.obtainMessage(13, settings), settings.getTimeoutMillis());

            if (isBroadcaster) {
                String id = broadcastFragment.getVideo().getObjectId();
                if (appConfig.isLoggingEnabled()) {
                    Log.v("LiveBroadcastActivity", "Sending heartbeat for channel " + id);
                }
                videoRepository.sendHeartbeat(id, settings.getRetryCount())
                        .a(rxTransformer.composeSingleSchedulers())
                        .subscribe(SingleSubscriber.stub());
                analyticsTracker.markLeft();
            }

        }
    }

    /**
     * Applies a new lifetime like total and animates the difference since the last update.
     */
    private void updateLikes(@NonNull final SnsLike like) {
        final int totalLikesNew = like.getTotalLikes();

        final int increment = totalLikesNew - totalLikes;
        // Ensure we do not show the case where we go from 1.6K to 1.5K
        if (totalLikesNew >= totalLikes) {
            setCountText(likesView, totalLikesNew);

            if (increment > 0) {
                // increase likes, capped at the most hearts the view can show
                if (increment > heartView.getMaxHearts()) {
                    handler.removeMessages(11);
                    handler.sendMessage(handler.obtainMessage(11, heartView.getMaxHearts(), 0));
                } else {
                    handler.removeMessages(11);
                    handler.sendMessage(handler.obtainMessage(11, increment, 0));
                }
            }

            // Update our model
            totalLikes = totalLikesNew;
        }
    }

    private void updateFavorite(@NonNull final SnsFavorite favorite) {
        totalFollowers = favorite.getTotalFollowers();
        updateFavoriteCount(favorite.getLifetimeFollowers());
    }

    /**
     * Applies a diamond event for the broadcast currently shown and updates both the running total
     * and the lifetime count.
     */
    private void onDiamondReceived(@NonNull final SnsDiamond diamond) {
        // If this isn't meant for us, then exit early.
        SnsUserDetails details = getBroadcast().getUserDetails();
        String normalizedTmgUserId = UserIds.getTmgUserId(details.getNetworkUserId(), details.getSocialNetwork().name());

        String recipientId = diamond.getRecipientNetworkUserId();
        // An event with no recipient is treated as being for this broadcast; only a non-null,
        // different recipient is ignored.
        if (recipientId != null && !recipientId.equals(normalizedTmgUserId)) {
            return;
        }

        if (isBroadcaster) {
            // The increment is measured against the last lifetime value seen; for example 120
            // received after 100 logs a value of 20.
            final int diamondIncrement = diamond.getLifetimeBroadcasterDiamonds() - lastBroadcasterDiamonds;
            final Bundle bundle = new Bundle();
            bundle.putInt("value", diamondIncrement);
            bundle.putInt("total", diamond.getLifetimeBroadcasterDiamonds());
            eventLogger.logEvent(AnalyticsEvent.ME_RECEIVED_DIAMONDS, bundle);
            analyticsTracker.markJoined();
        }

        // The previous lifetime value is captured before it is overwritten, so the countdown below
        // receives the true increment.
        final int displayedDiamond = lastBroadcasterDiamonds;
        final int lifetimeDiamonds = diamond.getLifetimeBroadcasterDiamonds();
        diamondCount = diamond.getTotalDiamonds();
        lastBroadcasterDiamonds = lifetimeDiamonds;

        // With both side views hidden, the increment label is aligned to the right edge of the
        // diamond count minus the icon width.
        if (leftInfoView.getVisibility() == View.GONE && footerView.getVisibility() == View.GONE) {
            final int diamondsIconWidth = getActivityResources().getDimensionPixelSize(DimenRes.sns_dmd_info_size);
            ((RelativeLayout.LayoutParams) diamondCountIncrementView.getLayoutParams()).setMargins(diamondCountView.getRight() - diamondsIconWidth, 0, 0, 0);
        }

        if (diamondCountView.isEnabled()) {
            if (isBroadcaster) {
                // For the broadcaster the displayed count lags by 1.5 s, while the countdown
                // animation starts immediately.
                handler.postDelayed(() -> updateDiamondCount(lifetimeDiamonds), 1500L);
            } else {
                updateDiamondCount(lifetimeDiamonds);
            }
            updateDiamondCountdown(lifetimeDiamonds - displayedDiamond);
        }

        viewersFragment.setDiamonds(diamond);
    }

    /**
     * The guest broadcast ends only when viewer data is loaded and shows the viewer as blocked.
     */
    private void onViewerBlocked(@NonNull final SnsVideoViewer viewer) {
        if (viewer.isDataAvailable() && viewer.isBlocked()) {
            endGuestBroadcast2();
            setTopFansQuery("blocked");
        }
    }

    /**
     * The free gift is shown only when the SEND_GIFT gate reports that it is not enabled, and only
     * when the product is known locally.
     */
    private void showFreeGift(@NonNull final SnsFreeGift freeGift) {
        if (isFeatureEnabled(GatedAction.SEND_GIFT)) {
            return;
        }

        final Product freeGiftProduct = giftsRepository.getGiftById(freeGift.getProductId());
        if (freeGiftProduct == null) {
            if (appConfig.isLoggingEnabled()) {
                Log.v("LiveBroadcastActivity", "Did not find a gift for free gift " + freeGift);
            }
            return;
        }

        freeGiftView.setOnClickListener(v -> {
            final String orderId = freeGift.getOrderId();
            // A gift without an order id leaves the click listener in place so it can be tapped
            // again; otherwise the listener is removed before sending, so a double tap cannot send
            // it twice.
            if (TextUtils.isEmpty(orderId)) {
                return;
            }

            freeGiftView.setOnClickListener(null);

            battleViewModel.sendFreeGift(orderId);
        });
        freeGiftView.show(freeGiftProduct.getProductImageUrl(), eventTracker);
    }

    /**
     * Shows the bouncer dialog right away when the user details are loaded; otherwise it fetches
     * them first and leaves the observer to continue.
     */
    private void showBouncerDialog(@NonNull SnsBouncer bouncer) {
        SnsVideo video = getBroadcast();
        if (video == null) {
            return;
        }

        SnsUserDetails details = video.getUserDetails();
        if (details == null) {
            return;
        }

        if (details.isDataAvailable()) {
            final BouncerDialogFragment f = BouncerDialogFragment.newInstance(details.getFirstName(), details.getGender());
            f.show(getFragmentManager(), "bouncerDialog");
        } else {
            f.b.b.b_2 d = details.fetchIfNeeded()
                    .b(f.b.j.b_2.b())
                    .a(f.b.a.b.b_2.a())
                    .a(new BouncerDetailsObserver(this));

            disposables.b(d);
        }
    }

    /**
     * On success the viewer waits as a pending guest; every failure clears the guest state, and
     * only the limit case shows a dialog rather than a toast.
     */
    private void onGuestRequestResult(@NonNull Result<SnsVideoGuestBroadcast> result) {
        if (result.isSuccess()) {
            setBroadcastStatus(BroadcastStatus.VIEWER_PENDING);
            pendingGuestBroadcast = result.data;
        } else {
            if (result.error instanceof TemporarilyUnavailableException) {
                Toaster.show(activity, StringResources.sns_guest_maintenance_error);
                clearGuestBroadcast();
            } else if (result.error instanceof LimitExceededException) {
                clearGuestBroadcast();

                final AlertDialogFragment.Builder b = new AlertDialogFragment.Builder();
                b.setTitleRes(StringResources.sns_max_guests_reached_title);
                b.setMessageRes(StringResources.sns_max_guests_reached_msg);
                b.setPositiveButtonRes(StringResources.btn_ok);
                b.show3(getFragmentManager(), null);
            } else {
                if (appConfig.isLoggingEnabled()) {
                    Log.e("LiveBroadcastActivity", "Unable to request to be a guest broadcaster", result.error);
                }
                Toaster.show(getAppContext(), StringResources.errors_generic_default_try_again);
                clearGuestBroadcast();
            }
        }
    }

    /**
     * The stored list is replaced only when the new list is longer, but the adapter always
     * receives the new list. The default animator is used when every new fan is already present,
     * and it is restored once the update is submitted.
     */
    private void updateTopFans(@NonNull SnsTopFansList result) {
        final List<SnsTopFan> newTopFans = result.getTopFans();
        if (topFans.size() < newTopFans.size()) {
            topFans = newTopFans;
            topFansAdapter.setItems(topFans);
        }

        if (topFans.containsAll(newTopFans)) {
            listView.setItemAnimator(new ChatItemAnimator());
        } else {
            listView.setItemAnimator(new g.a.a.a.h_2());
        }

        topFansAdapter.submitTopFans(newTopFans);

        listView.setVisibility(View.VISIBLE);

        listView.setItemAnimator(new ChatItemAnimator());
    }

    /**
     * Switches the screen into battle mode; a null battle is ignored.
     */
    private void doOnBattleCreated(SnsBattle battle) {
        if (battle == null) {
            return;
        }

        if (isBroadcaster) {
            setBroadcastStatus(BroadcastStatus.BROADCASTER_NONE);
        } else {
            overflowMenu.refreshVisibility(true);
        }

        if (appConfig.isLoggingEnabled()) {
            Log.v("LiveBroadcastActivity", "doOnBattleCreated - battle: " + battle);
        }

        checkMainThread();

        // A broadcaster or an active guest must leave the guest broadcast before the battle layout
        // takes over the stream.
        if (isBroadcaster || isGuestBroadcastActive()) {
            if (appConfig.isLoggingEnabled()) {
                Log.i("LiveBroadcastActivity", "doOnBattleCreated - Calling endGuestBroadcast");
            }
            endGuestBroadcast2();
        }

        activityHelper.clear(activity);
        profileHelper.clear(activity);
        KeyboardUtils.hideSoftInputFromActivity(activity);
        collapseViewers();

        GuestRequestsFragment.dismissIfShowing(getFragmentManager());

        if (battleController != null) {
            battleController.hideKeyboardAndReset();
            battleController.showInput();
        }

        // The streamer is null-checked before its current channel is read, because that channel
        // decides the join-or-merge branch below.
        VideoStreamer streamer = broadcastService.getStreamer();
        c.h.b.d_2.b(streamer);
        String currentChannel = streamer.getCurrentChannel();

        BroadcastFragment broadcastFragment = getBroadcastFragment();

        // When logging is enabled a missing fragment fails loudly; otherwise the battle setup is
        // silently skipped.
        if (broadcastFragment == null) {
            if (appConfig.isLoggingEnabled()) {
                throw new NullPointerException("BroadcastFragment is null " + broadcastFragment);
            }
            return;
        }

        BattleStreamer leftStreamer = battle.getLeftStreamer();
        BattleStreamer rightStreamer = battle.getRightStreamer();

        Integer rightStreamerClientId = rightStreamer.getStreamClientId();

        // The battle stream belongs to the left streamer, so a matching current channel means this
        // device is already on the battle's host stream and only needs the right streamer's client
        // id.
        if (leftStreamer.getBroadcastId().equals(currentChannel)) {
            if (rightStreamerClientId == null) {
                if (appConfig.isLoggingEnabled()) {
                    Log.v("LiveBroadcastActivity", "doOnBattleCreated - we do not have opponent clientId, listening for it");
                }

                // The opponent's stream client id is not yet known, so wait up to 10 seconds for
                // the first alternate video; the battle UI is shown as soon as the wait is
                // subscribed, before the id arrives.
                battleDisposables.b(streamingViewModel.onAlternateVideoAvailable()
                        .timeout(10L, TimeUnit.SECONDS)
                        .firstOrError()
                        .a(f.b.a.b.b_2.a())
                        .b((f.b.d.g_2<f.b.b.b_2>) d -> {
                            animateControlsVisibility(View.GONE);
                            boolean canRematch = battleViewModel.getCanRematchBattle();
                            broadcastFragment.onBattleCreated(battle, false, canRematch);
                        })
                        .a((f.b.d.g_2<Integer>) clientId -> {
                            onBattleChallengerReady((int) clientId);
                        }, (f.b.d.g_2<Throwable>) error -> {

                            // Only a timeout triggers a server refresh of the battle; any other
                            // error is dropped without further action.
                            if (error instanceof TimeoutException) {
                                // On timeout, fetch the challenger's info from the server.
                                if (appConfig.isLoggingEnabled()) {
                                    Log.w("LiveBroadcastActivity", "Timed out waiting for battle challenger, will fetch their stream client id from server");
                                }
                                SnsVideo currentVideo = getBroadcast();
                                if (currentVideo != null) {
                                    battleViewModel.refreshBattle(currentVideo.getObjectId());
                                }
                            }
                        }));

            } else {
                if (appConfig.isLoggingEnabled()) {
                    Log.v("LiveBroadcastActivity", "doOnBattleCreated - all battle conditions met, starting battle");
                }

                // Both conditions are met, so the battle UI is shown and the challenger is wired
                // up at once, with no waiting.
                animateControlsVisibility(View.GONE);
                boolean canRematch = battleViewModel.getCanRematchBattle();
                broadcastFragment.onBattleCreated(battle, false, canRematch);
                onBattleChallengerReady(rightStreamerClientId.intValue());
            }
        } else {
            if (appConfig.isLoggingEnabled()) {
                // The current channel is not the left streamer's, so this viewer leaves its stream
                // and joins the left streamer's broadcast, which carries the battle.
                Log.v("LiveBroadcastActivity", "doOnBattleCreated - Merging into battle stream " + leftStreamer.getBroadcastId());
            }
            // Records whether a guest request was still pending at the moment of merging, so later
            // handling can tell a merge that interrupted a guest request from a plain one.
            battleStartPending = pendingGuestBroadcast != null;

            StreamingViewModel mementoModel = streamingViewModel;
            c.h.b.d_2.b(mementoModel);

            StreamingViewModel model = (StreamingViewModel) mementoModel;

            // leaving local stream then join battle stream
            f.b.b.b_2 d = model.leaveCurrentChannel().f()
                    .a(model.joinChannel2(leftStreamer.getBroadcastId(), true).j())
                    .a(f.b.a.b.b_2.a())
                    .b((f.b.d.g_2<f.b.b.b_2>) disposable -> {
                        animateControlsVisibility(View.GONE);
                        boolean canRematch = battleViewModel.getCanRematchBattle();
                        broadcastFragment.onBattleCreated(battle, true, canRematch);
                    })
                    .a((f.b.d.g_2<Throwable>) error -> {
                        eventLogger.logException(error);
                        if (error instanceof TimeoutException) {
                            Toaster.show(getActivityContext(), "Timeout while joining other battle streamer.");
                        }
                    })
                    .f()
                    .d(r -> {
                        onBattleReady(1);
                    });

            battleDisposables.b(d);
        }

        // Runs on both branches, including while the opponent id is still awaited, so the waiting
        // indicator and pending dialog always clear once a battle exists.
        battlesVsButton.setWaitingIndicator(false);

        BattlesPendingDialog battlePending = (BattlesPendingDialog) getFragmentManager().findFragmentByTag(BattlesPendingDialog.class.getSimpleName());
        if (battlePending != null) {
            battlePending.dismissWithStatus(4);
        }
    }
}
