/*
 * Controls a live video screen for both the streamer and its viewers, and is driven through public
 * entry points such as initialize(), setUp(), attachBroadcast(), pauseBroadcast(),
 * releaseBroadcast() and handleBackground(). initialize() injects dependencies, reads the intent
 * to learn the role and subscribes to the broadcast view model's LiveData, whose callbacks update
 * counters, guests, battles, top fans and next-date mode. bindBroadcastService() then supplies the
 * streaming service and the channel view model, and their events become codes on MessageHandler,
 * which also runs the heartbeat, overlay and battle timers. Viewers page through broadcasts, and
 * each selected page leaves one channel and joins the next in doOnStartBroadcast(). The streamer
 * keeps one BroadcastFragment until endBroadcast() replaces it with an end screen. Subscriptions
 * live in two CompositeDisposables: one for general work, and one for channel and battle streams.
 */
package io.wondrous.sns;

import com.meetme.util.android.FragmentTransactions;
import com.meetme.util.android.Preconditions;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.meetme.broadcast.BroadcastCallback;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.BroadcastUtils;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.BundleUtils;
import com.meetme.util.android.ContextMenuBottomSheet;
import com.meetme.util.android.CustomTabsHelper;
import com.meetme.util.android.FragmentLauncher;
import com.meetme.util.android.KeyboardVisibilityObserver;
import com.meetme.util.android.PermissionUtils;
import com.meetme.util.android.PreferenceHelper;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.ResultDispatcher;
import com.meetme.util.android.ThreadUtils;
import com.meetme.util.android.ViewAnimations;
import com.meetme.util.android.ViewUtils;
import com.meetme.util.android.input.KeyboardUtils;
import com.meetme.util.android.ui.HeartView;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.widget.DisableableViewPager;
import com.meetme.util.NumberUtils;
import com.meetme.util.Strings;
import com.meetme.util.CountFormatter;
import com.meetme.util.FollowState;
import io.reactivex.SingleSource;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.wondrous.sns.BackPressHandler;
import io.wondrous.sns.analytics.AnalyticsEvent;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.battles.BattlesSnackbarDialog;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment;
import io.wondrous.sns.battles.maintenance.BattlesMaintenanceFragment;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.battles.skip.BattlesSkipDialog;
import io.wondrous.sns.battles.start.BattlesStartDialog;
import io.wondrous.sns.battles.tags.BattlesTagDialog;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastNotificationHelper;
import io.wondrous.sns.broadcast.BroadcastSourceValidator;
import io.wondrous.sns.broadcast.BroadcastVideoPagerAdapter;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.StreamingViewModel;
import io.wondrous.sns.broadcast.VideoEventHandler;
import io.wondrous.sns.broadcast.VideoEvents;
import io.wondrous.sns.broadcast.event.AgoraStatsEvent;
import io.wondrous.sns.broadcast.event.JoinChannelEvent;
import io.wondrous.sns.broadcast.event.StreamingEvent;
import io.wondrous.sns.broadcast.event.VideoDecodedEvent;
import io.wondrous.sns.broadcast.event.internal.LoggingAgoraListener;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.broadcast.service.StreamingServiceProvider;
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.broadcast.service.StreamingServiceReceiver;
import io.wondrous.sns.chat.fragment.ChatInputFragment;
import io.wondrous.sns.config.TimeoutSettings;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.AdVideoRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.PurchaseInfoRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.comparator.GuestTimestampComparator;
import io.wondrous.sns.data.config.BattlesConfig;
import io.wondrous.sns.data.config.LiveVideoButtons;
import io.wondrous.sns.data.config.MagicMenuConfig;
import io.wondrous.sns.data.config.SnsHeartIcon;
import io.wondrous.sns.data.exception.LimitExceededException;
import io.wondrous.sns.data.exception.SnsBannedException;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.exception.battles.InvalidBattleChallengeException;
import io.wondrous.sns.data.model.BroadcastPaginatedCollection;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.data.model.SnsBouncer;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsDiamond;
import io.wondrous.sns.data.model.SnsFavorite;
import io.wondrous.sns.data.model.SnsFreeGift;
import io.wondrous.sns.data.model.SnsLike;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsTopFansList;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.model.battles.BattleChallengeMessage;
import io.wondrous.sns.data.model.battles.BattleEndMessage;
import io.wondrous.sns.data.model.battles.BattleRematchStatus;
import io.wondrous.sns.data.model.battles.BattleStatusMessage;
import io.wondrous.sns.data.model.battles.BattleStreamer;
import io.wondrous.sns.data.model.battles.BattleVoteMessage;
import io.wondrous.sns.data.model.battles.BattlesBroadcastMessage;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.model.battles.SnsBattleTopFansListMessage;
import io.wondrous.sns.data.model.levels.realtime.LevelsStreamerLevelChangedMessage;
import io.wondrous.sns.data.model.nextdate.NextDateStartedMessage;
import io.wondrous.sns.data.model.treasuredrop.SnsTreasureDrop;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.rx.BroadcastViewResult;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.di.BroadcastLevelsComponent;
import io.wondrous.sns.di.DataAccessComponent;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.economy.EconomyFragment;
import io.wondrous.sns.economy.GiftsFragment;
import io.wondrous.sns.economy.UnlockablesBottomSheet;
import io.wondrous.sns.facemask.FaceMaskChangeReceiver;
import io.wondrous.sns.facemask.FaceMaskResponseCache;
import io.wondrous.sns.facemask.FaceMaskSheetFragment;
import io.wondrous.sns.facemask.FaceMaskManager;
import io.wondrous.sns.facemask.VideoWatchTimer;
import io.wondrous.sns.facemask.model.FaceMaskDownloader;
import io.wondrous.sns.facemask2.LastSelectedFaceMaskPreference;
import io.wondrous.sns.levels.info.StreamerLevelsInfoDialog;
import io.wondrous.sns.levels.view.LevelBadgeView;
import io.wondrous.sns.model.UserWarningAcknowledgeData;
import io.wondrous.sns.n.GatedAction;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.BroadcastInfoBackgroundLevel;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.nextdate.NextDateViewModel;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateHelper;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateHelper;
import io.wondrous.sns.o.MenuCallbacks;
import io.wondrous.sns.resources.AnimRes;
import io.wondrous.sns.resources.DimenRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.media.playback.PlaybackController;
import io.wondrous.sns.session.guest.BroadcastSession;
import io.wondrous.sns.streamerprofile.ProfileDialogRouter;
import io.wondrous.sns.streamersearch.PreviousSearchResultsHelper;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.ui.BroadcastEndFragment;
import io.wondrous.sns.ui.BroadcastViewersFragment;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.FaceUnityMagicMenuView;
import io.wondrous.sns.ui.FreeGiftView;
import io.wondrous.sns.ui.GuestBroadcastDialogFragment;
import io.wondrous.sns.ui.GuestRequestsFragment;
import io.wondrous.sns.ui.PlusCountAnimator;
import io.wondrous.sns.ui.StatsOverlayView;
import io.wondrous.sns.ui.dialogs.BouncerDialogFragment;
import io.wondrous.sns.ui.dialogs.BouncerEducationDialogFragment;
import io.wondrous.sns.ui.dialogs.ContentWarningDialogFragment;
import io.wondrous.sns.ui.drawables.BroadcastStatus;
import io.wondrous.sns.ui.views.BattlesVsButton;
import io.wondrous.sns.ui.views.OverflowMenuView;
import io.wondrous.sns.ui.views.SnsBattlesStatusView;
import io.wondrous.sns.ui.views.VideoAdvertisingView;
import io.wondrous.sns.user.ProfileSnapshot;
import io.wondrous.sns.util.Clock;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.ProfileDialogLauncherImpl;
import io.wondrous.sns.util.ScreenRecorder;
import io.wondrous.sns.util.SnsVideoIds;
import io.wondrous.sns.util.ThemeUtils;
import io.wondrous.sns.util.TooltipHelper;
import io.wondrous.sns.util.WatchHistory;
import io.wondrous.sns.util.navigation.Navigator;
import io.wondrous.sns.views.CompoundImageButton;
import io.wondrous.sns.views.SnsChatInputLayout;
import it.sephiroth.android.library.tooltip.Tooltip;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import javax.inject.Inject;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;
import io.reactivex.Flowable;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Controls the live broadcast screen.
 *
 * Screen controller for a live broadcast, shared by broadcaster and viewer modes; isBroadcaster
 * selects the branch in most handlers. It owns the RxJava subscriptions held in disposables and
 * the listener it registers on broadcastService.
 *
 * Screen-level controller for a live broadcast, used both by the broadcaster and by viewers;
 * isBroadcaster selects which path most handlers take. Work that must touch views is expected on
 * the main thread, which several handlers assert with verifyMainThread().
 *
 * Coordinates the live broadcast screen for both broadcaster and viewer: wires streaming events,
 * activity results, profile dialogs and the next-date mode into the activity's views.
 */
