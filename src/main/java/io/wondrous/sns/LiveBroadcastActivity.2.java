package io.wondrous.sns;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import c.h.b.f_2;
import com.google.android.material.snackbar.Snackbar;
import com.meetme.broadcast.BroadcastCallback;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.DialogResults;
import com.meetme.util.android.PermissionUtils;
import com.meetme.util.android.PreferenceHelper;
import com.meetme.util.android.ResultDispatcher;
import com.meetme.util.android.Toasts;
import com.meetme.util.android.ui.HeartView;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.widget.DisableableViewPager;

import f.b.H;

import io.agora.rtc.video.VideoEncoderConfiguration;
import io.wondrous.sns.analytics.AnalyticsEvent;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment;
import io.wondrous.sns.battles.maintenance.BattlesMaintenanceFragment;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.broadcast.BroadcasterViewModel;
import io.wondrous.sns.broadcast.StreamingViewModel;
import io.wondrous.sns.broadcast.VideoEventHandler;
import io.wondrous.sns.broadcast.event.JoinChannelEvent;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.BroadcastPaginatedCollection;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.heartbeat.HeartbeatSettings;
import io.wondrous.sns.util.WatchHistory;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateHelper;
import io.wondrous.sns.share.broadcast.ShareHelper;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.ui.BroadcastViewersFragment;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.FaceUnityMagicMenuView;
import io.wondrous.sns.ui.GuestRequestsFragment;
import io.wondrous.sns.ui.drawables.BroadcastStatus;
import io.wondrous.sns.ui.views.BattlesVsButton;
import io.wondrous.sns.ui.views.OverflowMenuView;
import io.wondrous.sns.ui.views.VideoAdvertisingView;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.TooltipHelper;
import io.wondrous.sns.util.navigation.Navigator;

