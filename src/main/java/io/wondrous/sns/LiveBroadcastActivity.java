package io.wondrous.sns;

import android.content.BroadcastReceiver;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.m_2;
import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.p;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.n;
import androidx.lifecycle.N;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.h.b.f_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.meetme.broadcast.BroadcastCallback;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.ContextMenuBottomSheet;
import com.meetme.util.android.DialogResults;
import com.meetme.util.android.FragmentLoader;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.ThreadUtils;
import com.meetme.util.android.ui.HeartView;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.widget.DisableableViewPager;

import io.agora.rtc.video.VideoEncoderConfiguration;
import io.wondrous.sns.analytics.AnalyticsEvent;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.api.model.BroadcastInfo;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastVideoPagerAdapter;
import io.wondrous.sns.broadcast.BroadcasterViewModel;
import io.wondrous.sns.broadcast.StreamingViewModel;
import io.wondrous.sns.broadcast.VideoEventHandler;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.broadcast.service.StreamingServiceProvider;
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.broadcast.service.StreamingServiceReceiver;
import io.wondrous.sns.chat.fragment.ChatInputFragment;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.AdVideoRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.PurchaseInfoRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.economy.GiftsFragment;
import io.wondrous.sns.facemask.FaceMaskSheetFragment;
import io.wondrous.sns.facemask.FaceMaskStore;
import io.wondrous.sns.facemask2.LastSelectedFaceMaskPreference;
import io.wondrous.sns.facemask.FaceMaskResponseCache;
import io.wondrous.sns.facemask.model.FaceMaskDownloader;
import io.wondrous.sns.levels.view.LevelBadgeView;
import io.wondrous.sns.o.MenuCallbacks;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.streamerprofile.ProfileDialogRouter;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.ui.BroadcastViewersFragment;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.FaceUnityMagicMenuView;
import io.wondrous.sns.ui.FreeGiftView;
import io.wondrous.sns.ui.PlusCountAnimator;
import io.wondrous.sns.ui.StatsOverlayView;
import io.wondrous.sns.ui.dialogs.BouncerEducationDialogFragment;
import io.wondrous.sns.ui.drawables.BroadcastStatus;
import io.wondrous.sns.ui.views.BattlesVsButton;
import io.wondrous.sns.ui.views.OverflowMenuView;
import io.wondrous.sns.ui.views.VideoAdvertisingView;
import io.wondrous.sns.util.Clock;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.ScreenRecordingShareHelper;
import io.wondrous.sns.util.TooltipHelper;
import io.wondrous.sns.util.WatchHistory;
import io.wondrous.sns.util.navigation.Navigator;
import io.wondrous.sns.views.CompoundImageButton;
import io.wondrous.sns.views.SnsChatInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Controls the live broadcast screen.
 */
