package io.wondrous.sns;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import c.h.b.f_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.meetme.broadcast.BroadcastCallback;
import com.meetme.broadcast.BroadcastService;
import com.meetme.util.android.NetworkStatusNotifier;
import com.meetme.util.android.PreferenceUtils;
import com.meetme.util.android.ResultDispatcher;
import com.meetme.util.android.ViewUtils;
import com.meetme.util.android.ui.HeartView;
import com.selvetor.widget.DisableableViewPager;

import io.wondrous.sns.analytics.AnalyticsEvent;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment;
import io.wondrous.sns.broadcast.BroadcastNotificationHelper;
import io.wondrous.sns.broadcast.VideoEventHandler;
import io.wondrous.sns.broadcast.service.StreamingServiceProvider;
import io.wondrous.sns.broadcast.BroadcastVideoPagerAdapter;
import io.wondrous.sns.broadcast.BroadcasterViewModel;
import io.wondrous.sns.data.AdVideoRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.MagicMenuConfig;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.economy.UnlockablesBottomSheet;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.facemask.model.FaceMaskDownloader;
import io.wondrous.sns.facemask.FaceMaskChangeReceiver;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.levels.view.LevelBadgeView;
import io.wondrous.sns.media.playback.PlaybackController;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.ui.BroadcastViewersFragment;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.FaceUnityMagicMenuView;
import io.wondrous.sns.ui.FreeGiftView;
import io.wondrous.sns.ui.PlusCountAnimator;
import io.wondrous.sns.ui.GuestRequestsFragment;
import io.wondrous.sns.ui.StatsOverlayView;
import io.wondrous.sns.ui.drawables.BroadcastStatus;
import io.wondrous.sns.ui.views.BattlesVsButton;
import io.wondrous.sns.ui.views.OverflowMenuView;
import io.wondrous.sns.ui.views.VideoAdvertisingView;
import io.wondrous.sns.util.navigation.Navigator;
import io.wondrous.sns.util.WatchHistory;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.ScreenRecorder;
import io.wondrous.sns.views.CompoundImageButton;
import io.wondrous.sns.views.SnsChatInputLayout;
import io.wondrous.sns.config2.EventListenerAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LiveBroadcastActivity implements BroadcastCallback, View.OnClickListener, NetworkStatusNotifier.Listener,
        TopFansAdapter.OnTopFanClickListener, OverflowMenuView.OverflowMenuListener,
        NextDateListener {

    ActionMenuView actionMenuView;

    AppCompatActivity activity;

    CompoundImageButton compoundButton;

    @Inject
    BaseHostAppConfig appConfig;

    ImageButton closeButton;

    @Inject
    ImageLoader eventTracker;

    ImageButton menuButton;

    ImageButton recordButton;

    @Inject
    ProfileDialogLauncher activityHelper;

    TextView favoriteCountView;

    RecyclerView topFansRecyclerView;

    @Inject
    ChatRepository chatRepository;

    BattlesVsButton battlesVsButton;

    @Inject
    VideoRepository videoRepository;

    ImageButton favoriteButton;

    ImageButton closeButton3;

    @Inject
    ProfileRepository profileRepository;

    FaceUnityMagicMenuView magicMenuView;

    ImageButton flipCameraButton;

    @Inject
    FaceMaskDownloader broadcastStateHelper;

    View nextDateHeartsView;

    View nextDateHeartsSpaceView;

    @Inject
    BroadcasterViewModel battleViewModel;

    LevelBadgeView levelBadgeView;

    OverflowMenuView overflowMenu;

    @Inject
    ConfigRepository configRepository;

    BroadcastVideoPagerAdapter broadcastAdapter;

    private TopFansAdapter topFansAdapter;

    @Inject
    Navigator.Factory blockUserRequester;

    BottomSheetBehavior bottomSheet;

    BroadcastFragment broadcastFragment;

    @Inject
    BroadcastEventLogger analyticsTracker;

    @Inject
    EventListenerAdapter eventLogger;

    boolean isBroadcaster;

    @Inject
    RxTransformer rxTransformer;

    private BaseNextDateHelper nextDateHelper;

    @Inject
    AdVideoRepository adVideoRepository;

    SnsVideoGuestBroadcast guestBroadcast;
    SnsVideoGuestBroadcast pendingGuestBroadcast;

    private Runnable pendingRunnable;

    PlaybackController playbackController;

    @Deprecated
    private VideoEventHandler broadcastListener;

    View rootView;

    TextView viewsCountView;

    @Deprecated
    BroadcastService broadcastService;

    TextView likesCountView;

    ChatMessagesFragment chatFragment;

    TextView titleView;

    BroadcastViewersFragment viewersFragment;

    DisableableViewPager viewPager;

    HeartView heartView;

    CoordinatorLayout coordinatorLayout;

    private PlusCountAnimator countdownController;

    View interruptionView;

    private SnsChatInputLayout chatInputLayout;

    LinearLayout buttonContainer;

    private ScreenRecorder activityResultHandler;

    LinearLayout viewerButtonsContainer;

    ImageButton backButton;

    private CountDownTimer countDownTimer;

    ImageButton guestButton;

    View headerLayout;

    ToggleButton followButton;

    private LiveBroadcastActivityModel activityModel;

    View broadcastInfoContainer;

    WatchHistory favoriteStreamerHelper;

    View badgesContainer;

    View headerView;

    TextView diamondCountView;

    View topStreamerBadge;

    View topGifterBadge;

    TextView diamondCountIncrementView;

    private int retryCount;

    StreamingServiceProvider streamingServiceProvider;

    FreeGiftView freeGiftView;

    VideoAdvertisingView videoAdvertisingView;

    private int chatTopPadding = 0;

    private boolean wasLiveBroadcasting = false;

    final MessageHandler handler = new MessageHandler();

    private SnsVideoViewer viewer = null;
    private String broadcasterId = null;

    List<SnsVideo> videoList = null;

    @NonNull
    final ArrayList<SnsVideoGuestBroadcast> guestBroadcasts = new ArrayList<>();

    private int totalLikes = 0;

    private int diamondCount = 0;

    private final PageChangeListener pageChangeListener = new PageChangeListener();

    private boolean isFollowPending = false;
    private boolean isBattleActive = false;

    private boolean isAnimating = false;

    private boolean isGuestListUpdated = false;

    private Map<String, String> extraParams = new HashMap<>();

    f.b.b.a_2 disposables = new f.b.b.a_2();
    f.b.b.a_2 battleDisposables = new f.b.b.a_2();

    public void beginResume() {
        isFollowPending = true;
    }

    /**
     * Pausing disposes the model and the general subscriptions, resets the count animator and
     * clears the pending flag. Playback is paused, not released.
     */
    public void pauseBroadcast() {
        if (appConfig.isLoggingEnabled()) {
            StatsOverlayView.resetStats();
        }

        if (playbackController != null) {
            playbackController.pause();
        }
        activityModel.dispose();
        disposables.dispose();
        battleDisposables.a();
        if (countdownController != null) {
            countdownController.reset();
        }
        isFollowPending = false;
    }

    public void releaseBroadcast() {
        if (activityResultHandler != null && activityResultHandler.isRecording()) {
            activityResultHandler.stop();
        }
        if(broadcastService != null) {
            // The live state is read before the listener is removed and the service is unbound,
            // while the streamer is still reachable.
            wasLiveBroadcasting = broadcastService.getStreamer().isLiveBroadcasting();
            broadcastService.removeListener(broadcastListener);
            streamingServiceProvider.unbind();
        }
        // Pairs with attachBroadcast, which adds the flag only when a broadcast is loaded.
        getActivityWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        heartView.stopHearts(true);
        // Drops every queued message and runnable, including the long-watch favorite timer, so
        // none of them fires after release.
        handler.removeCallbacksAndMessages(null);
        unsubscribeQueries();
        NetworkStatusNotifier.unregister(this);
        // Both receivers are unregistered here and registered again in attachBroadcast, so the two
        // calls must stay paired.
        b.o.a.b_2.a(getActivityContext()).a(giftReceiver);
        b.o.a.b_2.a(getActivityContext()).a(stateReceiver);

        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Precedence: an active guest broadcast first, then a pending guest request, and only with
     * neither are broadcast permissions checked.
     */
    public void resumeStream() {
        if (isGuestBroadcastActive()) {
            showEndGuestBroadcastDialog();
        } else if (pendingGuestBroadcast != null) {
            showCancelGuestRequestDialog();
        } else {
            checkBroadcastPermissions();
        }
    }

    /**
     * Ends any guest broadcast, then ends the stream for a broadcaster, or plays it in the
     * background for a viewer who is leaving without finishing the activity.
     *
     * @see #attachBroadcast()
     */
    public void handleBackground() {
        boolean isFinishing = activity.isFinishing();

        // clean up guest broadcast stuff
        if (isGuestBroadcastActive() && "active".equalsIgnoreCase(guestBroadcast.getStatus())) {
            endGuestBroadcast();
        } else if (hasActiveGuest()) {
            handler.sendEmptyMessage(17);
        }

        if (broadcastService != null) {
            // A pending guest request is handled by whether the viewer is merely backgrounding
            // (not finishing, adapter present) or really leaving. Backgrounding clears only the
            // pending request and sets isBattleActive. Leaving clears the whole guest broadcast.
            if (pendingGuestBroadcast != null && !isFinishing && broadcastAdapter != null) {
                isBattleActive = true;
                clearPendingGuest();
            } else if(pendingGuestBroadcast != null) {
                clearGuestBroadcast();
            }

            if (isBroadcaster) {
                // Broadcaster
                if (appConfig.isLoggingEnabled()) {
                    Log.v("LiveBroadcastActivity", "Broadcaster exiting, ending stream");
                }

                // A broadcaster always ends the stream on leaving the screen, whether or not the
                // activity is finishing.
                stopBroadcast(true);

                GuestRequestsFragment.dismissIfShowing(getFragmentManager());
                BattlesChallengesFragment.dismissExisting(getFragmentManager());

                broadcastListener.release();
            } else {
                // Viewer
                if (isFinishing || broadcastAdapter == null) {
                    if (appConfig.isLoggingEnabled()) {
                        Log.v("LiveBroadcastActivity", "Viewer exiting, ending stream");
                    }

                    // For a finishing viewer, or one with no adapter, the listener is released
                    // before the stream is stopped. For a broadcaster the order is reversed.
                    broadcastListener.release();
                    stopBroadcast(true);
                } else {
                    if (appConfig.isLoggingEnabled()) {
                        Log.v("LiveBroadcastActivity", "Viewer backgrounding, playing stream in background");
                    }

                    // Only the first fragment found to be following from state is reset. The loop
                    // stops there, and an empty list does nothing.
                    List<BroadcastFragment> broadcastFragments = ResultDispatcher.findFragments(getFragmentManager(), BroadcastFragment.class);
                    if (!broadcastFragments.isEmpty()) {
                        for (BroadcastFragment broadcastFragment : broadcastFragments) {
                            if (broadcastFragment.isFollowingFromState()) {
                                broadcastFragment.setFollowState(false);
                                break;
                            }
                        }
                    }

                    // A viewer who backgrounds keeps the stream playing and gets a notification
                    // for the current broadcast.
                    BroadcastNotificationHelper.showNotification(activity, broadcastService, appConfig, eventTracker, getBroadcast());
                }
            }
        }

        analyticsTracker.markGuestJoined();

        // Cleared at the end of every background pass, after the guest and stream cleanup above.
        isFollowPending = false;
    }

    /**
     * Called when the screen comes back into focus.
     *
     * @see #handleBackground()
     */
    public void attachBroadcast() {
        // Set before loading, matching beginResume. pauseBroadcast and handleBackground clear it
        // again.
        isFollowPending = true;

        loadBroadcast();

        if (getBroadcast() != null) {
            getActivityWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (NetworkStatusNotifier.isEnabled(getActivityContext())) {
            NetworkStatusNotifier.register(this, getChatView());
        }

        b.o.a.b_2.a(getActivityContext()).a(giftReceiver, new IntentFilter("action_gift_send"));
        b.o.a.b_2.a(getActivityContext()).a(stateReceiver, FaceMaskChangeReceiver.intentFilter());
        if (playbackController != null) {
            playbackController.resume();
        }

        // A one-shot flag, reset before audio is enabled, so one guest-list update enables audio
        // at most once per resume. It is skipped if the activity is finishing.
        if (isGuestListUpdated && !isActivityFinishing()) {
            isGuestListUpdated = false;
            enableAudio();
        }
    }

    void hideViewersSheet() {
        BottomSheetBehavior behavior = bottomSheet;
        if (behavior != null && behavior.c()) {
            // State 5 is STATE_HIDDEN. The call is skipped when there is no sheet behavior.
            bottomSheet.c(5);
        }
    }

    public void initViews() {
        activity.setContentView(LayoutRes.sns_activity_live_broadcast);
        chatInputLayout = (SnsChatInputLayout) activity.findViewById(ViewIds.chatAndInputContainer);
        chatFragment = (ChatMessagesFragment) getFragmentManager().a(ViewIds.chatFragment);
        chatFragment.setBroadcastCallback(this);
        chatFragment.setContentPadding(0, chatTopPadding, 0);
        viewersFragment = (BroadcastViewersFragment) getFragmentManager().a(ViewIds.viewersFragment);
        bottomSheet = BottomSheetBehavior.b(viewersFragment.getView());
        // The viewers sheet starts hidden, right after its behavior is bound to the fragment view.
        hideViewersSheet();
        freeGiftView = (FreeGiftView) findView(ViewIds.sns_free_gift_view);
        actionMenuView = (ActionMenuView) findView(ViewIds.optionsMenu);
        setupOptionsMenu();
        rootView = findView(ViewIds.viewerViewsAndLikesLayout);
        viewsCountView = (TextView) findView(ViewIds.viewsCount);
        likesCountView = (TextView) findView(ViewIds.viewerLikesCount);
        topStreamerBadge = findView(ViewIds.topStreamerBadge);
        topGifterBadge = findView(ViewIds.topGifterBadge);
        titleView = (TextView) findView(ViewIds.title);
        viewPager = (DisableableViewPager) findView(ViewIds.pager);
        heartView = (HeartView) findView(ViewIds.heartView);
        coordinatorLayout = (CoordinatorLayout) findView(ViewIds.coordinatorLayout);
        interruptionView = findView(ViewIds.interruptionView);
        headerLayout = findView(ViewIds.header);
        buttonContainer = (LinearLayout) findView(ViewIds.buttonContainer);
        viewerButtonsContainer = (LinearLayout) findView(ViewIds.viewerButtonsContainer);
        backButton = (ImageButton) findView(ViewIds.cmrBtn);
        guestButton = (ImageButton) findView(ViewIds.guestBtnImage);
        broadcastInfoContainer = findView(ViewIds.broadcastInfoContainer);
        badgesContainer = findView(ViewIds.badgesContainer);
        headerView = findView(ViewIds.diamondViewersAndLikesContainer);
        diamondCountView = (TextView) findView(ViewIds.diamondCount);
        followButton = (ToggleButton) findView(ViewIds.followStar);
        diamondCountIncrementView = (TextView) findView(ViewIds.diamondCountIncrement);
        compoundButton = (CompoundImageButton) findView(ViewIds.faceSmoothBtn);
        closeButton = (ImageButton) findView(ViewIds.faceMaskBtn);
        menuButton = (ImageButton) findView(ViewIds.faceUnityMaskBtn);
        recordButton = (ImageButton) findView(ViewIds.recBtn);
        favoriteCountView = (TextView) findView(ViewIds.favoriteCount);
        topFansRecyclerView = (RecyclerView) findView(ViewIds.topFansRecyclerView);
        // The top fans list is shown or hidden purely from the app config flag.
        ViewUtils.setVisible(Boolean.valueOf(appConfig.isTopFansInStreamEnabled()), new View[]{topFansRecyclerView});
        battlesVsButton = (BattlesVsButton) findView(ViewIds.battlesBtn);
        favoriteButton = (ImageButton) findView(ViewIds.treasureDropBtn);
        closeButton3 = (ImageButton) findView(ViewIds.onscreenMessagingBtn);
        videoAdvertisingView = (VideoAdvertisingView) findView(ViewIds.sns_video_advertising_view);
        magicMenuView = (FaceUnityMagicMenuView) findView(ViewIds.sns_magic_menu);
        flipCameraButton = (ImageButton) findView(ViewIds.nextDateBtn);
        nextDateHeartsView = findView(ViewIds.sns_next_date_broadcast_info_hearts);
        nextDateHeartsSpaceView = findView(ViewIds.sns_next_date_broadcast_info_hearts_space);
        levelBadgeView = (LevelBadgeView) findView(ViewIds.levelBadgeBtn);
        configureViews();
        rootView.setOnClickListener(this);
        diamondCountView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        guestButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        broadcastInfoContainer.setOnClickListener(this);
        topStreamerBadge.setOnClickListener(this);
        topGifterBadge.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        favoriteCountView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        battlesVsButton.setVsClickListener(this);
        favoriteButton.setOnClickListener(this);
        closeButton3.setOnClickListener(this);
        levelBadgeView.setOnClickListener(this);
        // Face smoothing defaults to on when no preference is stored. The stored value changes
        // only while a broadcast fragment exists.
        compoundButton.setChecked(PreferenceUtils.getBoolean(getActivityContext(), "Preference.FACE.SMOOTHING.ENABLED", true));
        compoundButton.setOnCheckedChangeListener((button, checked) -> {
            BroadcastFragment fragment = broadcastFragment;
            if (fragment != null) {
                fragment.setFaceSmoothingEnabled(checked);
                PreferenceUtils.putBoolean(getActivityContext(), "Preference.FACE.SMOOTHING.ENABLED", checked);
                SnsVideo video = broadcastFragment.getVideo();
                if (video != null) {
                    SnsUserDetails userDetails = video.getUserDetails();
                    if (userDetails != null) {
                        // An analytics event is sent only when both the video and its user details
                        // are present.
                        Bundle bundle = new Bundle(2);
                        bundle.putString("broadcast_id", video.getObjectId());
                        bundle.putString("broadcaster_id", userDetails.getObjectId());
                        eventLogger.track(checked ? AnalyticsEvent.AIRBRUSH_ENABLED : AnalyticsEvent.AIRBRUSH_DISABLED, bundle);
                    }
                }
            }
        });
        if (isBroadcaster) {
            // The battles button shows only when battles are enabled and this user may start one.
            // Any config error hides it by mapping to false.
            disposables.b(configRepository.getBattlesConfig().map(config -> config.getBattlesEnabled() && config.getCanStartBattle())
                    .subscribeOn(f.b.j.b_2.b()).observeOn(f.b.a.b.b_2.a()).onErrorReturnItem(Boolean.valueOf(false))
                    .subscribe(enabled -> ViewUtils.setVisible(enabled, new View[]{battlesVsButton})));
            if (appConfig.isFaceSmoothingEnabled()) {
                compoundButton.setVisibility(View.VISIBLE);
            }
            if (appConfig.isGuestBroadcastingEnabled()) {
                guestButton.setVisibility(View.VISIBLE);
            }
            viewerButtonsContainer.setVisibility(View.GONE);
        } else {
            // The record button is shown only to viewers who have a screen recorder.
            if (activityResultHandler != null) {
                recordButton.setVisibility(View.VISIBLE);
            }
            // The overflow menu is looked up and wired only for viewers. Broadcaster code paths
            // must not touch overflowMenu.
            overflowMenu = (OverflowMenuView) findView(ViewIds.overflowMenu);
            overflowMenu.setListener(this);
            overflowMenu.setStreamSharingEnabled(appConfig.isStreamSharingEnabled());
            overflowMenu.setGuestBroadcastingEnabled(appConfig.isGuestBroadcastingEnabled());
            setupOverflowMenu();
            buttonContainer.setVisibility(View.GONE);
        }
        if (!isBroadcaster && appConfig.getViewerExtension() != null) {
            appConfig.getViewerExtension().attach();
            throw null;
        }
    }

    @Override
    public void onNextDateDismissed() {
        if (broadcastFragment != null) {
            showBroadcastEnd(false);
        }
    }

    @Override
    public boolean isNextDateAvailable() {
        // With a guest present the dialog is shown and the next date is refused. Otherwise all
        // guests are removed before it is allowed.
        if (hasActiveGuest()) {
            showEndGuestDialog();
            return false;
        }
        removeAllGuests();

        return true;
    }

    // region BroadcastCallback

    @Override
    public void hideLoadingView() {
        // BottomSheetBehavior state 3 is STATE_EXPANDED. An already expanded sheet is left alone,
        // so the viewers list isn't reloaded or tracked twice.
        if (bottomSheet.b() != 3) {
            // For an inactive broadcast the sheet switches to diamond mode. It shows the end
            // fragment's value, or 0 when there is no broadcast fragment.
            if (isBroadcastInactive()) {
                BroadcastFragment broadcastFragment = getBroadcastFragment();
                int recentDiamondCount = broadcastFragment != null ? broadcastFragment.getEndFragmentValue() : 0;
                viewersFragment.setDiamondMode(true, recentDiamondCount);
                bottomSheet.a(new ViewersSheetCallback(this));
            }
            viewersFragment.reloadViewers();
            bottomSheet.c(3);

            eventLogger.track(AnalyticsEvent.LIVE_BROADCAST_VIEWERS);
        }
    }

    @Override
    public void showPlayer() {
        if (getBroadcastFragment() != null) {
            getBroadcastFragment().followStatus = f_2.TRUE;
        }
    }

    @Override
    public boolean isChatVisible() {
        return isBroadcaster;
    }

    @Override
    public void hideKeyboard() {
        if (isBroadcaster || isGuestBroadcastActive()) {
            // For a broadcaster or an active guest, the streamer's camera is switched. Nothing
            // happens without a bound service.
            if (broadcastService != null) {
                broadcastService.getStreamer().switchCamera();
            }
        }
    }

    @Override
    @NonNull
    public View getChatView() {
        return coordinatorLayout;
    }

    @Override
    public void hideGuestOverlay() {
        onBattleStarted();
    }

    @Override
    public SnsVideoViewer getCurrentViewer() {
        return viewer;
    }

    @Override
    public boolean isGuestBroadcastActive() {
        if (isBroadcaster) {
            return false;
        }

        // True only for a viewer whose own object id equals the guest broadcast's viewer id and
        // whose viewer data is loaded. A broadcaster always gets false, and any null in the chain
        // gives false.
        return guestBroadcast != null
                && guestBroadcast.getVideoViewer() != null
                && guestBroadcast.getVideoViewer().isDataAvailable()
                && viewer != null
                && viewer.getObjectId() != null
                && viewer.getObjectId().equals(guestBroadcast.getVideoViewer().getObjectId());
    }

    // endregion

    private void applyGuestStatus(@NonNull String joinedBroadcastId) {
        // Requires a non-null broadcast fragment.
        getBroadcastFragment().updateBattleFocus(joinedBroadcastId);
    }

    private void onRemoteUserLeft(int uid) {
        // A uid of -1 acts as a wildcard for re-enabling the guest slot. Muting at the end is
        // skipped for -1, because there is no concrete stream to mute.
        if (hasActiveGuest() && (uid == -1 || matchesStreamClientId(uid))) {
            getBroadcastFragment().setGuestEnabled();
        }

        if (appConfig.isLoggingEnabled()) {
            StatsOverlayView.setRemoteGuestStats(null);
            StatsOverlayView.setGuestVideoProfile(null);
        }

        if (isChatVisible()) {
            if (!hasActiveGuest() && !isGuestSessionActive()) {
                actionMenuView.setVisibility(View.VISIBLE);
            }

            // The guest broadcast is ended only when the leaving uid is the guest's own stream
            // client. The wildcard -1 doesn't end it unless it matches.
            if (matchesStreamClientId(uid)) {
                endGuestBroadcast();
            }
        }

        if (broadcastService != null && uid != -1) {
            broadcastService.getStreamer().muteUid(uid, true);
        }

        dismissGuestDialogs();
    }

    private String getStringResource(int stringId) {
        return activity.getString(stringId);
    }

    final void setOverlayVisibility(int visibility) {
        // The badges, header and views/likes row are always shown or hidden together.
        badgesContainer.setVisibility(visibility);
        headerView.setVisibility(visibility);
        rootView.setVisibility(visibility);
    }

    private void setMenuItems(@NonNull List<String> menuItems) {
        // An empty list leaves the current overflow items in place rather than clearing them.
        if (menuItems.size() == 0) {
            return;
        }
        overflowMenu.setMenuItems(menuItems);
    }

    private void buildActionButtons(List<String> options) {
        // A null list leaves the current buttons as they are. Otherwise the container is rebuilt
        // in the given order, and unknown option names are skipped.
        if (options == null) {
            return;
        }

        buttonContainer.removeAllViews();

        for (String option : options) {
            switch (option) {
                case "guest":
                    buttonContainer.addView(guestButton);
                    // The new-requests status is checked only when guest requests are waiting.
                    if (!guestBroadcasts.isEmpty()) {
                        isFeatureEnabled(BroadcastStatus.BROADCASTER_NEW_REQUESTS);
                    }
                    break;
                case "camera":
                    buttonContainer.addView(backButton);
                    break;
                case "nextDate":
                    buttonContainer.addView(flipCameraButton);
                    break;
                case "faceSmoothing":
                    buttonContainer.addView(compoundButton);
                    break;
                case "faceMask":
                    buttonContainer.addView(closeButton);
                    break;
                case "magicMenu":
                    buttonContainer.addView(menuButton);
                    break;
                case "onscreenMessaging":
                    buttonContainer.addView(closeButton3);
                    break;
                case "battles":
                    buttonContainer.addView(battlesVsButton);
                    break;
                case "treasureDrop":
                    buttonContainer.addView(favoriteButton);
                    break;
                default:
                    break;
            }
        }
    }

    private void startLongWatchTimer(@NonNull SnsUserDetails user) {
        final String userId = user.getObjectId();
        final WatchHistory recorder = this.favoriteStreamerHelper;
        final BroadcastFragment fragment = getBroadcastFragment();
        if (fragment != null && recorder.isTracked(fragment.getFollowState(), userId)) {
            // Only one runnable is kept in pendingRunnable. Starting the timer again replaces the
            // reference, but an earlier runnable already posted to the handler stays queued.
            pendingRunnable = () -> {
                // Re-checked when the runnable fires, because the follow state may have changed
                // during the delay. A pending runnable is dropped by
                // handler.removeCallbacksAndMessages(null) in releaseBroadcast.
                if (fragment != null && recorder.isTracked(fragment.getFollowState(), userId)) {
                    recorder.recordWatch(userId);
                    showFavoriteTooltip(recorder.getLimitCount(), StringResources.sns_favorite_streamer_long_watch_tip);
                    showFavoritePrompt("Watch Duration");
                }
            };

            // The stored expiry value is scaled by 1000 to get the delay in milliseconds. For
            // example, 300 gives 300000 ms, or five minutes. The 1000L literal makes the product a
            // long, so large values don't overflow int.
            long delay = recorder.getExpiryMillis() * 1000L;
            handler.postDelayed(pendingRunnable, delay);

            if (appConfig.isLoggingEnabled()) {
                Log.i("LiveBroadcastActivity", "startLongWatchFavoriteNotificationTimer: " + delay);
            }
        }
    }

    private void updateVideoList(List<SnsVideo> videos) {
        BroadcastVideoPagerAdapter adapter = broadcastAdapter;
        if (adapter != null) {
            // Switch tracking is turned off while the adapter reorders, so page changes caused by
            // the reorder aren't counted as user switches. It is turned back on straight after.
            pageChangeListener.trackSwitches = false;
            adapter.reorderVideos(viewPager.getCurrentItem(), videos);
            pageChangeListener.trackSwitches = true;
        }
    }

    public void setTopFansQuery(@NonNull String userId) {
        SnsVideo broadcast = getBroadcast();

        // A broadcaster, or any caller when there is no broadcast, takes this branch. The viewer
        // branch below is reached only with a non-null broadcast.
        if (isChatVisible() || broadcast == null) {
            if (broadcast == null) {
                if (appConfig.isLoggingEnabled()) {
                    Log.w("LiveBroadcastActivity", "Trying to block " + userId + ", but there is no current broadcast.");
                }
            } else {
                final String videoId = broadcast.getObjectId();

                // The removal result is only logged. Errors don't stop the bouncer education from
                // being shown.
                disposables.b(videoRepository.removeUserFromBroadcast(videoId, userId)
                    .b(f.b.j.b_2.b())
                    .a(f.b.a.b.b_2.a())
                    .a((result, error) -> {
                        if (appConfig.isLoggingEnabled()) {
                            Log.i("LiveBroadcastActivity", "Removing user from broadcast: " +
                                      "result=" + String.valueOf(result), error);
                        }
                    }));

                showBouncerEducation();
            }
        } else {
            if (appConfig.isLoggingEnabled()) {
                Log.d("LiveBroadcastActivity", "User was blocked as a viewer");
            }

            // A viewer leaves only when the blocked id is the broadcaster's own user id.
            if (broadcast.getUserDetails().getUser().getObjectId().equals(userId)) {
                leaveBroadcast("blocked");
            }
        }
    }

    private BroadcastReceiver giftReceiver = new GiftSentReceiver(this);

    private BroadcastReceiver stateReceiver = new FaceMaskStateReceiver(this);


    /**
     * Configures the face mask and magic menu buttons from the menu config.
     */
    private void configureMagicMenu(MagicMenuConfig magicMenuConfig) {

        // A null config leaves both buttons in their current visibility.
        if (magicMenuConfig == null) {
            return;
        }

        // The face mask button depends on the app config, not on the menu config.
        if (appConfig.isFaceMaskEnabled()) {
            closeButton.setVisibility(View.VISIBLE);
        }

        if (magicMenuConfig.getEnabled()) {
            menuButton.setVisibility(View.VISIBLE);
        }

        magicMenuView.setButtonsOrder(magicMenuConfig.getOrder());

        magicMenuView.setupAnchorView(menuButton);
        magicMenuView.setOnItemClickListener(itemId -> {
            UnlockablesBottomSheet unlockableBottomSheet = UnlockablesBottomSheet
                .newInstance(itemId, extraParams.get(itemId));
            unlockableBottomSheet.setTargetFragment(null, ViewIds.sns_request_unlockables_dialog);
            unlockableBottomSheet.show(getFragmentManager(), UnlockablesBottomSheet.TAG);
        });
    }

    private int resolveVisibility(int visibility) {
        // Any requested visibility becomes GONE while the navigator is disabled.
        return appConfig.getNavigator().isEnabled() ? visibility : View.GONE;
    }
}
