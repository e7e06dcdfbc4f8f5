package io.wondrous.sns;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.m_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.meetme.broadcast.BroadcastCallback;
import com.meetme.broadcast.BroadcastService;
import com.meetme.util.android.ActivityCallbacks;
import com.meetme.util.android.BundleUtils;
import com.meetme.util.android.PermissionUtils;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.ViewAnimations;
import com.meetme.util.android.input.KeyboardUtils;
import com.meetme.util.android.ui.HeartView;
import com.selvetor.widget.DisableableViewPager;

import io.wondrous.sns.analytics.AnalyticsEvent;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastVideoPagerAdapter;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.StreamingViewModel;
import io.wondrous.sns.broadcast.event.JoinChannelEvent;
import io.wondrous.sns.broadcast.event.VideoDecodedEvent;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.chat.fragment.ChatInputFragment;
import io.wondrous.sns.config.TimeoutSettings;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.PurchaseInfoRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.SnsHeartIcon;
import io.wondrous.sns.data.exception.SnsBannedException;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.battles.BattleChallengeMessage;
import io.wondrous.sns.data.model.battles.BattleRematchStatus;
import io.wondrous.sns.data.model.battles.BattleStatusMessage;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.model.battles.SnsBattleTopFansListMessage;
import io.wondrous.sns.data.model.nextdate.NextDateStartedMessage;
import io.wondrous.sns.data.model.treasuredrop.SnsTreasureDrop;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.rx.BroadcastViewResult;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.session.guest.BroadcastSession;
import io.wondrous.sns.streamerprofile.ProfileDialogRouter;
import io.wondrous.sns.streamersearch.PreviousSearchResultsHelper;
import io.wondrous.sns.tracking.Tracker;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.PlusCountAnimator;
import io.wondrous.sns.ui.drawables.BroadcastStatus;
import io.wondrous.sns.ui.views.BattlesVsButton;
import io.wondrous.sns.ui.views.OverflowMenuView;
import io.wondrous.sns.util.Clock;
import io.wondrous.sns.util.PermissionRequestHandler;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.SnsVideoIds;
import io.wondrous.sns.util.TooltipHelper;
import io.wondrous.sns.util.WatchHistory;

import it.sephiroth.android.library.tooltip.e_2;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Screen-level controller for a live broadcast, used both by the broadcaster and by viewers;
 * isBroadcaster selects which path most handlers take. Work that must touch views is expected on
 * the main thread, which several handlers assert with checkMainThread().
 */
