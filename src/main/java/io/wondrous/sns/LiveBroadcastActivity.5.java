package io.wondrous.sns;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.meetme.broadcast.BroadcastCallback;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.BroadcastUtils;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.util.android.KeyboardChangeDetector;
import com.meetme.util.android.ResultDispatcher;
import com.meetme.util.android.Toasts;
import com.meetme.util.android.ViewAnimations;
import com.meetme.util.android.Views;
import com.meetme.util.android.ui.HeartView;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.widget.DisableableViewPager;

import io.wondrous.sns.analytics.AnalyticsEvent;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.battles.start.BattlesStartDialog;
import io.wondrous.sns.battles.tags.BattlesTagDialog;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastVideoPagerAdapter;
import io.wondrous.sns.broadcast.BroadcasterViewModel;
import io.wondrous.sns.broadcast.StreamingViewModel;
import io.wondrous.sns.broadcast.VideoEventHandler;
import io.wondrous.sns.broadcast.service.StreamingServiceProvider;
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.controller.fragment.BattleControllerFragment;
import io.wondrous.sns.data.PurchaseInfoRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsTopFansList;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.di.BroadcastLevelsComponent;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.economy.UnlockablesBottomSheet;
import io.wondrous.sns.facemask.VideoWatchTimer;
import io.wondrous.sns.levels.view.LevelBadgeView;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.ui.BroadcastEndFragment;
import io.wondrous.sns.ui.BroadcastViewersFragment;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.FaceUnityMagicMenuView;
import io.wondrous.sns.ui.FreeGiftView;
import io.wondrous.sns.ui.views.OverflowMenuView;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.ProfileDialogLauncherImpl;
import io.wondrous.sns.util.SnsVideoIds;
import io.wondrous.sns.util.ThemeUtils;
import io.wondrous.sns.util.WatchHistory;
import io.wondrous.sns.util.navigation.Navigator;
import io.wondrous.sns.views.CompoundImageButton;
import io.wondrous.sns.views.SnsChatInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