public class LiveBroadcastActivity implements BroadcastCallback, View.OnClickListener, DialogResults.Listener,
        TopFansAdapter.OnTopFanClickListener, OverflowMenuView.OverflowMenuListener, NextDateListener
{
    ActionMenuView actionMenuView;
    m_2 activity;
    CompoundImageButton compoundButton;
    @Inject
    BaseHostAppConfig appConfig;
    ImageButton closeButton;
    @Inject
    ImageLoader imageLoader;
    ImageButton shareButton;
    @Inject
    FollowEventManager followEventManager;
    ImageButton recordButton;
    @Inject
    ProfileDialogLauncher profileDialogLauncher;
    TextView favoriteCountView;
    @Inject
    ProfileDialogRouter profileDialogRouter;
    RecyclerView listView;
    @Inject
    ChatRepository chatRepository;
    BattlesVsButton battlesVsButton;
    @Inject
    VideoRepository videoRepository;
    ImageButton favoriteButton;
    @Inject
    GiftsRepository giftsRepository;
    ImageButton menuButton;
    @Inject
    ProfileRepository profileRepository;
    FaceUnityMagicMenuView magicMenuView;
    @Inject
    FaceMaskResponseCache faceMaskResponseCache;
    ImageButton backButton;
    @Inject
    FaceMaskDownloader faceMaskDownloader;
    View headerView;
    @Inject
    FaceMaskStore faceMaskStore;
    View infoContainer;
    @Inject
    BroadcasterViewModel battleViewModel;
    LevelBadgeView levelBadgeView;
    @Inject
    BroadcastLevelsViewModel levelsViewModel;
    OverflowMenuView overflowMenu;
    @Inject
    ConfigRepository configRepository;
    BroadcastVideoPagerAdapter broadcastAdapter;
    @Inject
    PurchaseInfoRepository purchaseInfoRepository;
    private TopFansAdapter topFansAdapter;
    @Inject
    Navigator.Factory navigatorFactory;
    BottomSheetBehavior bottomSheet;
    private Navigator navigator;
    BroadcastFragment broadcastFragment;
    @Inject
    BroadcastEventLogger analyticsTracker;
    private ChatInputFragment chatInputFragment;
    @Inject
    EventListenerAdapter eventLogger;
    boolean isBroadcaster;
    @Inject
    RxTransformer rxTransformer;
    private BaseNextDateHelper nextDateHelper;
    @Inject
    AdVideoRepository adVideoRepository;
    SnsVideoGuestBroadcast guestBroadcast;
    @Inject
    RuntimeBroadcastEventManager broadcastEventManager;
    SnsVideoGuestBroadcast pendingGuestBroadcast;
    @Inject
    Clock clock;
    @Inject
    N.b_2 viewModelFactory;
    @Inject
    SnsFeatures features;
    private Runnable pendingRunnable;
    String source;
    BroadcastInfo broadcastInfo;
    @Deprecated
    private VideoEventHandler broadcastListener;
    private String channelId;
    View rootView;
    private StreamingViewModel streamingViewModel;
    TextView diamondCountView;
    @Deprecated
    BroadcastService broadcastService;
    TextView likesView;
    ChatMessagesFragment chatFragment;
    TextView infoView;
    BroadcastViewersFragment viewersFragment;
    DisableableViewPager viewPager;
    TreasureDropFragment treasureDropFragment;
    HeartView heartView;
    Snackbar guestSnackbar;
    CoordinatorLayout coordinatorLayout;
    private PlusCountAnimator plusCountAnimator;
    View backgroundView;
    private SnsChatInputLayout chatInputLayout;
    LinearLayout actionBar;
    private ScreenRecordingShareHelper screenRecordingShareHelper;
    LinearLayout buttonContainer;
    long watchStartTime;
    ImageButton sendButton;
    private CountDownTimer countDownTimer;
    ImageButton guestButton;
    LastSelectedFaceMaskPreference lastSelectedFaceMaskPreference;
    View endContainer;
    ToggleButton followToggle;
    private LiveBroadcastActivityModel activityModel;
    View loadingView;
    WatchHistory watchHistory;
    View bottomContainer;
    View controlsView;
    TextView timeLeftView;
    View leftInfoView;
    View badgesContainer;
    boolean guestAllowed;
    @Inject
    StreamingServiceProviderFactory streamingServiceProviderFactory;
    TextView diamondCountIncrementView;
    private int feedRefreshInterval;
    StreamingServiceProvider streamingServiceProvider;
    FreeGiftView freeGiftView;
    private boolean battleStartPending;
    VideoAdvertisingView videoAdvertisingView;
    private int chatTopPadding = 0;
    private boolean isChatVisible = false;
    private boolean isFinishing = false;
    final MessageHandler handler = new MessageHandler();
    private SnsVideoViewer viewer = null;
    private String broadcasterId = null;
    String broadcastId = null;
    List<SnsVideo> videoList = null;
    @androidx.annotation.a_2
    List<SnsTopFan> topFans = new ArrayList<>();
    @androidx.annotation.a_2
    final ArrayList<SnsVideoGuestBroadcast> guestBroadcasts = new ArrayList<>();
    private int guestCount = 0;
    private int lastBroadcasterDiamonds = 0;
    private int diamondCount = 0;
    private int totalLikes = 0;
    private int totalFollowers = 0;
    private int lifetimeFollowers = 0;
    private int battleClientId = 0;
    private final PageChangeListener pageChangeListener = new PageChangeListener();
    private boolean inForeground = false;
    private boolean cancelledGuestRequestForShare = false;
    private boolean isGuestTooltipShown = false;
    private boolean isAnimating = false;
    private boolean isGuestListUpdated = false;
    private Map<String, String> extraParams = new HashMap<>();
    f.b.b.a_2 disposables = new f.b.b.a_2();
    f.b.b.a_2 battleDisposables = new f.b.b.a_2();
    private TooltipHelper tooltipHelper = new TooltipHelper();
    private BroadcastReceiver broadcastStateReceiver = new BroadcastStateReceiver(this);
    private BroadcastReceiver broadcastActionReceiver = new BroadcastActionReceiver(this);
    public ActionMenuView.e_2 menuItemListener = new MenuItemClickListener(this);
    private StreamingServiceReceiver streamingServiceReceiver = new StreamingServiceReceiverAdapter(this);

    /**
     * A guest is active if the cached broadcast fragment, or failing that the one found by lookup,
     * reports an active guest; with no fragment at all the answer is false.
     */
    private boolean isGuestActive()
    {
        BroadcastFragment fragment = broadcastFragment;
        if (fragment == null)
        {
            fragment = getBroadcastFragment();
        }
        return fragment != null && fragment.isGuestActive();
    }

    private void dismissSheetFragment()
    {
        final String tag = FaceMaskSheetFragment.class.getSimpleName();
        final Fragment fragment = getFragmentManager().a(tag);
        if (fragment != null && fragment instanceof FaceMaskSheetFragment)
        {
            FaceMaskSheetFragment sheetFragment = (FaceMaskSheetFragment) fragment;
            sheetFragment.dismiss();
        }
    }

    /**
     * Screen recording share needs Lollipop or newer and the config flag; when either is missing
     * the helper stays null, so callers must allow for no helper.
     */
    private void setupScreenRecordingShare()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                appConfig.isViewerScreenRecordingSharingEnabled())
        {
            screenRecordingShareHelper = new ScreenRecordingShareHelper();
            screenRecordingShareHelper.attach(activity, new VideoShareCallback(this));
        }
    }

    final boolean isInForeground()
    {
        return inForeground;
    }

    final boolean isActivityFinishing()
    {
        return activity.isFinishing();
    }

    private boolean canGoLive()
    {
        return appConfig.getNavigator().isLiveAllowed() && appConfig.getNavigator().isStreamingAllowed();
    }

    private boolean isGuestSessionActive()
    {
        final BroadcastFragment fragment = getBroadcastFragment();
        return fragment != null && fragment.isGuestVisible();
    }

    /**
     * Turns this viewer into a guest broadcaster: the streamer switches to role 1, swiping and the
     * action menu are disabled, and a local preview is attached over the broadcast. Expects
     * broadcastService, guestBroadcast and a broadcast fragment to be present.
     */
    final void startGuestBroadcast()
    {
        final VideoStreamer streamer = broadcastService.getStreamer();
        final VideoEncoderConfiguration videoConfig = VideoStreamer.getVideoEnconderConfigFromString(appConfig.getVideoConfig()
                .getConfigString());
        streamer.setVideoEncoderConfiguration(videoConfig);
        if (appConfig.isLoggingEnabled())
        {
            StatsOverlayView.setGuestVideoProfile(videoConfig);
        }
        // Role 1 is the publishing role here; removeSelfAsGuestBroadcaster sets it back to 2.
        streamer.setClientRole(1);

        actionMenuView.setVisibility(View.GONE);

        viewPager.setCanSwipe(false);

        final ChatMessagesFragment chatFragment = this.chatFragment;
        if (chatFragment != null)
        {
            chatFragment.scrollToBottom();
        }

        // A GONE container reports zero size, so it is made INVISIBLE to keep it laid out; its
        // height and top feed the guest view offset below.
        if (endContainer.getVisibility() == View.GONE)
        {
            endContainer.setVisibility(View.INVISIBLE);
        }

        // Unlike the host preview, which uses uid 1, the guest preview uses battleClientId.
        final SurfaceView surfaceView = streamer.createLocalSurfaceView(getAppContext(), battleClientId);
        // Both z-order calls put the guest surface above the host video surface so it is not
        // hidden behind it.
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        // Offset example: endContainer top 1200 plus height 400 minus listView height 300 gives
        // 1300.
        getBroadcastFragment().attachGuestBroadcast(
                surfaceView,
                guestBroadcast,
                endContainer.getHeight() + endContainer.getTop() - listView.getHeight()
        );

        analyticsTracker.withBroadcastVideoUser(guestBroadcast.getObjectId(), getBroadcast(), profileRepository.getCurrentUserSync());

        if (appConfig.getHeartbeat().isEnabled())
        {
            if (appConfig.isLoggingEnabled())
            {
                Log.v("LiveBroadcastActivity", "Heartbeat: Sending live guests first heartbeat now");
            }
            // Message 21 drives the guest heartbeat; removeSelfAsGuestBroadcaster removes it so no
            // heartbeat outlives the guest session.
            handler.sendEmptyMessage(21);
        }
    }

    final void clearGuestBroadcast()
    {
        pendingGuestBroadcast = null;
        setBroadcastStatus(BroadcastStatus.VIEWER_INACTIVE);
    }

    /**
     * A host activity that implements MenuCallbacks adds its items first, so they come before the
     * broadcast menu items.
     */
    private void setupMenu()
    {
        final Menu menu = actionMenuView.getMenu();
        final MenuInflater inflater = activity.getMenuInflater();
        final m_2 host = activity;
        if (host instanceof MenuCallbacks)
        {
            ((MenuCallbacks) host).createMenu(inflater, menu);
        }
        inflater.inflate(R.menu.sns_broadcast, menu);
        actionMenuView.setOnMenuItemClickListener(menuItemListener);
        updateMenu();
    }

    /**
     * Sharing needs the broadcast, its user details, its user and a non-empty full name; if any is
     * missing nothing happens.
     */
    private void shareStream()
    {
        if (getBroadcast() != null && getBroadcast().getUserDetails() != null
                && getBroadcast().getUserDetails().getUser() != null
                && !TextUtils.isEmpty(getBroadcast().getUserDetails().getFullName()))
        {
            // A pending guest request is withdrawn before the share sheet opens, and the flag
            // records that the share caused it.
            if (pendingGuestBroadcast != null)
            {
                cancelledGuestRequestForShare = true;
                clearPendingGuest();
            }
            final String userId = getBroadcast().getUserDetails().getUser().getObjectId();
            final String shareUrl = appConfig.getStreamShareUrl(activity, userId);
            final String text = activity.getString(R.string.sns_share_stream,
                    getBroadcast().getUserDetails().getFullName(), appConfig.getAppInfo().getAppName(), shareUrl);
            // Builds and starts a plain-text share intent through the AndroidX share intent
            // builder.
            final p intentBuilder = p.a(activity);
            intentBuilder.a("text/plain");
            intentBuilder.a((CharSequence) text);
            intentBuilder.c();
            eventLogger.logEvent(AnalyticsEvent.VIEWER_OPEN_SHARE_PROMPT);
            analyticsTracker.trackShare(getBroadcast(), profileRepository.getCurrentUserSync());
        }
    }

    /**
     * Each known guest broadcast is terminated on the server before the list is cleared, then
     * listeners are told once. An empty list returns early and sends no change notice.
     */
    private void clearGuestBroadcasts()
    {
        if (guestBroadcasts.isEmpty())
        {
            return;
        }
        for (SnsVideoGuestBroadcast broadcast : guestBroadcasts)
        {
            battleViewModel.terminateGuestBroadcast(broadcast.getObjectId(), (SnsVideoGuestBroadcast) null);
        }
        guestBroadcasts.clear();
        onGuestBroadcastsChanged();
    }

    /**
     * Undoes startGuestBroadcast: role 2, menu shown, heartbeat stopped, swiping restored. A null
     * service skips only the role change; the rest of the teardown still runs.
     */
    private void removeSelfAsGuestBroadcaster()
    {
        final BroadcastService service = this.broadcastService;
        if (service != null)
        {
            service.getStreamer().setClientRole(2);
        }
        setBroadcastStatus(BroadcastStatus.VIEWER_INACTIVE);
        actionMenuView.setVisibility(View.VISIBLE);
        if (appConfig.isLoggingEnabled())
        {
            Log.d("LiveBroadcastActivity", "removeSelfAsGuestBroadcaster() called, setting mGuestBroadcast to null");
        }
        guestBroadcast = null;
        handler.removeMessages(21);
        analyticsTracker.trackGuestBroadcastEnded();
        viewPager.setCanSwipe(true);

        // Only the first fragment that shows a guest gets detached
        final List fragments = FragmentUtils.findFragmentsByClass(getFragmentManager(), BroadcastFragment.class);
        // The loop stops after the first fragment with an active guest, so any later ones keep
        // their guest view.
        for (Object item : fragments)
        {
            final BroadcastFragment fragment = (BroadcastFragment) item;
            if (fragment.isGuestActive())
            {
                fragment.detachGuestBroadcast();
                break;
            }
        }

        // The stats overlay is filled only when logging is on, so it is only reset then.
        if (appConfig.isLoggingEnabled())
        {
            StatsOverlayView.setLocalStats(null);
            StatsOverlayView.setRemoteGuestStats(null);
            StatsOverlayView.setGuestVideoProfile(null);
        }
    }

    /**
     * Adds the bottom buttons in the order given by the app config.
     */
    private void setupBottomButtons()
    {
        // A null config leaves the current buttons in place. Unknown names are skipped, and the
        // order of the array sets the order on screen.
        final String[] buttons = appConfig.getBottomButtons();
        if (buttons == null)
        {
            return;
        }
        buttonContainer.removeAllViews();
        for (String button : buttons)
        {
            switch (button)
            {
                case "free_gift":
                    buttonContainer.addView(freeGiftView);
                    break;
                case "record":
                    buttonContainer.addView(recordButton);
                    break;
                case "watch_video":
                    buttonContainer.addView(videoAdvertisingView);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * When logging is on, a call off the main thread throws; otherwise it is only logged and the
     * call goes on.
     */
    private void verifyMainThread()
    {
        if (!ThreadUtils.isMainThread())
        {
            final IllegalThreadStateException exception = new IllegalThreadStateException("Expecting to be on the main thread. Current thread: "
                    + Thread.currentThread());
            if (appConfig.isLoggingEnabled())
            {
                throw exception;
            }
            eventLogger.logError(exception);
        }
    }

    /**
     * Attaches the host preview only when the fragment has none yet. Otherwise, or with no
     * fragment, message 10 is posted to the handler.
     */
    private void setupLocalPreview()
    {
        final BroadcastFragment fragment = broadcastFragment;
        if (fragment != null && !fragment.hasBroadcasterView())
        {
            final SurfaceView surfaceView = broadcastService.getStreamer().createLocalSurfaceView(getAppContext(), 1);
            if (appConfig.isLoggingEnabled())
            {
                StatsOverlayView.setBroadcasterVideoProfile(getVideoEncoderConfig());
            }
            surfaceView.setOnClickListener(this);
            broadcastFragment.setBroadcasterView(surfaceView);
        }
        else
        {
            handler.sendEmptyMessage(10);
        }
    }

    /**
     * Runs only while in the foreground and not finishing; otherwise the broadcast ends. A second
     * call after setup only refreshes the local preview.
     */
    final void setupStream()
    {
        if (!isActivityFinishing() && isInForeground())
        {
            // A broadcaster needs its fragment before setup; a viewer needs none. A non-null
            // adapter means setup is already done.
            if (broadcastAdapter == null && (!isBroadcaster || broadcastFragment != null))
            {
                if (isBroadcaster)
                {
                    SurfaceView surfaceView;
                    // If the surface cannot be made, the broadcast ends at once instead of showing
                    // a screen with no video.
                    try
                    {
                        surfaceView = broadcastService.getStreamer().createLocalSurfaceView(getAppContext(), 1);
                    }
                    catch (Exception e)
                    {
                        finishBroadcast(true);
                        return;
                    }
                    if (appConfig.isLoggingEnabled())
                    {
                        StatsOverlayView.setBroadcasterVideoProfile(getVideoEncoderConfig());
                    }
                    surfaceView.setOnClickListener(this);
                    broadcastFragment.setBroadcasterView(surfaceView);
                    setProgressVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    setOverlayVisibility(View.GONE);
                    endContainer.setVisibility(View.VISIBLE);
                }
                else
                {
                    setProgressVisibility(View.GONE);
                    // The chat input fragment is added only once, even when setup is repeated.
                    if (chatInputFragment == null)
                    {
                        final FragmentLoader loader = FragmentLoader.from(getActivityContext());
                        loader.setFragmentManager(getFragmentManager());
                        loader.setFragment(new ChatInputFragment());
                        chatInputFragment = (ChatInputFragment) loader.add(R.id.inputContainer);
                    }
                    int startPosition;
                    if (getIntent() != null)
                    {
                        startPosition = getIntent().getIntExtra("starting_position", 0);
                    }
                    else
                    {
                        startPosition = 0;
                    }
                    // The listener's last position is set to the start item so the first page
                    // change is measured from the right page.
                    viewPager.setAdapter(broadcastAdapter = new BroadcastVideoPagerAdapter(getFragmentManager(), videoList));
                    viewPager.setCurrentItem(startPosition);
                    viewPager.a(pageChangeListener);
                    pageChangeListener.lastPosition = startPosition;
                    // Swiping is locked for the marquee source or a list of at most one video, but
                    // never for search results.
                    if (!"search_results".equals(source) && ("trending_favorites_marquee".equals(source) || broadcastAdapter.a() <= 1))
                    {
                        lockViewPager();
                    }
                    if (!isBroadcaster && appConfig.isRefreshVideoFeedEnabled())
                    {
                        battleViewModel.refreshVideoFeed(feedRefreshInterval);
                    }
                    // The 10 ms delay posts the message after the pager has attached its first
                    // fragments.
                    handler.sendEmptyMessageDelayed(10, 10L);
                }
                setChatLayoutMode(View.GONE, false, false);
                return;
            }
            if (appConfig.isLoggingEnabled())
            {
                Log.v("LiveBroadcastActivity", "Stream already set up");
            }
            setupLocalPreview();
            return;
        }
        if (appConfig.isLoggingEnabled())
        {
            Log.w("LiveBroadcastActivity", "Activity not in foreground, stream will not be setup");
        }
        finishBroadcast(true);
    }

    private void setupTopFansList()
    {
        topFansAdapter = new TopFansAdapter(getActivityContext(), this, imageLoader);
        topFansAdapter.setItems(topFans);

        listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(topFansAdapter);
        listView.setItemAnimator(new g.a.a.a.h_2());

        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs only when guest broadcasting is on and the tooltip is not shown yet. If the sheet is
     * visible, a callback waits for it to hide before the tooltip shows.
     */
    final void expandGuestSheet()
    {
        if (!appConfig.isGuestBroadcastingEnabled() || isGuestTooltipShown)
        {
            return;
        }
        if (!guestBroadcasts.isEmpty())
        {
            if (bottomSheet.b() == BottomSheetBehavior.STATE_HIDDEN)
            {
                showNewGuestTooltip();
                isGuestTooltipShown = true;
            }
            else
            {
                bottomSheet.a(new BottomSheetHiddenCallback(this));
            }
        }
    }

    private void showCancelGuestRequestDialog()
    {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitleRes(R.string.sns_guest_cancel_request_title);
        builder.setMessageRes(R.string.sns_guest_cancel_request_msg);
        builder.setNegativeButtonRes(R.string.sns_guest_cancel_request_negative);
        builder.setPositiveButtonRes(R.string.sns_guest_cancel_request_positive);
        builder.showWithRequestCode(getFragmentManager(), null, R.id.sns_request_to_cancel_guest_request);
    }

    /**
     * No request is sent without a streaming service or while a guest broadcast is active. Expects
     * getBroadcast() to be non-null.
     */
    final void sendGuestBroadcastRequest()
    {
        if (broadcastService == null || isGuestBroadcastActive())
        {
            return;
        }
        battleViewModel.requestToGuestBroadcast(getBroadcast().getObjectId(), battleClientId);
    }

    /**
     * On unsupported devices nothing changes. Otherwise the guest button is disabled until the
     * request is settled, and the snackbar's undo action can take it back.
     */
    private void showGuestRequestPending()
    {
        if (!appConfig.isDeviceSupported(activity))
        {
            return;
        }
        guestButton.setEnabled(false);
        setBroadcastStatus(BroadcastStatus.VIEWER_PENDING);

        guestSnackbar = Snackbar.a(getChatView(),
                activity.getString(R.string.sns_guest_request_sent), Snackbar.LENGTH_LONG);
        guestSnackbar.a(R.string.btn_undo, new SecondaryClickListener(this));
        guestSnackbar.a(new SnackbarActionCallback(this));
        guestSnackbar.m();
    }

    /**
     * Ends only a pending request; with none pending it does nothing.
     */
    private void clearPendingGuest()
    {
        final SnsVideoGuestBroadcast tmp = pendingGuestBroadcast;
        if (tmp == null)
        {
            return;
        }
        battleViewModel.terminateGuestBroadcast(tmp.getObjectId(), (SnsVideoGuestBroadcast) null);
        clearGuestBroadcast();
    }

    private void showEndGuestBroadcastDialog()
    {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitleRes(R.string.sns_stop_streaming);
        builder.setMessageRes(R.string.sns_end_guest_stream);
        builder.setNegativeButtonRes(R.string.cancel);
        builder.setPositiveButtonRes(R.string.sns_end_stream);
        builder.showWithRequestCode(getFragmentManager(), null, R.id.sns_request_end_guest_broadcast);
    }

    /**
     * A true state shows the dialog once and sets it to FALSE so it won't show again; a default
     * state first asks the server, and a false state does nothing.
     */
    private void showBouncerEducation()
    {
        if (battleViewModel.bouncerEducationState.isTrue())
        {
            battleViewModel.bouncerEducationState = f_2.FALSE;
            new BouncerEducationDialogFragment().show(getFragmentManager(), "bouncerEducationDialog");
        }
        else if (battleViewModel.bouncerEducationState.isDefault())
        {
            battleViewModel.checkBouncerStatus();
        }
    }

    private void showEndGuestDialog()
    {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitleRes(R.string.sns_next_date_end_guest_dialog_title);
        builder.setMessageRes(R.string.sns_next_date_end_guest_dialog_body);
        builder.setPositiveButtonRes(R.string.sns_next_date_end_guest_dialog_positive_text);
        builder.setNegativeButtonRes(R.string.cancel);
        builder.showWithRequestCode(getFragmentManager(), "end_guest_dialog", R.id.sns_request_end_guest_dialog);
    }

    /**
     * Clears all face mask state, including the last selection, so nothing carries into the next
     * session.
     */
    private void resetFaceMaskState()
    {
        faceMaskStore.clear();
        faceMaskResponseCache.clear();
        faceMaskDownloader.clearSubscriptions();
        dismissSheetFragment();
        lastSelectedFaceMaskPreference.clear();
    }

    /**
     * The tag check stops a second end dialog from stacking on a repeated tap.
     */
    private void showEndBroadcastDialog()
    {
        if (getFragmentManager().a("dialog_end_broadcast") != null)
        {
            return;
        }
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitleRes(R.string.sns_report_message);
        builder.setMessageRes(R.string.sns_broadcast_end_msg);
        builder.setNegativeButtonRes(R.string.not_now);
        builder.setPositiveButtonRes(R.string.sns_end_broadcast);
        builder.showWithRequestCode(getFragmentManager(), "dialog_end_broadcast", R.id.sns_request_end_broadcast);
    }

    /**
     * Removes pending message 22 before hiding the guest view, so it cannot run after the UI is
     * restored.
     */
    private void resumeBroadcastUi()
    {
        handler.removeMessages(22);
        getBroadcastFragment().hideGuestBroadcaster();
        actionMenuView.setVisibility(View.VISIBLE);
    }

    /**
     * A sheet already shown under this tag is not shown again.
     */
    private void showFaceMaskSheet()
    {
        final String tag = FaceMaskSheetFragment.class.getSimpleName();
        if (getFragmentManager().a(tag) != null)
        {
            return;
        }
        new FaceMaskSheetFragment().show(getFragmentManager().a(), tag);
    }

    /**
     * Closes the guest overflow sheet and the gifts sheet if they are shown; the type checks skip
     * other fragments that use the same tags.
     */
    private void dismissGuestDialogs()
    {
        final n manager = getFragmentManager();
        final Fragment sheet = manager.a("guest-overflow");
        if (sheet instanceof ContextMenuBottomSheet)
        {
            ((ContextMenuBottomSheet) sheet).dismiss();
        }
        final Fragment giftsFragment = manager.a(GiftsFragment.TAG);
        if (giftsFragment instanceof GiftsFragment)
        {
            ((GiftsFragment) giftsFragment).dismiss();
        }
    }
}