public class LiveBroadcastActivity implements BroadcastCallback, View.OnClickListener, ActivityCallbacks.Listener,
        TopFansAdapter.OnTopFanClickListener, OverflowMenuView.OverflowMenuListener, NextDateListener {

    m_2 activity;
    @Inject
    SnsAppConfig appConfig;
    @Inject
    ImageLoader imageLoader;
    @Inject
    ProfileDialogLauncher activityHelper;
    @Inject
    ProfileDialogRouter profileHelper;
    BattlesVsButton battlesVsButton;
    @Inject
    VideoRepository videoRepository;
    @Inject
    ProfileRepository profileRepository;
    @Inject
    BroadcastViewModel battleViewModel;
    @Inject
    BroadcastLevelsViewModel levelsViewModel;
    OverflowMenuView overflowMenu;
    BroadcastVideoPagerAdapter broadcastAdapter;
    @Inject
    PurchaseInfoRepository purchaseInfoRepository;
    private TopFansAdapter topFansAdapter;
    @Inject
    BroadcastEventLogger analyticsTracker;
    private ChatInputFragment battleController;
    @Inject
    Tracker eventLogger;
    boolean isBroadcaster;
    private BaseNextDateHelper nextDateHelper;
    SnsVideoGuestBroadcast guestBroadcast;
    @Inject
    RuntimeBroadcastEventManager broadcastEventManager;
    @Inject
    Clock clock;
    private Runnable pendingRunnable;
    String channelId;
    BroadcastSession broadcastSession;
    View controlsView;
    private StreamingViewModel streamingViewModel;
    TextView infoText;
    @Deprecated
    BroadcastService broadcastService;
    ChatMessagesFragment chatMessagesFragment;
    TextView infoView;
    DisableableViewPager viewPager;
    HeartView heartView;
    CoordinatorLayout coordinatorLayout;
    private PlusCountAnimator countdownController;
    View contentsView;
    private PermissionRequestHandler activityResultHandler;
    LinearLayout actionButtonsLayout;
    long lastTimestamp;
    ImageButton menuButton;
    ImageButton guestButton;
    ToggleButton followToggle;
    private LiveBroadcastActivityModel activityModel;
    View backgroundView;
    WatchHistory watchHistory;
    TextView diamondCountView;
    View overlayView;
    boolean guestAllowed;
    TextView diamondCountIncrementView;
    private boolean battleStartPending;
    final MessageHandler handler = new MessageHandler();
    private SnsVideoViewer viewer = null;
    private String broadcasterId = null;
    @NonNull
    List<SnsTopFan> topFans = new ArrayList<>();
    @NonNull
    final ArrayList<SnsVideoGuestBroadcast> guestBroadcasts = new ArrayList<>();
    private int totalLikes = 0;
    private int lastBroadcasterDiamonds = 0;
    private int diamondCount = 0;
    private int totalFollowers = 0;
    private int lifetimeFollowers = 0;
    private boolean isBlockPending = false;
    private boolean isGuestListUpdated = false;
    /**
     * Holds subscriptions tied to this screen's lifetime; battle-related work goes into
     * battleDisposables so it can be dropped on its own.
     */
    f.b.b.a_2 disposables = new f.b.b.a_2();
    f.b.b.a_2 battleDisposables = new f.b.b.a_2();
    private TooltipHelper tooltipHelper = new TooltipHelper();

    private void onBroadcastViewResult(@NonNull Result<BroadcastViewResult> result) {
        if (appConfig.isLoggingEnabled())
            Log.v("LiveBroadcastActivity", "doOnViewBroadcast");
        if (result.error instanceof SnsBannedException) {
            Toaster.show(getAppContext(), R.string.sns_broadcast_suspended_body);
            finishActivity();
        }
        else {
            BroadcastFragment fragment = getBroadcastFragment();
            if (fragment == null) {
                return;
            }
            SnsVideo video = fragment.getVideo();
            if (video == null) {
                return;
            }
            BroadcastViewResult data = result.data;
            // Follow state is set only when the result belongs to the video currently shown, so a
            // late result for an earlier video does not flip the toggle.
            if (video.getObjectId().equals(data.broadcastId)) {
                fragment.setFollowState(true);
            }
            viewer = data.viewer;

            chatMessagesFragment.setBroadcast(video, guestAllowed);

            battleViewModel.subscribeToViewer(viewer, data.broadcastId, isBroadcaster);

            String source = getBroadcastSource();
            // Search-sourced views are recorded so the user shows up among previous search
            // results.
            if ("search_results".equals(source)) {
                String userId = UserIds.getTmgUserId(video.getUserDetails().getNetworkUserId(), video.getSocialNetwork().name());
                PreviousSearchResultsHelper.Companion.addResult(getActivityContext(), userId);
            }

            BundleUtils.Builder builder = BundleUtils.newBuilder();
            builder.putString("source", source);
            builder.putString("videoChangeReason", battleViewModel.getVideoChangeReason());
            builder.putString("broadcastId", data.broadcastId);
            Bundle bundle = builder.build();
            eventLogger.logEvent(AnalyticsEvent.LIVE_VIEW_BROADCAST, bundle);

            if (appConfig.isGuestBroadcastingEnabled()) {
                battleViewModel.fetchGuestBroadcast(data.broadcastId);
            }
        }
    }

    private void updateDiamondCountdown(int diamondCount) {
        // Only the broadcaster sees the increment animation, and zero or negative amounts are
        // ignored. The animator is created lazily on first use and then reused.
        if (isBroadcaster && diamondCount > 0) {
            if (this.countdownController == null) {
                this.countdownController = new PlusCountAnimator(diamondCountView, diamondCountIncrementView);
            }
            countdownController.showIncrement(diamondCount);
        }
    }

    private void onJoinChannel(String channelName) {
        if (appConfig.isLoggingEnabled()) {
            Log.i("LiveBroadcastActivity", "doOnJoinChannel: channelName: " + channelName);
        }
        checkMainThread();
        if (isBroadcaster) {
            analyticsTracker.markBroadcasterJoined();
        } else {
            analyticsTracker.markViewerJoined();
        }
        // When chat is visible the broadcast is marked not hidden before chat is laid out. The
        // heartbeat message (what 13) is scheduled in both branches, delayed by the configured
        // timeout.
        if (isChatVisible()) {
            f.b.b.b_2 disposable = videoRepository.toggleBroadcastHidden(channelName, false)
                    .b(f.b.j.b_2.b())
                    .a(f.b.a.b.b_2.a())
                    .a(new BroadcastUnhiddenObserver(this));
            disposables.b(disposable);
            setChatLayoutMode(0, true, false);
            TimeoutSettings heartbeat = appConfig.getHeartbeat();
            if (heartbeat.isEnabled()) {
                handler.sendMessageDelayed(handler.obtainMessage(13, heartbeat), heartbeat.getTimeoutMillis());
            }
            if (appConfig.isTopFansInStreamEnabled() && isBroadcaster) {
                if (topFansAdapter != null) {
                    topFansAdapter.clear();
                }
                // Requests the first page of top fans, offset "0", limited to 3 entries.
                battleViewModel.fetchTopFans(getBroadcastFragment().getVideo().getObjectId(), "0", 3);
            }
        } else {
            TimeoutSettings heartbeat = appConfig.getHeartbeat();
            if (heartbeat.isEnabled()) {
                handler.sendMessageDelayed(handler.obtainMessage(13, heartbeat), heartbeat.getTimeoutMillis());
            }
        }
        // Runs for broadcaster and viewer alike once a channel is joined, before the join is
        // reported to the view model.
        broadcastService.getStreamer().onAppVisibilityChange(false);
        battleViewModel.onChannelJoined(channelName);
        String nextDateId = SnsVideoIds.getNextDateId(getBroadcast());
        // A next-date session is set up only when the broadcast carries a next-date id.
        if (nextDateId != null) {
            setupNextDate(nextDateId);
        }
    }

    private void onBroadcastHiddenChanged(@NonNull Pair<String, Boolean> pair) {
        SnsVideo broadcast = getBroadcast();
        if (broadcast != null && broadcast.getObjectId().equals(pair.first)) {
            // A null flag counts as false, and updates for any broadcast other than the current
            // one are ignored.
            updateChatEnabled(Boolean.TRUE.equals(pair.second));
        }
    }

    private void handleLoadError(@NonNull Throwable throwable) {
        showLoadError(throwable);
        if (isBroadcaster) {
            analyticsTracker.withErrorCause(throwable);
        }
        else {
            analyticsTracker.withError(throwable);
        }
        // Any load failure ends the broadcast once the error has been shown and recorded.
        doOnBroadcastEnded(true, false);
    }

    private void onGuestRequestResult(@NonNull Result<SnsVideoGuestBroadcast> result) {
        if (result.isSuccess() && isChatVisible()) {
            scheduleOverlayHide();
        } else if (result.error instanceof TemporarilyUnavailableException) {
            Toaster.show(activity, R.string.sns_guest_maintenance_error);
        }
    }

    private void onBattleChallengerReady(int uid) {
        if (appConfig.isLoggingEnabled()) {
            Log.v("LiveBroadcastActivity", "doOnBattleChallengerReady - uid: " + uid);
        }
        checkMainThread();
        BroadcastFragment broadcastFragment = getBroadcastFragment();
        if (broadcastFragment != null) {
            SurfaceView videoView = broadcastService.getStreamer().createRemoteSurfaceView(getAppContext(), uid);
            // Both z-order flags place the challenger's remote surface over the main video rather
            // than beneath it.
            videoView.setZOrderOnTop(true);
            videoView.setZOrderMediaOverlay(true);
            broadcastFragment.attachChallengerView(videoView, false);
        }
    }

    private f.b.b_2 createJoinObservable(@NonNull SnsVideo video) {
        StreamingViewModel model = c.h.b.d_2.b(this.streamingViewModel);
        f.b.n<JoinChannelEvent> joinEvents = model.joinChannel(video.getObjectId(), isBroadcaster);
        // Broadcasters complete as soon as the join stream completes and do not wait for decoded
        // video.
        if (isBroadcaster) {
            return joinEvents.d();
        }
        // Viewers wait up to ten seconds for the first decoded frame before continuing
        return joinEvents.a(f.b.a.b.b_2.a())
                .b((f.b.b.b_2 disposable) -> {
                    BroadcastFragment fragment = getBroadcastFragment();
                    if (fragment != null) {
                        fragment.showLoading();
                    }
                })
                .a((JoinChannelEvent event) -> model.waitForBroadcasterVideo().a(10L, TimeUnit.SECONDS).j())
                .a(new VideoDecodedEvent(1, 0, 0, 0))
                .a(f.b.a.b.b_2.a())
                .c((VideoDecodedEvent event) -> {
                    onBroadcastReady(event.getUid());
                })
                .d();
    }

    private void onBattleEnded(SnsBattle finalState) {
        // Make absolutely sure the messaging gets blown away
        handler.removeMessages(2);
        handler.removeMessages(23);
        if (battleStartPending) {
            clearPendingGuest();
        }

        if (appConfig.isLoggingEnabled())
            Log.v("LiveBroadcastActivity", "doOnBattleEnded");
        checkMainThread();

        setChatLayoutMode(8, false, false);

        BroadcastFragment broadcastFragment = getBroadcastFragment();

        // Scores default to 0 when there is no fragment, so showBattle below still gets values.
        int totalLeftScore = 0;
        int totalRightScore = 0;
        if (broadcastFragment != null) {
            totalLeftScore = broadcastFragment.getTotalLeftScore();
            totalRightScore = broadcastFragment.getTotalRightScore();
            broadcastFragment.resetBattle(true);

            // If the video went inactive during the battle, the broadcast is ended here and the
            // stream is not rejoined.
            if (!broadcastFragment.getVideo().isActive()) {
                doOnBroadcastEnded(false, false);
                return;
            }
        }

        setupStream();

        // Winner and scores are captured now because the completion callback runs later, after the
        // rejoin finishes.
        final String winnerId = battleViewModel.getWinnerId().getValue();
        final int finalTotalLeftScore = totalLeftScore;
        final int finalTotalRightScore = totalRightScore;

        f.b.b_2 stopObservable = createJoinObservable(getBroadcast()).a(f.b.a.b.b_2.a());
        // Controls, overlay and the battle result are restored only after the rejoin completes. A
        // failure is logged and the UI stays as it is.
        battleDisposables.b(stopObservable.a(() -> {
            if (isBroadcaster) {
                List<String> menuModel = battleViewModel.getStreamerButtonsSortOrder().getValue();
                buildActionButtons(menuModel);
            }
            animateControlsVisibility(View.VISIBLE);
            applyPadding(0);
            backgroundView.setVisibility(View.VISIBLE);
            setOverlayVisibility(View.VISIBLE);
            if (this.battleController != null) {
                this.battleController.resetInputVisibility();
            }
            chatMessagesFragment.showBattle(finalState, winnerId, finalTotalLeftScore, finalTotalRightScore);
        }, (Throwable e) -> {
            if (appConfig.isLoggingEnabled()) {
                Log.e("LiveBroadcastActivity", "Failed to unmerge after battle", e);
            }
            eventLogger.logError(e);
        }));

        if (battleController != null) { battleController.showInput(); }

        if (!isBroadcaster) {
            overflowMenu.refreshVisibility(false);
        }
    }

    private void onGuestStatusResult(@NonNull Result<SnsVideoGuestBroadcast> result) {
        if (result.isSuccess()) {
            guestBroadcast = result.data;
            if (getBroadcast().getObjectId().equals(guestBroadcast.getBroadcast().getObjectId())) {
                // Only starts the guest stream once, and only for a guest of the current
                // broadcast. The stream client id is parsed as a long and then cast to int.
                if (!isGuestBroadcastActive()) {
                    onGuestStreamStarted((int) Long.parseLong(guestBroadcast.getStreamClientId()));
                }
            }
        }
        else if (isGuestBroadcastActive()) {
            // A failed status check while a guest stream is active posts message 17.
            handler.sendEmptyMessage(17);
        }
    }

    private void removeGuestBroadcast(SnsVideoGuestBroadcast guestBroadcast) {
        int idx = indexOfGuestViewer(guestBroadcast.getVideoViewer());
        // Removing a viewer who is not in the list does nothing to the list, but the indicator is
        // still refreshed.
        if (idx != -1) {
            guestBroadcasts.remove(idx);
        }
        updateGuestRequestIndicator();
    }

    private void setHeartIcons(SnsHeartIcon icon) {
        if (icon.getSender() != null) {
            imageLoader.loadBitmap(icon.getSender(), bitmap -> heartView.setNearIcon(new BitmapDrawable(getResources(), bitmap)));
        }
        if (icon.getOther() != null) {
            imageLoader.loadBitmap(icon.getOther(), bitmap -> heartView.setFarIcon(new BitmapDrawable(getResources(), bitmap)));
        }
    }

    private void onBroadcastFetched(SnsVideo video) {
        // Does nothing until both a video and the streaming view model exist.
        if (video == null || streamingViewModel == null) return;

        if (appConfig.isLoggingEnabled())
            Log.v("LiveBroadcastActivity", "doOnBroadcastFetched " + video);

        if (!isBroadcaster) {
            analyticsTracker.markShared();
            broadcastEventManager.recordBroadcastLoad(video, channelId);
        }

        levelsViewModel.setUserDetails(video.getUserDetails());

        // Copy prevailing state
        totalLikes = video.getTotalLikes();
        updateViewsCount(totalLikes);
        lastBroadcasterDiamonds = video.getBroadcasterLiftimeDiamonds();
        diamondCount = video.getTotalDiamonds();
        totalFollowers = video.getTotalFollowers();
        lifetimeFollowers = video.getBroadcasterLifetimeFollowers();

        if (isBroadcaster) {
            updateFavoriteCount(lifetimeFollowers);
        }

        // The diamond display and its increment are updated only while the view is enabled.
        if (diamondCountView.isEnabled()) {
            updateDiamondCount(lastBroadcasterDiamonds);
            updateDiamondCountdown(lastBroadcasterDiamonds);
        }

        if (video.isActive()) {
            handler.sendMessage(handler.obtainMessage(9, video));

            subscribeToBroadcast(video);

            // Missing user details throw when logging is enabled; otherwise the broadcast is ended
            // quietly.
            if (!video.getUserDetails().isDataAvailable()) {
                if (appConfig.isLoggingEnabled()) {
                    throw new IllegalStateException("getBroadcast() response is missing SnsUserDetails data");
                } else {
                    doOnBroadcastEnded(true, false);
                }
            } else {
                if (!isBroadcaster) {
                    analyticsTracker.withVideoUser(video, profileRepository.getCurrentUserSync());
                }
                onBroadcastLoaded(video);
            }

            if (isBroadcaster) {
                applyPadding(0);
            }
            else {
                // Guest status left pending from a battle start is refreshed once, and then the
                // flag is cleared.
                if (battleStartPending) {
                    refreshGuestStatus();
                    battleStartPending = false;
                }
                String leftBroadcastId = battleViewModel.getLeftStreamerBroadcastId();
                // Frames are awaited only when no battle merge target is set or the target is this
                // broadcast. Otherwise the viewer is marked ready at once with uid 0.
                if (c.h.b.h_2.a(leftBroadcastId) || video.getObjectId().equals(leftBroadcastId)) {
                    if (appConfig.isLoggingEnabled()) {
                        Log.v("LiveBroadcastActivity", "Waiting for frames");
                    }

                    battleDisposables.b(
                            c.h.b.d_2.b(streamingViewModel).waitForBroadcasterVideo()
                                    .b(f.b.j.b_2.b())
                                    .a(f.b.a.b.b_2.a())
                                    .c(event -> {
                                        if (battleViewModel.hasCurrentBattle()) {
                                            // The first decoded frame decides between battle and
                                            // normal readiness, based on whether a battle is
                                            // currently running.
                                            onBattleReady(event.getUid());
                                        } else {
                                            onBroadcastReady(event.getUid());
                                        }
                                    })
                                    .a((Throwable e) -> showLoadError(e))
                                    .g());
                } else {
                    if (appConfig.isLoggingEnabled()) {
                        Log.v("LiveBroadcastActivity", "Waiting to merge into battle stream " + leftBroadcastId + ",will not wait for frames");
                    }
                    onBroadcastReady(0);
                }
            }
        }
        else {
            if (!isBroadcaster) {
                analyticsTracker.withBroadcastId("broadcast is not active");
                if (isMarqueeSource()) {
                    finishActivity();
                }
            }
            doOnBroadcastEnded(true, false);
        }
    }

    private void onTreasureDrop(SnsTreasureDrop drop) {
        if (drop != null) {
            // A treasure drop closes open dialogs and the keyboard so the drop is not hidden
            // behind them. A null drop hides it.
            activityHelper.closeDialogs(activity);
            profileHelper.closeDialogs(activity);
            KeyboardUtils.hideKeyboard(activity);
            collapseViewers();
            if (battleController != null) {
                battleController.clearInput();
                battleController.showInput();
            }
            chatMessagesFragment.showTreasureDrop(drop);
        } else {
            chatMessagesFragment.hideTreasureDrop();
        }
    }

    private boolean hasGuestBroadcast(SnsVideoGuestBroadcast guestBroadcast) {
        return indexOfGuestViewer(guestBroadcast.getVideoViewer()) != -1;
    }

    private void onBattleStatusMessage(@NonNull BattleStatusMessage message) {
        String disqualifiedUserId = c.h.b.d_2.b(message.getDisqualifiedUserId());
        // The battle end time arrives in seconds. Example: an end 30,500 ms from now gives 30
        // seconds; an end already past gives a negative count.
        long endTimeMilli = TimeUnit.SECONDS.toMillis(message.getBattleEndTime());
        final long millis = endTimeMilli - System.currentTimeMillis();
        final int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(millis);
        getBroadcastFragment().updateVoteCount(disqualifiedUserId, currentTime);
    }

    private void addOrUpdateGuestBroadcast(SnsVideoGuestBroadcast guestBroadcast) {
        int idx = indexOfGuestViewer(guestBroadcast.getVideoViewer());
        // A guest is replaced in place when its viewer already exists, so each viewer appears at
        // most once.
        if (idx != -1) {
            guestBroadcasts.set(idx, guestBroadcast);
        }
        else {
            guestBroadcasts.add(guestBroadcast);
        }
        updateGuestRequestIndicator();
    }

    private void onBattleTopFans(SnsBattleTopFansListMessage topFansMessage) {
        if (topFansMessage != null) {
            getBroadcastFragment().updateTopFans(topFansMessage);
        }
    }

    private void onBattleRematchStatus(@NonNull BattleRematchStatus status) {
        BroadcastFragment broadcastFragment = getBroadcastFragment();
        if (broadcastFragment != null && isBroadcaster) {
            broadcastFragment.showRematchStatus(status);
        }
    }

    private int indexOfGuestViewer(SnsVideoViewer viewer) {
        if (guestBroadcasts == null || guestBroadcasts.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < guestBroadcasts.size(); i++) {
            // Matching is by viewer object id, not by object identity.
            if (guestBroadcasts.get(i).getVideoViewer().getObjectId().equals(viewer.getObjectId())) {
                return i;
            }
        }
        return -1;
    }

    private void scheduleBattleTimer(Long endTime) {
        // Cancel old request if there is one
        handler.removeMessages(23);
        // Example: an end time 20,000 ms after clock.now() posts message 23 in 25,000 ms. An end
        // time already past still fires, after at most 5,000 ms.
        long deltaMs = endTime - clock.now();

        // Fires five seconds after the given end time
        handler.sendEmptyMessageDelayed(23, deltaMs + 5_000);
    }

    private void onNextDateStarted(NextDateStartedMessage message) {
        // The next-date helper is started only while chat is hidden.
        if (message != null && nextDateHelper != null && !isChatVisible()) {
            nextDateHelper.g();
        }
    }

    private void showFavoriteTooltip(int timeout, int favoriteTip) {
        // No tooltips in battles
        if (getBroadcast() == null || getBroadcast().getUserDetails() == null || battleViewModel.hasCurrentBattle()) {
            return;
        }
        favoriteTip = resolveFavoriteTip(favoriteTip);
        String userName = getBroadcast().getUserDetails().getFirstName();
        String text = activity.getString(favoriteTip, userName);

        e_2.b_2 builder = tooltipHelper.createBuilder(3);

        builder.a(R.style.Sns_TooltipLayout_Favorite);
        builder.a(followToggle, e_2.e_3.BOTTOM);
        builder.a(false);
        builder.a(text);
        e_2.d_2 closePolicy = new e_2.d_2();
        closePolicy.a(false, false);
        closePolicy.b(false, false);
        // The timeout is given in seconds and converted to milliseconds; 5 becomes 5000.
        builder.a(closePolicy, timeout * 1000);
        builder.a();

        e_2.a(followToggle.getContext(), builder).a();
        // Records when the tooltip was last shown.
        lastTimestamp = System.currentTimeMillis();
    }

    private void showUserDetails(SnsUserDetails details, boolean miniProfileOption, boolean profileOption) {
        if (appConfig.isStreamerProfileAllowed()) {
            showStreamerProfile(details, profileOption);
            onProfileShown();
        } else {
            showMiniProfile(details, miniProfileOption, profileOption, null);
        }
    }

    private void onBattleChallenges(@NonNull List<BattleChallengeMessage> challenges) {
        battlesVsButton.setBadgeCount(challenges.size());
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The registered handler gets the first chance at the result. Request code 3 is handled
        // here only if every permission was granted.
        if (activityResultHandler != null
                && activityResultHandler.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)) {
            return;
        }
        if (requestCode == 3 && PermissionUtils.areAllGranted(grantResults)) {
            onPermissionsGranted();
        }
    }

    private void setGuestIconState(@NonNull BroadcastStatus status) {
        // Viewers see the status only in the overflow menu; the guest button and the session state
        // are used only by the broadcaster.
        if (!isBroadcaster) {
            overflowMenu.setGuestBroadcastIconState(status);
            return;
        }
        if (broadcastSession != null) {
            broadcastSession.setGuestInactive(status == BroadcastStatus.VIEWER_INACTIVE);
        }
        guestButton.setImageLevel(status.ordinal());
        if (status == BroadcastStatus.BROADCASTER_NEW_REQUESTS) {
            // A pulse is started only when none is already running, so repeated updates do not
            // restart it.
            if (guestButton.getAnimation() == null) {
                Animation button_pulse_animation = AnimationUtils.loadAnimation(getActivityContext(), R.anim.sns_pulse);
                button_pulse_animation.setAnimationListener(new GuestButtonPulseListener(this));
                guestButton.startAnimation(button_pulse_animation);
            }
        } else {
            ViewAnimations.cancelViewAnimation(guestButton);
        }
    }

    private boolean matchesStreamClientId(Integer remoteUserId) {
        // Compares the remote uid as text against the guest's stream client id. It is false when
        // there is no guest.
        return guestBroadcast != null && c.h.b.h_2.a(remoteUserId.intValue()).equals(guestBroadcast.getStreamClientId());
    }
}