public class LiveBroadcastActivity implements BroadcastCallback, View.OnClickListener, KeyboardChangeDetector.Listener,
     TopFansAdapter.OnTopFanClickListener,
    OverflowMenuView.OverflowMenuListener, NextDateListener {

    private static final String TAG = "LiveBroadcastActivity";

    DisableableViewPager viewPager;
    BroadcastVideoPagerAdapter broadcastAdapter;
    BroadcastViewersFragment viewersFragment;
    ChatMessagesFragment chatFragment;

    FaceUnityMagicMenuView magicMenuView;
    OverflowMenuView overflowMenu;
    ActionMenuView actionMenuView;
    RecyclerView listView;
    HeartView heartView;
    TreasureDropFragment treasureDropFragment;

    View controlsView;
    View endContainer;

    CompoundImageButton compoundButton;
    LevelBadgeView levelBadgeView;
    BottomSheetBehavior bottomSheet;
    CoordinatorLayout coordinatorLayout;
    ImageButton closeButton;
    ImageButton menuButton;
    ImageButton flipCameraButton;
    ImageButton backButton;
    ToggleButton followToggle;
    TextView infoView;
    TextView diamondCountView;
    FreeGiftView freeGiftView;
    LinearLayout buttonContainer;
    LinearLayout actionBar;
    ImageButton favoriteButton;
    ImageButton actionButton;
    ImageButton closeButton3;
    TextView infoText;
    View headerView;
    View footerView;
    private SnsChatInputLayout chatInputLayout;
    View backgroundView;
    View nextDateHeartsView;
    View overlayView;
    View progressView;

    AppCompatActivity activity;

    @Deprecated
    private VideoEventHandler broadcastListener;
    BroadcastFragment broadcastFragment;
    private BattleControllerFragment battleController;

    @Inject SnsFeatures features;
    @Inject ProfileDialogLauncher activityHelper;
    @Inject BaseHostAppConfig appConfig;
    @Inject LiveFeatureConfig liveFeatureConfig;
    @Inject VideoRepository videoRepository;
    @Inject PurchaseInfoRepository purchaseInfoRepository;
    @Inject BroadcasterViewModel battleViewModel;
    @Inject BroadcastLevelsViewModel levelsViewModel;
    @Inject BroadcastEventLogger analyticsTracker;
    @Inject Navigator.Factory blockUserRequester;
    @Inject EventListenerAdapter eventLogger;
    @Inject StreamingServiceProviderFactory streamingServiceFactory;
    StreamingServiceProvider streamingServiceProvider;
    private StreamingViewModel streamingViewModel;
    private Navigator guestSheetCallback;

    @Deprecated
    BroadcastService broadcastService;

    private BaseNextDateHelper nextDateHelper;

    WatchHistory favoriteStreamerHelper;
    VideoWatchTimer bottomSheetController;

    private CountDownTimer countDownTimer;
    private Runnable pendingAction;

    private int chatTopPadding = 0;
    private boolean isChatVisible = false;
    private boolean isFinishing = false;

    final MessageHandler handler = new MessageHandler();
    private LiveBroadcastActivityModel activityModel;

    private SnsVideoViewer viewer = null;

    /**
     * ID of the broadcaster, also taken from a deep link
     */
    private String broadcasterId = null;

    /**
     * ID of a broadcast to watch as a viewer once our own broadcast ends
     */
    String broadcastId = null;

    List<SnsVideo> videoList = null;

    @NonNull
    final ArrayList<SnsVideoGuestBroadcast> guestBroadcasts = new ArrayList<>();

    SnsVideoGuestBroadcast currentGuestBroadcast;
    SnsVideoGuestBroadcast pendingGuestBroadcast;

    /**
     * Total number of likes
     */
    private int totalLikes = 0;
    private int totalFollowers = 0;
    private int guestCount = 0;
    private int diamondCount = 0;
    private int battleClientId = 0;

    /**
     * If true, we are the "host" of the broadcast.
     * If false, we're just viewing someone else's.
     */
    boolean isBroadcaster;

    private int retryCount;

    String channelId;

    private boolean isAnimating = false;
    f.b.b.a_2 disposables = new f.b.b.a_2();
    f.b.b.a_2 battleDisposables = new f.b.b.a_2();

    /**
     * The prompt timer runs for 30 seconds and ticks every second. It is stored in countDownTimer,
     * which replaces any earlier reference.
     */
    private void showFavoritePrompt(String trigger) {
        Bundle data = new Bundle();
        data.putString("trigger", trigger);
        eventLogger.track(AnalyticsEvent.DISPLAY_FAVORITE_PROMPT, data);
        countDownTimer = new FavoritePromptTimer(this, 30 * 1000, 1000, data, trigger);
        countDownTimer.start();
    }

    private void subscribeToBroadcast(@NonNull SnsVideo video) {
        if (appConfig.isLoggingEnabled()) {
            Log.v(TAG, "Subscribing to broadcast " + video.getObjectId());
        }
        battleViewModel.subscribeToBroadcast(video, viewer, isBroadcaster);
    }

    /**
     * Uses one visibility for all six controls so they show or hide together; endBroadcast passes
     * View.GONE to clear them all at once.
     */
    private void applyPadding(int visibility) {
        setControlsVisibility(visibility, visibility, visibility, visibility, visibility, visibility);
    }

    /**
     * A deep link takes priority. When parseDeepLink succeeds, the extras are ignored and the host
     * flag keeps its default of false. A null intent leaves all state unchanged.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            if (parseDeepLink(intent)) {
                return;
            }
            // Appends to any existing list rather than replacing it, so videos added by an earlier
            // intent stay in place.
            if (videoList == null)
                videoList = new ArrayList<>();
            isBroadcaster = intent.getBooleanExtra("is_broadcaster", false);

            List<String> participants = intent.getStringArrayListExtra("broadcast_ids");
            broadcasterId = intent.getStringExtra("broadcaster_id");
            broadcastId = intent.getStringExtra("broadcast_id");
            // retryCount is loaded from "tab_position" and defaults to -1 when that extra is
            // missing.
            retryCount = intent.getIntExtra("tab_position", -1);

            String previousChannelId = intent.getStringExtra("source");
            // An empty or missing "source" keeps the current channelId.
            if (!TextUtils.isEmpty(previousChannelId)) {
                channelId = previousChannelId;
            }

            if (participants != null && !participants.isEmpty()) {
                for (String participant : participants) {
                    videoList.add(videoRepository.createBroadcastObject(participant));
                }
            }
        }
    }

    /**
     * Ignored while finishing or without a broadcast service. Timeouts take their own path; any
     * other error leaves the channel.
     */
    private void onBroadcastJoinError(@NonNull Throwable e) {
        if (!isActivityFinishing()) {
            if (broadcastService == null) {
                return;
            }
            if (e instanceof TimeoutException) {
                onBroadcastJoinTimedOut();
            } else {
                Toasts.show(getAppContext(), R.string.sns_broadcast_load_error);
                battleDisposables.b(streamingViewModel.leaveCurrentChannel().g());
                setTopFansQuery("unexpected error");
            }
        }
    }

    /**
     * Returns true, which consumes the touch, only when a tap lands outside the viewers sheet
     * while that sheet is expanded or collapsed and the broadcast is active. In that case the
     * sheet is collapsed.
     */
    public boolean handleOutsideTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && (bottomSheet.b() == BottomSheetBehavior.STATE_EXPANDED
                || bottomSheet.b() == BottomSheetBehavior.STATE_COLLAPSED)) {
            Rect outRect = new Rect();
            viewersFragment.getView().getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                if (!isBroadcastInactive()) {
                    collapseViewers();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Neither the counters nor the UI change unless both the broadcast id and the viewer id are
     * known. A missing id is reported as an exception and the like is dropped.
     */
    public void sendLike(boolean burst) {
        String broadcastId = SnsVideoIds.getVideoObjectId(getBroadcast());
        String viewerId = viewer != null ? viewer.getObjectId() : null;
        if (broadcastId == null || viewerId == null) {
            eventLogger.trackException(new NullPointerException("Sending likes: broadcastId is " + broadcastId + " and viewerId is" + viewerId));
            return;
        }
        ++totalLikes;
        // guestCount counts likes since the last favorite tip. maybeShowFavoriteTip resets it to 0
        // once it reaches the threshold.
        ++guestCount;
        heartView.addHearts(1, burst, true);
        updateViewsCount(totalLikes);
        activityModel.sendLike(broadcastId, viewerId);
        maybeShowFavoriteTip(broadcastId);
    }

    private void maybeShowFavoriteTip(String broadcastId) {
        SnsVideo video = getBroadcast();
        String serverVideoId = SnsVideoIds.getVideoObjectId(video);
        String broadcasterId = SnsVideoIds.getUserObjectId(video);
        // Acts only if the liked broadcast is still the one on screen. A like sent just before a
        // switch must not count toward a different broadcaster.
        if (broadcasterId != null && Intrinsics.areEqual((Object) serverVideoId, (Object) broadcastId)) {
            WatchHistory favoriteHelper= favoriteStreamerHelper;

            BroadcastFragment fragment = getBroadcastFragment();
            if (fragment != null && favoriteHelper.canShowTip(fragment.getFollowState(), broadcasterId)) {
                // Example: with a threshold of 5, the fifth like since the last reset shows the
                // tip and the prompt, then counting starts again from zero.
                if (guestCount >= favoriteHelper.getLikesThreshold()) {
                    favoriteHelper.recordWatch(broadcasterId);
                    showFavoriteTooltip(favoriteHelper.getTooltipAnchor(), R.string.sns_favorite_streamer_tip);
                    guestCount = 0;
                    showFavoritePrompt("Likes");
                }
            }
        }
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean shown) {
        updateChromeVisibility(shown);
    }

    private void onFreeGiftSent(boolean gotFreeGift) {
        freeGiftView.setOnClickListener(null);
        freeGiftView.hide();

        if (!gotFreeGift) {
            Toasts.show(getActivityContext(), R.string.sns_live_gifts_free_send_error);
        }
    }

    /**
     * Injection must run first, because every observer below uses injected fields.
     */
    public void initialize(AppCompatActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        ThemeUtils.applyLibraryTheme(this.activity);

        // Initialize dagger
        BroadcastLevelsComponent.Builder componentBuilder = SnsLiveResolver.resolveSnsLive(activity).broadcastLevelsComponent();
        componentBuilder.withFragmentActivity(activity);
        componentBuilder.build().getLevelsInjector().inject(this);

        guestSheetCallback = blockUserRequester.createForActivity(activity);
        streamingServiceProvider = streamingServiceFactory.createProvider(activity);
        battleViewModel.getVideoData().observe(activity, this::onBroadcastUpdated);
        battleViewModel.getLikeData().observe(activity, this::updateLikes);
        battleViewModel.getFavoriteData().observe(activity, this::updateFavorite);
        battleViewModel.getGuestData().observe(activity, this::onGuestBroadcast);
        battleViewModel.getDiamondData().observe(activity, this::onDiamondReceived);
        battleViewModel.getViewerData().observe(activity, this::onViewerBlocked);
        battleViewModel.getFreeGiftData().observe(activity, this::showFreeGift);
        battleViewModel.getBouncerAdded().observe(activity, this::updateChatEnabled);
        battleViewModel.getBouncerData().observe(activity, this::showBouncerDialog);
        battleViewModel.getSessionFlag().observe(activity, this::onFreeGiftSent);
        battleViewModel.getViewResult().observe(activity, this::onBroadcastViewResult);
        battleViewModel.getBouncerCheckResult().observe(activity, this::onBroadcastHiddenChanged);
        battleViewModel.getGuestBroadcast().observe(activity, this::setCurrentGuest);
        battleViewModel.getTerminateResult().observe(activity, this::onGuestTerminated);
        battleViewModel.getAcceptResult().observe(activity, this::onGuestAcceptResult);
        battleViewModel.getRequestResult().observe(activity, this::onGuestRequestResult);
        battleViewModel.getTopFans().observe(activity, this::setTopFans);
        battleViewModel.getTopFansList().observe(activity, list -> updateTopFans((SnsTopFansList) list));
        battleViewModel.getFeedVideos().observe(activity, this::updateVideoList);
        battleViewModel.getGuestFetchResult().observe(activity, this::onGuestStatusResult);
        battleViewModel.getCurrentVideo().observe(activity, this::onBroadcastFetched);
        battleViewModel.getBroadcastError().observe(activity, this::handleLoadError);
        battleViewModel.getIncompatibleStateSignal().observe(activity, ignore -> subscribeToBroadcastQueries());
        battleViewModel.getFeatureEnabled().observe(activity, this::updateGuestState);
        battleViewModel.getUnauthorizedSignal().observe(activity, ignore -> onBroadcastLoadError());
        if (activityHelper instanceof ProfileDialogLauncherImpl) {
            battleViewModel.getShowNewMiniProfile().observe(activity, enable -> ((ProfileDialogLauncherImpl) activityHelper).setUseLegacyDialog(Boolean.TRUE.equals(enable)));
        }
        battleViewModel.getHeartIcon().observe(activity, this::loadHeartIcons);
        battleViewModel.getUserWarning().observe(activity, this::showUserWarning);
        battleViewModel.getBattleChallenges().observe(activity, this::setBattleBadgeCount);
        battleViewModel.getNewChallengeSignal().observe(activity, ignore -> showBattlesTooltip());
        battleViewModel.getPreviousBattle().observe(activity, this::onBattleEnded);
        battleViewModel.getBattleBroadcastData().observe(activity, this::doOnBattlesBroadcastUpdated);
        battleViewModel.getBattleData().observe(activity, this::doOnBattleCreated);
        battleViewModel.getBattleVoteData().observe(activity, this::onBattleVote);
        battleViewModel.getBattleError().observe(activity, this::showBattleError);
        battleViewModel.getBattleVoteWithProduct().observe(activity, this::onBattleVoteWithGift);
        battleViewModel.getWinnerId().observe(activity, this::applyGuestStatus);
        battleViewModel.getBattleStatusData().observe(activity, this::onBattleStatusMessage);
        battleViewModel.getOutgoingCancelledSignal().observe(activity, ignored -> handleBattleChallengeRejected());
        battleViewModel.getBattleMaintenanceSignal().observe(activity, ignored -> showBattleMaintenanceDialog());
        battleViewModel.getBattleTopFans().observe(activity, this::onBattleTopFans);
        battleViewModel.getRematchStatus().observe(activity, this::onBattleRematchStatus);
        battleViewModel.getBattleTimerMillis().observe(activity, this::scheduleBattleTimer);
        battleViewModel.getBattleTieSignal().observe(activity, ignored -> stopStreamingFragment());
        battleViewModel.getNextDateData().observe(activity, this::onNextDateStarted);
        // This observer and the broadcaster-only configureMagicMenu observer below both react to
        // the same config. This one runs for every role.
        battleViewModel.getMagicMenuConfig().observe(activity, magicMenuConfig -> {
            magicMenuView.setButtonsOrder(new ArrayList<>());
            magicMenuView.setupAnchorView(menuButton);
        });

        // The intent is read here, after the shared observers, because isBroadcaster is only known
        // from this point. The role-specific observers below depend on it.
        handleIntent(getActivityIntent());
        broadcastListener = new VideoEventHandler(handler, appConfig.isLoggingEnabled());
        // The model is created with the values 30 and 3000 and starts its like subscription right
        // away.
        activityModel = new LiveBroadcastActivityModel(videoRepository, eventLogger, 30, 3000);
        activityModel.subscribeLikes();
        chatTopPadding = (int)getActivityResources().getDimension(R.dimen.sns_side_menu_item_width);
        favoriteStreamerHelper = new WatchHistory(getActivityContext(), appConfig.getFavoritesTooltipConfig());
        bottomSheetController = new VideoWatchTimer(analyticsTracker);

        if (appConfig.isLoggingEnabled()) {
            BroadcastUtils.enableDebugging(true, true, appConfig.isTestMode());
        }
        battleViewModel.getTreasureOn().observe(activity, this::onTreasureDrop);

        if (isBroadcaster) {
            battleViewModel.getTreasureDropStreamerEnabled().observe(activity, enabled -> Views.setVisible(enabled, new View[]{favoriteButton}));
        } else {
            battleViewModel.getTreasureDropViewerEnabled().observe(activity, enabled -> overflowMenu.setTreasureDropVisible(Boolean.TRUE.equals(enabled)));
        }

        if (isBroadcaster) {
            battleViewModel.getMagicMenuConfig().observe(activity, this::configureMagicMenu);
            battleViewModel.getStreamerButtonsSortOrder().observe(activity, this::buildActionButtons);
            battleViewModel.getOnscreenMessagingEnabled().observe(activity, enabled -> Views.setVisible(enabled, new View[]{closeButton3}));
        } else {
            battleViewModel.getViewersOverflowSortOrder().observe(activity, this::setMenuItems);
            setupScreenRecordingShare();
        }

        // Only the host gets a BroadcastFragment here. Viewers get none, so code that touches
        // broadcastFragment must allow for null.
        if (isBroadcaster) {
            final FragmentManager transactionManager = getFragmentManager();
            FragmentTransaction transaction = null;
            broadcastFragment = new BroadcastFragment();
            transaction = transactionManager.a();
            transaction.b(R.id.broadcastContainer, broadcastFragment);
            transaction.a();
            transactionManager.b();
        }
        if (features.isEnabled(SnsFeature.LEVELS)) {
            levelsViewModel.getBadgeEnabled().observe(activity, enabled -> Views.setVisible(enabled, new View[]{levelBadgeView}));
            levelsViewModel.getBadgeLevel().observe(activity, this::bindLevelBadge);
            levelsViewModel.getLevelUpMessage().observe(activity, this::onStreamerLevelChanged);
        }
    }

    /**
     * Does nothing unless isBroadcaster. Ends the own stream and then either shows the end screen
     * or, when broadcastId is set, switches to watching that broadcast.
     */
    private void endBroadcast(boolean broadcastEnded) {
        if (isBroadcaster) {
            if (nextDateHelper != null) {
                nextDateHelper.cancel();
            }
            // Drops any queued messages 13 and 23 so they cannot run after the broadcast is torn
            // down.
            handler.removeMessages(13);
            handler.removeMessages(23);
            unsubscribeQueries();
            setChatLayoutMode(View.GONE, true, false);
            applyPadding(View.GONE);
            endContainer.setVisibility(View.GONE);
            // Stops the stream here only while isChatVisible is false.
            if (!isChatVisible) {
                stopBroadcast(false);
            }

            // Read the video before the fragment is removed and broadcastFragment is cleared
            // below; the end fragment needs it.
            SnsVideo video = broadcastFragment.getVideo();

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.a();
            // Removes the broadcast, battle, treasure drop and chat fragments in one transaction.
            // Battle and treasure drop may be null and are skipped.
            transaction.d(broadcastFragment);
            if (battleController != null) {
                transaction.d(battleController);
            }
            if (treasureDropFragment != null) {
                transaction.d(treasureDropFragment);
            }
            transaction.d(chatFragment);
            transaction.a();

            findViewOf(R.id.containerBroadcastEnd).setVisibility(View.VISIBLE);

            // With no broadcast to hand off to, shows the end summary with the running totals of
            // likes, diamonds and followers, and lets the screen sleep again.
            if (TextUtils.isEmpty(broadcastId)) {
                BroadcastEndFragment endFragment = BroadcastEndFragment.newInstance(video, totalLikes, diamondCount, totalFollowers, broadcastEnded);
                transaction = fragmentManager.a();
                transaction.a(R.id.containerBroadcastEnd, endFragment, BroadcastEndFragment.class.getSimpleName());
                transaction.c();
                getActivityWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                broadcastFragment = null;
            } else {
                // Turns this screen into a viewer. broadcastId is cleared after use so a later
                // endBroadcast cannot switch into the same broadcast again.
                broadcastFragment = null;
                isBroadcaster = false;
                // Replaces the list with only the pending broadcast, so setupStream starts on it.
                // Example: broadcastId "abc" gives a one-entry list.
                videoList = new ArrayList<>(1);
                videoList.add(videoRepository.createBroadcastObject(broadcastId));
                broadcastId = null;
                // continue as a viewer of the pending broadcast
                setupStream();
            }
            // Dialogs for battles and unlockables are closed in both paths, so none outlive the
            // broadcast that opened them.
            resetBroadcastState();
            ResultDispatcher.dismiss(getFragmentManager(), BattlesStartDialog.class.getSimpleName());
            ResultDispatcher.dismiss(getFragmentManager(), BattlesTagDialog.class.getSimpleName());
            ResultDispatcher.dismiss(getFragmentManager(), BattlesPendingDialog.class.getSimpleName());
            ResultDispatcher.dismiss(getFragmentManager(), UnlockablesBottomSheet.TAG);
        }
    }

    /**
     * While the keyboard is up, hides the hearts, action bar and list, and gives the chat input a
     * keyboard background.
     */
    private void updateChromeVisibility(boolean isInputShowing) {
        boolean broadcaster = isBroadcaster;
        int visibility = View.GONE;
        if (!broadcaster) {
            buttonContainer.setVisibility(View.GONE);
        }
        if (isBroadcaster) {
            actionBar.setVisibility(View.GONE);
        }
        if (isInputShowing) {
            heartView.setVisibility(View.GONE);
            actionBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }

        boolean endVisible = endContainer.getVisibility() == View.VISIBLE;
        boolean buttonsVisible = buttonContainer.getVisibility() == View.VISIBLE;
        boolean actionBarVisible = actionBar.getVisibility() == View.VISIBLE;
        // Padding is applied only when the chat fragment is added and resumed, because its list
        // may not exist otherwise.
        if (chatFragment.isAdded() && chatFragment.isResumed() && !actionBarVisible) {
            chatFragment.setListPadding(0, chatTopPadding, 0);
        }

        if (isInputShowing) {
            chatInputLayout.setBackgroundResource(R.drawable.sns_chat_container_background_with_keyboard);
        } else {
            chatInputLayout.setBackground(null);
        }

        // fade the controls only while they still match the keyboard state
        if (endVisible && isInputShowing == buttonsVisible && isInputShowing == actionBarVisible) {
            if (!isInputShowing) {
                visibility = View.VISIBLE;
            }
            // A broadcaster fades buttonContainer and a viewer fades actionBar, each over 200 ms
            // together with the hearts and the list.
            List<Animator> controlsFadeAnim = new ArrayList<>(2);
            if (isBroadcaster) {
                controlsFadeAnim.add(ViewAnimations.fadeAnimator(visibility, buttonContainer, 200L));
            } else {
                controlsFadeAnim.add(ViewAnimations.fadeAnimator(visibility, actionBar, 200L));
            }
            controlsFadeAnim.add(ViewAnimations.fadeAnimator(visibility, heartView, 200L));
            controlsFadeAnim.add(ViewAnimations.fadeAnimator(visibility, listView, 200L));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(controlsFadeAnim);
            animatorSet.start();
        }
    }

    /**
     * Only ACTION_VIEW intents whose URI has at least one path segment count. The first segment
     * becomes broadcasterId, and the channel is set to "direct". Example: a path of "/u123/x"
     * gives broadcasterId "u123".
     */
    private boolean parseDeepLink(Intent intent) {
        boolean isDeepLink = false;

        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                if (appConfig.isLoggingEnabled()) {
                    Log.v(TAG, "Viewing link " + uri.toString());
                }
                List<String> segments = uri.getPathSegments();
                if (segments != null && !segments.isEmpty()) {
                    broadcasterId = segments.get(0);
                    isDeepLink = true;
                    if (appConfig.isLoggingEnabled()) {
                        Log.v(TAG, "Loading broadcast for broadcaster " + broadcasterId);
                    }
                    channelId = "direct";
                }
            }
        }

        return isDeepLink;
    }

    /**
     * Must run on the main thread, since it creates and attaches SurfaceViews.
     */
    private void onBattleReady(int clientId) {
        if (appConfig.isLoggingEnabled()) {
            Log.v(TAG, "doOnBattleReady - uid: " + clientId);
        }
        checkMainThread();
        final BroadcastFragment broadcastFragment = getBroadcastFragment();
        SnsBattle battle = (SnsBattle) battleViewModel.getBattleData().getValue();
        VideoStreamer videoStreamer = broadcastService.getStreamer();
        // With no battle cached yet, asks for it again from the broadcast id and returns. If there
        // is no video either, the error is reported and shown.
        if (battle == null) {
            if (appConfig.isLoggingEnabled()) {
                Log.e(TAG, "No battle present, fetching battle from API");
            }
            SnsVideo video = getBroadcast();
            if (video != null) {
                battleViewModel.refreshBattle(video.getObjectId());
            } else {
                eventLogger.trackException(new NullPointerException("battle and video object are null in doOnBattleReady"));
                Toasts.show(getActivityContext(), R.string.sns_generic_error);
            }
            return;
        }
        if (broadcastFragment != null && videoStreamer != null) {
            SurfaceView videoView = videoStreamer.createRemoteSurfaceView(getAppContext(), clientId);
            // Both flags place the remote view over the main video surface.
            videoView.setZOrderOnTop(true);
            videoView.setZOrderMediaOverlay(true);
            String battleId = battle.getBattleId();
            broadcastFragment.attachChallengerView(videoView, true);
            // Only the host adds its own local view and registers battleClientId as the challenger
            // stream client for this battle.
            if (isBroadcaster) {
                SurfaceView selfView = videoStreamer.createLocalSurfaceView(getAppContext(), battleClientId);
                selfView.setZOrderOnTop(true);
                selfView.setZOrderMediaOverlay(true);
                broadcastFragment.attachChallengerView(selfView, false);
                battleViewModel.setChallengerStreamClient(battleId, battleClientId);
            }
            // A right streamer without a stream client id is not ready yet, so the challenger
            // callback is skipped.
            if (battle.getRightStreamer().getStreamClientId() != null) {
                if (appConfig.isLoggingEnabled()) {
                    Log.v(TAG, "doOnBattleReady - Challenger present");
                }
                onBattleChallengerReady(battle.getRightStreamer().getStreamClientId().intValue());
            }
        }
    }
}