public class LiveBroadcastActivity implements BroadcastCallback, View.OnClickListener,
        KeyboardVisibilityObserver.KeyboardListener, TopFansAdapter.OnTopFanClickListener,
        OverflowMenuView.OverflowMenuListener, NextDateListener {

    /**
     * Options menu strip holding the host's and the library's items. It is hidden while a guest's
     * video is attached or a viewed broadcast has ended. It comes back when the guest leaves, when
     * the overlay-hide message restores the broadcast UI, or when a broadcast becomes ready.
     */
    ActionMenuView actionMenuView;
    /**
     * Host activity passed to initialize(). Every view lookup, fragment manager, window flag,
     * intent and string in this class goes through it, so initialize() has to run before setUp()
     * or any other call.
     */
    AppCompatActivity activity;
    /**
     * Beauty filter toggle. setUp() reads its checked state from the
     * "Preference.FACE.SMOOTHING.ENABLED" preference and writes changes back. stopBroadcast() also
     * reads its visibility and checked state for the analytics flag it records when the
     * broadcaster ends.
     */
    CompoundImageButton faceSmoothingButton;
    /**
     * Host configuration: feature switches, heartbeat timing, video presets, button orders, share
     * URLs, and the logging switch that turns several consistency checks in this class into thrown
     * exceptions.
     */
    @Inject
    BaseHostAppConfig appConfig;
    ImageButton closeButton;
    @Inject
    ImageLoader imageLoader;
    ImageButton shareButton;
    ImageButton recordButton;
    @Inject
    ProfileDialogLauncher profileDialogLauncher;
    TextView favoriteCountView;
    @Inject
    ProfileDialogRouter profileDialogRouter;
    @Inject
    ChatRepository chatRepository;
    /**
     * Battle button. For the broadcaster it shows only when the battles config allows starting a
     * battle. It carries a badge counting incoming challenges and a waiting indicator while an
     * outgoing challenge is pending.
     */
    BattlesVsButton battlesVsButton;
    @Inject
    VideoRepository videoRepository;
    ImageButton favoriteButton;
    @Inject
    GiftsRepository giftsRepository;
    ImageButton menuButton;
    @Inject
    ProfileRepository profileRepository;
    /**
     * Magic menu panel anchored to menuButton. While it is shown, any click routed to onClick()
     * only closes it, and the chat content is hidden behind it.
     */
    FaceUnityMagicMenuView magicMenuView;
    @Inject
    FaceMaskResponseCache faceMaskResponseCache;
    ImageButton backButton;
    @Inject
    FaceMaskDownloader faceMaskDownloader;
    View headerView;
    @Inject
    FaceMaskManager faceMaskStore;
    LinearLayout infoContainer;
    /**
     * Broadcast view model. initialize() observes dozens of its LiveData streams, and guest,
     * battle, follow, viewing and top-fan requests are all sent through it, so most private
     * callbacks in this class are reactions to its results.
     */
    @Inject
    BroadcastViewModel battleViewModel;
    LevelBadgeView levelBadgeView;
    /**
     * Levels view model. Its badge streams are observed only when the LEVELS feature is on. It
     * receives the broadcaster's user details when a broadcast is fetched and when the broadcaster
     * goes live.
     */
    @Inject
    BroadcastLevelsViewModel levelsViewModel;
    OverflowMenuView overflowMenu;
    @Inject
    ConfigRepository configRepository;
    /**
     * Viewer pager adapter. It stays null for the broadcaster and until setupStream() builds it.
     * getBroadcast(), getBroadcastFragment(), doOnBroadcastEnded(), handleBackground() and
     * onNextBroadcast() all branch on whether it is null.
     */
    BroadcastVideoPagerAdapter broadcastAdapter;
    @Inject
    PurchaseInfoRepository purchaseInfoRepository;
    /**
     * Adapter for the top-three fans list. Only setupTopFansList() creates it, and only when top
     * fans in stream are enabled; callers outside setUp() check it for null before clearing it.
     */
    private TopFansAdapter topFansAdapter;
    @Inject
    Navigator.Factory navigatorFactory;
    /**
     * Behaviour of the viewers fragment's view, taken in setUp() and hidden there. Its state
     * decides whether taps on the counts, outside touches and back presses open or close the
     * viewers sheet.
     */
    BottomSheetBehavior bottomSheet;
    private Navigator navigator;
    /**
     * The broadcaster's own BroadcastFragment, created and attached synchronously in initialize().
     * Viewers leave it null and reach their current page through getBroadcastFragment().
     * endBroadcast() sets it to null once the end screen or the viewer flow takes its place.
     */
    BroadcastFragment broadcastFragment;
    @Inject
    BroadcastEventLogger analyticsTracker;
    private ChatInputFragment chatInputFragment;
    @Inject
    EventListenerAdapter eventLogger;
    /**
     * If true, we are the "host" of the broadcast.
     * If false, we're just viewing someone else's.
     */
    boolean isBroadcaster;
    @Inject
    RxTransformer rxTransformer;
    /**
     * Next-date mode helper, created by setupNextDate() after a channel join: the streamer variant
     * for the broadcaster, the viewer variant otherwise. It can be null before a join or with the
     * feature off, so every use is guarded.
     */
    private BaseNextDateHelper nextDateHelper;
    @Inject
    AdVideoRepository adVideoRepository;
    // Guest broadcast the streamer may be in
    SnsVideoGuestBroadcast guestBroadcast;
    @Inject
    RuntimeBroadcastEventManager broadcastEventManager;
    /**
     * The viewer's own guest request that the streamer has not yet answered.
     * onGuestRequestResult() sets it. It moves into guestBroadcast when the request turns active,
     * and clearGuestBroadcast() drops it locally, or clearPendingGuest() after terminating it on
     * the server.
     */
    SnsVideoGuestBroadcast pendingGuestBroadcast;
    @Inject
    Clock clock;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    SnsFeatures features;
    // Long-watch favorite notification timer, posted on the handler
    private Runnable pendingRunnable;
    String source;
    @Deprecated
    private VideoEventHandler broadcastListener;
    /**
     * Load source passed to recordBroadcastLoad(): the intent's "source" extra when present, or
     * "direct" for a deep link.
     */
    String channelId;
    View viewsAndLikesLayout;
    /**
     * Channel view model supplied by bindBroadcastService(). Every join, leave and wait-for-video
     * stream comes from it. It is null before the bind, which onBroadcastFetched() and
     * createJoinObservable() check for.
     */
    private StreamingViewModel streamingViewModel;
    TextView diamondCountView;
    @Deprecated
    BroadcastService broadcastService;
    ChatMessagesFragment chatFragment;
    BroadcastViewersFragment viewersFragment;
    DisableableViewPager viewPager;
    TreasureDropFragment treasureDropFragment;
    HeartView heartView;
    Snackbar guestSnackbar;
    CoordinatorLayout coordinatorLayout;
    private PlusCountAnimator plusCountAnimator;
    private SnsChatInputLayout chatInputLayout;
    private ScreenRecorder screenRecordingShareHelper;
    LinearLayout buttonContainer;
    long watchStartTime;
    ImageButton sendButton;
    /**
     * Favourite prompt countdown started by showFavoritePrompt(). Page switches and
     * releaseBroadcast() cancel it.
     */
    private CountDownTimer countDownTimer;
    ImageButton guestButton;
    LastSelectedFaceMaskPreference lastSelectedFaceMaskPreference;
    /**
     * Like sender created in initialize(), whose like subscription starts there. Each like from
     * sendLike() goes through it, and pauseBroadcast() disposes it.
     */
    private LiveBroadcastActivityModel activityModel;
    WatchHistory watchHistory;
    View bottomContainer;
    View controlsView;
    TextView timeLeftView;
    View badgesContainer;
    /**
     * Whether chat is enabled for the current broadcast, as the bouncer check reports. It also
     * sets the viewers fragment's embedded mode and is passed to the guest requests dialog, the
     * chat and the profile screens. Each channel switch resets it to false until the next check
     * answers.
     */
    boolean guestAllowed;
    @Inject
    StreamingServiceProviderFactory streamingServiceProviderFactory;
    TextView diamondCountIncrementView;
    private int feedRefreshInterval;
    /**
     * Created in initialize() from the injected factory. loadBroadcast() starts and binds it,
     * stopBroadcast(true) stops it, and releaseBroadcast() unbinds it.
     */
    StreamingServiceProvider streamingServiceProvider;
    FreeGiftView freeGiftView;
    // Whether a guest request was pending when merging into a battle stream
    private boolean battleStartPending;
    VideoAdvertisingView videoAdvertisingView;
    /**
     * Top padding for the chat list, read from a dimension in initialize(). Both setUp() and
     * updateChromeVisibility() apply it.
     */
    private int chatTopPadding = 0;
    private boolean isChatVisible = false;
    /**
     * Screen-level flag, separate from the activity's finishing state. onBroadcastReady() records
     * a view only while it is false and then clears it; doOnStartBroadcast() resubscribes on
     * resume only while it is true, and clears it on a channel switch.
     */
    private boolean isFinishing = false;
    /**
     * Main message handler; MessageHandler describes what each message code does.
     */
    final MessageHandler handler = new MessageHandler();
    /**
     * This user's viewer record for the current broadcast, taken from the view result. It is null
     * until then and after each channel switch. sendLike() and the guest checks refuse to act
     * without it.
     */
    private SnsVideoViewer viewer = null;
    /**
     * ID of the broadcaster, also taken from a deep link
     */
    private String broadcasterId = null;
    /**
     * ID of a broadcast to watch as a viewer once our own broadcast ends
     */
    String broadcastId = null;
    /**
     * Initial pages for the viewer pager, built by handleIntent() from the "broadcast_ids" extra,
     * or as a single page from a broadcast id.
     */
    List<SnsVideo> videoList = null;
    // The list of top Fans we are watching
    @NonNull
    List<SnsTopFan> topFans = new ArrayList<>();
    // Holds the guest broadcasts this streamer has yet to respond to
    @NonNull
    final ArrayList<SnsVideoGuestBroadcast> guestBroadcasts = new ArrayList<>();
    /**
     * Likes sent since the last favourite prompt or page switch. maybeShowFavoriteTip() compares
     * it with the favourites window count and resets it to zero when the tip fires.
     */
    private int guestCount = 0;
    /**
     * Lifetime diamond total last shown for the broadcaster. onDiamondReceived() subtracts it from
     * the new total to find the increment to log and animate, then replaces it.
     */
    private int lastBroadcasterDiamonds = 0;
    /**
     * The broadcast's own diamond total, passed to the end screens of both roles.
     */
    private int diamondCount = 0;
    /**
     * Total number of likes
     */
    private int totalLikes = 0;
    private int totalFollowers = 0;
    private int lifetimeFollowers = 0;
    /**
     * Our stream uid in the current channel. Join events set it and leave events reset it to 0. It
     * names the local surface view for guests and battles, and goes with guest requests.
     */
    private int battleClientId = 0;
    private final PageChangeListener pageChangeListener = new PageChangeListener();
    /**
     * True between attachBroadcast() and releaseBroadcast(). While it is false the message handler
     * drops all pending work, and setupStream() ends the broadcast instead of building it.
     */
    private boolean inForeground = false;
    /**
     * Records that a pending guest request was cancelled because the viewer opened the share
     * prompt.
     */
    private boolean cancelledGuestRequestForShare = false;
    /**
     * Guards expandGuestSheet() so that the new-guest tooltip appears at most once for this
     * screen.
     */
    private boolean isGuestTooltipShown = false;
    private boolean isAnimating = false;
    /**
     * When set, attachBroadcast() clears it and re-enables the streamer's audio.
     */
    private boolean isGuestListUpdated = false;
    /**
     * Last product picked in the unlockables sheet, keyed by source type. It is handed back to the
     * sheet when a magic menu item with that id is opened again.
     */
    private Map<String, String> extraParams = new HashMap<>();
    /**
     * Subscriptions for config reads, broadcast lookups, profile loads and details fetches;
     * pauseBroadcast() disposes it.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Channel, battle and streaming-event subscriptions. bindBroadcastService() and
     * pauseBroadcast() clear it rather than dispose it, so it keeps accepting new joins
     * afterwards.
     */
    CompositeDisposable battleDisposables = new CompositeDisposable();
    /**
     * Creates and dismisses tooltips by id. This class uses 1 for new guests, 3 for the favourite
     * tip, 5 for battles and 6 for the reward video.
     */
    private TooltipHelper tooltipHelper = new TooltipHelper();
    public ActionMenuView.OnMenuItemClickListener menuItemListener = new MenuItemClickListener(this);
    private StreamingServiceReceiver streamingServiceReceiver = new LiveBroadcastServiceReceiver(this);

    /**
     * Whether a guest's video is shown on the current broadcast's fragment. It uses the
     * broadcaster's own fragment when set, and the pager's current page otherwise; with neither it
     * returns false.
     */
    private boolean isGuestActive()
    {
        BroadcastFragment fragment = broadcastFragment;
        if (fragment == null)
        {
            fragment = getBroadcastFragment();
        }
        return fragment != null && fragment.isGuestVisible();
    }

    /**
     * Dismisses the face mask sheet if one is showing. The tag is the class's simple name, the
     * same tag showFaceMaskSheet() uses, so the lookup finds the sheet it opened.
     */
    private void dismissSheetFragment()
    {
        final String tag = FaceMaskSheetFragment.class.getSimpleName();
        final Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if (fragment != null && fragment instanceof FaceMaskSheetFragment)
        {
            FaceMaskSheetFragment sheetFragment = (FaceMaskSheetFragment) fragment;
            sheetFragment.dismiss();
        }
    }

    /**
     * Runs only on Lollipop or later, and only with viewer screen recording sharing on. One
     * recorder then serves both as streamRecorder for the record and share buttons and as
     * activityResultHandler for permission and activity results; otherwise both stay null, and
     * every caller checks.
     */
    private void setupScreenRecordingShare()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                appConfig.isViewerScreenRecordingSharingEnabled())
        {
            screenRecordingShareHelper = new ScreenRecorder();
            screenRecordingShareHelper.setup(activity, new VideoShareCallback(this));
            streamRecorder = activityResultHandler = screenRecordingShareHelper;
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

    @Override
    public void updateStreamState(boolean isFree, boolean isPublic, int streamPrice)
    {
        // The stream's price and privacy are shown by no view of this screen.
    }

    /**
     * Gate for request code 4 in handleActivityResult(): the credits screen opens only when
     * credits are enabled and not hidden.
     */
    private boolean canGoLive()
    {
        return appConfig.getNavigator().isCreditsEnabled() && !appConfig.getNavigator().isCreditsHidden();
    }

    /**
     * Like isGuestActive(), but it always looks up the current page through getBroadcastFragment()
     * instead of preferring the broadcaster's own fragment.
     */
    private boolean isGuestSessionActive()
    {
        final BroadcastFragment fragment = getBroadcastFragment();
        return fragment != null && fragment.isGuestVisible();
    }

    /**
     * Turns this viewer into the live guest. It switches to the low-preset encoder, makes a client
     * role change that removeSelfAsGuestBroadcaster() reverts, locks the pager, places a local
     * preview under the header, and starts the guest heartbeat loop. guestBroadcast must already
     * be set, because it is read without a null check.
     */
    final void startGuestBroadcast()
    {
        final VideoStreamer streamer = broadcastService.getStreamer();
        // Guests stream with the config's low preset, while the broadcaster uses the default
        // preset from getVideoEncoderConfiguration().
        final VideoEncoderConfiguration videoConfig = VideoStreamer.getVideoEnconderConfigFromString(appConfig.getVideoConfig()
                .getLowPreset());
        streamer.setVideoEncoderConfiguration(videoConfig);
        if (appConfig.isLoggingEnabled())
        {
            StatsOverlayView.setGuestVideoProfile(videoConfig);
        }
        streamer.setClientRole(1);

        actionMenuView.setVisibility(View.GONE);

        // Locked so that a swipe cannot switch channel while this user is streaming as a guest;
        // removeSelfAsGuestBroadcaster() unlocks it.
        viewPager.setCanSwipe(false);

        final ChatMessagesFragment chatFragment = this.chatFragment;
        if (chatFragment != null)
        {
            chatFragment.scrollToLatest();
        }

        // The header must stay laid out for its top and height to be read below. INVISIBLE keeps
        // the layout, while a GONE view would report zeros and misplace the guest view.
        if (headerView.getVisibility() == View.GONE)
        {
            headerView.setVisibility(View.INVISIBLE);
        }

        // The preview is bound to our own uid in the channel, battleClientId, which the join event
        // set.
        final SurfaceView surfaceView = streamer.createLocalSurfaceView(getAppContext(), battleClientId);
        // Both Z-order calls place the small guest preview above the main broadcast surface so
        // that it is not hidden behind it.
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        // Offset example: headerView top 1200 plus height 400 minus topFansRecyclerView height 300 gives
        // 1300.
        getBroadcastFragment().attachGuestBroadcast(
                surfaceView,
                guestBroadcast,
                headerView.getHeight() + headerView.getTop() - topFansRecyclerView.getHeight()
        );

        analyticsTracker.withBroadcastVideoUser(guestBroadcast.getObjectId(), getBroadcast(), profileRepository.getCurrentUserSync());

        // Message 21 (MSG_BROADCAST_GUEST_HEARTBEAT) runs sendGuestHeartbeat() at once. That
        // method reposts itself, so this single message starts the whole loop.
        if (appConfig.getHeartbeat().isEnabled())
        {
            if (appConfig.isLoggingEnabled())
            {
                Log.v("LiveBroadcastActivity", "Heartbeat: Sending live guests first heartbeat now");
            }
            handler.sendEmptyMessage(21);
        }
    }

    /**
     * Only drops the local reference and resets the icon. Unlike clearPendingGuest(), nothing is
     * sent to the server.
     */
    final void clearGuestBroadcast()
    {
        pendingGuestBroadcast = null;
        setGuestIconState(BroadcastStatus.VIEWER_INACTIVE);
    }

    /**
     * If the host activity implements MenuCallbacks, its items are added before the library's own
     * menu. updateMenu() then lets the host prepare the combined menu.
     */
    private void setupMenu()
    {
        final Menu menu = actionMenuView.getMenu();
        final MenuInflater inflater = activity.getMenuInflater();
        final AppCompatActivity host = activity;
        if (host instanceof MenuCallbacks)
        {
            ((MenuCallbacks) host).createMenu(inflater, menu);
        }
        inflater.inflate(R.menu.sns_broadcast, menu);
        actionMenuView.setOnMenuItemClickListener(menuItemListener);
        updateMenu();
    }

    /**
     * Shares a text link to the broadcaster's stream through the system chooser, built from the
     * share URL, the broadcaster's full name and the app name. Nothing happens unless the
     * broadcast, its user details, its user and a non-empty full name all exist.
     */
    private void shareStream()
    {
        if (getBroadcast() != null && getBroadcast().getUserDetails() != null
                && getBroadcast().getUserDetails().getUser() != null
                && !TextUtils.isEmpty(getBroadcast().getUserDetails().getFullName()))
        {
            // A pending guest request is cancelled on the server before sharing, and the
            // cancellation is recorded in cancelledGuestRequestForShare.
            if (pendingGuestBroadcast != null)
            {
                cancelledGuestRequestForShare = true;
                clearPendingGuest();
            }
            final String userId = getBroadcast().getUserDetails().getUser().getObjectId();
            final String shareUrl = appConfig.getStreamShareUrl(activity, userId);
            final String text = activity.getString(R.string.sns_share_stream,
                    getBroadcast().getUserDetails().getFullName(), appConfig.getAppInfo().getName(), shareUrl);
            final ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(activity);
            intentBuilder.setType("text/plain");
            intentBuilder.setText(text);
            intentBuilder.startChooser();
            eventLogger.logEvent(AnalyticsEvent.VIEWER_OPEN_SHARE_PROMPT);
            analyticsTracker.withBroadcasterVideoUser(getBroadcast(), profileRepository.getCurrentUserSync());
        }
    }

    /**
     * Terminates every waiting guest request on the server, then empties the list and refreshes
     * the guest icon. With no requests it returns before touching the icon.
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
        refreshGuestRequestsIndicator();
    }

    /**
     * Reverses startGuestBroadcast(): client role 2, inactive icon, visible menu, no
     * guestBroadcast, no pending guest heartbeat (message 21), cleared analytics, an unlocked
     * pager and the guest view hidden. The service may already be gone, so the role change is
     * skipped without it.
     */
    private void removeSelfAsGuestBroadcaster()
    {
        final BroadcastService service = this.broadcastService;
        if (service != null)
        {
            service.getStreamer().setClientRole(2);
        }
        setGuestIconState(BroadcastStatus.VIEWER_INACTIVE);
        actionMenuView.setVisibility(View.VISIBLE);
        if (appConfig.isLoggingEnabled())
        {
            Log.d("LiveBroadcastActivity", "removeSelfAsGuestBroadcaster() called, setting mGuestBroadcast to null");
        }
        guestBroadcast = null;
        handler.removeMessages(21);
        analyticsTracker.clear();
        viewPager.setCanSwipe(true);

        // Only the first fragment that shows a guest gets detached
        final List fragments = ResultDispatcher.findFragments(getFragmentManager(), BroadcastFragment.class);
        for (Object item : fragments)
        {
            final BroadcastFragment fragment = (BroadcastFragment) item;
            if (fragment.isGuestVisible())
            {
                fragment.hideGuestView();
                break;
            }
        }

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
        // A null array leaves the container as the layout built it; an empty array just empties
        // it.
        final String[] buttons = appConfig.getBottomButtons();
        if (buttons == null)
        {
            return;
        }
        // Removing every child first lets views already in the container be added again in the
        // configured order without a parent clash. Unknown button names are skipped.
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
     * Reports a call made off the main thread. Logging builds throw; other builds only log the
     * exception, and the caller carries on.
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
            eventLogger.logException(exception);
        }
    }

    /**
     * Attaches a fresh camera preview when the broadcaster's fragment has none. When the fragment
     * is null or already has a surface, it only posts message 10, which hides the loading view.
     */
    private void setupLocalPreview()
    {
        final BroadcastFragment fragment = broadcastFragment;
        if (fragment != null && !fragment.hasSurfaceView())
        {
            final SurfaceView surfaceView = broadcastService.getStreamer().createLocalSurfaceView(getAppContext(), 1);
            if (appConfig.isLoggingEnabled())
            {
                StatsOverlayView.setBroadcasterVideoProfile(getVideoEncoderConfiguration());
            }
            surfaceView.setOnClickListener(this);
            broadcastFragment.attachSurfaceView(surfaceView);
        }
        else
        {
            handler.sendEmptyMessage(10);
        }
    }

    /**
     * Builds the stream view once: the broadcaster gets a camera preview, a viewer gets the pager
     * of broadcasts. It needs a foreground, non-finishing activity and otherwise ends the
     * broadcast. When the view is already built, or for a broadcaster without a fragment, it only
     * refreshes the local preview.
     */
    final void setupStream()
    {
        if (!isActivityFinishing() && isInForeground())
        {
            // The broadcaster's adapter is always null, so a broadcaster with its fragment
            // rebuilds the preview on every call. A viewer builds the pager only the first time;
            // endBroadcast() leaves the adapter null when switching to a viewer, so the pager is
            // built then.
            if (broadcastAdapter == null && (!isBroadcaster || broadcastFragment != null))
            {
                if (isBroadcaster)
                {
                    SurfaceView surfaceView;
                    // Creating the camera preview can throw. Any failure ends the broadcast with
                    // broadcastEnded true, and setup stops.
                    try
                    {
                        surfaceView = broadcastService.getStreamer().createLocalSurfaceView(getAppContext(), 1);
                    }
                    catch (Exception e)
                    {
                        endBroadcast(true);
                        return;
                    }
                    if (appConfig.isLoggingEnabled())
                    {
                        StatsOverlayView.setBroadcasterVideoProfile(getVideoEncoderConfiguration());
                    }
                    surfaceView.setOnClickListener(this);
                    broadcastFragment.attachSurfaceView(surfaceView);
                    // Over the camera preview the streamer sets the broadcast up and goes live; a
                    // streamer already live (a setup again after a battle) has a video and no setup.
                    if (broadcastFragment.getVideo() == null)
                    {
                        broadcastFragment.showBroadcastChildFragment();
                    }
                    // The broadcaster path ends by hiding the progress and header overlays and
                    // showing the header. No channel is joined here; the broadcaster joins later
                    // in showBroadcast().
                    setProgressVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    setOverlayVisibility(View.GONE);
                    headerView.setVisibility(View.VISIBLE);
                }
                else
                {
                    setProgressVisibility(View.GONE);
                    // The chat input fragment is added once into inputContainer and reused across
                    // page switches.
                    if (chatInputFragment == null)
                    {
                        final FragmentLauncher loader = FragmentLauncher.create(getActivityContext());
                        loader.withFragmentManager(getFragmentManager());
                        loader.withFragment(new ChatInputFragment());
                        chatInputFragment = loader.add(R.id.inputContainer);
                    }
                    int startPosition;
                    // The starting page comes from the "starting_position" extra. It defaults to 0
                    // when there is no intent or no extra.
                    if (getActivityIntent() != null)
                    {
                        startPosition = getActivityIntent().getIntExtra("starting_position", 0);
                    }
                    else
                    {
                        startPosition = 0;
                    }
                    viewPager.setAdapter(broadcastAdapter = new BroadcastVideoPagerAdapter(getFragmentManager(), videoList));
                    viewPager.setCurrentItem(startPosition);
                    viewPager.addOnPageChangeListener(pageChangeListener);
                    // Set after the listener is added and the item is chosen, so the first real
                    // switch is counted and given its direction relative to the starting page.
                    pageChangeListener.lastPosition = startPosition;
                    // Locking rule: "search_results" never locks, and "trending_favorites_marquee"
                    // always does. Any other source locks only when the adapter holds one page or
                    // none, where swiping would lead nowhere.
                    if (!"search_results".equals(source) && ("trending_favorites_marquee".equals(source) || broadcastAdapter.getCount() <= 1))
                    {
                        lockViewPager();
                    }
                    // The feed refresh keeps the pager's pages current at feedRefreshInterval;
                    // updateVideoList() receives the results.
                    if (!isBroadcaster && appConfig.isRefreshVideoFeedEnabled())
                    {
                        battleViewModel.refreshFeed(feedRefreshInterval);
                    }
                    // Message 10 hides the loading view 10 ms later, after the pager has laid out
                    // its first page.
                    handler.sendEmptyMessageDelayed(10, 10L);
                    // The first page's broadcast is joined once its fragment is up.
                    doOnStartBroadcast();
                }
                // Chat stays hidden until a channel join shows it again.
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
        endBroadcast(true);
    }

    /**
     * Builds the top fans list as a vertical RecyclerView with a slide-in animator, seeded with
     * the current topFans and made visible.
     */
    private void setupTopFansList()
    {
        topFansAdapter = new TopFansAdapter(getActivityContext(), this, imageLoader);
        topFansAdapter.setItems(topFans);

        topFansRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        topFansRecyclerView.setAdapter(topFansAdapter);
        topFansRecyclerView.setItemAnimator(new jp.wasabeef.recyclerview.animators.SlideInUpAnimator());

        topFansRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the new-guest tooltip once, when requests are waiting and the viewers sheet is hidden.
     * With the sheet open it sets a BottomSheetHiddenCallback on the sheet instead. Nothing
     * happens when guest broadcasting is off, the tooltip was already shown, or no requests are
     * waiting.
     */
    final void expandGuestSheet()
    {
        if (!appConfig.isGuestBroadcastingEnabled() || isGuestTooltipShown)
        {
            return;
        }
        if (!guestBroadcasts.isEmpty())
        {
            if (bottomSheet.getState() == BottomSheetBehavior.STATE_HIDDEN)
            {
                showNewGuestBroadcastTooltip();
                isGuestTooltipShown = true;
            }
            else
            {
                bottomSheet.setBottomSheetCallback(new BottomSheetHiddenCallback(this));
            }
        }
    }

    /**
     * The answer comes back under sns_request_to_cancel_guest_request, and a positive answer runs
     * clearPendingGuest().
     */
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
     * Asks to join as a guest, with our channel uid. Nothing is sent without a service or while we
     * are already the guest. The reply arrives through onGuestRequestResult().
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
     * Disables the guest button, marks the request as pending, and shows a snackbar with an undo
     * action. On unsupported devices nothing changes.
     */
    private void showGuestRequestPending()
    {
        if (!appConfig.isDeviceSupported(activity))
        {
            return;
        }
        guestButton.setEnabled(false);
        setGuestIconState(BroadcastStatus.VIEWER_PENDING);

        guestSnackbar = Snackbar.make(getChatView(),
                activity.getString(R.string.sns_guest_request_sent), Snackbar.LENGTH_LONG);
        guestSnackbar.setAction(R.string.btn_undo, new SecondaryClickListener(this));
        guestSnackbar.addCallback(new SnackbarActionCallback(this));
        guestSnackbar.show();
    }

    /**
     * Terminates the pending request on the server and then clears it locally; a no-op when there
     * is none.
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

    /**
     * A positive answer under sns_request_end_guest_broadcast runs endGuestBroadcast().
     */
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
     * Three-state check. TRUE shows the education dialog and flips to FALSE so it is never shown
     * again; DEFAULT asks the model to check the bouncer status; FALSE does nothing.
     */
    private void showBouncerEducation()
    {
        if (battleViewModel.bouncersEmpty.isTrue())
        {
            battleViewModel.bouncersEmpty = FollowState.FALSE;
            new BouncerEducationDialogFragment().show(getFragmentManager(), "bouncerEducationDialog");
        }
        else if (battleViewModel.bouncersEmpty.isDefault())
        {
            battleViewModel.checkBouncerStatus();
        }
    }

    /**
     * A positive answer under sns_request_end_guest_dialog clears all waiting requests, ends the
     * guest and activates next-date mode.
     */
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
     * Forgets the selected mask and the cached responses, cancels mask downloads, closes the mask
     * sheet and clears the last-selection preference.
     */
    private void resetFaceMaskState()
    {
        faceMaskStore.saveSelection(null);
        faceMaskResponseCache.clear();
        faceMaskDownloader.clearSubscriptions();
        dismissSheetFragment();
        lastSelectedFaceMaskPreference.clear();
    }

    /**
     * The tag check keeps a second dialog from stacking on repeated back presses. A positive
     * answer ends the broadcast if the broadcaster's fragment still exists.
     */
    private void showEndBroadcastDialog()
    {
        if (getFragmentManager().findFragmentByTag("dialog_end_broadcast") != null)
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
     * Cancels a pending overlay-hide message (22), hides the guest view and brings the menu back.
     */
    private void resumeBroadcastUi()
    {
        handler.removeMessages(22);
        getBroadcastFragment().hideGuestView();
        actionMenuView.setVisibility(View.VISIBLE);
    }

    /**
     * The tag check lets only one mask sheet open at a time.
     */
    private void showFaceMaskSheet()
    {
        final String tag = FaceMaskSheetFragment.class.getSimpleName();
        if (getFragmentManager().findFragmentByTag(tag) != null)
        {
            return;
        }
        new FaceMaskSheetFragment().show(getFragmentManager().beginTransaction(), tag);
    }

    /**
     * Closes the guest overflow sheet ("guest-overflow", opened by showGuestMiniProfile()) and any
     * gifts dialog. Both act on a guest who may have left.
     */
    private void dismissGuestDialogs()
    {
        final FragmentManager manager = getFragmentManager();
        final Fragment sheet = manager.findFragmentByTag("guest-overflow");
        if (sheet instanceof ContextMenuBottomSheet)
        {
            ((ContextMenuBottomSheet) sheet).dismiss();
        }
        final Fragment giftsFragment = manager.findFragmentByTag(GiftsFragment.TAG);
        if (giftsFragment instanceof GiftsFragment)
        {
            ((GiftsFragment) giftsFragment).dismiss();
        }
    }
    /**
     * Names for three of the handler's message codes; the other codes are written as numbers where
     * messages are posted and in MessageHandler.
     */
    private static final String TAG = "LiveBroadcastActivity";
    private static final int
            MSG_HEARTBEAT = 13,
            MSG_BROADCAST_GUEST_HEARTBEAT = 21,
            MSG_BROADCAST_OVERLAY_HIDE = 22;
    /**
     * Injected, then replaced in initialize() by a WatchHistory built from the favourites tooltip
     * config. It decides when the favourite tooltip and prompt may appear, and records each one
     * shown.
     */
    @Inject
    WatchHistory favoriteStreamerHelper;
    OverflowMenuView overflowMenuView;
    String broadcastSource;
    TextView infoText;
    private int currentIndex;
    private boolean isPaused = false;
    private boolean isBattleActive = false;
    private boolean isUiHidden = false;
    private boolean isRewardedVideoEnabled = false;
    private boolean hasJoined = false;

    /**
     * Shown to a viewer whose guest request became active: an indefinite snackbar with a cancel
     * action, with the guest button disabled and the pager locked.
     */
    private void showGuestRequestAcceptedSnackbar() {
        guestButton.setEnabled(false);
        viewPager.setCanSwipe(false);
        Snackbar snackbar = Snackbar.make(getChatView(), activity.getString(R.string.sns_guest_request_accepted), 0);
        snackbar.getView()
                .setBackgroundColor(ContextCompat.getColor(activity, R.color.sns_broadcast_guest_warning));
        snackbar.setAction(R.string.cancel, new PrimaryClickListener(this));
        snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
        snackbar.addCallback(new SnackbarDismissCallback(this));
        snackbar.show();
    }

    /**
     * Shown when a viewer asks to be a guest while next-date mode is active.
     */
    private void showNextDateGuestDisabledDialog() {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setMessageRes(R.string.sns_next_date_guest_disabled_dialog_message);
        builder.setPositiveButtonRes(R.string.btn_ok);
        builder.show(getFragmentManager(), "guest_feature_disabled");
    }

    /**
     * Runs only while this user is the active guest. The next heartbeat is scheduled before the
     * send, so the loop repeats every timeout (for example every 30,000 ms) until the guest
     * session ends and no new message is posted.
     */
    private void sendGuestHeartbeat() {
        TimeoutSettings heartbeat = appConfig.getHeartbeat();
        if (isGuestBroadcastActive()) {
            handler.sendEmptyMessageDelayed(MSG_BROADCAST_GUEST_HEARTBEAT, heartbeat.getTimeoutMillis());
            String objectId = getBroadcast().getObjectId();
            if (appConfig.isLoggingEnabled()) {
                Log.v(TAG, "Heartbeat: Sending live guest's heartbeat now");
            }
            videoRepository.sendGuestHeartbeat(objectId, guestBroadcast.getVideoViewer().getObjectId(),
                    guestBroadcast.getObjectId(), heartbeat.getRetryCount())
                    .compose(rxTransformer.composeSingleSchedulers()).subscribe(SingleSubscriber.stub());
            analyticsTracker.build();
        }
    }

    /**
     * Places the guest view under the header, hides the menu and restarts a 10 s timer. Message 22
     * then restores the broadcast UI if a guest is still shown.
     */
    private void adjustForOverlay() {
        getBroadcastFragment().setGuestTopMargin(headerView.getHeight() + headerView.getTop() - topFansRecyclerView.getHeight());
        actionMenuView.setVisibility(View.GONE);
        handler.removeMessages(MSG_BROADCAST_OVERLAY_HIDE);
        handler.sendEmptyMessageDelayed(MSG_BROADCAST_OVERLAY_HIDE, 10000L);
    }

    /**
     * The dialog is tagged with its simple class name.
     */
    private void showBattlesMaintenance() {
        BattlesMaintenanceFragment.newInstance().show(getFragmentManager(), BattlesMaintenanceFragment.class.getSimpleName());
    }

    /**
     * Only the streamer helper shows the start tooltip, and only when "nextDate" is among the
     * streamer's button order.
     */
    private void resumeNextDateIfEnabled() {
        if (nextDateHelper instanceof StreamerNextDateHelper) {
            List<String> value = battleViewModel.getStreamerButtonsSortOrder().getValue();
            if (value != null && value.contains("nextDate")) {
                ((StreamerNextDateHelper) nextDateHelper).showStartTooltip();
            }
        }
    }

    /**
     * Switches the chat to battle mode and shows it. Viewers regain swiping, which a guest session
     * may have locked.
     */
    private void doOnBattleStarted() {
        if (appConfig.isLoggingEnabled()) {
            Log.v(TAG, "doOnBattleStarted");
        }
        chatFragment.enterBattlesMode();
        setChatLayoutMode(0, false, false);
        if (!isBroadcaster) {
            viewPager.setCanSwipe(true);
        }
    }

    /**
     * Tooltip id 1 above the guest button, closed by a touch or after 3 s.
     */
    private void showNewGuestBroadcastTooltip() {
        Tooltip.Builder builder = tooltipHelper.createTooltip(1);
        builder.withStyleId(R.style.Sns_TooltipLayout);
        builder.anchor(guestButton, Tooltip.Gravity.TOP);
        builder.withArrow(true);
        builder.text(getStringResource(R.string.sns_tooltip_new_guest_broadcast_education));
        Tooltip.ClosePolicy closePolicy = new Tooltip.ClosePolicy();
        closePolicy.insidePolicy(true, false);
        closePolicy.outsidePolicy(true, true);
        builder.closePolicy(closePolicy, 3000L);
        builder.build();
        Tooltip.make(guestButton.getContext(), builder).show();
    }

    /**
     * A pending dialog shows the rejection itself. With no dialog and no challenges list open, a
     * toast reports it; with the list open nothing extra is shown. The waiting indicator is
     * cleared in every case.
     */
    private void onBattleChallengeRejected() {
        BattlesPendingDialog dialog = (BattlesPendingDialog) getFragmentManager()
                .findFragmentByTag(BattlesPendingDialog.class.getSimpleName());
        BattlesChallengesFragment fragment = (BattlesChallengesFragment) getFragmentManager()
                .findFragmentByTag(BattlesChallengesFragment.class.getSimpleName());
        if (dialog != null) {
            dialog.showRejectedThenDismiss();
        } else if (fragment == null) {
            Toaster.show(getActivityContext(), R.string.sns_battles_challenge_rejected);
        }
        battlesVsButton.setWaitingIndicator(false);
    }

    /**
     * Cancels the long-watch runnable if one was posted. The reference stays set, so a second call
     * removes nothing new.
     */
    private void stopLongWatchFavoriteNotificationTime() {
        if (pendingRunnable != null) {
            if (appConfig.isLoggingEnabled()) {
                Log.i(TAG, "stopLongWatchFavoriteNotificationTime");
            }
            handler.removeCallbacks(pendingRunnable);
        }
    }

    /**
     * Fades the controls out, leaves the channel and only then unsubscribes from the broadcast,
     * and hides the chat with animation.
     */
    private void leaveBroadcast() {
        animateControlsVisibility(View.GONE);
        battleDisposables.add(streamingViewModel.leaveCurrentChannel().ignoreElement().subscribe(() -> unsubscribeQueries()));
        setChatLayoutMode(8, true, false);
    }

    /**
     * The chat content is hidden while the magic menu is open, and the menu button shows its
     * selected state.
     */
    private void toggleMagicMenu() {
        magicMenuView.toggleVisibility();
        ChatMessagesFragment chatFragment = this.chatFragment;
        if (chatFragment != null) {
            chatFragment.setContentVisibility(magicMenuView.isShown() ? 4 : 0);
        }
        menuButton.setSelected(magicMenuView.isShown());
    }

    /**
     * Logs the timeout, tells the user the broadcast is skipped, and moves on 500 ms later through
     * SkipBroadcastRunnable.
     */
    private void doOnBroadcastJoinTimedOut() {
        if (appConfig.isLoggingEnabled()) {
            Log.w(TAG, "Broadcast timed out after joining, channel likely empty");
        }
        logEvent(AnalyticsEvent.JOIN_TIMED_OUT);
        Toaster.show(getAppContext(), R.string.sns_broadcast_skip);
        handler.postDelayed(new SkipBroadcastRunnable(this), 500L);
    }

    /**
     * A fade still running from animateControlsVisibility() is cancelled first, so it cannot
     * override the new state halfway.
     */
    private void toggleOverlay() {
        Object tag = headerView.getTag(R.id.view_tag_animator);
        if (tag instanceof AnimatorSet) {
            ((AnimatorSet) tag).cancel();
        }
        // Flips between VISIBLE and GONE.
        setOverlayVisibility(headerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** A tied battle ends without a winner: the broadcast fragment leaves the battle. */
    private void stopStreamingFragment() {
        getBroadcastFragment().resetBattle(false);
    }

    private void refreshBroadcastFragment() {
        getBroadcastFragment().loadVideo(getBroadcast());
    }

    /**
     * Stops the model's subscriptions for the current broadcast. It is called before each channel
     * leave so no updates for the old broadcast arrive.
     */
    private void unsubscribeQueries() {
        if (appConfig.isLoggingEnabled()) {
            Log.i(TAG, "unsubscribeQueries()");
        }
        battleViewModel.unsubscribeBroadcast();
    }

    /**
     * Tooltip id 5 above the battle button, closed by a touch or after 5 s.
     */
    private void showBattlesTooltip() {
        Tooltip.Builder builder = tooltipHelper.createTooltip(5);
        builder.withStyleId(R.style.Sns_TooltipLayout);
        builder.anchor(battlesVsButton, Tooltip.Gravity.TOP);
        builder.withArrow(true);
        builder.text(getStringResource(R.string.sns_battles_tooltip));
        Tooltip.ClosePolicy closePolicy = new Tooltip.ClosePolicy();
        closePolicy.insidePolicy(true, false);
        closePolicy.outsidePolicy(true, true);
        builder.closePolicy(closePolicy, 5000L);
        builder.build();
        Tooltip.make(battlesVsButton.getContext(), builder).show();
    }

    /**
     * Broadcaster only. A request counts as new when it was created after the requests screen was
     * last seen. With last seen at 1,000 and a request at 1,500, the icon switches to the pulsing
     * new-requests state; otherwise it switches to none.
     */
    private void refreshGuestRequestsIndicator() {
        if (!isChatVisible()) {
            return;
        }
        ArrayList<SnsVideoGuestBroadcast> requests = this.guestBroadcasts;
        boolean hasNewRequests = false;
        if (requests != null) {
            long lastSeen = GuestRequestsFragment.getLastSeenTime(activity);
            for (int i = 0; i < this.guestBroadcasts.size(); i++) {
                if (this.guestBroadcasts.get(i).getCreatedAt().getTime() > lastSeen) {
                    hasNewRequests = true;
                    break;
                }
            }
        }
        setGuestIconState(hasNewRequests ? BroadcastStatus.BROADCASTER_NEW_REQUESTS
                : BroadcastStatus.BROADCASTER_NONE);
    }

    /**
     * Shown once ever, and only when rewarded video is enabled, the guest feature state is enabled
     * and the preference is not yet set. It then sets the preference.
     */
    private void showRewardVideoTooltip() {
        if (isRewardedVideoEnabled && !isRewardTooltipBlocked()
                && !PreferenceHelper.getPreferenceValue(getActivityContext(), "PREF_KEY_SHOW_REWARD_VIDEO_TOOLTIP").equals(FollowState.TRUE)) {
            Tooltip.Builder builder = tooltipHelper.createTooltip(6);
            builder.withStyleId(R.style.Sns_TooltipLayout_Reward);
            builder.anchor(videoAdvertisingView, Tooltip.Gravity.TOP);
            builder.withArrow(true);
            builder.showDelay(3000L);
            builder.text(getStringResource(R.string.sns_rewarded_tooltip_text));
            Tooltip.ClosePolicy closePolicy = new Tooltip.ClosePolicy();
            closePolicy.insidePolicy(true, false);
            closePolicy.outsidePolicy(true, true);
            builder.closePolicy(closePolicy, 5000L);
            builder.build();
            Tooltip.make(videoAdvertisingView.getContext(), builder).show();
            PreferenceHelper.putBoolean(getActivityContext(), "PREF_KEY_SHOW_REWARD_VIDEO_TOOLTIP", true);
        }
    }

    /**
     * The reward tooltip waits until the feature state has arrived and is enabled (see
     * updateGuestState, which asks again).
     */
    private boolean isRewardTooltipBlocked() {
        return !isGuestEnabled;
    }

    /**
     * Joins the broadcast on the pager's current page, and returns at once for the broadcaster. It
     * handles four cases: the page's broadcast has already ended; the page shows a different
     * channel; it is the same channel but the video surface is gone; or the screen comes back with
     * subscriptions to restore.
     */
    void doOnStartBroadcast() {
        if (appConfig.isLoggingEnabled()) {
            Log.v(TAG, "doOnStartBroadcast");
        }
        if (isChatVisible()) {
            return;
        }
        BroadcastFragment broadcastFragment = getBroadcastFragment();
        if (broadcastFragment != null) {
            // An ended page only shows its viewers, leaves the channel and hides the menu; no new
            // join starts.
            if (broadcastFragment.hasEnded()) {
                if (appConfig.isLoggingEnabled()) {
                    Log.v(TAG, "Broadcast had ended already, not starting");
                }
                unsubscribeQueries();
                viewersFragment.setBroadcast(broadcastFragment.getVideo());
                battleDisposables.add(streamingViewModel.leaveCurrentChannel().subscribe());
                actionMenuView.setVisibility(View.GONE);
                return;
            }
            VideoStreamer streamer = broadcastService.getStreamer();
            SnsVideo video = broadcastFragment.getVideo();
            String objectId = video.getObjectId();
            String currentChannel = streamer.getCurrentChannel();
            Log.v(TAG, "Current channel: " + currentChannel + ", channel to join: " + objectId);
            // New channel: per-broadcast state is reset before joining so that counters, viewer
            // and guest state of the previous broadcast never carry over.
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
                lastBroadcasterDiamonds = 0;
                diamondCount = 0;
                totalFollowers = 0;
                guestAllowed = false;
                // onBroadcastUpdated() keeps the highest count shown in this tag. Clearing it lets
                // the new broadcast's possibly lower count through.
                likesCountView.setTag(null);
                // When still in a channel, the old viewing is ended on the server and the channel
                // is left before switching, so that the two joins never overlap.
                if (!TextUtils.isEmpty(currentChannel)) {
                    if (appConfig.isLoggingEnabled()) {
                        Log.v(TAG, "Leave channel before joining new one");
                    }
                    videoRepository.endViewingBroadcast(currentChannel).compose(rxTransformer.composeSingleSchedulers())
                            .subscribe(SingleSubscriber.stub());
                    unsubscribeQueries();
                    analyticsTracker.markStarted();
                    battleDisposables.add(streamingViewModel.leaveCurrentChannel().ignoreElement()
                            .andThen(streamingViewModel.switchChannel(objectId, false).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(event -> {
                                onJoinChannel(event.getChannel());
                            })).subscribe());
                    return;
                }
                if (appConfig.isLoggingEnabled()) {
                    Log.v(TAG, "Loading Broadcast " + objectId);
                }
                // First join with no previous channel: the source is recorded, then the switch
                // runs and onJoinChannel() follows on the main thread.
                analyticsTracker.withSource(getBroadcastSource());
                battleDisposables.add(streamingViewModel.switchChannel(objectId, false).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(event -> {
                    onJoinChannel(event.getChannel());
                }).subscribe());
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
                videoRepository.endViewingBroadcast(currentChannel).compose(rxTransformer.composeSingleSchedulers())
                        .subscribe(SingleSubscriber.stub());
                unsubscribeQueries();
                battleDisposables.add(streamingViewModel.leaveCurrentChannel().ignoreElement()
                        .andThen(streamingViewModel.switchChannel(objectId, false).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(event -> {
                            onJoinChannel(event.getChannel());
                        }))
                        .flatMapSingle((Function<JoinChannelEvent, SingleSource<VideoDecodedEvent>>) event -> streamingViewModel.waitForBroadcasterVideo()
                                .observeOn(AndroidSchedulers.mainThread()).doOnSuccess(videoEvent -> {
                                    onBroadcastReady(videoEvent.getUid());
                                }).doOnError((Consumer<Throwable>) error -> {
                                    handleLoadError(error);
                                }))
                        .subscribe());
            } else if (!battleViewModel.hasBroadcastSubscriptions() && isFinishing) {
                SnsVideo currentVideo = broadcastFragment.getVideo();
                SnsBattle battle = battleViewModel.getBattleData().getValue();
                if (appConfig.isLoggingEnabled()) {
                    Log.v(TAG, "Resuming video, resubscribing");
                }
                subscribeToBroadcast(currentVideo);
                broadcastFragment.setFollowState(true);
                if (isBattleActive) {
                    isBattleActive = false;
                    refreshGuestStatus();
                }
                battleViewModel.updateBattleForBroadcast(currentVideo.getObjectId(), battle);
                TimeoutSettings heartbeat = appConfig.getHeartbeat();
                analyticsTracker.build();
                handler.sendMessageDelayed(handler.obtainMessage(MSG_HEARTBEAT, heartbeat), heartbeat.getTimeoutMillis());
            }
        } else {
            // Without a page fragment the problem is logged. When there are videos, a
            // StartBroadcastEvent is registered for fragment lifecycle callbacks.
            eventLogger.logException(new IllegalStateException("doOnStartBroadcast: BroadcastFragment not set up yet."));
            List<SnsVideo> videoList = this.videoList;
            if (videoList != null && !videoList.isEmpty()) {
                getFragmentManager().registerFragmentLifecycleCallbacks(new StartBroadcastEvent(this), false);
            }
        }
    }

    /**
     * Runs when the model signals an unauthorized state: a toast, then the screen closes.
     */
    private void doOnBroadcastLoadError() {
        Toaster.show(activity, R.string.sns_broadcast_load_error);
        finishActivity();
    }

    /**
     * Terminates the current guest on the server only when its status is "active". A viewer
     * (isChatVisible() false) then tears down its own guest UI; the broadcaster during a battle
     * gets a snackbar instead.
     */
    @Override
    public void endGuestBroadcast() {
        if (appConfig.isLoggingEnabled()) {
            Log.d(TAG, "endGuestBroadcast() called");
        }
        SnsVideoGuestBroadcast broadcast = guestBroadcast;
        if (broadcast != null && "active".equals(broadcast.getStatus())) {
            battleViewModel.terminateGuestBroadcast(guestBroadcast.getObjectId(), (SnsVideoGuestBroadcast) null);
            if (!isChatVisible()) {
                removeSelfAsGuestBroadcaster();
            } else if (battleViewModel.hasCurrentBattle()) {
                Snackbar snackbar = Snackbar.make(getChatView(),
                        activity.getString(R.string.sns_battles_end_guest_broadcast_snackbar), 0);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(getActivityContext(), R.color.colorPrimary));
                snackbar.show();
            }
        }
    }

    /**
     * Finishes the host and, when shouldNavigateBack() holds, also asks the navigator to go back.
     */
    final void finishActivity() {
        activity.finish();
        if (shouldNavigateBack()) {
            navigator.navigateBack();
        }
    }

    /**
     * True when this screen is the only one of its task (opened from a notification or a link), so
     * finishing it would leave the app.
     */
    private boolean shouldNavigateBack() {
        return activity.isTaskRoot();
    }

    final Context getAppContext() {
        return activity.getApplicationContext();
    }

    /**
     * The broadcaster's encoder settings come from the config's default preset string.
     */
    private VideoEncoderConfiguration getVideoEncoderConfiguration() {
        return VideoStreamer.getVideoEnconderConfigFromString(appConfig.getVideoConfig().getDefaultPreset());
    }

    final Context getActivityContext() {
        return activity;
    }

    /**
     * Refines trending sources for analytics. "trending_favorites_marquee" is kept as it is.
     * Another source starting with "trending" becomes "trendingTop" for a top streamer, then
     * "trendingFavorite" if the page is followed, so a followed top streamer ends as
     * "trendingFavorite".
     */
    final String getBroadcastSource() {
        String source = this.broadcastSource;
        if ("trending_favorites_marquee".equals(source)) {
            return this.broadcastSource;
        }
        if (source != null && source.startsWith("trending")) {
            if (getBroadcast() != null && getBroadcast().getUserDetails() != null
                    && getBroadcast().getUserDetails().isTopStreamer()) {
                source = "trendingTop";
            }
            BroadcastFragment fragment = getBroadcastFragment();
            if (fragment != null && fragment.getFollowState().isTrue()) {
                source = "trendingFavorite";
            }
        }
        return source;
    }

    final BroadcastFragment getBroadcastFragment() {
        // The pager keeps its neighbour pages too; the page of the pager's current item is the
        // current broadcast (a finger's swipe selects it before the pager makes it the shown one).
        List list = new ArrayList<>(ResultDispatcher.findFragments(getFragmentManager(), BroadcastFragment.class));
        SnsVideo current = broadcastAdapter != null ? getBroadcast() : null;
        if (current != null) {
            list.removeIf(page -> ((BroadcastFragment) page).getVideo() == null
                    || !current.getObjectId().equals(((BroadcastFragment) page).getVideo().getObjectId()));
        }
        // Null when no BroadcastFragment matches. Without an adapter (the broadcaster) no
        // filtering happens and every BroadcastFragment counts. In logging builds more than one
        // match throws.
        if (!list.isEmpty()) {
            if (appConfig.isLoggingEnabled() && list.size() > 1) {
                throw new IllegalStateException("Fragment list size > 1 at " + list.size());
            }
            return (BroadcastFragment) list.get(0);
        }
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

    /**
     * Loads the first trending page ("0", 20 items) off the main thread. ObjectsPageObserver
     * receives the result and is also kept as a disposable.
     */
    private void loadTrendingBroadcasts() {
        Single<BroadcastPaginatedCollection> single = videoRepository.getTrendingBroadcastsTask("0", 20,
                appConfig.getTrendingExperiments(), null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ObjectsPageObserver observer = new ObjectsPageObserver(this);
        single.subscribe(observer);
        Disposable disposable = (Disposable) observer;
        disposables.add(disposable);
    }

    private Window getWindow() {
        return activity.getWindow();
    }

    /**
     * Status -3 shows a rationale dialog that leads to settings. -2 requests camera and audio; -1
     * first clears the initial-permission flag, then requests; 1 goes straight to
     * onPermissionsGranted(); any other status does nothing. Request code 3 is matched in
     * onRequestPermissionsResult().
     */
    private void checkBroadcastPermissions() {
        int state = PermissionUtils.getPermissionStatus(activity, PermissionUtils.audioCameraPermissions);
        if (state != -3) {
            if (state != -2) {
                if (state != -1) {
                    if (state != 1) {
                        return;
                    }
                    onPermissionsGranted();
                    return;
                }
                PermissionUtils.setSawInitialStreamingPermission(activity, false);
            }
            ActivityCompat.requestPermissions(activity, PermissionUtils.audioCameraPermissions, 3);
        } else {
            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
            builder.setTitleRes(R.string.sns_broadcast_permissions_title);
            builder.setMessage(getResources().getString(R.string.sns_broadcast_permissions_body,
                    appConfig.getHostApp().getName()));
            builder.setPositiveButtonRes(R.string.sns_broadcast_go_settings);
            builder.setNegativeButtonRes(R.string.cancel);
            builder.showWithRequestCode(getFragmentManager(), null, R.id.sns_request_permissions_rationale);
        }
    }
    ImageButton cameraButton;
    @Inject
    BackPressHandler broadcastState;
    ImageButton faceMaskButton;
    TextView likesCountView;
    TextView viewsCountView;
    private ScreenRecorder streamRecorder;
    ImageButton treasureDropButton;
    private boolean isResumed = false;
    private boolean isServiceRunning = false;
    private boolean isBlockPending = false;
    private boolean isGuestEnabled = false;
    private StreamingServiceReceiver serviceReceiver = new LiveBroadcastServiceReceiver(this);

    /**
     * Restores stream
     */
    final void loadBroadcast() {
        // A broadcaster id from a deep link is used once: it is cleared, then its active broadcast
        // is looked up, and BroadcastLookupCallback receives the result.
        if (!TextUtils.isEmpty(broadcasterId)) {
            final String broadcastUser = broadcasterId;
            broadcasterId = null;

            BroadcastLookupCallback observer = new BroadcastLookupCallback(this, broadcastUser);
            videoRepository.getActiveBroadcastByUser(broadcastUser)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            disposables.add(observer);
        } else if (isResumed) {
            if (broadcastFragment != null) {
                endBroadcast(false);
            }

            BroadcastViewersFragment viewersFragment = this.viewersFragment;
            if (viewersFragment != null) {
                FragmentTransactions.removeFromManager(viewersFragment);
            }
            hideViewersSheet();
        } else {
            // A viewer with no pages and no broadcast id has nothing to show, so it leaves with a
            // generic error.
            if (!isBroadcaster) {
                List<SnsVideo> videoList = this.videoList;
                if ((videoList == null || videoList.isEmpty()) && TextUtils.isEmpty(broadcastId)) {
                    Toaster.show(getAppContext(), R.string.errors_generic_default_try_again);
                    finishActivity();
                    return;
                }
            }

            // The first call starts and binds the streaming service. An existing service is
            // checked, then started and bound again.
            if (broadcastService == null) {
                streamingServiceProvider.start().bind(serviceReceiver);
            } else {
                // Errors from the status check or the bind are swallowed so that the listener
                // below is still added.
                try {
                    if (appConfig.isDebugging())
                        Log.v("LiveBroadcastActivity", "Service destroyed status: " + broadcastService.isDestroyed());
                    isServiceRunning = !broadcastService.isDestroyed();
                    streamingServiceProvider.start().bind(serviceReceiver);
                } catch (Exception e) {
                    // Ignored
                }
                broadcastService.addListener(broadcastListener);
                if (!isBroadcaster) {
                    // Viewers tell the service the app is visible to it again.
                    broadcastService.onAppVisibilityChange(false, null);
                }

                // Check if should switch to a new broadcast video
                if (!TextUtils.isEmpty(broadcastId)) {
                    SnsVideo currentBroadcast = getBroadcast();
                    if (currentBroadcast != null && currentBroadcast.getObjectId().equals(broadcastId)) {
                        broadcastId = null;
                        return;
                    }
                    if (isBroadcaster) {
                        endBroadcast(false);
                    } else {
                        broadcastAdapter.addVideo(videoRepository.createBroadcastObject(broadcastId));
                        viewPager.setCurrentItem(broadcastAdapter.getCount() - 1);
                        broadcastId = null;
                    }
                }
            }
        }
    }

    /**
     * Requires a supported device. Requests are sorted by GuestTimestampComparator before the
     * dialog opens, and its close under sns_guest_requests_modal refreshes the guest icon.
     */
    public void showGuestRequests() {
        if (!appConfig.isDeviceSupported(activity)) return;

        Collections.sort(guestBroadcasts, new GuestTimestampComparator());

        GuestRequestsFragment dialog = GuestRequestsFragment.newInstance(getBroadcast(), guestAllowed);
        dialog.withTargetRequestCode(R.id.sns_guest_requests_modal);
        dialog.setListener(new GuestRequestsCallback(this));
        dialog.showIn(getFragmentManager());
    }

    /**
     * The preference stops the tutorial from showing again. Its join button comes back as
     * ACTION_GUEST_BROADCAST_CLICKED under sns_join_guest_broadcast_nue_modal, which leads to
     * resumeStream().
     */
    public void showJoinGuestTutorial() {
        SnsUserDetails guest = getBroadcast().getUserDetails();
        GuestBroadcastDialogFragment instruction = GuestBroadcastDialogFragment
                .newInstance(guest.getFirstName(), guest.getGender());
        instruction.setTargetRequestCode(R.id.sns_join_guest_broadcast_nue_modal);
        instruction.showDialog(getFragmentManager());

        // Save shown tooltip for next entries
        PreferenceHelper.putBoolean(getActivityContext(), "PREF_KEY_HAS_SEEN_JOIN_GUEST_BROADCAST_NUE", true);
    }

    /**
     * For a viewer, the pager's current video; for the broadcaster, its fragment's video; null
     * before either exists.
     */
    @Override
    @SuppressLint("ReturnMissingNullable")
    public SnsVideo getBroadcast() {
        if (broadcastAdapter != null) {
            return broadcastAdapter.getCurrentVideo(viewPager);
        } else if (broadcastFragment != null) {
            return broadcastFragment.getVideo();
        }

        return null;
    }

    /**
     * One handler for every clickable view of the screen. An open magic menu takes priority, and
     * any click just closes it. Clicks on a video surface close the chat overflow or toggle the
     * overlay; other views are dispatched by id.
     */
    @Override
    public void onClick(View view) {
        if (magicMenuView.isShown()) {
            toggleMagicMenu();
        } else if (view instanceof SurfaceView) {
            if (chatInputFragment != null && chatInputFragment.isOverflowOpen()) {
                chatInputFragment.closeOverflowMenu();
            } else if (!battleViewModel.hasCurrentBattle()) { // Don't close overlays if there's an active battle
                toggleOverlay();
            }
        } else {
            final int id = view.getId();
            if (id == android.R.id.home) {
                if (!handleBackPress()) {
                    finishActivity();
                }
            } else if (id == R.id.viewsCount || id == R.id.diamondCount || id == R.id.viewerViewsAndLikesLayout) {
                if (bottomSheet.getState() == BottomSheetBehavior.STATE_HIDDEN || bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    viewersFragment.showLoading();
                    boolean inputVisible = KeyboardUtils.hideSoftInputFromActivity(activity);
                    // Load the viewers once the keyboard had time to close
                    handler.sendEmptyMessageDelayed(14, inputVisible ? getKeyboardHideDelay() : 0L);
                } else {
                    hideViewersSheet();
                }
            } else if (id == R.id.cmrBtn) {
                // Switches between front and back camera through the streamer.
                switchGuestCamera();
            } else if (id == R.id.guestBtnImage) {
                // Only the broadcaster opens the guest requests, and only with guest broadcasting
                // enabled; otherwise a toast says the feature is unavailable.
                if (broadcastService != null && isBroadcaster) {
                    if (appConfig.isGuestBroadcastingEnabled()) {
                        showGuestRequests();
                    } else {
                        Toaster.show(getAppContext(), R.string.sns_feature_unavailable);
                    }
                }
            } else if (id == R.id.broadcastInfoContainer || id == R.id.favoriteCount) {
                // Viewers open the broadcaster's profile. A missing broadcast, details or page
                // fragment is tracked as an error and the tap is ignored.
                if (!isBroadcaster) {
                    SnsVideo video = getBroadcast();

                    if (video == null || video.getUserDetails() == null) {
                        eventLogger.trackError(new NullPointerException("FIXME: Wrong state, broadcast or details is null"));
                        return;
                    }

                    BroadcastFragment fragment = getBroadcastFragment();
                    if (fragment == null) {
                        eventLogger.trackError(new NullPointerException("FIXME: Wrong state, broadcastFragment is null"));
                        return;
                    }
                    showUserDetails(video.getUserDetails(), fragment.hasEnded(), true);
                } else {
                    onClick(likesCountView);
                }
            } else if (id == R.id.followStar) {
                if (!isBroadcaster) {
                    // When isFeatureEnabled() returns true the follow is gated here. Otherwise the
                    // follow snackbar appears, a list refresh is requested, and the favourite
                    // tooltip (id 3) is dismissed.
                    if (isFeatureEnabled(GatedAction.FAVOURITE_STREAMER)) {
                        // Without access to the action, undo the change in checked state
                        if (view instanceof ToggleButton) {
                            ((ToggleButton) view).toggle();
                        }
                        return;
                    } else {
                        broadcastState.setRefreshRequested(true);
                        getBroadcastFragment().showFollowSnackbar("broadcast_header");
                        tooltipHelper.dismissById(3);
                    }
                }
            } else if (id == R.id.faceMaskBtn) {
                showFaceMaskSheet();
            } else if (id == R.id.faceUnityMaskBtn) {
                toggleMagicMenu();
            } else if (id == R.id.topStreamerBadge) {
                // The top streamer dialog varies with the role.
                BroadcastUtils2.createTopStreamerDialog(getActivityContext(), appConfig, isBroadcaster)
                        .show(getFragmentManager(), null);
            } else if (id == R.id.topGifterBadge) {
                BroadcastUtils2.createTopGifterDialog().show(getFragmentManager(), null);
            } else if (id == R.id.recBtn) {
                // Recording is refused while this user is a guest. Otherwise the button is
                // disabled and the recorder starts.
                if (isGuestBroadcastActive()) {
                    AlertDialogFragment.Builder builder = AlertDialogFragment.builder();
                    builder.setTitleRes(R.string.sns_record_guest_error_title);
                    builder.setMessageRes(R.string.sns_record_guest_error_message);
                    builder.setNeutralButtonRes(R.string.btn_ok);

                    builder.show(getFragmentManager(), ScreenRecorder.class.getSimpleName());
                } else {
                    if (streamRecorder != null) {
                        view.setEnabled(false);
                        streamRecorder.startRecording(activity);
                    }
                }
            } else if (id == R.id.sns_battles_vs_button) {
                // With no challenges, an outgoing challenge shows the pending dialog and no
                // outgoing challenge shows the start dialog. With challenges and an outgoing one,
                // the list opens in mode 1 during matchmaking or 2 otherwise, passing the id only
                // outside matchmaking. With no outgoing challenge it opens with neither. Tag
                // checks stop duplicate dialogs.
                List<BattleChallengeMessage> challenges = battleViewModel.getBattleChallenges().getValue();
                String pendingBattleChallengeId = battleViewModel.getOutgoingChallengeId().getValue();

                // If there are no challenges display challenge matchmaking
                if (challenges == null || challenges.isEmpty()) {
                    if (!Strings.isEmpty(pendingBattleChallengeId)) {
                        if (!FragmentTransactions.hasFragment(getFragmentManager(), BattlesPendingDialog.class.getSimpleName())) {
                            BattlesPendingDialog dialog = BattlesPendingDialog.newInstance(battleViewModel.isMatchmakingActive(), true);
                            dialog.setTargetFragment(null, R.id.sns_request_battle_match_pending);
                            dialog.show(getFragmentManager(), BattlesPendingDialog.class.getSimpleName());
                        }
                    } else {
                        if (!FragmentTransactions.hasFragment(getFragmentManager(), BattlesStartDialog.class.getSimpleName())) {
                            BattlesStartDialog dialog = new BattlesStartDialog();
                            dialog.setTargetFragment(null, R.id.sns_request_battle_match_start);
                            dialog.show(getFragmentManager(), BattlesStartDialog.class.getSimpleName());
                        }
                    }
                } else {
                    if (!FragmentTransactions.hasFragment(getFragmentManager(), BattlesChallengesFragment.class.getSimpleName())) {
                        if (!Strings.isEmpty(pendingBattleChallengeId)) {
                            if (battleViewModel.isMatchmakingActive()) {
                                BattlesChallengesFragment.newInstance(getBroadcast().getObjectId(), challenges, !battleViewModel.isMatchmakingActive() ? 2 : 1, null)
                                        .show(getFragmentManager(),
                                                R.id.sns_request_battle_challenges,
                                                BattlesChallengesFragment.class.getSimpleName());
                            } else {
                                // If there is already a battle being pursued pass in its ID
                                BattlesChallengesFragment.newInstance(getBroadcast().getObjectId(), challenges, !battleViewModel.isMatchmakingActive() ? 2 : 1, pendingBattleChallengeId)
                                        .show(getFragmentManager(),
                                                R.id.sns_request_battle_challenges,
                                                BattlesChallengesFragment.class.getSimpleName());
                            }
                        } else {
                            // Present the user with challenge configuration
                            BattlesChallengesFragment.newInstance(getBroadcast().getObjectId(), challenges, null, null)
                                    .show(getFragmentManager(),
                                            R.id.sns_request_battle_challenges,
                                            BattlesChallengesFragment.class.getSimpleName());
                        }
                    }
                }
            } else if (id == R.id.treasureDropBtn) {
                onTreasureDropClicked();
            } else if (id == R.id.levelBadgeBtn) {
                StreamerLevelsInfoDialog.show(getFragmentManager());
            }
        }
    }

    /**
     * Stores whether the guest feature is enabled. The reward tooltip waits for it, and is offered
     * here once the loading overlay has gone.
     */
    private void updateGuestState(Boolean isGuestEnabled) {
        this.isGuestEnabled = isGuestEnabled;
        // Show the tooltip now if the loading overlay is not visible
        if (getBroadcastFragment() != null && !getBroadcastFragment().isLoadingOverlayVisible()) {
            showRewardVideoTooltip();
        }

    }

    /**
     * Stops stream
     */
    private void stopBroadcast(boolean stopService) {
        // For the broadcaster, the broadcast is ended on the server and its age recorded. Then,
        // with a service: a viewer ends its viewing of the current channel, the streamer leaves
        // the channel, and stopService also stops the service.
        if (broadcastFragment != null && broadcastFragment.getVideo() != null) {
            videoRepository.endBroadcast(broadcastFragment.getVideo().getObjectId())
                    .compose(rxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());

            if (isBroadcaster) {
                // Guests count only when the face smoothing button is both visible and checked.
                boolean hasGuests = faceSmoothingButton.getVisibility() == View.VISIBLE && faceSmoothingButton.isChecked();
                long duration = BroadcastUtils2.getVideoAgeMillis(broadcastFragment.getVideo());
                analyticsTracker.withFlagAndTime(hasGuests, duration);
            }
        }

        BroadcastService broadcastService = this.broadcastService;
        if (broadcastService != null) {
            VideoStreamer streamer = broadcastService.getStreamer();
            // Without a streamer the error is tracked and nothing more is done.
            if (streamer == null) {
                eventLogger.trackError(new NullPointerException("FIXME! Wrong state, streamer is null"));
                return;
            }

            String channel = streamer.getCurrentChannel();
            if (!isBroadcaster && !TextUtils.isEmpty(channel)) {
                videoRepository.endViewingBroadcast(channel)
                        .compose(rxTransformer.composeSingleSchedulers())
                        .subscribe(SingleSubscriber.stub());
                analyticsTracker.markStarted();
            }

            // Errors from leaving or stopping are only logged in debug builds.
            try {
                this.broadcastService.getStreamer().leaveChannel(false);

                if (stopService) {
                    if (appConfig.isDebugging())
                        Log.v("LiveBroadcastActivity", "Stopping service");
                    streamingServiceProvider.stop();
                }

            } catch (Exception e) {
                if (appConfig.isDebugging())
                    Log.e("LiveBroadcastActivity", "Error stopping service", e);
            }
        }
    }

    /**
     * The message comes from the caller.
     */
    private void showGuestUnavailableDialog(String message) {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitleRes(R.string.sns_guest_unavailable_title);
        builder.setMessage(message);
        builder.setPositiveButtonRes(R.string.btn_ok);
        builder.show(getFragmentManager(), null);
    }

    /**
     * Picks a gendered variant of the general favourite tip: FEMALE and MALE get their own
     * strings. Any other gender, a missing broadcast or details, or a different tip id returns the
     * id unchanged.
     */
    private int resolveFavoriteTip(int title) {
        if (title == R.string.sns_favorite_streamer_tip && getBroadcast() != null && getBroadcast().getUserDetails() != null) {
            if (getBroadcast().getUserDetails().getGender() == Gender.FEMALE) {
                title = R.string.sns_favorite_streamer_tip_female;
            } else if (getBroadcast().getUserDetails().getGender() == Gender.MALE) {
                title = R.string.sns_favorite_streamer_tip_male;
            }
        }
        return title;
    }

    /**
     * The badge image comes from the levels view model.
     */
    private void bindLevelBadge(String streamerBadge) {
        levelBadgeView.loadImage(imageLoader, streamerBadge);
    }

    /**
     * Formats exactly with grouping, so 12,345 shows as "12,345" instead of being abbreviated. A
     * disabled view is left alone.
     */
    private void updateDiamondCount(int diamonds) {
        if (this.diamondCountView.isEnabled()) {
            setCount(this.diamondCountView, diamonds, 3, true);
        }
    }

    /**
     * Visibility follows the live config for the current role. From 1,000,000 up the count is
     * abbreviated with one decimal; below that it is grouped, so 999,999 shows "999,999". A
     * disabled view is hidden at once.
     */
    private void updateFavoriteCount(int count) {
        if (this.favoriteCountView.isEnabled()) {
            disposables.add(configRepository.getLiveConfig().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(config -> {
                        if (isBroadcaster ? config.isFavoritesCountOnStreamEnabledForBroadcaster() : config.isFavoritesCountOnStreamEnabledForViewer()) {
                            long value = count;
                            String formattedCount = value >= 1000000L ? CountFormatter.format(value, 1)
                                    : NumberFormat.getNumberInstance(Locale.getDefault()).format(value);
                            this.favoriteCountView.setText(formattedCount);
                            favoriteCountView.setVisibility(View.VISIBLE);
                        } else {
                            favoriteCountView.setVisibility(View.GONE);
                        }
                    }, error -> { }));
        } else {
            favoriteCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Abbreviated with one decimal from 1,000 up, grouped below that; a disabled view is left
     * alone.
     */
    private void updateViewsCount(int viewCount) {
        if (this.viewsCountView.isEnabled()) {
            long value = viewCount;
            String formattedCount = value >= 1000L ? CountFormatter.format(value, 1)
                    : NumberFormat.getNumberInstance(Locale.getDefault()).format(value);
            this.viewsCountView.setText(formattedCount);
        }
    }

    /**
     * Abbreviated with one decimal from 10,000 up, grouped below that; a disabled view is left
     * alone.
     */
    private void updateLikesCount(int likeCount) {
        if (this.likesCountView.isEnabled()) {
            long value = likeCount;
            final String formattedCount = value >= 10000L ? CountFormatter.format(value, 1)
                    : NumberFormat.getNumberInstance(Locale.getDefault()).format(value);
            this.likesCountView.setText(formattedCount);
        }
    }

    /**
     * Gates run in order: the keyboard closes, then the gated action, then an active next date
     * (with a dialog), then the service. The tutorial shows until it has been seen once; after
     * that the request goes straight out.
     */
    @Override
    public void onGuestClicked() {
        if (this.chatInputFragment != null) {
            this.chatInputFragment.hideKeyboardAndClear();
        }
        if (isFeatureEnabled(GatedAction.REQUEST_GUEST)) {
            return;
        }
        if (this.nextDateHelper != null && this.nextDateHelper.getActivated()) {
            showNextDateGuestDisabledDialog();
            return;
        }
        if (this.broadcastService != null) {
            // Show dialog describing join guest broadcast use experience if we haven't shown already
            if (!PreferenceHelper.getBoolean(getActivityContext(), "PREF_KEY_HAS_SEEN_JOIN_GUEST_BROADCAST_NUE", false)) {
                showJoinGuestTutorial();
            } else {
                sendGuestBroadcastRequest();
            }
        }
    }

    /**
     * With sharing enabled, a running recording is stopped instead of sharing; otherwise the share
     * prompt opens.
     */
    @Override
    public void onShareClicked() {
        if (this.chatInputFragment != null) {
            this.chatInputFragment.hideKeyboardAndClear();
        }

        if (appConfig.isStreamSharingEnabled()) {
            if (streamRecorder == null || !streamRecorder.isRecording()) {
                shareStream();
            } else {
                streamRecorder.stopRecording();
            }
        }
    }

    /**
     * Only one drop at a time; an active drop shows an error toast. The dialog opens in streamer
     * mode for the broadcaster or the live guest.
     */
    @Override
    public void onTreasureDropClicked() {
        if (!isBroadcaster && chatInputFragment != null) {
            chatInputFragment.hideKeyboardAndClear();
        }

        if (battleViewModel.getTreasureDrop().getValue() == null) {
            treasureDropFragment = TreasureDropFragment.newInstance((isBroadcaster || isGuestBroadcastActive()) ? true : false, getBroadcast().getObjectId());
            treasureDropFragment.show(getFragmentManager(), TreasureDropFragment.class.getSimpleName());
        } else {
            Toaster.show(getAppContext(), R.string.sns_treasure_drop_active_error);
        }
    }

    /**
     * Used when attachBroadcast() finds the guest list updated.
     */
    public void enableAudio() {
        if (broadcastService != null) {
            this.broadcastService.getStreamer().enableAudio();
        }
    }

    /**
     * Lets a host that implements MenuCallbacks adjust the menu; other hosts leave it as inflated.
     */
    public void updateMenu() {
        final Menu menu = actionMenuView.getMenu();
        if (activity instanceof MenuCallbacks) {
            ((MenuCallbacks) activity).prepareMenu(menu);
        }
    }


    /**
     * Returns true if the broadcaster has no broadcast fragment, or the viewed broadcast has ended
     */
    boolean isBroadcastInactive() {
        if (isBroadcaster) {
            return broadcastFragment == null;
        }
        BroadcastFragment fragment = getBroadcastFragment();
        return fragment != null && fragment.hasEnded();
    }

    public boolean isNearbyMarquee() {
        return "nearbyMarquee".equals(broadcastSource);
    }

    /**
     * Marquee sources finish the screen on back and when a fetched broadcast is inactive, and stop
     * onNextBroadcast() from advancing unless the last page was passed.
     */
    public boolean isMarqueeSource() {
        return BroadcastSourceValidator.isValidSource(broadcastSource);
    }

    /**
     * Back press chain; the first matching step consumes the press, and false leaves it to the
     * caller. Order: open viewers sheet, next-date helper, battle, live broadcaster's end dialog,
     * guest end dialog, recording stop, marquee finish.
     */
    public boolean handleBackPress() {
        boolean isLiveBroadcaster = this.isBroadcaster && broadcastService != null && broadcastService.getStreamer().isLiveBroadcasting();
        if (bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED && !isBroadcastInactive()) {
            hideViewersSheet();
            return true;
        }
        if (nextDateHelper != null && nextDateHelper.handlesBackPress()) {
            return true;
        }
        // During a battle that is not cooling down, a live broadcaster gets the skip dialog when
        // skipping is allowed, and the end dialog otherwise. A missing battle throws in debug
        // builds.
        if (isLiveBroadcaster && battleViewModel.hasCurrentBattle() && getBroadcastFragment().getBattleStatus() != SnsBattlesStatusView.Status.COOL_DOWN) {
            SnsBattle battle = battleViewModel.getBattleData().getValue();
            if (battle == null) {
                if (appConfig.isDebugging()) {
                    throw new NullPointerException("Battle == null");
                }
                return false;
            }
            if (battleViewModel.getCanSkipBattle()) {
                BattlesSkipDialog.showDialog(getFragmentManager(), battle.getBattleId());
            } else {
                showEndBroadcastDialog();
            }
            return true;
        }
        // The end dialog is not shown again once the end screen is present.
        if (isLiveBroadcaster && !FragmentTransactions.hasFragment(getFragmentManager(), BroadcastEndFragment.class.getSimpleName())) {
            showEndBroadcastDialog();
            return true;
        }
        if (isGuestBroadcastActive()) {
            showEndGuestBroadcastDialog();
            return true;
        }
        if (streamRecorder != null && streamRecorder.isRecording()) {
            streamRecorder.stopRecording();
            return true;
        }
        if (isMarqueeSource()) {
            finishActivity();
            return true;
        }

        return false;
    }
    @Inject
    ImageLoader eventTracker;
    @Inject
    ProfileDialogLauncher activityHelper;
    RecyclerView topFansRecyclerView;
    ImageButton onscreenMessagingButton;
    ImageButton nextDateButton;
    @Inject
    FaceMaskDownloader broadcastStateHelper;
    View nextDateHeartsView;
    View nextDateHeartsSpaceView;
    @Inject
    Navigator.Factory blockUserRequester;
    /**
     * Paused in pauseBroadcast() and resumed in attachBroadcast(), when set.
     */
    PlaybackController playbackController;
    TextView titleView;
    /**
     * Diamond increment animator. updateDiamondCountdown() creates it on the first positive
     * increment for the broadcaster, and pauseBroadcast() resets it.
     */
    private PlusCountAnimator countdownController;
    View interruptionView;
    /**
     * The screen recorder when recording sharing is set up, else null. It is asked first for
     * permission and activity results, and stopped whenever the broadcast ends or the screen is
     * released.
     */
    private ScreenRecorder activityResultHandler;
    LinearLayout viewerButtonsContainer;
    View headerLayout;
    ToggleButton followButton;
    View broadcastInfoContainer;
    View topStreamerBadge;
    View topGifterBadge;
    private int retryCount;
    private boolean wasLiveBroadcasting = false;
    private boolean isFollowPending = false;

    public void beginResume() {
        isFollowPending = true;
    }

    /**
     * Stops playback and the general subscriptions when the screen pauses. The battle set is only
     * cleared, so later joins can still add to it.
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
        battleDisposables.clear();
        if (countdownController != null) {
            countdownController.reset();
        }
        isFollowPending = false;
    }

    /**
     * Undoes attachBroadcast(): stops recording, notes whether the streamer was live, detaches
     * from the service, lets the screen sleep, drops all handler work, unregisters the keyboard
     * observer and receivers, and cancels the favourite countdown.
     */
    public void releaseBroadcast() {
        inForeground = false;
        if (activityResultHandler != null && activityResultHandler.isRecording()) {
            activityResultHandler.stopRecording();
        }
        if(broadcastService != null) {
            wasLiveBroadcasting = broadcastService.getStreamer().isLiveBroadcasting();
            broadcastService.removeListener(broadcastListener);
            streamingServiceProvider.unbind();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        heartView.stopHearts(true);
        // Removing every callback and message also ends the heartbeat, guest heartbeat, like and
        // battle timer loops.
        handler.removeCallbacksAndMessages(null);
        unsubscribeQueries();
        KeyboardVisibilityObserver.unregister(this);
        LocalBroadcastManager.getInstance(getActivityContext()).unregisterReceiver(giftReceiver);
        LocalBroadcastManager.getInstance(getActivityContext()).unregisterReceiver(stateReceiver);

        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Guest button flow: an active guest is asked to end, a pending request is asked to be
     * cancelled, and otherwise the permission check runs, which for a viewer ends in sending a
     * guest request.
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
        // The activity's own finishing state, not the isFinishing field.
        boolean isFinishing = activity.isFinishing();

        // clean up guest broadcast stuff
        if (isGuestBroadcastActive() && "active".equalsIgnoreCase(guestBroadcast.getStatus())) {
            endGuestBroadcast();
        } else if (isGuestActive()) {
            handler.sendEmptyMessage(17);
        }

        if (broadcastService != null) {
            // When a pending request is left behind while the viewer stays, it is cancelled on the
            // server and isBattleActive is set; doOnStartBroadcast()'s resume branch then
            // refreshes the guest status. Otherwise the request is dropped locally.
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

                    broadcastListener.release();
                    stopBroadcast(true);
                } else {
                    if (appConfig.isLoggingEnabled()) {
                        Log.v("LiveBroadcastActivity", "Viewer backgrounding, playing stream in background");
                    }

                    // A backgrounding viewer: the first fragment that follows from state stops
                    // doing so, and the stream keeps playing under a notification.
                    List<BroadcastFragment> broadcastFragments = ResultDispatcher.findFragments(getFragmentManager(), BroadcastFragment.class);
                    if (!broadcastFragments.isEmpty()) {
                        for (BroadcastFragment broadcastFragment : broadcastFragments) {
                            if (broadcastFragment.isFollowingFromState()) {
                                broadcastFragment.setFollowState(false);
                                break;
                            }
                        }
                    }

                    BroadcastNotificationHelper.showNotification(activity, broadcastService, appConfig, eventTracker, getBroadcast());
                }
            }
        }

        analyticsTracker.markGuestJoined();

        isFollowPending = false;
    }

    /**
     * Called when the screen comes back into focus.
     *
     * @see #handleBackground()
     */
    public void attachBroadcast() {
        isFollowPending = true;
        inForeground = true;

        // Starts or rebinds the service and applies any pending broadcast id before the window
        // flag and receivers are set.
        loadBroadcast();

        if (getBroadcast() != null) {
            // The screen stays on only while there is a broadcast; releaseBroadcast() and the end
            // paths clear the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Keyboard visibility is observed only in portrait; releaseBroadcast() unregisters it.
        if (KeyboardVisibilityObserver.isPortrait(getActivityContext())) {
            KeyboardVisibilityObserver.register(this, getChatView());
        }

        // Registered here and unregistered in releaseBroadcast(), so gift sends and face mask
        // changes are only heard while the screen is attached.
        LocalBroadcastManager.getInstance(getActivityContext()).registerReceiver(giftReceiver, new IntentFilter("action_gift_send"));
        LocalBroadcastManager.getInstance(getActivityContext()).registerReceiver(stateReceiver, FaceMaskChangeReceiver.intentFilter());
        if (playbackController != null) {
            playbackController.resume();
        }

        if (isGuestListUpdated && !isActivityFinishing()) {
            isGuestListUpdated = false;
            enableAudio();
        }
    }

    /**
     * State 5 is BottomSheetBehavior's hidden state. A sheet that cannot hide is left as it is.
     */
    void hideViewersSheet() {
        BottomSheetBehavior behavior = bottomSheet;
        if (behavior != null && behavior.isHideable()) {
            bottomSheet.setState(5);
        }
    }

    /**
     * Inflates the layout, finds every view and wires click handling. It reads appConfig and
     * isBroadcaster, so initialize() must run first. The two roles get different controls: the
     * broadcaster a bottom button bar, the viewer an overflow menu.
     */
    public void setUp() {
        activity.setContentView(LayoutRes.sns_activity_live_broadcast);
        chatInputLayout = (SnsChatInputLayout) activity.findViewById(ViewIds.chatAndInputContainer);
        chatFragment = (ChatMessagesFragment) getFragmentManager().findFragmentById(ViewIds.chatFragment);
        chatFragment.setBroadcastCallback(this);
        chatFragment.setChatPadding(0, chatTopPadding, 0);
        viewersFragment = (BroadcastViewersFragment) getFragmentManager().findFragmentById(ViewIds.viewersFragment);
        // The viewers fragment's view carries the bottom sheet behaviour, and the sheet starts
        // hidden.
        bottomSheet = BottomSheetBehavior.from(viewersFragment.getView());
        hideViewersSheet();
        freeGiftView = (FreeGiftView) findViewOf(ViewIds.sns_free_gift_view);
        actionMenuView = (ActionMenuView) findViewOf(ViewIds.optionsMenu);
        setupMenu();
        viewsAndLikesLayout = findViewOf(ViewIds.viewerViewsAndLikesLayout);
        viewsCountView = (TextView) findViewOf(ViewIds.viewsCount);
        progressView = findViewOf(ViewIds.progressBar);
        likesCountView = (TextView) findViewOf(ViewIds.viewerLikesCount);
        topStreamerBadge = findViewOf(ViewIds.topStreamerBadge);
        topGifterBadge = findViewOf(ViewIds.topGifterBadge);
        titleView = (TextView) findViewOf(ViewIds.title);
        viewPager = (DisableableViewPager) findViewOf(ViewIds.pager);
        heartView = (HeartView) findViewOf(ViewIds.heartView);
        coordinatorLayout = (CoordinatorLayout) findViewOf(ViewIds.coordinatorLayout);
        interruptionView = findViewOf(ViewIds.interruptionView);
        headerLayout = findViewOf(ViewIds.header);
        buttonContainer = (LinearLayout) findViewOf(ViewIds.buttonContainer);
        viewerButtonsContainer = (LinearLayout) findViewOf(ViewIds.viewerButtonsContainer);
        backButton = (ImageButton) findViewOf(ViewIds.cmrBtn);
        guestButton = (ImageButton) findViewOf(ViewIds.guestBtnImage);
        broadcastInfoContainer = findViewOf(ViewIds.broadcastInfoContainer);
        badgesContainer = findViewOf(ViewIds.badgesContainer);
        headerView = findViewOf(ViewIds.diamondViewersAndLikesContainer);
        diamondCountView = (TextView) findViewOf(ViewIds.diamondCount);
        followButton = (ToggleButton) findViewOf(ViewIds.followStar);
        diamondCountIncrementView = (TextView) findViewOf(ViewIds.diamondCountIncrement);
        faceSmoothingButton = (CompoundImageButton) findViewOf(ViewIds.faceSmoothBtn);
        closeButton = (ImageButton) findViewOf(ViewIds.faceMaskBtn);
        menuButton = (ImageButton) findViewOf(ViewIds.faceUnityMaskBtn);
        recordButton = (ImageButton) findViewOf(ViewIds.recBtn);
        favoriteCountView = (TextView) findViewOf(ViewIds.favoriteCount);
        topFansRecyclerView = (RecyclerView) findViewOf(ViewIds.topFansRecyclerView);
        // The top fans list is shown and set up only when top fans in stream are enabled.
        ViewUtils.setVisible(Boolean.valueOf(appConfig.isTopFansInStreamEnabled()), new View[]{topFansRecyclerView});
        if (appConfig.isTopFansInStreamEnabled()) {
            setupTopFansList();
        }
        battlesVsButton = (BattlesVsButton) findViewOf(ViewIds.battlesBtn);
        favoriteButton = (ImageButton) findViewOf(ViewIds.treasureDropBtn);
        onscreenMessagingButton = (ImageButton) findViewOf(ViewIds.onscreenMessagingBtn);
        videoAdvertisingView = (VideoAdvertisingView) findViewOf(ViewIds.sns_video_advertising_view);
        magicMenuView = (FaceUnityMagicMenuView) findViewOf(ViewIds.sns_magic_menu);
        nextDateButton = (ImageButton) findViewOf(ViewIds.nextDateBtn);
        nextDateHeartsView = findViewOf(ViewIds.sns_next_date_broadcast_info_hearts);
        nextDateHeartsSpaceView = findViewOf(ViewIds.sns_next_date_broadcast_info_hearts_space);
        levelBadgeView = (LevelBadgeView) findViewOf(ViewIds.levelBadgeBtn);
        setupBottomButtons();
        viewsAndLikesLayout.setOnClickListener(this);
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
        onscreenMessagingButton.setOnClickListener(this);
        levelBadgeView.setOnClickListener(this);
        // Face smoothing defaults to on. A change is applied and saved only while the
        // broadcaster's fragment exists, and logged with the broadcast and broadcaster ids when
        // both are known.
        faceSmoothingButton.setChecked(PreferenceHelper.getBoolean(getActivityContext(), "Preference.FACE.SMOOTHING.ENABLED", true));
        faceSmoothingButton.setOnCheckedChangeListener((button, checked) -> {
            BroadcastFragment fragment = broadcastFragment;
            if (fragment != null) {
                fragment.setBeautyEnabled(checked);
                PreferenceHelper.putBoolean(getActivityContext(), "Preference.FACE.SMOOTHING.ENABLED", checked);
                SnsVideo video = broadcastFragment.getVideo();
                if (video != null) {
                    SnsUserDetails userDetails = video.getUserDetails();
                    if (userDetails != null) {
                        Bundle bundle = new Bundle(2);
                        bundle.putString("broadcast_id", video.getObjectId());
                        bundle.putString("broadcaster_id", userDetails.getObjectId());
                        eventLogger.track(checked ? AnalyticsEvent.AIRBRUSH_ENABLED : AnalyticsEvent.AIRBRUSH_DISABLED, bundle);
                    }
                }
            }
        });
        if (isBroadcaster) {
            // The battle button shows only when battles are enabled and starting one is allowed; a
            // config error hides it.
            disposables.add(configRepository.getBattlesConfig().map(config -> config.getBattlesEnabled() && config.getCanStartBattle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorReturnItem(Boolean.valueOf(false))
                    .subscribe(enabled -> ViewUtils.setVisible(enabled, new View[]{battlesVsButton})));
            if (appConfig.isFaceSmoothingEnabled()) {
                faceSmoothingButton.setVisibility(View.VISIBLE);
            }
            if (appConfig.isGuestBroadcastingEnabled()) {
                guestButton.setVisibility(View.VISIBLE);
            }
            viewerButtonsContainer.setVisibility(View.GONE);
        } else {
            if (activityResultHandler != null) {
                recordButton.setVisibility(View.VISIBLE);
            }
            overflowMenu = (OverflowMenuView) findViewOf(ViewIds.overflowMenu);
            overflowMenu.setListener(this);
            overflowMenu.setShareVisible(appConfig.isStreamSharingEnabled());
            overflowMenu.setGuestVisible(appConfig.isGuestBroadcastingEnabled());
            updateMenu();
            buttonContainer.setVisibility(View.GONE);
        }
        // A viewer extension from the host, when present, is attached last.
        if (!isBroadcaster && appConfig.getViewerExtension() != null) {
            appConfig.getViewerExtension().attach();
        }
    }

    /**
     * When next date is dismissed while the broadcaster's fragment exists, the broadcast ends.
     */
    @Override
    public void onNextDateDismissed() {
        if (broadcastFragment != null) {
            endBroadcast(false);
        }
    }

    /**
     * Next date cannot start while a guest is visible; the end-guest dialog appears instead.
     * Otherwise all waiting guest requests are terminated first.
     */
    @Override
    public boolean isNextDateAvailable() {
        if (isGuestActive()) {
            showEndGuestDialog();
            return false;
        }
        clearGuestBroadcasts();

        return true;
    }

    // region BroadcastCallback

    void expandViewers() {
        if (bottomSheet.getState() != 3) {
            if (isBroadcastInactive()) {
                BroadcastFragment broadcastFragment = getBroadcastFragment();
                int recentDiamondCount = broadcastFragment != null ? broadcastFragment.getEndFragmentValue() : 0;
                viewersFragment.setDiamondMode(true, recentDiamondCount);
                bottomSheet.setBottomSheetCallback(new ViewersSheetCallback(this));
            }
            viewersFragment.reloadViewers();
            bottomSheet.setState(3);

            eventLogger.track(AnalyticsEvent.LIVE_BROADCAST_VIEWERS);
        }
    }

    /**
     * Marks the current page as following from state.
     */
    @Override
    public void showPlayer() {
        if (getBroadcastFragment() != null) {
            getBroadcastFragment().setFollowState(true);
        }
    }

    @Override
    public boolean isBroadcasting() {
        return isBroadcaster;
    }

    /**
     * Returns isBroadcaster; this class uses it throughout as the test for the broadcaster's path.
     */
    @Override
    public boolean isChatVisible() {
        return isBroadcaster;
    }

    /**
     * Switches the camera, for the broadcaster or the live guest, when the service exists.
     */
    @Override
    public void hideKeyboard() {
        if (isBroadcaster || isGuestBroadcastActive()) {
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
        doOnBattleStarted();
    }

    @Override
    public SnsVideoViewer getCurrentViewer() {
        return viewer;
    }

    /**
     * Viewer only. True when the current guest's viewer data is loaded and its id equals ours,
     * meaning this user is the live guest.
     */
    @Override
    public boolean isGuestBroadcastActive() {
        if (isBroadcaster) {
            return false;
        }

        return guestBroadcast != null
                && guestBroadcast.getVideoViewer() != null
                && guestBroadcast.getVideoViewer().isDataAvailable()
                && viewer != null
                && viewer.getObjectId() != null
                && viewer.getObjectId().equals(guestBroadcast.getVideoViewer().getObjectId());
    }

    // endregion

    private void applyGuestStatus(@NonNull String joinedBroadcastId) {
        // Passes the battle winner id to the fragment's onStreamerUpdated().
        getBroadcastFragment().onStreamerUpdated(joinedBroadcastId);
    }

    /**
     * Handles a remote user leaving. uid -1 stands for whoever is the guest, and comes from
     * message 17 when no uid was given. A matching guest view is hidden, the broadcaster's menu
     * returns and the broadcaster ends the guest session. A real uid is muted, and guest dialogs
     * close.
     */
    private void onRemoteUserLeft(int uid) {
        if (isGuestActive() && (uid == -1 || matchesStreamClientId(uid))) {
            getBroadcastFragment().setGuestEnabled();
        }

        if (appConfig.isLoggingEnabled()) {
            StatsOverlayView.setRemoteGuestStats(null);
            StatsOverlayView.setGuestVideoProfile(null);
        }

        if (isChatVisible()) {
            if (!isGuestActive() && !isGuestSessionActive()) {
                actionMenuView.setVisibility(View.VISIBLE);
            }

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

    /**
     * Shows or hides the badges, header and counts together.
     */
    final void setOverlayVisibility(int visibility) {
        badgesContainer.setVisibility(visibility);
        headerView.setVisibility(visibility);
        viewsAndLikesLayout.setVisibility(visibility);
    }

    /**
     * An empty list keeps the menu's current items.
     */
    private void setMenuItems(@NonNull List<String> menuItems) {
        if (menuItems.size() == 0) {
            return;
        }
        overflowMenu.setMenuItems(menuItems);
    }

    /**
     * Rebuilds the broadcaster's bottom bar in the given order; null keeps the current bar.
     * Unknown names are skipped, and the guest button pulses when requests are waiting.
     */
    private void buildActionButtons(List<String> options) {
        if (options == null) {
            return;
        }

        buttonContainer.removeAllViews();

        for (String option : options) {
            switch (option) {
                case "guest":
                    buttonContainer.addView(guestButton);
                    if (!guestBroadcasts.isEmpty()) {
                        setGuestIconState(BroadcastStatus.BROADCASTER_NEW_REQUESTS);
                    }
                    break;
                case "camera":
                    buttonContainer.addView(backButton);
                    break;
                case "nextDate":
                    buttonContainer.addView(nextDateButton);
                    break;
                case "faceSmoothing":
                    buttonContainer.addView(faceSmoothingButton);
                    break;
                case "faceMask":
                    buttonContainer.addView(closeButton);
                    break;
                case "magicMenu":
                    buttonContainer.addView(menuButton);
                    break;
                case "onscreenMessaging":
                    buttonContainer.addView(onscreenMessagingButton);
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

    /**
     * Schedules the long-watch favourite tip. The delay is getExpiryMillis() times 1000, so a
     * value of 180 waits 180,000 ms. The runnable checks the follow state again, since it may have
     * changed meanwhile.
     */
    void startLongWatchTimer(@NonNull SnsUserDetails user) {
        final String userId = user.getObjectId();
        final WatchHistory recorder = this.favoriteStreamerHelper;
        final BroadcastFragment fragment = getBroadcastFragment();
        if (fragment != null && recorder.canWatchExpiring(fragment.getFollowState(), userId)) {
            pendingRunnable = () -> {
                if (fragment != null && recorder.canWatchExpiring(fragment.getFollowState(), userId)) {
                    recorder.recordWatch(userId);
                    showFavoriteTooltip(recorder.getLimitCount(), StringResources.sns_favorite_streamer_long_watch_tip);
                    showFavoritePrompt("Watch Duration");
                }
            };

            long delay = recorder.getExpiryMillis() * 1000L;
            handler.postDelayed(pendingRunnable, delay);

            if (appConfig.isLoggingEnabled()) {
                Log.i("LiveBroadcastActivity", "startLongWatchFavoriteNotificationTimer: " + delay);
            }
        }
    }

    /**
     * Switch tracking is off while the adapter reorders, so page changes the reorder causes are
     * not treated as user switches.
     */
    private void updateVideoList(List<SnsVideo> videos) {
        BroadcastVideoPagerAdapter adapter = broadcastAdapter;
        if (adapter != null) {
            pageChangeListener.trackSwitches = false;
            adapter.reorderVideos(viewPager.getCurrentItem(), videos);
            pageChangeListener.trackSwitches = true;
        }
    }

    /**
     * For the broadcaster, or when there is no broadcast, the user is removed from the broadcast
     * and the bouncer education may show. For a viewer, blocking the broadcaster moves the pager
     * on with reason "blocked".
     */
    public void blockUser(@NonNull String userId) {
        SnsVideo broadcast = getBroadcast();

        if (isChatVisible() || broadcast == null) {
            if (broadcast == null) {
                if (appConfig.isLoggingEnabled()) {
                    Log.w("LiveBroadcastActivity", "Trying to block " + userId + ", but there is no current broadcast.");
                }
            } else {
                final String videoId = broadcast.getObjectId();

                disposables.add(videoRepository.removeUserFromBroadcast(videoId, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((result, error) -> {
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

            if (broadcast.getUserDetails().getUser().getObjectId().equals(userId)) {
                setTopFansQuery("blocked");
            }
        }
    }
    private BroadcastReceiver giftReceiver = new GiftSentReceiver(this);
    private BroadcastReceiver stateReceiver = new StickerSelectionCallback(this);


    /**
     * Configures the face mask and magic menu buttons from the menu config.
     */
    private void configureMagicMenu(MagicMenuConfig magicMenuConfig) {

        if (magicMenuConfig == null) {
            return;
        }

        if (appConfig.isFaceMaskEnabled()) {
            closeButton.setVisibility(View.VISIBLE);
        }

        if (magicMenuConfig.getEnabled()) {
            menuButton.setVisibility(View.VISIBLE);
        }

        magicMenuView.setButtonsOrder(magicMenuConfig.getOrder());

        magicMenuView.setupAnchorView(menuButton);
        // Each item opens the unlockables sheet with the last product picked for that source type,
        // which handleActivityResult() stores.
        magicMenuView.setOnItemClickListener(itemId -> {
            UnlockablesBottomSheet unlockableBottomSheet = UnlockablesBottomSheet
                .newInstance(itemId, extraParams.get(itemId));
            unlockableBottomSheet.setTargetFragment(null, ViewIds.sns_request_unlockables_dialog);
            unlockableBottomSheet.show(getFragmentManager(), UnlockablesBottomSheet.TAG);
        });
    }

    /**
     * When diamonds are disabled, GONE is returned whatever visibility was asked for.
     */
    private int resolveVisibility(int visibility) {
        return appConfig.getNavigator().isDiamondsEnabled() ? visibility : View.GONE;
    }
    ImageButton actionButton;
    View progressView;
    @Inject StreamingServiceProviderFactory streamingServiceFactory;
    VideoWatchTimer bottomSheetController;
    private Runnable pendingAction;
    SnsVideoGuestBroadcast currentGuestBroadcast;

    /**
     * Logs the prompt with its trigger and starts a 30 s countdown ticking each second. Page
     * switches and releaseBroadcast() cancel it.
     */
    private void showFavoritePrompt(String trigger) {
        Bundle data = new Bundle();
        data.putString("trigger", trigger);
        eventLogger.track(AnalyticsEvent.DISPLAY_FAVORITE_PROMPT, data);
        countDownTimer = new FavoritePromptTimer(this, 30 * 1000, 1000, data, trigger);
        countDownTimer.start();
    }

    /**
     * The model needs the current viewer and role along with the video.
     */
    private void subscribeToBroadcast(@NonNull SnsVideo video) {
        if (appConfig.isLoggingEnabled()) {
            Log.v(TAG, "Subscribing to broadcast " + video.getObjectId());
        }
        battleViewModel.subscribeToBroadcast(video, viewer, isBroadcaster);
    }

    /**
     * Applies one visibility to all six control groups through setControlsVisibility().
     */
    private void applyPadding(int visibility) {
        setControlsVisibility(visibility, visibility, visibility, visibility, visibility, visibility);
    }

    /**
     * A deep link wins and returns early, leaving videoList and isBroadcaster untouched. Otherwise
     * the role, ids and source are read, and each id in "broadcast_ids" becomes a page;
     * "tab_position" defaults to -1.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            if (parseDeepLink(intent)) {
                return;
            }
            if (videoList == null)
                videoList = new ArrayList<>();
            isBroadcaster = intent.getBooleanExtra("is_broadcaster", false);

            List<String> participants = intent.getStringArrayListExtra("broadcast_ids");
            broadcasterId = intent.getStringExtra("broadcaster_id");
            broadcastId = intent.getStringExtra("broadcast_id");
            retryCount = intent.getIntExtra("tab_position", -1);

            String previousChannelId = intent.getStringExtra("source");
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
     * Ignored once finishing or without a service. A timeout skips to the next broadcast; any
     * other error shows a toast, leaves the channel and advances with reason "unexpected error".
     */
    private void onBroadcastJoinError(@NonNull Throwable e) {
        if (!isActivityFinishing()) {
            if (broadcastService == null) {
                return;
            }
            if (e instanceof TimeoutException) {
                doOnBroadcastJoinTimedOut();
            } else {
                Toaster.show(getAppContext(), R.string.sns_broadcast_load_error);
                battleDisposables.add(streamingViewModel.leaveCurrentChannel().subscribe());
                setTopFansQuery("unexpected error");
            }
        }
    }

    /**
     * A tap outside an expanded or collapsed viewers sheet closes it and is consumed, unless the
     * broadcast is inactive and the sheet holds the end view.
     */
    public boolean handleOutsideTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED
                || bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED)) {
            Rect outRect = new Rect();
            viewersFragment.getView().getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                if (!isBroadcastInactive()) {
                    hideViewersSheet();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs both the broadcast id and our viewer id; otherwise the problem is tracked and nothing
     * is sent. It adds the like to the total and to the favourite window, draws a heart, sends
     * through activityModel and may show the favourite tip.
     */
    public void sendLike(boolean burst) {
        String broadcastId = SnsVideoIds.getVideoObjectId(getBroadcast());
        String viewerId = viewer != null ? viewer.getObjectId() : null;
        if (broadcastId == null || viewerId == null) {
            eventLogger.trackException(new NullPointerException("Sending likes: broadcastId is " + broadcastId + " and viewerId is" + viewerId));
            return;
        }
        ++totalLikes;
        ++guestCount;
        heartView.addHearts(1, burst, true);
        updateViewsCount(totalLikes);
        activityModel.sendLike(broadcastId, viewerId);
        maybeShowFavoriteTip(broadcastId);
    }

    /**
     * Acts only for the broadcast still on screen, whose broadcaster is not yet followed. At the
     * window count, for example the tenth like with a count of 10, the favourite tooltip and
     * prompt appear and the window restarts.
     */
    private void maybeShowFavoriteTip(String broadcastId) {
        SnsVideo video = getBroadcast();
        String serverVideoId = SnsVideoIds.getVideoObjectId(video);
        String broadcasterId = SnsVideoIds.getUserObjectId(video);
        if (broadcasterId != null && Intrinsics.areEqual(serverVideoId, broadcastId)) {
            WatchHistory favoriteHelper= favoriteStreamerHelper;

            BroadcastFragment fragment = getBroadcastFragment();
            if (fragment != null && favoriteHelper.canWatchWindowed(fragment.getFollowState(), broadcasterId)) {
                if (guestCount >= favoriteHelper.getWindowCount()) {
                    favoriteHelper.recordWatch(broadcasterId);
                    showFavoriteTooltip(favoriteHelper.getLimitCount(), R.string.sns_favorite_streamer_tip);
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

    /**
     * The free gift is hidden whatever the outcome, and a failure shows a toast.
     */
    private void onFreeGiftSent(boolean gotFreeGift) {
        freeGiftView.setOnClickListener(null);
        freeGiftView.hide();

        if (!gotFreeGift) {
            Toaster.show(getActivityContext(), R.string.sns_live_gifts_free_send_error);
        }
    }

    /**
     * Wires the controller to its host: injection, model observers, intent parsing, listeners and,
     * for the broadcaster, the fragment. handleIntent() runs after the shared observers but before
     * any role-dependent step, since isBroadcaster is only known from the intent.
     */
    public void initialize(AppCompatActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        ThemeUtils.applyLibraryTheme(this.activity);

        // Initialize dagger
        BroadcastLevelsComponent.BroadcastLevelsBuilder componentBuilder = SnsLiveResolver.resolveSnsLive(activity).getBroadcastLevelsBuilder();
        componentBuilder.withFragmentActivity(activity);
        componentBuilder.build().getLevelsInjector().inject(this);

        // Both come from injected factories, so they must follow the inject call.
        navigator = blockUserRequester.createForActivity(activity);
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
        battleViewModel.getTopFansList().observe(activity, list -> updateTopFans(list));
        battleViewModel.getFeedVideos().observe(activity, this::updateVideoList);
        battleViewModel.getGuestFetchResult().observe(activity, this::onGuestStatusResult);
        battleViewModel.getCurrentVideo().observe(activity, this::onBroadcastFetched);
        battleViewModel.getBroadcastError().observe(activity, this::handleLoadError);
        battleViewModel.getIncompatibleStateSignal().observe(activity, ignore -> subscribeToBroadcastQueries());
        battleViewModel.getFeatureEnabled().observe(activity, this::updateGuestState);
        battleViewModel.getUnauthorizedSignal().observe(activity, ignore -> doOnBroadcastLoadError());
        if (activityHelper instanceof ProfileDialogLauncherImpl) {
            battleViewModel.getShowNewMiniProfile().observe(activity, enable -> ((ProfileDialogLauncherImpl) activityHelper).setUseLegacyDialog(Boolean.TRUE.equals(enable)));
        }
        battleViewModel.getHeartIcon().observe(activity, this::setHeartIcons);
        battleViewModel.getUserWarning().observe(activity, this::showUserWarning);
        battleViewModel.getBattleChallenges().observe(activity, this::onBattleChallenges);
        battleViewModel.getNewChallengeSignal().observe(activity, ignore -> showBattlesTooltip());
        battleViewModel.getPreviousBattle().observe(activity, this::onBattleEnded);
        battleViewModel.getBattleBroadcastData().observe(activity, this::doOnBattlesBroadcastUpdated);
        battleViewModel.getBattleData().observe(activity, this::doOnBattleCreated);
        battleViewModel.getBattleVoteData().observe(activity, this::doOnBattleVote);
        battleViewModel.getChallengeError().observe(activity, this::showBattleError);
        battleViewModel.getBattleVoteWithProduct().observe(activity, this::doOnBattleVoteGift);
        battleViewModel.getWinnerId().observe(activity, this::applyGuestStatus);
        battleViewModel.getBattleStatusData().observe(activity, this::onBattleStatusMessage);
        battleViewModel.getOutgoingCancelledSignal().observe(activity, ignored -> onBattleChallengeRejected());
        battleViewModel.getBattleMaintenanceSignal().observe(activity, ignored -> showBattlesMaintenance());
        battleViewModel.getBattleTopFans().observe(activity, this::onBattleTopFans);
        battleViewModel.getRematchStatus().observe(activity, this::onBattleRematchStatus);
        battleViewModel.getBattleTimerMillis().observe(activity, this::scheduleBattleTimer);
        battleViewModel.getBattleTieSignal().observe(activity, ignored -> stopStreamingFragment());
        battleViewModel.getNextDateData().observe(activity, this::onNextDateStarted);
        // Resets the magic menu to an empty button order. For the broadcaster,
        // configureMagicMenu() also observes the same config.
        battleViewModel.getMagicMenuConfig().observe(activity, magicMenuConfig -> {
            magicMenuView.setButtonsOrder(new ArrayList<>());
            magicMenuView.setupAnchorView(menuButton);
        });

        handleIntent(getActivityIntent());
        // Created after handleIntent(), so the handler and logging switch are ready before
        // bindBroadcastService() adds it.
        broadcastListener = new VideoEventHandler(handler, appConfig.isLoggingEnabled());
        activityModel = new LiveBroadcastActivityModel(videoRepository, eventLogger, 30, 3000);
        activityModel.subscribeLikes();
        chatTopPadding = (int)getResources().getDimension(R.dimen.sns_side_menu_item_width);
        // Replaces the injected WatchHistory with one built from the favourites tooltip config.
        favoriteStreamerHelper = new WatchHistory(getActivityContext(), appConfig.getFavoritesTooltipConfig());
        bottomSheetController = new VideoWatchTimer(analyticsTracker);

        if (appConfig.isLoggingEnabled()) {
            BroadcastUtils.enableDebugging(true, true, appConfig.isTestMode());
        }
        battleViewModel.getTreasureDrop().observe(activity, this::onTreasureDrop);

        if (isBroadcaster) {
            battleViewModel.getTreasureDropStreamerEnabled().observe(activity, enabled -> ViewUtils.setVisible(enabled, new View[]{favoriteButton}));
        } else {
            battleViewModel.getTreasureDropViewerEnabled().observe(activity, enabled -> overflowMenu.setTreasureDropVisible(Boolean.TRUE.equals(enabled)));
        }

        if (isBroadcaster) {
            battleViewModel.getMagicMenuConfig().observe(activity, this::configureMagicMenu);
            battleViewModel.getStreamerButtonsSortOrder().observe(activity, this::buildActionButtons);
            battleViewModel.getOnscreenMessagingEnabled().observe(activity, enabled -> ViewUtils.setVisible(enabled, new View[]{onscreenMessagingButton}));
        } else {
            battleViewModel.getViewersOverflowSortOrder().observe(activity, this::setMenuItems);
            setupScreenRecordingShare();
        }

        // The broadcaster's fragment is attached synchronously, so it exists for setupStream() and
        // getBroadcast() before any later call.
        if (isBroadcaster) {
            final FragmentManager transactionManager = getFragmentManager();
            FragmentTransaction transaction = null;
            broadcastFragment = new BroadcastFragment();
            transaction = transactionManager.beginTransaction();
            transaction.replace(R.id.broadcastContainer, broadcastFragment);
            transaction.commit();
            transactionManager.executePendingTransactions();
        }
        if (features.isEnabled(SnsFeature.LEVELS)) {
            levelsViewModel.getShowStreamerLevelBadge().observe(activity, enabled -> ViewUtils.setVisible(enabled, new View[]{levelBadgeView}));
            levelsViewModel.getCurrentStreamerLevelBadgeUrl().observe(activity, this::bindLevelBadge);
            levelsViewModel.getOnStreamerLevelChanged().observe(activity, this::onStreamerLevelChanged);
        }
    }

    /**
     * Broadcaster only. It stops next date, the heartbeat (13) and the battle timer (23),
     * unsubscribes, hides the chat and controls, and removes the broadcast fragments. It then
     * shows the end screen, or continues as viewer of a pending broadcast id. For viewers it does
     * nothing.
     */
    private void endBroadcast(boolean broadcastEnded) {
        if (isBroadcaster) {
            if (nextDateHelper != null) {
                nextDateHelper.deactivate();
            }
            handler.removeMessages(13);
            handler.removeMessages(23);
            unsubscribeQueries();
            setChatLayoutMode(View.GONE, true, false);
            applyPadding(View.GONE);
            headerView.setVisibility(View.GONE);
            // stopBroadcast(false) leaves the streaming service running.
            if (!isChatVisible) {
                stopBroadcast(false);
            }

            SnsVideo video = broadcastFragment.getVideo();

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(broadcastFragment);
            if (chatInputFragment != null) {
                transaction.remove(chatInputFragment);
            }
            if (treasureDropFragment != null) {
                transaction.remove(treasureDropFragment);
            }
            transaction.remove(chatFragment);
            transaction.commit();

            findViewOf(R.id.containerBroadcastEnd).setVisibility(View.VISIBLE);

            // Without a pending broadcast id, the end screen shows likes, diamonds and followers,
            // and the window may sleep again.
            if (TextUtils.isEmpty(broadcastId)) {
                BroadcastEndFragment endFragment = BroadcastEndFragment.newInstance(video, totalLikes, diamondCount, totalFollowers, broadcastEnded);
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.containerBroadcastEnd, endFragment, BroadcastEndFragment.class.getSimpleName());
                transaction.commitNow();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                broadcastFragment = null;
            } else {
                broadcastFragment = null;
                isBroadcaster = false;
                videoList = new ArrayList<>(1);
                videoList.add(videoRepository.createBroadcastObject(broadcastId));
                broadcastId = null;
                // continue as a viewer of the pending broadcast
                setupStream();
            }
            resetFaceMaskState();
            ResultDispatcher.dismissByTag(getFragmentManager(), BattlesStartDialog.class.getSimpleName());
            ResultDispatcher.dismissByTag(getFragmentManager(), BattlesTagDialog.class.getSimpleName());
            ResultDispatcher.dismissByTag(getFragmentManager(), BattlesPendingDialog.class.getSimpleName());
            ResultDispatcher.dismissByTag(getFragmentManager(), UnlockablesBottomSheet.TAG);
        }
    }

    /**
     * Adapts the chrome to the keyboard. With input showing, the hearts, viewer buttons and fans
     * list hide and the chat input gets its keyboard background. The role's button bar fades over
     * 200 ms only while the header is visible and both bars already match the keyboard state.
     */
    private void updateChromeVisibility(boolean isInputShowing) {
        boolean broadcaster = isBroadcaster;
        int visibility = View.GONE;
        if (!broadcaster) {
            buttonContainer.setVisibility(View.GONE);
        }
        if (isBroadcaster) {
            viewerButtonsContainer.setVisibility(View.GONE);
        }
        if (isInputShowing) {
            heartView.setVisibility(View.GONE);
            viewerButtonsContainer.setVisibility(View.GONE);
            topFansRecyclerView.setVisibility(View.GONE);
        }

        boolean endVisible = headerView.getVisibility() == View.VISIBLE;
        boolean buttonsVisible = buttonContainer.getVisibility() == View.VISIBLE;
        boolean actionBarVisible = viewerButtonsContainer.getVisibility() == View.VISIBLE;
        if (chatFragment.isAdded() && chatFragment.isResumed() && !actionBarVisible) {
            chatFragment.setChatPadding(0, chatTopPadding, 0);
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
            // A broadcaster fades buttonContainer and a viewer fades viewerButtonsContainer, each over 200 ms
            // together with the hearts and the list.
            List<Animator> controlsFadeAnim = new ArrayList<>(2);
            if (isBroadcaster) {
                controlsFadeAnim.add(ViewAnimations.fadeAnimator(visibility, buttonContainer, 200L));
            } else {
                controlsFadeAnim.add(ViewAnimations.fadeAnimator(visibility, viewerButtonsContainer, 200L));
            }
            controlsFadeAnim.add(ViewAnimations.fadeAnimator(visibility, heartView, 200L));
            controlsFadeAnim.add(ViewAnimations.fadeAnimator(visibility, topFansRecyclerView, 200L));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(controlsFadeAnim);
            animatorSet.start();
        }
    }

    /**
     * ACTION_VIEW intents with at least one path segment are deep links. The first segment is the
     * broadcaster id (a path /abc/live gives "abc"), and the source becomes "direct".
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
     * Attaches the battle's video views. With no battle cached, it asks the server and returns.
     * The remote view is attached first; the broadcaster also attaches its own preview and
     * registers its client id. An opponent whose client id is already known is attached at once.
     */
    private void onBattleReady(int clientId) {
        if (appConfig.isLoggingEnabled()) {
            Log.v(TAG, "doOnBattleReady - uid: " + clientId);
        }
        verifyMainThread();
        final BroadcastFragment broadcastFragment = getBroadcastFragment();
        SnsBattle battle = battleViewModel.getBattleData().getValue();
        VideoStreamer videoStreamer = broadcastService.getStreamer();
        if (battle == null) {
            if (appConfig.isLoggingEnabled()) {
                Log.e(TAG, "No battle present, fetching battle from API");
            }
            SnsVideo video = getBroadcast();
            if (video != null) {
                battleViewModel.refreshBattle(video.getObjectId());
            } else {
                eventLogger.trackException(new NullPointerException("battle and video object are null in doOnBattleReady"));
                Toaster.show(getActivityContext(), R.string.sns_generic_error);
            }
            return;
        }
        if (broadcastFragment != null && videoStreamer != null) {
            SurfaceView videoView = videoStreamer.createRemoteSurfaceView(getAppContext(), clientId);
            videoView.setZOrderOnTop(true);
            videoView.setZOrderMediaOverlay(true);
            String battleId = battle.getBattleId();
            broadcastFragment.attachChallengerView(videoView, true);
            if (isBroadcaster) {
                SurfaceView selfView = videoStreamer.createLocalSurfaceView(getAppContext(), battleClientId);
                selfView.setZOrderOnTop(true);
                selfView.setZOrderMediaOverlay(true);
                broadcastFragment.attachChallengerView(selfView, false);
                battleViewModel.setChallengerStreamClient(battleId, battleClientId);
            }
            if (battle.getRightStreamer().getStreamClientId() != null) {
                if (appConfig.isLoggingEnabled()) {
                    Log.v(TAG, "doOnBattleReady - Challenger present");
                }
                onBattleChallengerReady(battle.getRightStreamer().getStreamClientId().intValue());
            }
        }
    }
    private static final String LOG_TAG = "LiveBroadcastActivity";
    View contentView;
    ImageButton closeButton2;
    private Runnable pendingTask;
    private int selectedPosition;
    private String pendingGuestId;

    /**
     * Built after a join, when the NEXTDATE feature is on. The broadcaster gets the streamer
     * helper and a button shown as the config says; a viewer gets the viewer helper. A config
     * error counts as disabled.
     */
    private void setupNextDate(@NonNull String videoId) {
        if (features.isEnabled(SnsFeature.NEXTDATE)) {
            disposables.add(configRepository.getLiveConfig()
                    .map(config -> config.getNextDateConfig().getEnabled())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturnItem(false)
                    .subscribe(enabled -> {
                        NextDateViewModel nextDateViewModel = ViewModelProviders.of(activity, viewModelFactory)
                                .get(NextDateViewModel.class);
                        if (isChatVisible()) {
                            ViewUtils.setVisible(enabled, new View[]{nextDateButton});
                            nextDateHelper = new StreamerNextDateHelper(activity, nextDateViewModel, this, videoId);
                            resumeNextDateIfEnabled();
                        } else {
                            nextDateHelper = new ViewerNextDateHelper(activity, nextDateViewModel, this);
                        }
                    }));
        }
    }

    /**
     * Skipped for a broadcaster not yet live and for an inactive broadcast. Hiding fades the
     * role's button bar out over 500 ms after 100 ms; showing sets it visible at once. The header,
     * hearts and fans list fade together, and the chat follows.
     */
    public void animateControlsVisibility(int toVisibility) {
        BroadcastService broadcastService = this.broadcastService;
        if (isBroadcaster && broadcastService != null && !broadcastService.getStreamer().isLiveBroadcasting()) {
            return;
        }

        if (isBroadcastInactive()) {
            return;
        }

        // in all cases:
        updateChromeVisibility(false);
        KeyboardUtils.hideSoftInputFromActivity(activity);

        if (!isBroadcaster) {
            buttonContainer.setVisibility(View.GONE);
        }

        if (isBroadcaster) {
            viewerButtonsContainer.setVisibility(View.GONE);
        }

        // Any running animation stored on headerView is cancelled first so two sets never fight
        // over the same views' alpha and visibility.
        AnimatorSet openSet = (AnimatorSet) headerView.getTag(R.id.view_tag_animator);
        if (openSet != null) {
            openSet.cancel();
        }

        ArrayList<Animator> anims = new ArrayList<>(3);
        if (isBroadcaster) {
            if (toVisibility == View.GONE) {
                ObjectAnimator fade = ViewAnimations.fadeAnimator(toVisibility, buttonContainer, 500);
                fade.setStartDelay(100);
                anims.add(fade);
            } else {
                buttonContainer.setVisibility(toVisibility);
                buttonContainer.setAlpha(1);
            }
        } else {
            if (toVisibility == View.GONE) {
                ObjectAnimator fade = ViewAnimations.fadeAnimator(toVisibility, viewerButtonsContainer, 500);
                fade.setStartDelay(100);
                anims.add(fade);
            } else {
                viewerButtonsContainer.setVisibility(toVisibility);
                viewerButtonsContainer.setAlpha(1);
            }
        }
        anims.add(ViewAnimations.fadeAnimator(toVisibility, headerView, 500));
        anims.add(ViewAnimations.fadeAnimator(toVisibility, heartView, 500));
        anims.add(ViewAnimations.fadeAnimator(toVisibility, topFansRecyclerView, 500));

        openSet = new AnimatorSet();
        openSet.playTogether(anims);

        headerView.setTag(R.id.view_tag_animator, openSet);
        openSet.addListener(new ControlsAnimatorListener(this));
        openSet.start();

        setChatLayoutMode(toVisibility, false, true);
    }

    /**
     * Records the switch reason for analytics, resets the like window and moves to the next page.
     */
    public void setTopFansQuery(String query) {
        pageChangeListener.mSwipeType = query;
        guestCount = 0;
        onNextBroadcast(false);
    }

    /**
     * Replaces the list and shows it.
     */
    private void setTopFans(List<SnsTopFan> newTopFans) {
        this.topFans = newTopFans;
        topFansAdapter.setItems(this.topFans);
        topFansRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the chat flag and passes it on to the viewers and chat fragments.
     */
    private void updateChatEnabled(boolean chatEnabled) {
        guestAllowed = chatEnabled;

        viewersFragment.setEmbedded(guestAllowed);
        chatFragment.setBroadcaster(guestAllowed);
    }

    /**
     * Fetches the broadcaster's details if needed, and with bouncers enabled checks whether this
     * user is bounced from the broadcast.
     */
    public void onBroadcastLoaded(@NonNull SnsVideo snsVideo) {
        if (appConfig.isLoggingEnabled()) {
            Log.i(LOG_TAG, "onBroadcastLoaded: snsVideo = " + snsVideo);
        }
        SnsUserDetails snsUserDetails = snsVideo.getUserDetails();
        if (snsUserDetails != null) {
            Disposable disposable = snsUserDetails.fetchIfNeeded()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new UserDetailsFetchObserver(this, snsVideo, snsUserDetails));
            disposables.add(disposable);
        }

        if (appConfig.isBouncerEnabled() && snsUserDetails != null) {
            final String videoId = snsVideo.getObjectId();
            final String userId = snsUserDetails.getUser().getObjectId();
            battleViewModel.checkBouncer(videoId, userId);
        }
    }

    /**
     * The tag holds the highest total shown, so counts never go back: with 50 shown, 48 is ignored
     * and 52 is shown. A loaded, inactive broadcast ends the broadcaster's stream, with a content
     * warning when the reason is valid, or ends a viewer's page.
     */
    private void onBroadcastUpdated(SnsVideo snsVideo) {
        int newTotal = snsVideo.getTotalViewers();

        if (likesCountView.getTag() instanceof Integer) {
            int lastTotal = ((Integer) likesCountView.getTag());
            if (lastTotal < newTotal) {
                updateLikesCount(newTotal);
                likesCountView.setTag(newTotal);
            }
        } else {
            updateLikesCount(newTotal);
            likesCountView.setTag(newTotal);
        }

        boolean dataHasShutdown = snsVideo.isDataAvailable() && !snsVideo.isActive();
        if (dataHasShutdown) {
            if (appConfig.isLoggingEnabled()) {
                Log.v(LOG_TAG, "Broadcast has been updated to inactive, ending broadcast: " + snsVideo);
            }
            if (isBroadcaster && broadcastFragment != null) {
                endBroadcast(false);
                String reason = snsVideo.getEndedReason();
                if (ContentWarningDialogFragment.isValidReason(reason)) {
                    ContentWarningDialogFragment.newInstance(snsVideo.getObjectId(), reason)
                            .show(getFragmentManager(), "contentWarning");
                }
            } else {
                doOnBroadcastEnded(false, false);
            }
        }
    }

    /**
     * Typed view lookup on the host activity.
     */
    private <V extends View> V findViewOf(int resId) {
        return activity.findViewById(resId);
    }

    /**
     * Clears the chat, then moves to the next page unless a marquee source blocks it. On the last
     * page (for example item 2 of 3) the screen finishes instead, preparing or cleaning legacy
     * state first.
     */
    public void onNextBroadcast(boolean lastPassed) {
        if (appConfig.isLoggingEnabled()) {
            Log.i(LOG_TAG, "onNextBroadcast: setting chat broadcast to null");
        }
        chatFragment.setBroadcast(null, false);

        if (lastPassed || !isMarqueeSource()) {
            if (viewPager != null && broadcastAdapter != null) {
                int currentItem = viewPager.getCurrentItem();
                int lastItem = broadcastAdapter.getCount() - 1;
                boolean finish = (currentItem == lastItem);
                if (finish) {
                    if (isNearbyMarquee()) {
                        appConfig.prepareLegacy(getActivityContext());
                    } else {
                        appConfig.cleanupLegacy(getActivityContext());
                    }
                    broadcastState.setRefreshRequested(true);
                    finishActivity();
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        }
    }

    /**
     * Viewer only. uid 0 means no new surface is created; otherwise the remote video is attached.
     * While isFinishing is false, the view is recorded with any pending guest id appended to the
     * source, and the controls and chat appear.
     */
    private void onBroadcastReady(int uid) {
        if (appConfig.isLoggingEnabled()) {
            Log.v(LOG_TAG, "doOnBroadcastReady uid = " + uid);
        }

        verifyMainThread();

        if (!isBroadcaster) {
            BroadcastFragment broadcastFragment = getBroadcastFragment();
            if (broadcastFragment != null) {
                if (uid != 0) {
                    SurfaceView view = broadcastService.getStreamer().createRemoteSurfaceView(getAppContext(), uid);
                    if (appConfig.isLoggingEnabled()) {
                        StatsOverlayView.setBroadcasterVideoProfile(getVideoEncoderConfiguration());
                    }
                    view.setOnClickListener(this);
                    broadcastFragment.attachSurfaceView(view);
                }

                String videoId = broadcastFragment.getVideo().getObjectId();

                if (!isFinishing) {
                    String src = getBroadcastSource();
                    String guestId = pendingGuestId;
                    if (guestId != null) {
                        src = src + pendingGuestId;
                        pendingGuestId = null;
                    }

                    battleViewModel.viewBroadcast(videoId, src, guestId);

                    setChatLayoutMode(View.VISIBLE, false, true);
                    animateControlsVisibility(View.VISIBLE);
                    applyPadding(View.VISIBLE);
                }

                isFinishing = false;
                actionMenuView.setVisibility(View.VISIBLE);

                updateMenu();

                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                updateViewsCount(totalLikes);
                // Message 9 hands the video to onBroadcastUpdated() for the counts and the active
                // check.
                handler.sendMessage(handler.obtainMessage(9, broadcastFragment.getVideo()));

                FollowState followState = broadcastFragment.getFollowState();
                if (!followState.isDefault()) {
                    setFollowing(followState.isTrue(), videoId);
                }

                showRewardVideoTooltip();
            }

            if (appConfig.isTopFansInStreamEnabled()) {
                if (topFansAdapter != null) {
                    topFansAdapter.clear();
                }
                battleViewModel.loadTopFans(getBroadcastFragment().getVideo().getObjectId(), "0", 3);
            }

            updateFavoriteCount(lifetimeFollowers);

            broadcastInfoContainer.setVisibility(View.VISIBLE);
            setOverlayVisibility(View.VISIBLE);

            if (getBroadcastFragment() != null && getBroadcastFragment().getFollowState().isTrue()) {
                followButton.setVisibility(View.GONE);
            }

            viewPager.setCanSwipe(true);
        }
    }

    /**
     * Compares viewer ids; the argument's viewer must not be null.
     */
    private boolean isCurrentGuest(SnsVideoGuestBroadcast guestBroadcast) {
        return this.guestBroadcast != null
                && this.guestBroadcast.getVideoViewer() != null
                && this.guestBroadcast.getVideoViewer().getObjectId() != null
                && this.guestBroadcast.getVideoViewer().getObjectId().equals(guestBroadcast.getVideoViewer().getObjectId());
    }

    /**
     * Observed from the model's guest broadcast stream.
     */
    private void setCurrentGuest(@NonNull SnsVideoGuestBroadcast guestBroadcast) {
        this.guestBroadcast = guestBroadcast;
    }

    /**
     * On success the fragment's guest state is reset and the current guest cleared before
     * updateGuestBroadcast() handles result.data. A temporary outage shows the maintenance toast.
     */
    private void onGuestTerminated(@NonNull Result<SnsVideoGuestBroadcast> result) {
        if (result.isSuccess()) {
            // Finish current guest broadcast if active.
            getBroadcastFragment().setGuestEnabled();
            if (appConfig.isLoggingEnabled()) {
                Log.i(LOG_TAG, "doOnGuestTerminated: Removing guest broadcast view ");
            }
            guestBroadcast = null;
            // Make sure this guest is removed from our list of guest broadcasts
            updateGuestBroadcast(result.data);
        } else if (result.error instanceof TemporarilyUnavailableException) {
            Toaster.show(activity, R.string.sns_guest_maintenance_error);
        }
    }

    private void onGuestAcceptResult(@NonNull Result<SnsVideoGuestBroadcast> result) {
        // An accepted request becomes the current guest and leaves the request list; a temporarily
        // unavailable error shows the maintenance toast, as for a termination.
        if (result.isSuccess()) {
            setCurrentGuest(result.data);
            removeGuestBroadcast(result.data);
        } else if (result.error instanceof TemporarilyUnavailableException) {
            Toaster.show(activity, R.string.sns_guest_maintenance_error);
        }
    }

    /**
     * Finishes when the back chain does not consume the press.
     */
    public void onBackPressed() {
        if (!handleBackPress()) {
            finishActivity();
        }
    }

    /**
     * Top fan profiles open with the viewer flags once the broadcast has ended.
     */
    @Override
    public void onTopFanClick(@NonNull SnsUserDetails userDetails) {
        boolean hasEnded = getBroadcastFragment().hasEnded();
        showMiniProfile(userDetails, hasEnded, false, "miniprofile_via_stream_top3_fans_in_stream");
    }

    /**
     * Loads the guest's mini profile and shows it as the "guest-overflow" sheet. On error, the
     * plain mini profile opens instead.
     */
    public void showGuestMiniProfile(@NonNull SnsUserDetails user) {
        Disposable disposable = battleViewModel
                .loadMiniProfile(
                        user.getUser().getObjectId(),
                        getBroadcast().getObjectId()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(result ->
                        new ProfileSnapshot(
                                result,
                                user.getUser().getObjectId(),
                                FollowState.from(isChatVisible()),
                                "guest_favorite"
                        )
                )
                .subscribe(profile -> {
                    ContextMenuBottomSheet.Builder builder =
                            new ContextMenuBottomSheet.Builder(R.menu.sns_guest_menu);

                    builder.withItem(profile);

                    builder.build().show(getFragmentManager(), "guest-overflow");
                }, error -> {
                    if (appConfig.isLoggingEnabled()) {
                        Log.e(LOG_TAG, "Failed to get mini profile", error);
                    }
                    openMiniProfile(user.getUser().getObjectId(), isBroadcaster, null);
                });

        disposables.add(disposable);
    }

    /**
     * Handles an item of the guest's overflow menu, whose item is the guest's profile.
     *
     * @return whether the selection was handled
     */
    public boolean onMenuItemSelected(ContextMenuBottomSheet sheet, MenuItem item) {
        final SnsVideo broadcast = getBroadcast();
        if (!(sheet.getItem() instanceof ProfileSnapshot) || broadcast == null) {
            return false;
        }
        final ProfileSnapshot guest = (ProfileSnapshot) sheet.getItem();
        if (item.getItemId() == R.id.sns_guest_menu_view_profile) {
            openMiniProfile(guest.parseUserId, isBroadcaster, guest.tag);
            return true;
        } else if (item.getItemId() == R.id.sns_guest_menu_send_gift) {
            GiftsFragment.newInstance(broadcast.getObjectId(), guest.networkUserId,
                    profileRepository.getCurrentUserSync().getObjectId(), broadcast.getSocialNetwork().name())
                    .show(getFragmentManager(), GiftsFragment.TAG);
            return true;
        }
        return false;
    }

    /**
     * Chat profiles open with viewer flags.
     */
    public void onMiniProfileClicked(String userId) {
        openMiniProfile(userId, false, "miniprofile_via_stream_chat");
    }

    private void showMiniProfile(@NonNull SnsUserDetails userDetails, boolean hasEnded, boolean isBouncer, String followSource) {
        // Once the broadcast has ended the profile opens as for a viewer.
        openMiniProfile(userDetails.getUser().getObjectId(), isBroadcaster && !hasEnded, isBouncer, followSource);
    }

    private void openMiniProfile(@NonNull String userId, boolean isBroadcasting, String followSource) {
        openMiniProfile(userId, isBroadcasting, false, followSource);
    }

    /**
     * Passes the participant, whether the user is the broadcaster, whether it is someone else, and
     * the battle id to the profile launcher.
     */
    private void openMiniProfile(@NonNull String userId, boolean isBroadcasting, boolean isBouncer, String followSource) {
        KeyboardUtils.hideSoftInputFromActivity(activity);
        final SnsVideo broadcast = getBroadcast();
        final SnsChatParticipant participant = chatFragment != null ? chatFragment.getParticipant(userId) : null;
        boolean isViewingBroadcaster = broadcast != null && broadcast.getUserDetails() != null
                && TextUtils.equals(userId, broadcast.getUserDetails().getUser().getObjectId());
        boolean isSelf = TextUtils.equals(userId, profileRepository.getCurrentUserSync().getObjectId());
        // In a battle the battle id goes with the profile, as for the message dialog.
        SnsBattle currentBattle = battleViewModel.getBattleData().getValue();
        profileDialogLauncher.prepareLaunch(userId, participant == null ? null : participant.getObjectId(), broadcast,
                        followSource, isBroadcasting, isViewingBroadcaster, isBouncer, !isSelf,
                        currentBattle == null ? null : currentBattle.getBattleId())
                .onActivityReady(activity);
    }

    /**
     * Attaches a guest's video when the uid matches the known guest. While we are the guest, a
     * mismatch runs onRemoteUserLeft(-1) and a match is only logged. Without a matching guest,
     * nothing is shown.
     */
    private void onGuestStreamStarted(Integer remoteUid) {
        if (!appConfig.isGuestBroadcastingEnabled() || getBroadcastFragment() == null) {
            // Don't show the guest broadcast
            return;
        }
        if (isGuestBroadcastActive()) {
            if (!matchesStreamClientId(remoteUid)) {
                if (appConfig.isLoggingEnabled()) {
                    Log.w(LOG_TAG, "Not the guest broadcast we expected:"
                            + NumberUtils.formatUid(remoteUid)
                            + " != "
                            + guestBroadcast.getStreamClientId());
                }

                onRemoteUserLeft(-1);
            } else {
                if (appConfig.isLoggingEnabled()) {
                    Log.w(LOG_TAG, "Can't show more than one guest broadcast: " +
                            NumberUtils.formatUid(remoteUid));
                }
            }
        } else {
            if (!matchesStreamClientId(remoteUid)) {
                if (appConfig.isLoggingEnabled()) {
                    String remoteUserId = NumberUtils.formatUid(remoteUid);
                    String message = guestBroadcast == null
                            ? "Can't start guest broadcast for " + remoteUserId + " because we don't have the guest information yet"
                            : "Not the guest broadcast we expected: " + remoteUserId + " != " + guestBroadcast.getStreamClientId();
                    Log.w(LOG_TAG, message);
                }
            } else {
                if (appConfig.isLoggingEnabled()) {
                    Log.i(LOG_TAG, "Starting guest broadcast: " + NumberUtils.formatUid(remoteUid));
                }

                // bring the guest view to the top and keep headerView laid out but invisible
                SurfaceView view = broadcastService.getStreamer().createRemoteSurfaceView(getAppContext(), remoteUid);
                // headerView must stay laid out, not GONE, because its top and height are read
                // below to place the guest view.
                if (headerView.getVisibility() == View.GONE) {
                    headerView.setVisibility(View.INVISIBLE);
                }

                view.setZOrderOnTop(true);
                view.setZOrderMediaOverlay(true);

                // The offset is the bottom edge of headerView minus the top fans list height;
                // for example top 1200, height 300 and list height 100 give 1400.
                int endOffset = headerView.getHeight() + headerView.getTop();
                endOffset = endOffset - topFansRecyclerView.getHeight();
                getBroadcastFragment().attachGuestWithName(view, guestBroadcast, endOffset);
                if (isChatVisible()) {
                    actionMenuView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Maps the error type to a message: an invalid challenge, maintenance, or a generic retry.
     */
    private void showBattleError(@NonNull Throwable e) {
        int stringId;
        if (e instanceof InvalidBattleChallengeException) {
            stringId = R.string.sns_battles_invalid_challenge;
        } else if (e instanceof TemporarilyUnavailableException) {
            stringId = R.string.sns_battles_maintenance_toast;
        } else {
            stringId = R.string.errors_generic_default_try_again;
        }

        Toaster.show(getActivityContext(), stringId);
    }

    /**
     * Applies a guest status change from one of three points of view: the broadcaster's, the
     * guest's own, or another viewer's.
     */
    private void onGuestBroadcast(@NonNull SnsVideoGuestBroadcast guestBroadcast) {
        if (appConfig.isLoggingEnabled()) {
            Log.i(LOG_TAG, "doOnGuestBroadcast: broadcast.getStatus() = " + guestBroadcast.getStatus());
        }
        if (isChatVisible()) {
            if (appConfig.isLoggingEnabled()) {
                Log.i(LOG_TAG, "doOnGuestBroadcast: broadcast.getStatus = isBroadcaster = true");
            }
            // Owner of stream

            switch (guestBroadcast.getStatus()) {
                // Ending statuses clear the current guest and restore the broadcast UI, then fall
                // through to removal from the request list.
                case "terminated":
                case "abandoned":
                case "complete":
                case "end_by_backend":
                case "end_by_admin":
                    if (isCurrentGuest(guestBroadcast)) {
                        // We should be tearing down current guest
                        this.guestBroadcast = null;
                        if (isGuestBroadcastActive()) {
                            // Remove the guest broadcast
                            handler.sendEmptyMessage(17);
                        }
                    }
                    if (isGuestSessionActive()) {
                        resumeBroadcastUi();
                    }
                    // fall through and remove the broadcast from our guest group
                case "dismissed":
                case "cancelled":
                    removeGuestBroadcast(guestBroadcast);
                    break;
                // An active guest leaves the request list, becomes current and is reloaded from
                // the server.
                case "active":
                    removeGuestBroadcast(guestBroadcast);
                    this.guestBroadcast = guestBroadcast;
                    battleViewModel.loadGuestBroadcast(getBroadcast().getObjectId());
                    break;
                case "pending":
                    addOrUpdateGuestBroadcast(guestBroadcast);
                    break;
                default:
                    break;
            }
            expandGuestSheet();
        } else if (!isBroadcaster && viewer != null && viewer.getObjectId() != null
                && viewer.getObjectId().equals(guestBroadcast.getVideoViewer().getObjectId())) {
            // We are the guest of this broadcast
            switch (guestBroadcast.getStatus()) {
                // Our pending request was accepted: it becomes the guest and the accepted snackbar
                // appears.
                case "active":
                    if (pendingGuestBroadcast != null) {
                        if (appConfig.isLoggingEnabled()) {
                            Log.i(LOG_TAG, "doOnGuestBroadcast: joining the stream as a guest");
                        }
                        this.guestBroadcast = guestBroadcast;
                        pendingGuestBroadcast = null;
                        showGuestRequestAcceptedSnackbar();
                        setGuestIconState(BroadcastStatus.VIEWER_ACTIVE);
                    }
                    break;
                // We were removed: guest mode ends and a kicked snackbar appears.
                case "terminated":
                case "end_by_backend":
                case "end_by_admin":
                    if (appConfig.isLoggingEnabled()) {
                        Log.i(LOG_TAG, "doOnGuestBroadcast: removing self as guest ");
                    }
                    removeSelfAsGuestBroadcaster();
                    Snackbar snackbar = Snackbar.make(getChatView(), activity.getString(R.string.sns_kicked_as_a_guest), Snackbar.LENGTH_LONG);
                    snackbar
                            .getView()
                            .setBackgroundColor(ContextCompat.getColor(getActivityContext(), R.color.colorPrimary));

                    snackbar.show();
                    break;
                case "dismissed":
                    clearGuestBroadcast();
                    break;
                default:
                    break;
            }
        } else {
            // Viewer who is not the guest
            switch (guestBroadcast.getStatus()) {
                // Another viewer's active guest is kept so that its stream can be matched; its end
                // removes the guest view.
                case "active":
                    if (appConfig.isLoggingEnabled()) {
                        Log.i(LOG_TAG, "doOnGuestBroadcast: we are viewer, not guest");
                    }
                    this.guestBroadcast = guestBroadcast;
                    break;
                case "terminated":
                case "abandoned":
                case "complete":
                case "end_by_backend":
                case "end_by_admin":
                    if (isCurrentGuest(guestBroadcast)) {
                        // Finish current guest broadcast if active.
                        if (isGuestBroadcastActive()) {
                            // Remove the guest broadcast
                            handler.sendEmptyMessage(17);
                        }
                        if (appConfig.isLoggingEnabled()) {
                            Log.i(LOG_TAG, "doOnGuestBroadcast: we are viewer, not guest. Current Guest Broadcast is ending");
                        }
                        this.guestBroadcast = null;
                    }
                    break;
                default:
                    break;
            }
        }
    }
    @Inject
    ProfileDialogRouter profileHelper;
    BroadcastSession broadcastSession;
    View contentsView;
    LinearLayout actionButtonsLayout;
    long lastTimestamp;

    /**
     * A banned viewer sees a toast and leaves. Otherwise our viewer record is stored, the chat and
     * viewer subscriptions start, search results are recorded, the view is logged, and the guest
     * status is fetched.
     */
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
            if (video.getObjectId().equals(data.broadcastId)) {
                fragment.setFollowState(true);
            }
            viewer = data.viewer;

            chatFragment.setBroadcast(video, guestAllowed);

            battleViewModel.subscribeToViewer(viewer, data.broadcastId, isBroadcaster);

            String source = getBroadcastSource();
            if ("search_results".equals(source)) {
                String userId = UserIds.getTmgUserId(video.getUserDetails().getNetworkUserId(), video.getSocialNetwork().name());
                PreviousSearchResultsHelper.Companion.addResult(getActivityContext(), userId);
            }

            BundleUtils.Builder builder = BundleUtils.newBuilder();
            builder.putString("source", source);
            builder.putString("videoChangeReason", battleViewModel.consumePendingSource());
            builder.putString("broadcastId", data.broadcastId);
            Bundle bundle = builder.build();
            eventLogger.logEvent(AnalyticsEvent.LIVE_VIEW_BROADCAST, bundle);

            if (appConfig.isGuestBroadcastingEnabled()) {
                battleViewModel.fetchGuestBroadcast(data.broadcastId);
            }
        }
    }

    /**
     * Broadcaster only, and only positive increments; the animator is created on first use.
     */
    private void updateDiamondCountdown(int diamondCount) {
        if (isBroadcaster && diamondCount > 0) {
            if (this.countdownController == null) {
                this.countdownController = new PlusCountAnimator(diamondCountView, diamondCountIncrementView);
            }
            countdownController.showIncrement(diamondCount);
        }
    }

    /**
     * Marks the join. The broadcaster unhides the broadcast, shows the chat, starts heartbeats and
     * loads top fans; a viewer only starts heartbeats. Both load the joined broadcast before the
     * battle is refreshed, then set up next date.
     */
    private void onJoinChannel(String channelName) {
        if (appConfig.isLoggingEnabled()) {
            Log.i("LiveBroadcastActivity", "doOnJoinChannel: channelName: " + channelName);
        }
        verifyMainThread();
        if (isBroadcaster) {
            analyticsTracker.markStarted();
        } else {
            analyticsTracker.markJoined();
        }
        if (isChatVisible()) {
            Disposable disposable = videoRepository.toggleBroadcastHidden(channelName, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BroadcastUnhiddenObserver(this));
            disposables.add(disposable);
            setChatLayoutMode(0, true, false);
            TimeoutSettings heartbeat = appConfig.getHeartbeat();
            if (heartbeat.isEnabled()) {
                handler.sendMessageDelayed(handler.obtainMessage(13, heartbeat), heartbeat.getTimeoutMillis());
            }
            if (appConfig.isTopFansInStreamEnabled() && isBroadcaster) {
                if (topFansAdapter != null) {
                    topFansAdapter.clear();
                }
                battleViewModel.loadTopFans(getBroadcastFragment().getVideo().getObjectId(), "0", 3);
            }
        } else {
            TimeoutSettings heartbeat = appConfig.getHeartbeat();
            if (heartbeat.isEnabled()) {
                handler.sendMessageDelayed(handler.obtainMessage(13, heartbeat), heartbeat.getTimeoutMillis());
            }
        }
        broadcastService.getStreamer().onAppVisibilityChange(false);
        // The joined broadcast is loaded (as on a rejoin) before the battle is refreshed.
        battleViewModel.loadBroadcast(channelName);
        battleViewModel.onChannelJoined(channelName);
        String nextDateId = SnsVideoIds.getVideoObjectId(getBroadcast());
        if (nextDateId != null) {
            setupNextDate(nextDateId);
        }
    }

    /**
     * Results for another broadcast are ignored.
     */
    private void onBroadcastHiddenChanged(@NonNull Pair<String, Boolean> pair) {
        SnsVideo broadcast = getBroadcast();
        if (broadcast != null && broadcast.getObjectId().equals(pair.first)) {
            updateChatEnabled(Boolean.TRUE.equals(pair.second));
        }
    }

    /**
     * Shows the error, records it for the current role, and ends the page as unexpected.
     */
    private void handleLoadError(@NonNull Throwable throwable) {
        showLoadError(throwable);
        if (isBroadcaster) {
            analyticsTracker.withErrorCause(throwable);
        }
        else {
            analyticsTracker.withError(throwable);
        }
        doOnBroadcastEnded(true, false);
    }

    /**
     * Success makes the request pending and, for the broadcaster, schedules the overlay hide. A
     * temporary outage or another error shows a toast, and too many guests shows a dialog; every
     * failure clears the request.
     */
    private void onGuestRequestResult(@NonNull Result<SnsVideoGuestBroadcast> result) {
        if (result.isSuccess()) {
            setGuestIconState(BroadcastStatus.VIEWER_PENDING);
            pendingGuestBroadcast = result.data;
            showGuestRequestPending();
            if (isChatVisible()) {
                scheduleOverlayHide();
            }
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
                b.show(getFragmentManager(), null);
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
     * Attaches the opponent's remote video when a page fragment exists.
     */
    private void onBattleChallengerReady(int uid) {
        if (appConfig.isLoggingEnabled()) {
            Log.v("LiveBroadcastActivity", "doOnBattleChallengerReady - uid: " + uid);
        }
        verifyMainThread();
        BroadcastFragment broadcastFragment = getBroadcastFragment();
        if (broadcastFragment != null) {
            SurfaceView videoView = broadcastService.getStreamer().createRemoteSurfaceView(getAppContext(), uid);
            videoView.setZOrderOnTop(true);
            videoView.setZOrderMediaOverlay(true);
            broadcastFragment.attachChallengerView(videoView, false);
        }
    }

    /**
     * The broadcaster completes on join. A viewer shows the loading overlay and waits up to 10 s
     * for the first frame; on any error a fixed VideoDecodedEvent is used instead, so
     * onBroadcastReady() always runs.
     */
    private Completable createJoinObservable(@NonNull SnsVideo video) {
        StreamingViewModel model = Preconditions.requireNonNull(this.streamingViewModel);
        Maybe<JoinChannelEvent> joinEvents = model.switchChannel(video.getObjectId(), isBroadcaster);
        if (isBroadcaster) {
            return joinEvents.ignoreElement();
        }
        // Viewers wait up to ten seconds for the first decoded frame before continuing
        return joinEvents.observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((Disposable disposable) -> {
                    BroadcastFragment fragment = getBroadcastFragment();
                    if (fragment != null) {
                        fragment.showLoadingOverlay();
                    }
                })
                .flatMap((JoinChannelEvent event) -> model.waitForBroadcasterVideo().timeout(10L, TimeUnit.SECONDS).toMaybe())
                .onErrorReturnItem(new VideoDecodedEvent(1, 0, 0, 0))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess((VideoDecodedEvent event) -> {
                    onBroadcastReady(event.getUid());
                })
                .ignoreElement();
    }

    /**
     * Clears the battle messages, restores the stream, rejoins, and restores the UI and chat
     * result once joined. A pending guest left from a merge is cancelled first.
     */
    private void onBattleEnded(SnsBattle finalState) {
        // Make absolutely sure the messaging gets blown away
        handler.removeMessages(2);
        handler.removeMessages(23);
        if (battleStartPending) {
            clearPendingGuest();
        }

        if (appConfig.isLoggingEnabled())
            Log.v("LiveBroadcastActivity", "doOnBattleEnded");
        verifyMainThread();

        setChatLayoutMode(8, false, false);

        BroadcastFragment broadcastFragment = getBroadcastFragment();

        int totalLeftScore = 0;
        int totalRightScore = 0;
        if (broadcastFragment != null) {
            totalLeftScore = broadcastFragment.getTotalLeftScore();
            totalRightScore = broadcastFragment.getTotalRightScore();
            broadcastFragment.resetBattle(true);

            // If the video went inactive during the battle, the broadcast is ended here and the
            // stream is not rejoined. A video whose data has not arrived yet has not ended.
            SnsVideo video = broadcastFragment.getVideo();
            if (video.isDataAvailable() && !video.isActive()) {
                doOnBroadcastEnded(false, false);
                return;
            }
        }

        // The stream view is rebuilt before the join.
        setupStream();

        final String winnerId = battleViewModel.getWinnerId().getValue();
        final int finalTotalLeftScore = totalLeftScore;
        final int finalTotalRightScore = totalRightScore;

        Completable stopObservable = createJoinObservable(getBroadcast()).observeOn(AndroidSchedulers.mainThread());
        battleDisposables.add(stopObservable.subscribe(() -> {
            if (isBroadcaster) {
                List<String> menuModel = battleViewModel.getStreamerButtonsSortOrder().getValue();
                buildActionButtons(menuModel);
            }
            animateControlsVisibility(View.VISIBLE);
            applyPadding(0);
            broadcastInfoContainer.setVisibility(View.VISIBLE);
            setOverlayVisibility(View.VISIBLE);
            if (this.chatInputFragment != null) {
                this.chatInputFragment.showAllActions();
            }
            chatFragment.onBattleEnded(finalState, winnerId, finalTotalLeftScore, finalTotalRightScore);
        }, (Throwable e) -> {
            if (appConfig.isLoggingEnabled()) {
                Log.e("LiveBroadcastActivity", "Failed to unmerge after battle", e);
            }
            eventLogger.logException(e);
        }));

        if (chatInputFragment != null) { chatInputFragment.showAllActions(); }

        if (!isBroadcaster) {
            overflowMenu.refreshVisibility(false);
        }
    }

    /**
     * On success the guest is stored. If it belongs to the current broadcast and we are not the
     * guest, its stream starts, using the client id parsed from its string. A failure while we are
     * the guest removes the guest view through message 17.
     */
    private void onGuestStatusResult(@NonNull Result<SnsVideoGuestBroadcast> result) {
        if (result.isSuccess()) {
            guestBroadcast = result.data;
            if (getBroadcast().getObjectId().equals(guestBroadcast.getBroadcast().getObjectId())) {
                if (!isGuestBroadcastActive()) {
                    onGuestStreamStarted((int) Long.parseLong(guestBroadcast.getStreamClientId()));
                }
            }
        }
        else if (isGuestBroadcastActive()) {
            handler.sendEmptyMessage(17);
        }
    }

    /**
     * The icon is refreshed whether or not the viewer was found.
     */
    private void removeGuestBroadcast(SnsVideoGuestBroadcast guestBroadcast) {
        int idx = indexOfGuestViewer(guestBroadcast.getVideoViewer());
        if (idx != -1) {
            guestBroadcasts.remove(idx);
        }
        refreshGuestRequestsIndicator();
    }

    /**
     * Loads the sender and other heart icons when they are given.
     */
    private void setHeartIcons(SnsHeartIcon icon) {
        if (icon.getSender() != null) {
            imageLoader.loadWithCallback(icon.getSender(), bitmap -> heartView.setNearIcon(new BitmapDrawable(getResources(), bitmap)));
        }
        if (icon.getOther() != null) {
            imageLoader.loadWithCallback(icon.getOther(), bitmap -> heartView.setFarIcon(new BitmapDrawable(getResources(), bitmap)));
        }
    }

    /**
     * Ignores null and calls made before the service is bound. Copies the counts from the fetched
     * broadcast. An active broadcast is subscribed to and, for a viewer, waits for frames unless
     * merging into another battle stream; an inactive one ends the page.
     */
    private void onBroadcastFetched(SnsVideo video) {
        if (video == null || streamingViewModel == null) return;

        if (appConfig.isLoggingEnabled())
            Log.v("LiveBroadcastActivity", "doOnBroadcastFetched " + video);

        if (!isBroadcaster) {
            analyticsTracker.markShared();
            broadcastEventManager.recordBroadcastLoad(video, channelId);
            // A page opened by id alone has no data (the local datastore holds none): it takes the
            // fetched broadcast, whose details the chat and the header read.
            BroadcastFragment page = getBroadcastFragment();
            if (page != null && page.getVideo() != null && !page.getVideo().isDataAvailable()) {
                page.loadVideo(video);
            }
        }

        levelsViewModel.setUserDetails(video.getUserDetails());
        // The viewers sheet lists the viewers of the broadcast on screen.
        viewersFragment.setBroadcast(video);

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

        if (diamondCountView.isEnabled()) {
            updateDiamondCount(lastBroadcasterDiamonds);
            updateDiamondCountdown(lastBroadcasterDiamonds);
        }

        if (video.isActive()) {
            handler.sendMessage(handler.obtainMessage(9, video));

            subscribeToBroadcast(video);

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
                if (battleStartPending) {
                    refreshGuestStatus();
                    battleStartPending = false;
                }
                // A viewer whose broadcast is the battle's left side, or with no battle, waits for
                // the first frame, then shows the battle or the plain stream; merging into another
                // stream shows it at once.
                String leftBroadcastId = battleViewModel.getLeftStreamerBroadcastId();
                if (Strings.isEmpty(leftBroadcastId) || video.getObjectId().equals(leftBroadcastId)) {
                    if (appConfig.isLoggingEnabled()) {
                        Log.v("LiveBroadcastActivity", "Waiting for frames");
                    }

                    battleDisposables.add(
                            Preconditions.requireNonNull(streamingViewModel).waitForBroadcasterVideo()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSuccess(event -> {
                                        if (battleViewModel.hasCurrentBattle()) {
                                            onBattleReady(event.getUid());
                                        } else {
                                            onBroadcastReady(event.getUid());
                                        }
                                    })
                                    .doOnError((Throwable e) -> showLoadError(e))
                                    .subscribe());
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

    /**
     * A new drop closes the profile dialogs, keyboard and viewers sheet before the chat shows it;
     * null clears it.
     */
    private void onTreasureDrop(SnsTreasureDrop drop) {
        if (drop != null) {
            activityHelper.dismissDialog(activity);
            profileHelper.isShowingIn(activity);
            KeyboardUtils.hideSoftInputFromActivity(activity);
            hideViewersSheet();
            if (chatInputFragment != null) {
                chatInputFragment.hideKeyboardAndClear();
                chatInputFragment.showAllActions();
            }
            chatFragment.setTreasureDrop(drop);
        } else {
            chatFragment.clearTreasureDrop();
        }
    }

    private boolean hasGuestBroadcast(SnsVideoGuestBroadcast guestBroadcast) {
        return indexOfGuestViewer(guestBroadcast.getVideoViewer()) != -1;
    }

    /**
     * Converts the battle end time from seconds: an end of 1,000 s at a clock of 940,000 ms leaves
     * 60 s.
     */
    private void onBattleStatusMessage(@NonNull BattleStatusMessage message) {
        String disqualifiedUserId = Preconditions.requireNonNull(message.getDisqualifiedUserId());
        long endTimeMilli = TimeUnit.SECONDS.toMillis(message.getBattleEndTime());
        final long millis = endTimeMilli - System.currentTimeMillis();
        final int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(millis);
        getBroadcastFragment().updateVoteCount(disqualifiedUserId, currentTime);
    }

    /**
     * Replaces a known viewer's request or appends a new one, then refreshes the icon.
     */
    private void addOrUpdateGuestBroadcast(SnsVideoGuestBroadcast guestBroadcast) {
        int idx = indexOfGuestViewer(guestBroadcast.getVideoViewer());
        if (idx != -1) {
            guestBroadcasts.set(idx, guestBroadcast);
        }
        else {
            guestBroadcasts.add(guestBroadcast);
        }
        refreshGuestRequestsIndicator();
    }

    private void onBattleTopFans(SnsBattleTopFansListMessage topFansMessage) {
        if (topFansMessage != null) {
            getBroadcastFragment().updateTopFans(topFansMessage);
        }
    }

    private void onBattleRematchStatus(@NonNull BattleRematchStatus status) {
        BroadcastFragment broadcastFragment = getBroadcastFragment();
        if (broadcastFragment != null && isBroadcaster) {
            broadcastFragment.onRematchStatus(status);
        }
    }

    /**
     * Matches by viewer object id; -1 when absent or when the list is empty.
     */
    private int indexOfGuestViewer(SnsVideoViewer viewer) {
        if (guestBroadcasts == null || guestBroadcasts.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < guestBroadcasts.size(); i++) {
            if (guestBroadcasts.get(i).getVideoViewer().getObjectId().equals(viewer.getObjectId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fires message 23 five seconds after the end time: an end 60,000 ms from now gives a 65,000
     * ms delay. Message 23 ends the battle from the client.
     */
    private void scheduleBattleTimer(Long endTime) {
        // Cancel old request if there is one
        handler.removeMessages(23);
        long deltaMs = endTime - clock.now();

        // Fires five seconds after the given end time
        handler.sendEmptyMessageDelayed(23, deltaMs + 5_000);
    }

    /**
     * Only viewers activate next date from the started message.
     */
    private void onNextDateStarted(NextDateStartedMessage message) {
        if (message != null && nextDateHelper != null && !isChatVisible()) {
            nextDateHelper.activate();
        }
    }

    /**
     * No tooltips during a battle or without details. Tooltip id 3 under the follow button, closed
     * by no touch, lasts timeout seconds (timeout × 1000 ms).
     */
    private void showFavoriteTooltip(int timeout, int favoriteTip) {
        // No tooltips in battles
        if (getBroadcast() == null || getBroadcast().getUserDetails() == null || battleViewModel.hasCurrentBattle()) {
            return;
        }
        favoriteTip = resolveFavoriteTip(favoriteTip);
        String userName = getBroadcast().getUserDetails().getFirstName();
        String text = activity.getString(favoriteTip, userName);

        Tooltip.Builder builder = tooltipHelper.createTooltip(3);

        builder.withStyleId(R.style.Sns_TooltipLayout_Favorite);
        builder.anchor(followButton, Tooltip.Gravity.BOTTOM);
        builder.withArrow(false);
        builder.text(text);
        Tooltip.ClosePolicy closePolicy = new Tooltip.ClosePolicy();
        closePolicy.insidePolicy(false, false);
        closePolicy.outsidePolicy(false, false);
        builder.closePolicy(closePolicy, timeout * 1000);
        builder.build();

        Tooltip.make(followButton.getContext(), builder).show();
        lastTimestamp = System.currentTimeMillis();
    }

    /**
     * With streamer profiles allowed the full profile opens; otherwise the mini profile opens.
     */
    private void showUserDetails(SnsUserDetails details, boolean miniProfileOption, boolean profileOption) {
        if (appConfig.isStreamerProfileAllowed()) {
            showUserProfile(details, profileOption);
            KeyboardUtils.hideSoftInputFromActivity(activity);
        } else {
            showMiniProfile(details, miniProfileOption, profileOption, null);
        }
    }

    /**
     * The badge equals the number of pending challenges.
     */
    private void onBattleChallenges(@NonNull List<BattleChallengeMessage> challenges) {
        battlesVsButton.setBadgeCount(challenges.size());
    }

    /**
     * The recorder handles its own permission results first. Request code 3 with every permission
     * granted continues the stream flow.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (activityResultHandler != null
                && activityResultHandler.handlePermissionResult(activity, requestCode, permissions, grantResults)) {
            return;
        }
        if (requestCode == 3 && PermissionUtils.allGranted(grantResults)) {
            onPermissionsGranted();
        }
    }

    /**
     * Viewers show the state on the overflow menu. The broadcaster's button uses the state's
     * ordinal as its image level and pulses only for new requests, starting once.
     */
    private void setGuestIconState(@NonNull BroadcastStatus status) {
        if (!isBroadcaster) {
            overflowMenu.setGuestBroadcastIconState(status);
            return;
        }
        if (broadcastSession != null) {
            broadcastSession.setGuestInactive(status == BroadcastStatus.VIEWER_INACTIVE);
        }
        guestButton.setImageLevel(status.ordinal());
        if (status == BroadcastStatus.BROADCASTER_NEW_REQUESTS) {
            if (guestButton.getAnimation() == null) {
                Animation button_pulse_animation = AnimationUtils.loadAnimation(getActivityContext(), R.anim.sns_pulse);
                button_pulse_animation.setAnimationListener(new AnimationEndCallback(this));
                guestButton.startAnimation(button_pulse_animation);
            }
        } else {
            ViewAnimations.cancelViewAnimation(guestButton);
        }
    }

    /**
     * Compares the formatted uid string with the guest's stream client id; false without a guest.
     */
    private boolean matchesStreamClientId(Integer remoteUserId) {
        return guestBroadcast != null && NumberUtils.formatUid(remoteUserId).equals(guestBroadcast.getStreamClientId());
    }
    private int guestStreamClientId = 0;
    private boolean longWatchTimerStarted = false;

    /**
     * Three modes. TRUE shows the follow snackbar (unless gated) and, for viewers, the follow
     * button. FALSE toggles following on the server and offers undo. DEFAULT loads the
     * broadcaster's details and lets FollowStateObserver continue.
     */
    public void onFollowStateChanged(@NonNull final ProfileSnapshot user, FollowState caller) {
        switch (caller) {
            case TRUE: {
                BroadcastFragment fragment = getBroadcastFragment();
                if (fragment != null) {
                    if (!isFeatureEnabled(GatedAction.FAVOURITE_STREAMER)) {
                        fragment.showFollowSnackbar(user.tag);
                    }
                }

                if (!isBroadcaster) {
                    followButton.setVisibility(View.VISIBLE);
                }
                break;
            }
            case FALSE: {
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
                battleViewModel.toggleFollow(user.parseUserId, videoId, user.following, user.tag);

                if (!user.following) {
                    analyticsTracker.withBroadcastUserVideo("broadcast_video_screen", user.getDetails(), currentVideo);
                }

                final Snackbar snackbar = Snackbar.make(getChatView(), activity.getString(msg, user.firstName), Snackbar.LENGTH_LONG);
                snackbar.setAction(StringResources.btn_undo, view -> {

                    // Undo flips the snapshot and runs the FALSE path again, so the toggle is
                    // reversed on the server.
                    user.toggleFollowing();
                    onFollowStateChanged(user, FollowState.FALSE);

                    broadcastState.setRefreshRequested(true);
                });

                snackbar.show();
                break;
            }
            case DEFAULT: {
                BroadcastFragment fragment = getBroadcastFragment();
                if (fragment != null) {
                    Single<SnsUserDetails> d = fragment.getVideo().getUserDetails().fetchIfNeeded()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    FollowStateObserver observer = new FollowStateObserver(this, user);
                    d.subscribe(observer);

                    disposables.add((Disposable) observer);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Tears down a viewer's page when its broadcast ends. It is skipped during a battle, for the
     * broadcaster, without a pager or service, and when the page has already ended. unexpected
     * also shows a toast and moves to the next page.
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

        broadcastState.setRefreshRequested(true);

        BroadcastFragment fragment = getBroadcastFragment();

        handler.removeMessages(21);

        if (isGuestBroadcastActive()) {
            analyticsTracker.clear();
        }

        if (fragment == null || fragment.hasEnded()) {
            return;
        }

        fragment.onBroadcastEnded(totalLikes, diamondCount, unsupported);
        viewersFragment.setExpanded(true);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        String broadcastId = null;
        if (fragment.getVideo() != null) {
            broadcastId = fragment.getVideo().getObjectId();
        }
        if (!TextUtils.isEmpty(broadcastId)) {
            videoRepository.endViewingBroadcast(broadcastId)
                    .compose(rxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());
        }

        battleDisposables.add(streamingViewModel.leaveCurrentChannel()
                .subscribe());

        analyticsTracker.markStarted();

        setChatLayoutMode(View.GONE, true, false);
        applyPadding(View.GONE);
        // Message 17 removes any guest video through onRemoteUserLeft(-1).
        handler.sendEmptyMessage(17);
        stopLongWatchFavoriteNotificationTime();
        viewPager.setCanSwipe(true);

        KeyboardUtils.hideSoftInputFromActivity(activity);
        headerView.setVisibility(View.GONE);
        guestBroadcast = null;
        guestStreamClientId = 0;
        topFansRecyclerView.setVisibility(View.GONE);
        final ScreenRecorder activityResultHandler = this.activityResultHandler;
        if (activityResultHandler != null && activityResultHandler.isRecording()) {
            this.activityResultHandler.stopRecording();
        }

        activityHelper.dismissDialog(activity);

        // If guest broadcast active, dismiss the guest broadcast dialog
        if (!GuestBroadcastDialogFragment.dismissIfShowing(getFragmentManager())) {
            GuestBroadcastDialogFragment.dismissIfShowing(chatFragment.getChildFragmentManager());
        }

        if (!GuestRequestsFragment.dismissIfShowing(getFragmentManager())) {
            GuestRequestsFragment.dismissIfShowing(chatFragment.getChildFragmentManager());
        }

        chatFragment.clearShoutouts();

        if (chatInputFragment != null) {
            chatInputFragment.hideKeyboardAndClear();
        }

        ResultDispatcher.dismissByTag(getFragmentManager(), "dialog_diamond");

        if (bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            hideViewersSheet();
        }

        if (treasureDropFragment != null) {
            treasureDropFragment.dismiss();
        }

        if (unexpected) {
            Toaster.show(getAppContext(), StringResources.sns_broadcast_skip);
            setTopFansQuery("unexpected error");
        }

        dismissGuestDialogs();
    }

    /**
     * Reschedules itself every timeout, for example every 15,000 ms. While the broadcast is not
     * ready, only a viewer keeps the loop going. Only the broadcaster sends the heartbeat.
     */
    private void scheduleHeartbeat(@NonNull TimeoutSettings settings) {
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
                        .compose(rxTransformer.composeSingleSchedulers())
                        .subscribe(SingleSubscriber.stub());
                analyticsTracker.markLeft();
            }

        }
    }

    /**
     * Counts only go up. From 1,200 to 1,215 the view shows 1,215, and 15 hearts are queued
     * through message 11, capped at the view's maximum.
     */
    private void updateLikes(@NonNull final SnsLike like) {
        final int totalLikesNew = like.getTotalLikes();

        final int increment = totalLikesNew - totalLikes;
        // Ensure we do not show the case where we go from 1.6K to 1.5K
        if (totalLikesNew >= totalLikes) {
            setCount(viewsCountView, totalLikesNew);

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
     * Ignores diamonds meant for another recipient. For the broadcaster the increment is logged.
     * With 500 shown and a new total of 520, +20 is animated; the broadcaster's number updates 1.5
     * s later.
     */
    private void onDiamondReceived(@NonNull final SnsDiamond diamond) {
        // If this isn't meant for us, then exit early.
        SnsUserDetails details = getBroadcast().getUserDetails();
        String normalizedTmgUserId = UserIds.getTmgUserId(details.getNetworkUserId(), details.getSocialNetwork().name());

        String recipientId = diamond.getRecipientNetworkUserId();
        if (recipientId != null && !recipientId.equals(normalizedTmgUserId)) {
            return;
        }

        if (isBroadcaster) {
            final int diamondIncrement = diamond.getLifetimeBroadcasterDiamonds() - lastBroadcasterDiamonds;
            final Bundle bundle = new Bundle();
            bundle.putInt("value", diamondIncrement);
            bundle.putInt("total", diamond.getLifetimeBroadcasterDiamonds());
            eventLogger.logEvent(AnalyticsEvent.ME_RECEIVED_DIAMONDS, bundle);
            analyticsTracker.markJoined();
        }

        final int displayedDiamond = lastBroadcasterDiamonds;
        final int lifetimeDiamonds = diamond.getLifetimeBroadcasterDiamonds();
        diamondCount = diamond.getTotalDiamonds();
        lastBroadcasterDiamonds = lifetimeDiamonds;

        // With both side views (views and likes, favourites) hidden, the increment label is
        // aligned to the right edge of the diamond count minus the icon width.
        if (viewsAndLikesLayout.getVisibility() == View.GONE && favoriteCountView.getVisibility() == View.GONE) {
            final int diamondsIconWidth = getResources().getDimensionPixelSize(DimenRes.sns_dmd_info_size);
            ((RelativeLayout.LayoutParams) diamondCountIncrementView.getLayoutParams()).setMargins(diamondCountView.getRight() - diamondsIconWidth, 0, 0, 0);
        }

        if (diamondCountView.isEnabled()) {
            if (isBroadcaster) {
                handler.postDelayed(() -> updateDiamondCount(lifetimeDiamonds), 1500L);
            } else {
                updateDiamondCount(lifetimeDiamonds);
            }
            updateDiamondCountdown(lifetimeDiamonds - displayedDiamond);
        }

        viewersFragment.setDiamonds(diamond);
    }

    /**
     * A blocked viewer ends its guest session and moves on.
     */
    private void onViewerBlocked(@NonNull final SnsVideoViewer viewer) {
        if (viewer.isDataAvailable() && viewer.isBlocked()) {
            endGuestBroadcast();
            setTopFansQuery("blocked");
        }
    }

    /**
     * Gated or unknown gifts are ignored. The click sends the free gift once, using its order id.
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
            if (TextUtils.isEmpty(orderId)) {
                return;
            }

            freeGiftView.setOnClickListener(null);

            battleViewModel.sendFreeGift(orderId);
        });
        freeGiftView.show(freeGiftProduct.getProductImageUrl(), eventTracker);
    }

    /**
     * Shows the bouncer dialog with the broadcaster's name and gender, loading the details first
     * when needed.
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
            Disposable d = details.fetchIfNeeded()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BouncerDialogConsumer(this));

            disposables.add(d);
        }
    }

    /**
     * A longer list replaces the adapter's items. The animator depends on whether all new fans are
     * already known, and the chat animator is restored after the submit.
     */
    private void updateTopFans(@NonNull SnsTopFansList result) {
        final List<SnsTopFan> newTopFans = result.getTopFans();
        if (topFans.size() < newTopFans.size()) {
            topFans = newTopFans;
            topFansAdapter.setItems(topFans);
        }

        if (topFans.containsAll(newTopFans)) {
            topFansRecyclerView.setItemAnimator(new ChatItemAnimator());
        } else {
            topFansRecyclerView.setItemAnimator(new jp.wasabeef.recyclerview.animators.SlideInUpAnimator());
        }

        topFansAdapter.submitTopFans(newTopFans);

        topFansRecyclerView.setVisibility(View.VISIBLE);

        topFansRecyclerView.setItemAnimator(new ChatItemAnimator());
    }

    /**
     * Prepares the screen for a new battle. The broadcaster or the live guest ends the guest
     * session. If our channel is the left side, the opponent's video is attached, waiting up to 10
     * s for it if needed; otherwise the viewer leaves and joins the left streamer's channel.
     */
    private void doOnBattleCreated(SnsBattle battle) {
        if (battle == null) {
            return;
        }

        if (isBroadcaster) {
            setGuestIconState(BroadcastStatus.BROADCASTER_NONE);
        } else {
            overflowMenu.refreshVisibility(true);
        }

        if (appConfig.isLoggingEnabled()) {
            Log.v("LiveBroadcastActivity", "doOnBattleCreated - battle: " + battle);
        }

        verifyMainThread();

        if (isBroadcaster || isGuestBroadcastActive()) {
            if (appConfig.isLoggingEnabled()) {
                Log.i("LiveBroadcastActivity", "doOnBattleCreated - Calling endGuestBroadcast");
            }
            endGuestBroadcast();
        }

        activityHelper.dismissDialog(activity);
        profileHelper.isShowingIn(activity);
        KeyboardUtils.hideSoftInputFromActivity(activity);
        hideViewersSheet();

        GuestRequestsFragment.dismissIfShowing(getFragmentManager());

        if (chatInputFragment != null) {
            chatInputFragment.hideKeyboardAndClear();
            chatInputFragment.showAllActions();
        }

        VideoStreamer streamer = broadcastService.getStreamer();
        Preconditions.requireNonNull(streamer);
        String currentChannel = streamer.getCurrentChannel();

        BroadcastFragment broadcastFragment = getBroadcastFragment();

        if (broadcastFragment == null) {
            if (appConfig.isLoggingEnabled()) {
                throw new NullPointerException("BroadcastFragment is null " + broadcastFragment);
            }
            return;
        }

        BattleStreamer leftStreamer = battle.getLeftStreamer();
        BattleStreamer rightStreamer = battle.getRightStreamer();

        Integer rightStreamerClientId = rightStreamer.getStreamClientId();

        if (leftStreamer.getBroadcastId().equals(currentChannel)) {
            if (rightStreamerClientId == null) {
                if (appConfig.isLoggingEnabled()) {
                    Log.v("LiveBroadcastActivity", "doOnBattleCreated - we do not have opponent clientId, listening for it");
                }

                battleDisposables.add(streamingViewModel.onAlternateVideoAvailable()
                        .timeout(10L, TimeUnit.SECONDS)
                        .firstOrError()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe((Consumer<Disposable>) d -> {
                            animateControlsVisibility(View.GONE);
                            boolean canRematch = battleViewModel.isCanRematchBattle();
                            broadcastFragment.onBattleCreated(battle, false, canRematch);
                        })
                        .subscribe((Consumer<Integer>) clientId -> {
                            onBattleChallengerReady((int) clientId);
                        }, (Consumer<Throwable>) error -> {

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

                animateControlsVisibility(View.GONE);
                boolean canRematch = battleViewModel.isCanRematchBattle();
                broadcastFragment.onBattleCreated(battle, false, canRematch);
                onBattleChallengerReady(rightStreamerClientId.intValue());
            }
        } else {
            if (appConfig.isLoggingEnabled()) {
                Log.v("LiveBroadcastActivity", "doOnBattleCreated - Merging into battle stream " + leftStreamer.getBroadcastId());
            }
            // A pending guest request at merge time is remembered so that onBattleEnded() can
            // cancel it and onBroadcastFetched() can refresh it.
            battleStartPending = pendingGuestBroadcast != null;

            StreamingViewModel mementoModel = streamingViewModel;
            Preconditions.requireNonNull(mementoModel);

            StreamingViewModel model = mementoModel;

            // leaving local stream then join battle stream
            Disposable d = model.leaveCurrentChannel().ignoreElement()
                    .andThen(model.switchChannel(leftStreamer.getBroadcastId(), true))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe((Consumer<Disposable>) disposable -> {
                        animateControlsVisibility(View.GONE);
                        boolean canRematch = battleViewModel.isCanRematchBattle();
                        broadcastFragment.onBattleCreated(battle, true, canRematch);
                    })
                    .doOnError((Consumer<Throwable>) error -> {
                        eventLogger.logException(error);
                        if (error instanceof TimeoutException) {
                            Toaster.show(getActivityContext(), "Timeout while joining other battle streamer.");
                        }
                    })
                    .onErrorComplete()
                    .subscribe(r -> {
                        onBattleReady(1);
                    });

            battleDisposables.add(d);
        }

        battlesVsButton.setWaitingIndicator(false);

        BattlesPendingDialog battlePending = (BattlesPendingDialog) getFragmentManager().findFragmentByTag(BattlesPendingDialog.class.getSimpleName());
        if (battlePending != null) {
            battlePending.dismissWithStatus(4);
        }
    }
    private String mTrackingSuffix;
    private int mRetryCount;
    private boolean mFinishing = false;
    private SnsVideoViewer mMe = null;
    private String userId = null;
    String mBroadcastId = null;
    private int mLikeCount = 0;

    /**
     * Attaches the opponent's video from the second stream entry unless it is ours or already
     * visible, then updates the battle UI. The broadcaster's bar switches to the battle buttons.
     */
    private void doOnBattlesBroadcastUpdated(BattlesBroadcastMessage message) {
        if (appConfig.isLoggingEnabled()) {
            Log.v("LiveBroadcastActivity", " doOnBattlesBroadcastUpdated - message: " + message);
        }
        if (message == null || !battleViewModel.hasCurrentBattle()) {
            return;
        }

        BroadcastFragment fragment = getBroadcastFragment();
        if (fragment != null) {
            int streamClientId = message.getStreamIds().get(1).getBattleStreamClientId();
            if (battleClientId != streamClientId && !fragment.isBattlesViewVisible()) {
                SurfaceView challeger = broadcastService.getStreamer().createRemoteSurfaceView(getAppContext(), streamClientId);
                challeger.setZOrderOnTop(true);
                challeger.setZOrderMediaOverlay(true);
                fragment.attachChallengerView(challeger, false);
            }

            fragment.onBattleBroadcastMessage(message);

            if (isBroadcaster) {
                disposables.add(configRepository.getBattlesConfig()
                        .map(BattlesConfig::getBattlesStreamerButtons)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturnItem(LiveVideoButtons.BATTLES_STREAMER_BUTTONS_DEFAULT_SORT)
                        .subscribe(items -> {
                            buildActionButtons(items);
                            buttonContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setAlpha(1f);
                        }));
            } else {
                overflowMenu.refreshVisibility(true);
            }
        }
    }

    private void doOnBattleVote(@NonNull BattleVoteMessage message) {
        getBroadcastFragment().onBattleVote(message);
    }

    private void doOnBattleVoteGift(@NonNull Pair<BattleVoteMessage, VideoGiftProduct> pair) {
        getBroadcastFragment().onBattleGift(pair.first, pair.second);
    }

    @Override
    public DataAccessComponent getVideoRenderer(@NonNull Context context) {
        return SnsLiveResolver.resolveSnsLive(context).getDataAccessBuilder().build();
    }

    private void setCount(@NonNull TextView view, int count) {
        setCount(view, count, 1, false);
    }

    // Counts of 10000 and more are abbreviated unless the exact value is requested
    private void setCount(@NonNull TextView view, int count, int decimals, boolean exact) {
        if (view.isEnabled()) {
            view.setText(count >= 10000 && !exact ? CountFormatter.format(count, decimals)
                    : NumberFormat.getNumberInstance(Locale.getDefault()).format(count));
        }
    }

    /**
     * Shown once and not cancelable. The acknowledgement data rides on the result intent, so
     * handleActivityResult() can acknowledge it.
     */
    private void showUserWarning(SnsUserWarning userWarning) {
        if (userWarning == null) {
            return;
        }
        AlertDialogFragment.Builder builder = AlertDialogFragment.builder();
        builder.setTitle(userWarning.getTitle());
        builder.setMessage(userWarning.getBody());
        builder.setPositiveButtonRes(StringResources.sns_accept_btn);
        builder.setCancelable(false);

        AlertDialogFragment alert = builder.showWithRequestCode(getFragmentManager(),
                "dialog_user_warning",
                ViewIds.sns_request_user_warning);

        UserWarningAcknowledgeData ackData = new UserWarningAcknowledgeData(userWarning.getWarningId(),
                userWarning.getType(), userWarning.getSource(), userWarning.getReferenceId());

        alert.getExtraIntent().putExtra("user_warning_acknowledge", ackData);
    }

    @Override
    public void showChatMessage(@NonNull SnsChatMessage message) {
        if (chatFragment != null) {
            chatFragment.onNewMessage(message);
        }
    }

    /**
     * The broadcaster gets a confirmation dialog that uses the guest's name when known. The guest
     * ends its own session.
     */
    @Override
    public void onKickGuestClicked() {
        SnsVideoGuestBroadcast broadcast = guestBroadcast;
        if (broadcast == null) {
            return;
        }
        if (isBroadcaster) {
            SnsVideoViewer videoViewer = broadcast.getVideoViewer();
            String title;
            String message;
            if (videoViewer != null && videoViewer.getUserDetails() != null
                    && !TextUtils.isEmpty(videoViewer.getUserDetails().getFirstName())) {
                String firstName = videoViewer.getUserDetails().getFirstName();
                title = activity.getString(StringResources.sns_guest_kick_confirmation_title, firstName);
                message = activity.getString(StringResources.sns_guest_kick_confirmation_msg, firstName);
            } else {
                title = getStringResource(StringResources.sns_guest_kick_confirmation_title_no_name);
                message = getStringResource(StringResources.sns_guest_kick_confirmation_msg_no_name);
            }
            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setNegativeButtonRes(StringResources.cancel);
            builder.setPositiveButtonRes(StringResources.sns_guest_kick_confirmation_positive);
            builder.showWithRequestCode(getFragmentManager(), null, ViewIds.sns_request_kick_my_guest);
        } else {
            endGuestBroadcast();
        }
    }

    /**
     * @return True to consume, false to ignore
     */
    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        if (getBroadcastFragment() == null || !getBroadcastFragment().hasSurfaceView()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isBroadcaster) {
                    // Press and hold to repeat heart
                    handler.sendEmptyMessageDelayed(12, ViewConfiguration.getKeyRepeatTimeout());
                }

                return !isBroadcaster;
            case MotionEvent.ACTION_UP:
                if (!isBroadcaster) {
                    if (handler.hasMessages(12)) {
                        handler.removeMessages(12);
                        heartView.stopHearts();
                    }

                    sendLike(true);
                } else {
                    SnsVideo video = getBroadcast();
                    if (video != null) {
                        viewersFragment.loadMore();
                        expandViewers();
                    }
                }
                return true;
        }

        return false;
    }

    /**
     * Hiding with animation waits for the exit animation's duration before hiding the menu and
     * showing the chat; otherwise the chat and menu change at once.
     */
    public void onOverflowMenuVisibilityChanged(boolean visible, boolean animateOut, int width) {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivityContext(),
                visible ? AnimRes.sns_layout_animation_in_from_bottom
                : AnimRes.sns_layout_animation_out_to_bottom);
        if (!visible && animateOut) {
            // Hide the menu once the exit animation has finished
            handler.postDelayed(() -> {
                overflowMenu.setVisibility(View.GONE);
                ChatMessagesFragment chat = this.chatFragment;
                if (chat != null) {
                    chat.setContentVisibility(View.VISIBLE);
                }
            }, controller.getAnimation().getDuration());
        } else {
            ChatMessagesFragment chat = this.chatFragment;
            if (chat != null) {
                chat.setContentVisibility(visible ? View.INVISIBLE : View.VISIBLE);
            }
            ViewUtils.setVisible(Boolean.valueOf(visible), new View[]{overflowMenu});
        }
        overflowMenu.setLayoutAnimation(controller);
        overflowMenu.startLayoutAnimation();
        overflowMenu.setLayoutWidth(width);
    }

    /**
     * A non-zero keyboard height also closes the soft keyboard.
     */
    public void onKeyboardHeightChanged(int height) {
        chatInputLayout.setKeyboardHeight(height);
        if (height != 0) {
            KeyboardUtils.hideSoftInputFromActivity(activity);
        }
    }

    /** True when the host gates the action (its checker answers true for a blocked action). */
    private boolean isFeatureEnabled(GatedAction action) {
        return appConfig.createTracker().isAllowed(action);
    }

    private void onStreamerLevelChanged(LevelsStreamerLevelChangedMessage message) {}

    // region BroadcastView

    @Override
    public void showLoadingView() {
        setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        setProgressVisibility(View.GONE);
    }

    /**
     * Tolerates calls made before setUp().
     */
    private void setProgressVisibility(int visibility) {
        if (progressView != null) {
            progressView.setVisibility(visibility);
        }
    }

    @Override
    public void setViewerCount(int viewerCount) {
        updateViewsCount(viewerCount);
    }

    @Override
    public void showToastMessage(String message) {
        Toaster.show(getActivityContext(), message);
    }

    @Override
    public void setChatEnabled(boolean enabled) {
        updateChatEnabled(enabled);
    }

    @Override
    public void dismissDialogs() {
        dismissGuestDialogs();
        dismissSheetFragment();
    }

    @Override
    public void switchGuestCamera() {
        if (broadcastService != null) {
            broadcastService.getStreamer().switchCamera();
        }
    }

    // endregion

    private void lockViewPager() {
        viewPager.setCanSwipe(false);
    }

    /**
     * Restarts the 10 s overlay-hide timer (message 22).
     */
    private void scheduleOverlayHide() {
        handler.removeMessages(MSG_BROADCAST_OVERLAY_HIDE);
        handler.sendEmptyMessageDelayed(MSG_BROADCAST_OVERLAY_HIDE, 10000L);
    }

    /**
     * The answer arrives through onGuestStatusResult().
     */
    void refreshGuestStatus() {
        SnsVideo video = getBroadcast();
        if (video != null) {
            battleViewModel.fetchGuestBroadcast(video.getObjectId());
        }
    }

    private void subscribeToBroadcastQueries() {
        SnsVideo video = getBroadcast();
        if (video != null) {
            subscribeToBroadcast(video);
        }
    }

    private void onPermissionsGranted() {
        // A viewer's check comes from the guest tutorial's join button: the request goes out now.
        if (isBroadcaster) {
            setupStream();
        } else {
            sendGuestBroadcastRequest();
        }
    }

    private long getKeyboardHideDelay() {
        return getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }

    private void showLoadError(@NonNull Throwable throwable) {
        if (appConfig.isLoggingEnabled()) {
            Log.e(TAG, "Unable to load the broadcast", throwable);
        }
        Toaster.show(getActivityContext(), R.string.sns_broadcast_load_error);
    }

    /**
     * Turns pager events into broadcast switches. It fades the chat during a drag, tears down the
     * previous broadcast and joins the new one on selection, and tracks why each switch happened.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        int lastScrollState;
        /**
         * False while updateVideoList() reorders pages, so those changes are not counted.
         */
        boolean trackSwitches = true;
        int lastPosition = -1;
        int mSwipeCount = 0;
        /**
         * Reason for the next switch; it is reset to "next button" after each switch and on idle.
         */
        String mSwipeType = "next button";

        /**
         * Fades the chat with the drag: the current page uses 1 minus percent, so at 0.3 the chat
         * is at 0.7 opacity.
         */
        @Override
        public void onPageScrolled(int position, float percent, int pixels) {
            boolean isCurrentPage = viewPager.getCurrentItem() == position;
            float alpha = isCurrentPage ? 1f - percent : percent;

            if (chatFragment != null) {
                View view = chatFragment.getView();
                if (view != null)
                    view.setAlpha(alpha);
            }
        }

        /**
         * With tracking on, any selection clears the previous broadcast's UI; a real change of
         * position also logs the switch and joins the new page's broadcast.
         */
        @Override
        public void onPageSelected(int position) {
            if (trackSwitches) {
                if (chatFragment != null) {
                    chatFragment.removeTreasureDropWinFragment();
                    chatFragment.clearShoutouts();
                }

                tooltipHelper.dismissAll();

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                if (guestSnackbar != null) {
                    guestSnackbar.dismiss();
                }

                handler.sendEmptyMessage(17);

                bottomSheet.setHideable(true);
                bottomSheet.setBottomSheetCallback((BottomSheetBehavior.BottomSheetCallback) null);

                hideViewersSheet();

                broadcastInfoContainer.setVisibility(View.GONE);
                setOverlayVisibility(View.GONE);

                followButton.setVisibility(View.GONE);
                favoriteCountView.setVisibility(View.GONE);
                topFansRecyclerView.setVisibility(View.GONE);
                applyPadding(View.GONE);

                setChatLayoutMode(View.GONE, true, false);
                KeyboardUtils.hideSoftInputFromActivity(activity);

                if (chatInputFragment != null) {
                    chatInputFragment.closeOverflowMenu();
                    chatInputFragment.resetInput();
                }

                overflowMenu.refreshVisibility(false);

                BroadcastFragment broadcastFragment = getBroadcastFragment();
                if (broadcastFragment != null) {
                    broadcastFragment.hideBattles();
                }

                if (position != lastPosition) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reason", mSwipeType == null ? "unknown" : mSwipeType);
                    bundle.putString("direction", position > lastPosition ? "right" : "left");
                    bundle.putInt("page position (i)", position);
                    bundle.putString("page position (s)", String.valueOf(position));
                    bundle.putInt("count", ++mSwipeCount);
                    eventLogger.track(AnalyticsEvent.LIVE_VIDEO_SWITCH, bundle);

                    updateTrackingSuffix(mSwipeType);
                    mSwipeType = "next button"; // Resetting it to the default even if it's not a next button swipe

                    guestCount = 0;

                    if (topFansAdapter != null) {
                        topFansAdapter.clear();
                    }
                    // The broadcast of the page swiped to is joined.
                    doOnStartBroadcast();
                }

                freeGiftView.setOnClickListener(null);
                freeGiftView.hide();
            }

            if (viewersFragment != null) {
                viewersFragment.resetToViewers();
            }

            lastPosition = position;
        }

        /**
         * Maps a reason to the tracking suffix. The automatic reasons share "_autonext", "new
         * intent" clears it, and unknown reasons leave it as it is.
         */
        private void updateTrackingSuffix(String type) {
            if (type == null) {
                return;
            }

            switch (type) {
                case "swipe":
                    mTrackingSuffix = "_swipe";
                    break;

                case "next button":
                    mTrackingSuffix = "_next";
                    break;

                case "new intent":
                    mTrackingSuffix = null;
                    break;

                case "timed out":
                case "blocked":
                case "unexpected error":
                case "unknown":
                    mTrackingSuffix = "_autonext";
                    break;
            }
        }

        /**
         * Idle schedules message 10 (hide the loading view) after 500 ms, and motion cancels it. A
         * drag followed by settling marks a swipe.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                handler.sendEmptyMessageDelayed(10, 500L);
            } else {
                handler.removeMessages(10);
            }

            // A drag followed by settling is a user swipe
            if (state == ViewPager.SCROLL_STATE_SETTLING && lastScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                mSwipeType = "swipe";
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                mSwipeType = "next button"; // reset default next button
            }

            lastScrollState = state;
        }
    }

    /**
     * Handles every screen message. Work is dropped while the screen is in the background, and a
     * missing or uninitialized streamer ends the screen.
     */
    @Deprecated
    class MessageHandler extends Handler {

        private MessageHandler() {}

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (appConfig.isLoggingEnabled()) {
                Log.v("LiveBroadcastActivity", "handle message: " + msg.what);
            }

            if (!isInForeground()) {
                if (appConfig.isLoggingEnabled()) {
                    Log.v("LiveBroadcastActivity", "Activity is not active, not handling message");
                }

                removeCallbacksAndMessages(null);
                return;
            }

            if (broadcastService == null || !broadcastService.getStreamer().isInitialized()) {
                if (appConfig.isLoggingEnabled()) {
                    Log.v("LiveBroadcastActivity", "Service in uninitialized state, not handling message");
                }

                removeCallbacksAndMessages(null);
                finishActivity();
                return;
            }

            // Codes: 2 broadcast ended (obj TRUE when unexpected), 3 interrupted, 4 lost, 5
            // reconnected, 9 video update, 10 hide loading, 11 heart countdown, 12 held like, 13
            // heartbeat, 14 viewers sheet, 15 error exit, 17 guest left, 21 guest heartbeat, 22
            // overlay hide, 23 battle timer.
            switch (msg.what) {
                case 2:
                    doOnBroadcastEnded(Boolean.TRUE.equals(msg.obj), false);
                    break;
                case 3:
                    logEvent(AnalyticsEvent.CONNECTION_INTERRUPTED);
                    viewPager.setCanSwipe(false);
                    interruptionView.setVisibility(View.VISIBLE);
                    break;
                case 4: {
                    logEvent(AnalyticsEvent.CONNECTION_LOST);

                    if (isBroadcaster) {
                        endBroadcast(true);
                        viewPager.setCanSwipe(true);
                    } else {
                        finishActivity();
                    }
                }
                break;
                // On reconnect, swiping returns unless we are the guest, and viewers reload the
                // broadcast. Outside next date, the battle is refreshed when one exists or for the
                // broadcaster.
                case 5: {
                    logEvent(AnalyticsEvent.RECONNECTED);

                    viewPager.setCanSwipe(!isGuestBroadcastActive());
                    interruptionView.setVisibility(View.GONE);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                    boolean hasCurrentBattle = battleViewModel.hasCurrentBattle();
                    if (!isChatVisible() && getBroadcastFragment() != null) {
                        battleViewModel.loadBroadcast(getBroadcastFragment().getVideo().getObjectId());
                    }

                    if ((nextDateHelper == null || !nextDateHelper.getActivated())
                            && (hasCurrentBattle || isChatVisible())
                            && getBroadcastFragment() != null) {
                        battleViewModel.refreshBattle(getBroadcastFragment().getVideo().getObjectId());
                    }
                }
                break;
                case 9: {
                    Object obj = msg.obj;
                    if (obj instanceof SnsVideo) {
                        onBroadcastUpdated((SnsVideo) obj);
                    }
                }
                break;
                case 10:
                    hideLoadingView();
                    break;
                // Draws one heart per tick and reposts with count - 1, so a count of 3 draws three
                // hearts at the key repeat delay.
                case 11: {
                    int count = msg.arg1;
                    if (count > 0) {
                        heartView.addHearts(1, true, false);
                        sendMessageDelayed(obtainMessage(11, count - 1, 0), ViewConfiguration.getKeyRepeatDelay());
                    }
                }
                break;
                // Repeats while the finger stays down; handleTouchEvent() removes it on lift.
                case 12: {
                    sendLike(false);
                    sendEmptyMessageDelayed(12, ViewConfiguration.getKeyRepeatDelay());
                }
                break;
                case 13: {
                    Object obj = msg.obj;
                    TimeoutSettings settings = obj instanceof TimeoutSettings ? (TimeoutSettings) obj : appConfig.getHeartbeat();

                    scheduleHeartbeat(settings);
                }
                break;
                case 14:
                    expandViewers();
                    break;
                case 15:
                    Toaster.show(getAppContext(), StringResources.errors_generic_default_try_again);
                    finishActivity();
                    break;
                case 17: {
                    final int uid = msg.obj instanceof Integer ? (int) msg.obj : -1;
                    onRemoteUserLeft(uid);
                }
                break;
                case 21: {
                    sendGuestHeartbeat();
                }
                break;
                case 22: {
                    if (isGuestSessionActive()) {
                        resumeBroadcastUi();
                    }
                }
                break;
                case 23: {
                    eventLogger.track(AnalyticsEvent.BATTLE_ENDED_BY_CLIENT);
                    battleViewModel.endBattle((BattleEndMessage) null);
                    break;
                }
                default:
                    break;
            }
        }
    }
    View inputContainer;
    View slideDownAnimation;
    View videoContainer;

    /**
     * Next date changes the info background level, the input container and animation views, and
     * the fragment's next-date view. The broadcaster's bar switches to the next-date buttons and
     * back.
     */
    @Override
    public void onActivatedChanged(boolean activatedMode) {
        BroadcastInfoBackgroundLevel backgroundLevel = activatedMode
                ? BroadcastInfoBackgroundLevel.NEXT_DATE_ACTIVATED
                : BroadcastInfoBackgroundLevel.DEFAULT;
        broadcastInfoContainer.getBackground().setLevel(backgroundLevel.ordinal());

        ViewUtils.setVisible(activatedMode, new View[]{
                inputContainer,
                slideDownAnimation
        });
        BroadcastFragment broadcastFragment = getBroadcastFragment();
        if(broadcastFragment != null) {
            broadcastFragment.setNextDateVisible(activatedMode);
        }

        if (isChatVisible()) {
            if (activatedMode) {
                disposables.add(configRepository.getLiveConfig()
                        .map(liveConfig -> liveConfig.getNextDateConfig().getStreamerButtons())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturnItem(LiveVideoButtons.NEXT_DATE_STREAMER_BUTTONS_DEFAULT_SORT)
                        .subscribe(liveVideoButtons -> {
                            buildActionButtons(liveVideoButtons);
                            buttonContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setAlpha(1f);

                            if (nextDateHelper instanceof StreamerNextDateHelper) {
                                ((StreamerNextDateHelper) nextDateHelper).showSettingsTooltip();
                            }
                        })
                );
            } else {
                buildActionButtons(battleViewModel.getStreamerButtonsSortOrder().getValue());
            }
        }
    }

    /**
     * A new intent's pages are added, and the next switch is tagged "new intent".
     */
    public void handleNewIntent(Intent intent) {
        handleIntent(intent);
        pageChangeListener.mSwipeType = "new intent";
    }

    /**
     * Actual start of streaming for broadcaster.
     */
    @Override
    public void showBroadcast(@NonNull SnsVideo broadcastVideo) {
        // Broadcaster only. When in the foreground it joins as broadcaster, keeps the screen on
        // and shows the controls.
        Preconditions.requireNonNull(broadcastVideo);
        if (!isChatVisible()) {
            throw new IllegalStateException("Only a broadcaster can start a broadcast");
        }

        analyticsTracker.withNetworkUser(getBroadcastSource());

        if (isInForeground()) {
            StreamingViewModel viewModel = streamingViewModel;
            Preconditions.requireNonNull(viewModel);
            battleDisposables.add(viewModel.joinChannelAsBroadcaster(broadcastVideo.getObjectId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> onJoinChannel(event.getChannel())));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            updateMenu();
            applyPadding(0);
        }

        levelsViewModel.setUserDetails(broadcastVideo.getUserDetails());
    }

    /**
     * Dispatches dialog and screen results by request code. The next-date helper sees every
     * result, and the recorder may consume one first.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (nextDateHelper != null) {
            nextDateHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (activityResultHandler != null && activityResultHandler.handleActivityResult(activity, requestCode, resultCode, data)) {
            return;
        }

        // Profile result: a follow toggle updates the follow state, and a block blocks the user.
        // Outside a battle the overlay is toggled after a block or a cancel.
        if (requestCode == R.id.sns_request_view_profile) {
            boolean hasBattle = battleViewModel.hasCurrentBattle();
            if (resultCode == Activity.RESULT_OK && data != null) {
                if ("com.meetme.intent.action.TOGGLE_FOLLOW".equals(data.getAction())) {
                    final ProfileSnapshot snapshot = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");
                    if (snapshot != null) {
                        onFollowStateChanged(snapshot, snapshot.status);
                        broadcastState.setRefreshRequested(true);
                    }
                } else if ("com.meetme.intent.action.BLOCK".equals(data.getAction())) {
                    final ProfileSnapshot snapshot = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");
                    if (snapshot != null && !TextUtils.isEmpty(snapshot.parseUserId)) {
                        blockUser(snapshot.parseUserId);
                    }
                    if (!hasBattle) {
                        toggleOverlay();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED && !hasBattle) {
                if (!isBroadcastInactive()) {
                    toggleOverlay();
                }
            }
        } else if (requestCode == R.id.sns_request_end_broadcast) {
            if (resultCode == Activity.RESULT_OK) {
                if (broadcastFragment != null) {
                    endBroadcast(false);
                }
            }
        } else if (requestCode == R.id.sns_request_kick_my_guest) {
            if (resultCode == Activity.RESULT_OK) {
                endGuestBroadcast();
            }
        } else if (requestCode == R.id.sns_request_end_guest_broadcast) {
            if (resultCode == Activity.RESULT_OK) {
                endGuestBroadcast();
            }
        } else if (requestCode == R.id.sns_request_to_cancel_guest_request) {
            if(Activity.RESULT_OK == resultCode) {
                clearPendingGuest();
            }
        } else if (requestCode == R.id.sns_request_diamonds_modal) {
            // -2 opens the economy screen and closes the viewers sheet.
            if (resultCode == -2) {
                EconomyFragment.newInstance(true).show(getFragmentManager(), EconomyFragment.TAG);
                if (bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    hideViewersSheet();
                }
            }
        } else if (requestCode == R.id.sns_join_guest_broadcast_nue_modal) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if ("io.wondrous.sns.ui.intent.action.ACTION_GUEST_BROADCAST_CLICKED".equals(data.getAction())) {
                    resumeStream();
                }
            }
        } else if (requestCode == R.id.sns_guest_requests_modal) {
            refreshGuestRequestsIndicator();
        } else if (requestCode == R.id.sns_request_permissions_rationale) {
            if (resultCode == Activity.RESULT_OK) {
                activity.startActivity(PermissionUtils.getAppSettingsIntent(activity));
            }
        } else if (requestCode == R.id.sns_request_top_streamer_learn_more) {
            if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(appConfig.getAccountName())) {
                CustomTabsHelper.openCustomTabWithThemeColor(activity, Uri.parse(appConfig.getAccountName()));
            }
        } else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                EconomyNavigator economyNavigator = appConfig.getNavigator();
                if (canGoLive()) {
                    economyNavigator.openCreditsScreen(activity);
                }
            }
        } else if (requestCode == R.id.sns_request_battle_challenges) {
            // Accepts or rejects challenges. Rejecting all with no outgoing challenge opens the
            // start dialog.
            if (resultCode == Activity.RESULT_OK && getBroadcast() != null) {
                if (data != null && data.getBooleanExtra("BattlesChallengesFragment.EXTRA_OUTGOING_CHALLENGE_CANCELLED", false)) {
                    battleViewModel.setMatchmakingActive(false);
                    battleViewModel.setOutgoingChallengeId(null);
                }
                String broadcastId = getBroadcast().getObjectId();
                boolean rejectAll = data.getBooleanExtra("BattlesChallengesFragment.EXTRA_REJECT_ALL", false);
                String acceptChallengeId = data.getStringExtra("BattlesChallengesFragment.EXTRA_ACCEPTED_CHALLENGE");
                ArrayList<String> rejectedChallengeIds = data.getStringArrayListExtra("BattlesChallengesFragment.EXTRA_REJECTED_CHALLENGES");
                battleViewModel.acceptBattleChallenge(broadcastId, rejectedChallengeIds, acceptChallengeId, rejectAll);

                if (rejectAll && Strings.isEmpty(battleViewModel.getOutgoingChallengeId().getValue())) {
                    BattlesStartDialog battlesStartDialog = new BattlesStartDialog();
                    battlesStartDialog.setTargetFragment(null, R.id.sns_request_battle_match_start);
                    battlesStartDialog.show(getFragmentManager(), BattlesStartDialog.class.getSimpleName());
                }
            }
        } else if (requestCode == R.id.sns_request_battle_match_start) {
            // An outgoing challenge id starts the pending dialog, unless a battle has already
            // arrived.
            if (resultCode == Activity.RESULT_OK) {
                String outgoingChallengeId = data.getStringExtra("OUTGOING_CHALLENGE_ID");
                if (!Strings.isEmpty(outgoingChallengeId)) {
                    if (battleViewModel.hasCurrentBattle()) {
                        if (appConfig.isLoggingEnabled()) {
                            Log.v("LiveBroadcastActivity", "Already received a battle, do not handle result");
                        }
                        return;
                    }
                    battleViewModel.setOutgoingChallengeId(outgoingChallengeId);
                    boolean instantSelected = data.getBooleanExtra("EXTRA_IS_INSTANT", false);
                    battleViewModel.setMatchmakingActive(instantSelected);

                    BattlesPendingDialog battlesPendingDialog = BattlesPendingDialog.newInstance(instantSelected, true);
                    battlesPendingDialog.setTargetFragment(null, R.id.sns_request_battle_match_pending);
                    battlesPendingDialog.show(getFragmentManager(), BattlesPendingDialog.class.getSimpleName());
                } else {
                    if (appConfig.isLoggingEnabled()) {
                        Log.i("LiveBroadcastActivity", "BattlesStartDialog resultCode is OK, but there is no challenge id for an outgoing challenge.");
                    }
                }
            }
        } else if (requestCode == R.id.sns_request_battle_match_pending) {
            // Status 3, also the default, cancels the outgoing challenge; any other status keeps
            // the waiting indicator.
            final int result = data.getIntExtra("BATTLE_PENDING_STATUS", 3);
            if (result != 3) {
                battlesVsButton.setWaitingIndicator(true);
            } else {
                battleViewModel.cancelOutgoingChallenge();
                battlesVsButton.setWaitingIndicator(false);
            }
        } else if (requestCode == R.id.sns_request_skip_battle) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                boolean endStreamAfterSkipping = data.getBooleanExtra("BattlesForfeitDialog.EXTRA_END_STREAM", false);
                if (endStreamAfterSkipping) {
                    endBroadcast(false);
                } else if(data.getStringExtra("BattlesForfeitDialog.EXTRA_TOAST_MESSAGE") != null) {
                    BattlesSnackbarDialog.show(data.getStringExtra("BattlesForfeitDialog.EXTRA_TOAST_MESSAGE"), 3000L, getFragmentManager());
                }
            }
        } else if(requestCode == R.id.sns_request_end_guest_dialog){
            if (Activity.RESULT_OK == resultCode) {
                clearGuestBroadcasts();
                endGuestBroadcast();
                if(nextDateHelper != null) {
                    nextDateHelper.activate();
                }
            }
        } else if (requestCode == R.id.sns_request_user_warning) {
            if (resultCode == Activity.RESULT_OK) {
                UserWarningAcknowledgeData userWarningAcknowledgeData = data.getParcelableExtra("user_warning_acknowledge");
                battleViewModel.acknowledgeWarning(userWarningAcknowledgeData);
            }
        } else if (requestCode == R.id.sns_request_unlockables_dialog) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String resultProductId = data.getStringExtra("extra_selected_product_id");
                String resultSourceType = data.getStringExtra("extra_source_type");

                // Only the latest selected item is kept for each source type.
                extraParams.remove(resultSourceType);

                // If user had selected an item, append its product id to the metadata HashMap
                if (resultProductId != null) {
                    extraParams.put(resultSourceType, resultProductId);
                }
            }
        }
    }

    /**
     * With a current guest, the swap terminates it in favour of the new one; otherwise the new
     * request is accepted.
     */
    private void updateGuestBroadcast(SnsVideoGuestBroadcast guestBroadcast) {
        if (this.guestBroadcast != null) {
            battleViewModel.terminateGuestBroadcast(this.guestBroadcast.getObjectId(), guestBroadcast);
        } else {
            battleViewModel.acceptGuestBroadcastRequest(guestBroadcast.getObjectId());
        }
    }

    /**
     * The chat input and the chat fragment share one visibility.
     */
    private void setChatLayoutMode(int visibility, boolean animate, boolean hideFragment) {
        chatInputLayout.animateVisibility(visibility);
        if (chatFragment != null) {
            chatFragment.setChatState(visibility, animate, hideFragment);
        }
    }

    /**
     * Takes over the streaming service. It clears the old battle subscriptions, sets the broadcast
     * params and turns channel events into handler messages. It ends with the permission check for
     * the broadcaster, or setupStream() for a viewer.
     */
    @Deprecated
    void bindBroadcastService(@NonNull BroadcastService service,
                                      @NonNull VideoEvents videoEvents,
                                      @NonNull StreamingViewModel streamingViewModel) {
        battleDisposables.clear();

        Preconditions.requireNonNull(service);
        broadcastService = service;
        broadcastService.getStreamer().setBroadcastParams(isBroadcaster, getVideoEncoderConfiguration(), true);

        this.streamingViewModel = streamingViewModel;
        battleDisposables.add(videoEvents);
        if (appConfig.isLoggingEnabled()) {
            battleDisposables.add(subscribeAgoraStats(videoEvents.getEvents()));
        }

        // Join and leave events keep battleClientId current. Rejoin, lost and interrupted map to
        // messages 5, 4 and 3. A second video starts the guest stream outside battles. The
        // broadcaster leaving ends the page after 5 s (message 2), and another broadcaster leaving
        // sends its uid in message 17.
        battleDisposables.addAll(
                this.streamingViewModel.joinChannelEvents()
                        .subscribe(event -> battleClientId = event.getUid()),
                this.streamingViewModel.leaveChannelEvents()
                        .subscribe(event -> battleClientId = 0),
                this.streamingViewModel.rejoinChannelEvents()
                        .subscribe(event -> handler.sendEmptyMessage(5)),
                this.streamingViewModel.connectionLostEvents()
                        .subscribe(event -> handler.sendEmptyMessage(4)),
                this.streamingViewModel.connectionInterruptedEvents()
                        .subscribe(event -> handler.sendEmptyMessage(3)),
                this.streamingViewModel.onAlternateVideoAvailable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(videoSource -> {
                            if (!battleViewModel.hasCurrentBattle()) {
                                onGuestStreamStarted(videoSource);
                            }
                        }),
                this.streamingViewModel.onBroadcasterLeft()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> handler.sendEmptyMessageDelayed(2, TimeUnit.SECONDS.toMillis(5))),
                this.streamingViewModel.onAlternateBroadcasterLeft()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> handler.obtainMessage(17, event.getUid()).sendToTarget())
        );

        broadcastListener.setHandler(handler);
        broadcastService.addListener(broadcastListener);
        if (appConfig.isLoggingEnabled()) {
            broadcastService.addListener(new LoggingAgoraListener());
        }

        if (isBroadcaster) {
            VideoEncoderConfiguration videoEncoderConfig = getVideoEncoderConfiguration();

            service.getStreamer().setVideoEncoderConfiguration(videoEncoderConfig);

            StatsOverlayView.setBroadcasterVideoProfile(videoEncoderConfig);
            if (appConfig.isLoggingEnabled()) {
                Log.v("LiveBroadcastActivity", "Setting video encoder configuration, stats: dimensions - " + videoEncoderConfig.dimensions.width + "X" + videoEncoderConfig.dimensions.height + ", frame rate - " + videoEncoderConfig.frameRate);
            }
            // The broadcaster's camera needs its permissions before the stream is set up.
            checkBroadcastPermissions();
        } else {
            // A viewer opened with one broadcast id starts on that broadcast.
            if (videoList.isEmpty() && !TextUtils.isEmpty(broadcastId)) {
                videoList.add(videoRepository.createBroadcastObject(broadcastId));
                broadcastId = null;
            }
            setupStream();
        }
    }

    /**
     * Forwards the stats and join events of {@code events} to the stats overlay.
     *
     * @return the subscriptions, to be disposed together
     */
    private Disposable subscribeAgoraStats(Flowable<StreamingEvent> events) {
        // All five subscriptions are disposed together through the returned composite.
        CompositeDisposable releaser = new CompositeDisposable();
        releaser.addAll(
                events.ofType(AgoraStatsEvent.StreamerStatsEvent.class)
                        .subscribe(streamerStats -> StatsOverlayView.setRemoteStats(streamerStats.getData())),
                events.ofType(AgoraStatsEvent.GuestStreamerStatsEvent.class)
                        .subscribe(streamerGuestStats -> StatsOverlayView.setRemoteGuestStats(streamerGuestStats.getData())),
                events.ofType(AgoraStatsEvent.LocalStatsEvent.class)
                        .subscribe(localStats -> StatsOverlayView.setLocalStats(localStats.getData())),
                events.ofType(AgoraStatsEvent.RtcStatsEvent.class)
                        .subscribe(rtcStats -> StatsOverlayView.setRtcStats(rtcStats.getData())),
                events.ofType(JoinChannelEvent.class)
                        .subscribe(joinEvent -> StatsOverlayView.setInfo(joinEvent.getChannel(), joinEvent.getUid()))
        );
        return releaser;
    }

    /**
     * Updates the follow button only for the broadcast on screen, or during a battle for the right
     * streamer's broadcast; following also stops the long-watch timer.
     */
    @Override
    public void setFollowing(final boolean isFollowing,
                             @NonNull final String currentChannel) {

        String broadcastId = getBroadcast().getObjectId();

        if (appConfig.isLoggingEnabled()) {
            Log.v("LiveBroadcastActivity", "setFollowing: " + isFollowing
                    + ", currentChannel: " + broadcastId
                    + ", channelName: " + currentChannel);
        }

        if (currentChannel.equalsIgnoreCase(broadcastId)) {
            followButton.setChecked(isFollowing);
            followButton.setVisibility(View.VISIBLE);
        } else if (battleViewModel.hasCurrentBattle()) {
            String broadcasterBroadcastId = battleViewModel.getBattleData().getValue().getRightStreamer().getBroadcastId();
            if (broadcasterBroadcastId.equals(broadcastId)) {
                followButton.setChecked(isFollowing);
                followButton.setVisibility(View.VISIBLE);
            }
        }

        if (isFollowing) {
            stopLongWatchFavoriteNotificationTime();
        }
    }

    /**
     * Applies the visibilities, hiding the diamond count when diamonds are off. The free gift
     * changes only to GONE, or to VISIBLE when it has an icon; other values are ignored.
     */
    private void setControlsVisibility(final int backVisibility, final int likeVisibility, final int infoVisibility,
                                       final int emojiVisibility, final int diamondCountVisibility, final int freeGiftVisibility) {
        if (isBroadcaster) {
            backButton.setVisibility(backVisibility);
        }
        if (diamondCountView.isEnabled()) {
            diamondCountView.setVisibility(resolveVisibility(diamondCountVisibility));
        }
        viewsCountView.setVisibility(likeVisibility);
        likesCountView.setVisibility(infoVisibility);
        heartView.setVisibility(emojiVisibility);

        if (freeGiftView.hasIcon() && freeGiftVisibility == View.VISIBLE || freeGiftVisibility == View.GONE) {
            freeGiftView.setVisibility(freeGiftVisibility);
        }

        if (emojiVisibility == View.GONE) {
            handler.removeMessages(11);
            heartView.stopHearts(true);
        }
    }

    /**
     * Wraps an event name in the generic event.
     */
    private void logEvent(AnalyticsEvent analyticsEvent) {
        Bundle bundle = new Bundle();
        bundle.putString("event", analyticsEvent.getEventName());
        eventLogger.track(AnalyticsEvent.GENERIC, bundle);
    }

    /**
     * Shows the guest mini profile when guest gifting allows it, otherwise the user's profile options.
     */
    @Override
    public void showUserDetails(@NonNull SnsUserDetails userDetails) {
        // On a config error it falls back to the profile with options, with gifting set for the
        // broadcaster or the live guest.
        Disposable disposable = configRepository.getLiveConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveConfig -> {
                            boolean guestGiftingEnabled = liveConfig.isGuestGiftingEnabled();
                            boolean isGuestActive = isGuestBroadcastActive();

                            if (!isGuestActive && guestGiftingEnabled) {
                                showGuestMiniProfile(userDetails);
                            } else {
                                boolean fromGifting = isGuestActive;
                                showUserProfileWithOptions(userDetails, false, fromGifting, null);
                            }
                        },
                        error -> {
                            boolean fromGifting = isChatVisible() || isGuestBroadcastActive();
                            showUserProfileWithOptions(userDetails, false, fromGifting, null);
                        });
        disposables.add(disposable);

    }

    /**
     * Either starts the streamer's profile in the video viewer or shows the message dialog for the user.
     *
     * @param startPostInVideoViewer whether to show the profile of streamer in the video viewer
     * @param fromGifting            whether the action was initiated from the gifting surface
     */
    @Override
    public void showUserProfileWithOptions(@NonNull SnsUserDetails userDetails, boolean startPostInVideoViewer, boolean fromGifting, String targetUserName) {
        if (startPostInVideoViewer) {
            appConfig.startViewerWithFlags(getActivityContext(),
                    userDetails,
                    fromGifting,
                    getBroadcast().getObjectId());
        } else {
            showMessageDialog(userDetails.getUser().getObjectId(), fromGifting, targetUserName);
        }
    }

    /**
     * One dialog at a time; in a battle the battle id goes in place of the broadcast id.
     */
    @Override
    public void showMessageDialog(@NonNull String userId, boolean fromGifting, String targetUserName) {
        if (!activityHelper.hasDialog(activity)) {
            final SnsChatParticipant participant = chatFragment != null ? chatFragment.getParticipant(userId) : null;
            final String participantId = participant == null ? null : participant.getObjectId();

            KeyboardUtils.hideSoftInputFromActivity(activity);

            String broadcastId = null;
            final SnsVideo broadcast = getBroadcast();
            SnsBattle currentBattle = battleViewModel.getBattleData().getValue();

            String selfUserId = profileRepository.getCurrentUserSync().getObjectId();
            boolean isViewer = isChatVisible();
            boolean isSelf = TextUtils.equals(userId, selfUserId);
            if (currentBattle != null) {
                broadcastId = currentBattle.getBattleId();
            }

            activityHelper
                    .prepareLaunch(userId, participantId, broadcast, targetUserName,
                            isViewer, fromGifting, guestAllowed,
                            isSelf, broadcastId)
                    .onActivityReady(activity);
        }
    }

    /**
     * The profile request carries the battle id during a battle.
     */
    @Override
    public void showUserProfile(@NonNull SnsUserDetails userDetails, boolean shouldShowMessageDialogForMarqueeMessage) {
        final SnsChatParticipant participant = chatFragment != null ? chatFragment.getParticipant(userDetails.getUser().getObjectId()) : null;
        final String participantId = participant == null ? null : participant.getObjectId();
        String selfUserId = profileRepository.getCurrentUserSync().getObjectId();
        boolean isSelf = TextUtils.equals(userDetails.getUser().getObjectId(), selfUserId);
        boolean canTopFan = true;
        boolean canSend = true;
        String broadcastId = null;

        SnsBattle currentBattle = battleViewModel.getBattleData().getValue();
        if (currentBattle != null) {
            broadcastId = currentBattle.getBattleId();
        }

        profileHelper.createRequest(userDetails.getNetworkUserId(),
                userDetails.getObjectId(),
                userDetails.getSocialNetwork().name(),
                userDetails.getUser().getObjectId(),
                "Stream",
                getBroadcast(),
                broadcastId,
                participantId,
                isChatVisible(),
                shouldShowMessageDialogForMarqueeMessage,
                guestAllowed,
                canTopFan,
                canSend,
                isSelf,
                isMarqueeSource()
        ).showSupport(activity);
    }
}