import it.sephiroth.android.library.tooltip.Tooltip;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LiveBroadcastActivity implements BroadcastCallback, View.OnClickListener, DialogResults.Callback,
        TopFansAdapter.OnTopFanClickListener, OverflowMenuView.OverflowMenuListener, NextDateListener {

    private static final String TAG = "LiveBroadcastActivity";

    private static final int
            MSG_HEARTBEAT = 13,
            MSG_BROADCAST_GUEST_HEARTBEAT = 21,
            MSG_BROADCAST_OVERLAY_HIDE = 22;

    ActionMenuView actionMenuView;
    AppCompatActivity activity;
    @Inject
    BaseHostAppConfig appConfig;
    ImageButton magicMenuButton;
    RecyclerView topFansView;
    BattlesVsButton battlesVsButton;
    @Inject
    VideoRepository videoRepository;
    FaceUnityMagicMenuView magicMenuView;
    @Inject
    WatchHistory favoriteStreamerHelper;
    @Inject
    BroadcasterViewModel battleViewModel;
    OverflowMenuView overflowMenuView;
    private Navigator navigator;
    @Inject
    BroadcastEventLogger analyticsTracker;
    private ShareHelper shareHelper;
    @Inject
    EventListenerAdapter eventLogger;
    boolean isBroadcaster;
    @Inject
    RxTransformer rxTransformer;
    private BaseNextDateHelper nextDateHelper;
    // Guest broadcast the streamer may be in
    SnsVideoGuestBroadcast guestBroadcast;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    SnsFeatures features;
    // Long-watch favorite notification timer, posted on the handler
    private Runnable pendingRunnable;
    String broadcastSource;
    @Deprecated
    private VideoEventHandler broadcastListener;
    private String channelId;
    View rootView;
    private StreamingViewModel streamingViewModel;
    TextView infoView;
    @Deprecated
    BroadcastService broadcastService;
    ChatMessagesFragment chatFragment;
    TextView diamondCountView;
    BroadcastViewersFragment viewersFragment;
    DisableableViewPager viewPager;
    TreasureDropFragment treasureDropFragment;
    HeartView heartView;
    View controlsView;
    LinearLayout infoContainer;
    ImageButton menuButton;
    ImageButton guestButton;
    View overlayView;
    private LiveBroadcastActivityModel activityModel;
    ProfileDialogLauncher profileDialogLauncher;
    TextView infoText;
    boolean guestAllowed;
    private int currentIndex;
    VideoAdvertisingView advertisingView;
    private boolean isFinishing = false;
    final MessageHandler handler = new MessageHandler();
    private SnsVideoViewer viewer = null;
    private String broadcasterId = null;
    String broadcastId = null;
    List<SnsVideo> videoList = null;
    // The list of top Fans we are watching
    @NonNull
    List<SnsTopFan> topFans = new ArrayList<>();
    // Holds the guest broadcasts this streamer has yet to respond to
    @NonNull
    final ArrayList<SnsVideoGuestBroadcast> guestBroadcasts = new ArrayList<>();
    private int guestCount = 0;
    private int totalLikes = 0;
    private int lastBroadcasterDiamonds = 0;
    private int diamondCount = 0;
    private int totalFollowers = 0;
    private final PageChangeListener pageChangeListener = new PageChangeListener();
    private boolean isPaused = false;
    private boolean isBattleActive = false;
    private boolean isUiHidden = false;
    private boolean isRewardedVideoEnabled = false;
    private boolean hasJoined = false;
    f.b.b.a_2 disposables = new f.b.b.a_2();
    f.b.b.a_2 battleDisposables = new f.b.b.a_2();
    private TooltipHelper tooltipHelper = new TooltipHelper();

    /**
     * While the accepted guest request is pending, the guest button and paging are disabled; the
     * snackbar's cancel action and callback handle what follows.
     */
    private void showGuestRequestAcceptedSnackbar() {
        guestButton.setEnabled(false);
        viewPager.setCanSwipe(false);
        Snackbar snackbar = Snackbar.make(getChatView(), activity.getString(R.string.sns_guest_request_accepted), 0);
        snackbar.getView()
                .setBackgroundColor(ContextCompat.getColor(activity, R.color.sns_broadcast_guest_warning));
        snackbar.setAction(R.string.cancel, new GuestRequestCancelListener(this));
        snackbar.e(-1);
        snackbar.addCallback(new GuestRequestSnackbarCallback(this));
        snackbar.show();
    }

    private void showNextDateGuestDisabledDialog() {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setMessage(R.string.sns_next_date_guest_disabled_dialog_message);
        builder.setPositiveButton(R.string.btn_ok);
        builder.show(getFragmentManager(), "guest_feature_disabled");
    }

    /**
     * Sends one heartbeat for the active guest broadcast and schedules the next one at the
     * configured timeout.
     */
    private void sendGuestHeartbeat() {
        HeartbeatSettings heartbeat = appConfig.getHeartbeat();
        if (isGuestBroadcastActive()) {
            // The next guest heartbeat is queued before this one is sent, so the cycle keeps going
            // whatever happens to the request; it stops only once no guest broadcast is active.
            handler.sendEmptyMessageDelayed(MSG_BROADCAST_GUEST_HEARTBEAT, heartbeat.getTimeoutMillis());
            String objectId = getBroadcast().getObjectId();
            if (appConfig.isLoggingEnabled()) {
                Log.v(TAG, "Heartbeat: Sending live guest's heartbeat now");
            }
            // The result is ignored through a stub subscriber, so a failed heartbeat is not
            // retried before the next scheduled one.
            videoRepository.sendGuestHeartbeat(objectId, guestBroadcast.getVideoViewer().getObjectId(),
                    guestBroadcast.getObjectId(), heartbeat.getTtl())
                    .a(rxTransformer.composeSingleSchedulers()).subscribe(SingleSubscriber.stub());
            analyticsTracker.trackGuestHeartbeat();
        }
    }

    private void adjustForOverlay() {
        // The bottom offset is the overlay's bottom edge minus the top fans row height, e.g. top
        // 400 plus height 200 minus 50 gives 550.
        getBroadcastFragment().setBottomOffset(overlayView.getHeight() + overlayView.getTop() - topFansView.getHeight());
        actionMenuView.setVisibility(8);
        // Any pending hide is removed first, so the overlay hides 10 seconds after the latest
        // adjustment and not an earlier one.
        handler.removeMessages(MSG_BROADCAST_OVERLAY_HIDE);
        handler.sendEmptyMessageDelayed(MSG_BROADCAST_OVERLAY_HIDE, 10000L);
    }

    private void showBattlesMaintenance() {
        BattlesMaintenanceFragment.newInstance().show(getFragmentManager(), BattlesMaintenanceFragment.class.getSimpleName());
    }

    private void resumeNextDateIfEnabled() {
        // Only a streamer's next date helper can resume, and only when the enabled feature list
        // holds "nextDate"; a null list means nothing resumes.
        if (nextDateHelper instanceof StreamerNextDateHelper) {
            List<String> value = (List<String>) battleViewModel.getEnabledFeatures().getValue();
            if (value != null && value.contains("nextDate")) {
                ((StreamerNextDateHelper) nextDateHelper).resume();
            }
        }
    }

    private void doOnBattleStarted() {
        if (appConfig.isLoggingEnabled()) {
            Log.v(TAG, "doOnBattleStarted");
        }
        ShareHelper helper = shareHelper;
        if (helper != null) {
            helper.setShareItem(overflowMenuView.findItem("share"));
        }
        chatFragment.onBattleStarted();
        // 0 is View.VISIBLE, so chat is shown for the battle.
        setChatLayoutMode(0, false, false);
        // Only viewers can swipe to other broadcasts once the battle starts; the broadcaster never
        // can.
        if (!isBroadcaster) {
            viewPager.setCanSwipe(true);
        }
    }

    private void showNewGuestBroadcastTooltip() {
        Tooltip.Builder builder = tooltipHelper.newBuilder(1);
        builder.withStyleId(R.style.Sns_TooltipLayout);
        builder.anchor(guestButton, Tooltip.Gravity.TOP);
        builder.a(true);
        builder.text(getString(R.string.sns_tooltip_new_guest_broadcast_education));
        Tooltip.ClosePolicy closePolicy = new Tooltip.ClosePolicy();
        closePolicy.a(true, false);
        closePolicy.b(true, true);
        builder.closePolicy(closePolicy, 3000L);
        builder.build();
        Tooltip.make(guestButton.getContext(), builder).a();
    }

    /**
     * A pending dialog is told of the rejection itself; a toast is shown only when neither the
     * dialog nor the challenges screen is open, so the user is not told twice.
     */
    private void onBattleChallengeRejected() {
        BattlesPendingDialog dialog = (BattlesPendingDialog) getFragmentManager()
                .findFragmentByTag(BattlesPendingDialog.class.getSimpleName());
        BattlesChallengesFragment fragment = (BattlesChallengesFragment) getFragmentManager()
                .findFragmentByTag(BattlesChallengesFragment.class.getSimpleName());
        if (dialog != null) {
            dialog.onChallengeRejected();
        } else if (fragment == null) {
            Toasts.show(getActivityContext(), R.string.sns_battles_challenge_rejected);
        }
        // The waiting indicator is cleared in every case.
        battlesVsButton.setWaitingIndicator(false);
    }

    /**
     * Removes the pending long-watch callback if one was posted; with none posted this does
     * nothing.
     */
    private void stopLongWatchFavoriteNotificationTime() {
        if (pendingRunnable != null) {
            if (appConfig.isLoggingEnabled()) {
                Log.i(TAG, "stopLongWatchFavoriteNotificationTime");
            }
            handler.removeCallbacks(pendingRunnable);
        }
    }

    private void leaveBroadcast() {
        setControlsEnabled(false, true);
        // Queries are dropped only after leaving the channel completes.
        battleDisposables.b(streamingViewModel.leaveCurrentChannel().f().e(() -> unsubscribeQueries()));
        // 8 is View.GONE, which hides the chat layout while the broadcast is left.
        setChatLayoutMode(8, true, false);
    }

    private void toggleMagicMenu() {
        magicMenuView.toggle();
        ChatMessagesFragment chatFragment = this.chatFragment;
        if (chatFragment != null) {
            // Chat becomes INVISIBLE (4) while the magic menu shows and VISIBLE (0) when it
            // closes, so the two never overlap.
            chatFragment.setChatVisibility(magicMenuView.isShown() ? 4 : 0);
        }
        magicMenuButton.setSelected(magicMenuView.isShown());
    }

    private void doOnBroadcastJoinTimedOut() {
        if (appConfig.isLoggingEnabled()) {
            Log.w(TAG, "Broadcast timed out after joining, channel likely empty");
        }
        logEvent(AnalyticsEvent.JOIN_TIMED_OUT);
        Toasts.show(getAppContext(), R.string.sns_broadcast_skip);
        // The skip waits half a second, so the toast is seen before the next broadcast loads.
        handler.postDelayed(new SkipBroadcastRunnable(this), 500L);
    }

    private void toggleOverlay() {
        // A running overlay animation is cancelled first, so the visibility read next is the
        // settled state and not one from mid-animation.
        Object tag = overlayView.getTag(R.id.view_tag_animator);
        if (tag instanceof AnimatorSet) {
            ((AnimatorSet) tag).cancel();
        }
        // Flips between VISIBLE (0) and GONE (8).
        setOverlayVisibility(overlayView.getVisibility() == 0 ? 8 : 0);
    }

    private void refreshBroadcastFragment() {
        getBroadcastFragment().refresh();
    }

    private void unsubscribeQueries() {
        if (appConfig.isLoggingEnabled()) {
            Log.i(TAG, "unsubscribeQueries()");
        }
        battleViewModel.unsubscribeQueries();
    }

    private void showBattlesTooltip() {
        Tooltip.Builder builder = tooltipHelper.newBuilder(5);
        builder.withStyleId(R.style.Sns_TooltipLayout);
        builder.anchor(battlesVsButton, Tooltip.Gravity.TOP);
        builder.a(true);
        builder.text(getString(R.string.sns_battles_tooltip));
        Tooltip.ClosePolicy closePolicy = new Tooltip.ClosePolicy();
        closePolicy.a(true, false);
        closePolicy.b(true, true);
        builder.closePolicy(closePolicy, 5000L);
        builder.build();
        Tooltip.make(battlesVsButton.getContext(), builder).a();
    }

    private void refreshGuestRequestsIndicator() {
        // The indicator is updated only while chat is visible.
        if (!isChatVisible()) {
            return;
        }
        ArrayList<SnsVideoGuestBroadcast> requests = this.guestBroadcasts;
        boolean hasNewRequests = false;
        if (requests != null) {
            long lastSeen = GuestRequestsFragment.getLastSeenTime(activity);
            for (int i = 0; i < this.guestBroadcasts.size(); i++) {
                // A request counts as new when it was created after the last time the guest
                // request list was seen.
                if (this.guestBroadcasts.get(i).getCreatedAt().getTime() > lastSeen) {
                    hasNewRequests = true;
                    break;
                }
            }
        }
        // The button shows new requests only if at least one is newer than the last seen time; an
        // empty list resets it to none.
        updateGuestButtonState(hasNewRequests ? BroadcastStatus.BROADCASTER_NEW_REQUESTS
                : BroadcastStatus.BROADCASTER_NONE);
    }

    private void showRewardVideoTooltip() {
        // The tooltip shows at most once; the preference is set right after it is shown and blocks
        // it from then on.
        if (isRewardedVideoEnabled && !isRewardTooltipBlocked()
                && !PreferenceHelper.get(getActivityContext(), "PREF_KEY_SHOW_REWARD_VIDEO_TOOLTIP").equals(f_2.TRUE)) {
            Tooltip.Builder builder = tooltipHelper.newBuilder(6);
            builder.withStyleId(R.style.Sns_TooltipLayout_Reward);
            builder.anchor(advertisingView, Tooltip.Gravity.TOP);
            builder.a(true);
            builder.a(3000L);
            builder.text(getString(R.string.sns_rewarded_tooltip_text));
            Tooltip.ClosePolicy closePolicy = new Tooltip.ClosePolicy();
            closePolicy.a(true, false);
            closePolicy.b(true, true);
            builder.closePolicy(closePolicy, 5000L);
            builder.build();
            Tooltip.make(advertisingView.getContext(), builder).a();
            PreferenceHelper.putBoolean(getActivityContext(), "PREF_KEY_SHOW_REWARD_VIDEO_TOOLTIP", true);
        }
    }

    /**
     * Starts, switches or resumes viewing the video held by the current BroadcastFragment, picking
     * the path from the streamer's current channel and the fragment's state.
     */
    private void doOnStartBroadcast() {
        if (appConfig.isLoggingEnabled()) {
            Log.v(TAG, "doOnStartBroadcast");
        }
        // When chat is visible the broadcast is treated as already started, so nothing is done.
        if (isChatVisible()) {
            return;
        }
        BroadcastFragment broadcastFragment = getBroadcastFragment();
        if (broadcastFragment != null) {
            // An ended broadcast is not joined; queries are dropped, the viewers list is shown for
            // the ended video and the channel is left.
            if (broadcastFragment.hasEnded()) {
                if (appConfig.isLoggingEnabled()) {
                    Log.v(TAG, "Broadcast had ended already, not starting");
                }
                unsubscribeQueries();
                viewersFragment.setBroadcast(broadcastFragment.getVideo());
                battleDisposables.b(streamingViewModel.leaveCurrentChannel().g());
                actionMenuView.setVisibility(8);
                return;
            }
            VideoStreamer streamer = broadcastService.getStreamer();
            SnsVideo video = broadcastFragment.getVideo();
            String objectId = video.getObjectId();
            String currentChannel = streamer.getCurrentChannel();
            Log.v(TAG, "Current channel: " + currentChannel + ", channel to join: " + objectId);
            // A different video than the streamer's current channel means the user moved to
            // another broadcast, so the old channel must be left and the new one joined.
            if (!objectId.equals(currentChannel)) {
                broadcastFragment.loadVideo(video);
                isFinishing = false;
                viewPager.setCanSwipe(false);
                if (isGuestBroadcastActive()) {
                    endGuestBroadcast();
                }
                clearGuestBroadcast();
                isBattleActive = false;
                viewer = null;
                totalLikes = 0;
                // Reset the per-broadcast counters and guest state so values from the previous
                // channel do not carry over to the one about to be joined.
                lastBroadcasterDiamonds = 0;
                diamondCount = 0;
                totalFollowers = 0;
                guestAllowed = false;
                infoView.setTag(null);
                // When a channel is still joined, it is left first and the new channel is joined
                // only after the leave completes, so two channels are never joined at once.
                if (!TextUtils.isEmpty(currentChannel)) {
                    if (appConfig.isLoggingEnabled()) {
                        Log.v(TAG, "Leave channel before joining new one");
                    }
                    videoRepository.endViewingBroadcast(currentChannel).a(rxTransformer.composeSingleSchedulers())
                            .subscribe(SingleSubscriber.stub());
                    unsubscribeQueries();
                    analyticsTracker.markStarted();
                    // The join is chained after the leave, so onJoinChannel only runs once the old
                    // channel is gone.
                    battleDisposables.b(streamingViewModel.leaveCurrentChannel().f()
                            .a(streamingViewModel.joinChannel(objectId, false).a(f.b.a.b.b_2.a()).c(event -> {
                                onJoinChannel(event.getViewer());
                            })).g());
                    return;
                }
                if (appConfig.isLoggingEnabled()) {
                    Log.v(TAG, "Loading Broadcast " + objectId);
                }
                analyticsTracker.withSource(getBroadcastSource());
                battleDisposables.b(streamingViewModel.joinChannel(objectId, false).a(f.b.a.b.b_2.a()).c(event -> {
                    onJoinChannel(event.getViewer());
                }).g());
            } else if (!broadcastFragment.hasSurfaceView()) {
                if (appConfig.isLoggingEnabled()) {
                    Log.v(TAG,
                            "We are on the same fragment, but streaming stopped, leave the channel and restart the flow");
                }
                totalLikes = 0;
                lastBroadcasterDiamonds = 0;
                diamondCount = 0;
                totalFollowers = 0;
                guestAllowed = false;
                viewer = null;
                videoRepository.endViewingBroadcast(currentChannel).a(rxTransformer.composeSingleSchedulers())
                        .subscribe(SingleSubscriber.stub());
                unsubscribeQueries();
                // After the rejoin, this also waits for the broadcaster's video, and only a
                // failure of that wait goes to handleLoadError.
                battleDisposables.b(streamingViewModel.leaveCurrentChannel().f()
                        .a(streamingViewModel.joinChannel(objectId, false).a(f.b.a.b.b_2.a()).c(event -> {
                            onJoinChannel(event.getViewer());
                        }))
                        .a((f.b.d.o<JoinChannelEvent, H>) event -> streamingViewModel.waitForBroadcasterVideo()
                                .a(f.b.a.b.b_2.a()).c(videoEvent -> {
                                    onJoinChannel(videoEvent.getViewer());
                                }).a((f.b.d.g_2<Throwable>) error -> {
                                    handleLoadError(error);
                                }))
                        .g());
            } else if (!battleViewModel.hasBroadcastSubscriptions() && isFinishing) {
                SnsVideo currentVideo = broadcastFragment.getVideo();
                SnsBattle battle = (SnsBattle) battleViewModel.getBattleData().getValue();
                if (appConfig.isLoggingEnabled()) {
                    Log.v(TAG, "Resuming video, resubscribing");
                }
                subscribeToBroadcast(currentVideo);
                broadcastFragment.setFollowState(true);
                // A battle that was active before the pause is marked inactive, and the guest
                // status is refreshed to match.
                if (isBattleActive) {
                    isBattleActive = false;
                    refreshGuestStatus();
                }
                battleViewModel.updateBattleForBroadcast(currentVideo.getObjectId(), battle);
                HeartbeatSettings heartbeat = appConfig.getHeartbeat();
                analyticsTracker.build();
                // The first heartbeat is posted one timeout after resuming, with the
                // HeartbeatSettings attached to the message.
                handler.sendMessageDelayed(handler.obtainMessage(MSG_HEARTBEAT, heartbeat), heartbeat.getTimeoutMillis());
            }
        } else {
            eventLogger.logException(new IllegalStateException("doOnStartBroadcast: BroadcastFragment not set up yet."));
            List<SnsVideo> videoList = this.videoList;
            if (videoList != null && !videoList.isEmpty()) {
                getFragmentManager().registerFragmentLifecycleCallbacks(new StartBroadcastEvent(this), false);
            }
        }
    }

    private void doOnBroadcastLoadError() {
        Toasts.show(activity, R.string.sns_broadcast_load_error);
        finishActivity();
    }

    final void endGuestBroadcast() {
        if (appConfig.isLoggingEnabled()) {
            Log.d(TAG, "endGuestBroadcast() called");
        }
        SnsVideoGuestBroadcast broadcast = guestBroadcast;
        // Only an "active" guest broadcast is ended; any other status, or none, leaves everything
        // untouched.
        if (broadcast != null && "active".equals(broadcast.getStatus())) {
            battleViewModel.setGuestBroadcast(guestBroadcast.getObjectId(), (SnsVideoGuestBroadcast) null);
            // Without chat visible the guest stream is stopped here; during a battle with chat
            // visible the user gets a snackbar instead.
            if (!isChatVisible()) {
                stopGuestBroadcasting();
            } else if (battleViewModel.hasCurrentBattle()) {
                Snackbar snackbar = Snackbar.make(getChatView(),
                        activity.getString(R.string.sns_battles_end_guest_broadcast_snackbar), 0);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(getActivityContext(), R.color.colorPrimary));
                snackbar.show();
            }
        }
    }

    final void finishActivity() {
        activity.finish();
        // The activity finishes first, and navigation back happens only when shouldNavigateBack
        // allows it.
        if (shouldNavigateBack()) {
            navigator.navigateBack();
        }
    }

    final Context getAppContext() {
        return activity.getApplicationContext();
    }

    private VideoEncoderConfiguration getVideoEncoderConfiguration() {
        return VideoStreamer.getVideoEnconderConfigFromString(appConfig.getVideoConfig().getEncoderConfigString());
    }

    final Context getActivityContext() {
        return activity;
    }

    final String getBroadcastSource() {
        String source = this.broadcastSource;
        // This marquee source is returned as is and never changed to a trending variant.
        if ("trending_favorites_marquee".equals(source)) {
            return this.broadcastSource;
        }
        // Other trending sources become "trendingTop" for a top streamer, and "trendingFavorite"
        // overrides that when the broadcast is a favorite.
        if (source != null && source.startsWith("trending")) {
            if (getBroadcast() != null && getBroadcast().getUserDetails() != null
                    && getBroadcast().getUserDetails().isTopStreamer()) {
                source = "trendingTop";
            }
            BroadcastFragment fragment = getBroadcastFragment();
            if (fragment != null && fragment.getFavoriteState().isTrue()) {
                source = "trendingFavorite";
            }
        }
        return source;
    }

    final BroadcastFragment getBroadcastFragment() {
        List list = ResultDispatcher.findFragments(getFragmentManager(), BroadcastFragment.class);
        if (!list.isEmpty()) {
            // More than one BroadcastFragment is treated as an error only when logging is on;
            // otherwise the first one found is used.
            if (appConfig.isLoggingEnabled() && list.size() > 1) {
                throw new IllegalStateException("Fragment list size > 1 at " + list.size());
            }
            return (BroadcastFragment) list.get(0);
        }
        // Null when no BroadcastFragment is attached yet, so callers must check.
        return null;
    }

    private Intent getActivityIntent() {
        return activity.getIntent();
    }

    private Resources getResources() {
        return activity.getResources();
    }

    private long getLongWatchDuration() {
        return appConfig.getLongWatchDuration();
    }

    final FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    private void loadTrendingBroadcasts() {
        // Loads the first trending page, starting at "0" with 20 items; the observer is kept in
        // disposables so it can be disposed with the others.
        f.b.D<BroadcastPaginatedCollection> single = videoRepository.getTrendingBroadcastsTask("0", 20,
                appConfig.getTrendingExperiments(), null).b(f.b.j.b_2.b()).a(f.b.a.b.b_2.a());
        TrendingBroadcastsObserver observer = new TrendingBroadcastsObserver(this);
        single.b(observer);
        f.b.b.b_2 disposable = (f.b.b.b_2) observer;
        disposables.b(disposable);
    }

    private Window getWindow() {
        return activity.getWindow();
    }

    private void checkBroadcastPermissions() {
        // Each permission state leads to a different path: granted goes on, one state clears the
        // requested flag and asks again, another just asks, and the last shows a rationale dialog
        // that links to settings.
        int state = PermissionUtils.checkPermissions(activity, PermissionUtils.BROADCAST_PERMISSIONS);
        if (state != -3) {
            if (state != -2) {
                if (state != -1) {
                    if (state != 1) {
                        return;
                    }
                    onPermissionsGranted();
                    return;
                }
                PermissionUtils.setPermissionRequested(activity, false);
            }
            // Request code 3 is the one whose result must be handled for broadcast permissions.
            ActivityCompat.requestPermissions(activity, PermissionUtils.BROADCAST_PERMISSIONS, 3);
        } else {
            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
            builder.setTitle(R.string.sns_broadcast_permissions_title);
            builder.setMessage((CharSequence) getResources().getString(R.string.sns_broadcast_permissions_body,
                    appConfig.getHostApp().getName()));
            builder.setPositiveButton(R.string.sns_broadcast_go_settings);
            builder.setNegativeButton(R.string.cancel);
            builder.show(getFragmentManager(), null, R.id.sns_request_permissions_rationale);
        }
    }
}
