/*
 * Hosts one broadcast page. It resolves a video and its owner's details, shows a loading overlay
 * with the owner's picture until a video surface is attached or a battle begins, and swaps in an
 * end or unsupported child fragment when the broadcast ends. The host activity supplies a
 * BroadcastView through BroadcastCallbackProvider in onAttach, and follow, profile and guest
 * actions are forwarded to it. Battle events arrive as public calls that feed battlesView and are
 * keyed on the current SnsBattle. A BattlesLoadingFragment shows the pre-round countdown, and its
 * end is handled in onActivityResult. Whether chat is visible splits broadcaster-side from
 * viewer-side behavior throughout.
 */
package io.wondrous.sns;

import com.meetme.util.android.FragmentTransactions;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meetme.util.FollowState;
import com.meetme.util.android.Toaster;

import com.evdedex.tracker.bean.conf.StickerConfig;
import com.google.android.material.snackbar.Snackbar;
import com.meetme.broadcast.BroadcastUtils;
import com.meetme.facefilters.AGTrackerWrapper;
import com.meetme.facefilters.VideoPreProcessing;
import com.meetme.util.android.PreferenceHelper;
import com.meetme.util.android.ResultDispatcher;
import com.meetme.util.android.StatusBarUtils;
import com.meetme.util.android.hud.HeadUpDisplay;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.api.parse.util.CompletableSubscriber;
import io.wondrous.sns.base.BaseFragment2;
import io.wondrous.sns.battles.BattlesSnackbarDialog;
import io.wondrous.sns.battles.loading.BattlesLoadingFragment;
import io.wondrous.sns.broadcast.end.BroadcastEndFragment;
import io.wondrous.sns.broadcast.setup.ChildFragment;
import io.wondrous.sns.broadcast.unsupported.UnsupportedFragment;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.BattlesConfig;
import io.wondrous.sns.data.model.SnsRelations;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.model.battles.BattleRematchStatus;
import io.wondrous.sns.data.model.battles.BattleState;
import io.wondrous.sns.data.model.battles.BattleStreamer;
import io.wondrous.sns.data.model.battles.BattleVoteMessage;
import io.wondrous.sns.data.model.battles.BattlesBroadcastMessage;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.model.battles.SnsBattleTopFansListMessage;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.economy.BattlesGiftMenuDialogFragment;
import io.wondrous.sns.n.GatedAction;
import io.wondrous.sns.ui.BattlesView;
import io.wondrous.sns.ui.GuestBroadcasterView;
import io.wondrous.sns.ui.StatsOverlayView;
import io.wondrous.sns.ui.views.SnsBattlesStatusView;
import io.wondrous.sns.util.SnsSoundManager;
import io.wondrous.sns.util.download.FileDownloadApi;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Listens to three sources at once. The setup ChildFragment reports a ready video. The
 * GuestBroadcasterView reports camera, exit and profile taps. The BattlesView reports follow,
 * gift, header, rematch and status events. Most of these handlers look up the left or right
 * streamer of battle and pass the result to broadcastCallbacks, so they depend on onAttach having
 * run and, for battle events, on a battle being set.
 */
public class BroadcastFragment extends BaseFragment2 implements
        ChildFragment.ChildFragmentListener,
        GuestBroadcasterView.GuestBroadcastListener,
        BattlesView.BattlesViewListener {

    @Inject
    FollowRepository followRepository;

    @Inject
    VideoRepository videoRepository;

    @Inject
    BroadcastEventLogger analyticsTracker;

    @Inject
    EventListenerAdapter sessionStore;

    @Inject
    RxTransformer rxTransformer;

    @Inject
    VideoGuestRepository videoGuestRepository;

    @Inject
    SnsProfileRepository profileRepository;

    @Inject
    BattlesRepository battlesRepository;

    @Inject
    ConfigRepository configRepository;

    @Inject
    FileDownloadApi resourceHelper;

    @Inject
    SnsSoundManager soundManager;

    private static final String TAG = "BroadcastFragment";
    /**
     * Keys starting with ARG_ are read from the arguments built by newInstance. Keys starting with
     * SIS_ are written in onSaveInstanceState and read back in onCreate, so a restored instance
     * takes its broadcast id from SIS_BROADCAST_ID instead of the arguments.
     */
    private static final String ARG_BROADCAST_ID = "BroadcastFragment.ARG_BROADCAST_ID";
    private static final String ARG_LAST_IN_PAGER = "BroadcastFragment.LAST_IN_PAGER";
    private static final String SIS_FOLLOWING = "following";
    private static final String SIS_HAS_ENDED = "has_ended";
    private static final String SIS_BROADCAST_ID = "broadcast_id";
    private static final String SIS_LAST = "last_in_pager";
    private static final String SIS_UNSUPPORTED = "unsupported";

    /**
     * Face tracking wrapper, created in onViewCreated only when chat is visible and face smoothing
     * is enabled. It stays null otherwise, so every use checks it first. Its onCreate, onPause,
     * onResume and onDestroy calls follow this fragment's own lifecycle callbacks.
     */
    private AGTrackerWrapper trackerWrapper;

    ChildFragment childFragment;
    /**
     * At most one of these two end-state children exists per view: onBroadcastEnded returns early
     * when either is already set, and onDestroyView removes and clears both.
     */
    BroadcastEndFragment endBroadcastFragment;
    private UnsupportedFragment endedFragment;
    /**
     * Non-null while the battle countdown is showing. The gift and header click handlers ignore
     * taps during that time, and resetBattle treats its presence as a forfeit during the
     * countdown.
     */
    private BattlesLoadingFragment loadingFragment;

    /**
     * Current battle, or null outside one; set in onBattleCreated and cleared in resetBattle. When
     * it is null, battle handlers throw in debugging builds and return quietly otherwise.
     */
    private SnsBattle battle;

    private FrameLayout rootLayout;
    View loadingOverlay;
    View backgroundOverlay;
    private View topGradientBar;
    private View bottomGradient;
    private ImageView profileImage;
    ImageView loadingBackground;
    ConstraintLayout videoContainer;
    GuestBroadcasterView guestBroadcasterView;
    private BattlesView battlesView;
    private ViewStub nextDateIndicatorStub;

    /**
     * Host callbacks taken from the activity in onAttach. Their isChatVisible() decides between
     * broadcaster-side and viewer-side behavior across this class.
     */
    BroadcastView broadcastCallbacks;
    /**
     * The broadcast's own video surface. attachSurfaceView adds it to videoContainer, and
     * onBattleCreated may move it into battlesView. Each cleanup path replaces it with the return
     * value of BroadcastUtils.cleanupSurfaceView.
     */
    SurfaceView surfaceView;
    /**
     * The broadcast shown on this page: restored from its id in onCreate, and set by loadVideo and
     * onVideoReady.
     */
    SnsVideo video;

    @Inject
    BaseHostAppConfig featureToggles;

    @Inject
    ImageLoader imageLoader;
    /**
     * hasEnded and unsupported survive recreation through saved state, but the like and share
     * counts below do not. After recreation, loadVideo therefore replays onBroadcastEnded with
     * both counts at 0.
     */
    private boolean hasEnded = false;
    private boolean unsupported = false;
    private boolean lastInPager = false;
    private int endedLikeCount = 0;
    private int endedShareCount = 0;

    /**
     * These are two separate follow fields. followState starts as DEFAULT and is the value that is
     * saved, restored, toggled and shown. followStatus is written by setFollowState and
     * onDestroyView, and read by isFollowingFromState and by the end-viewing check in
     * onDestroyView.
     */
    @NonNull
    private FollowState followStatus = FollowState.DEFAULT;

    @NonNull
    FollowState followState = followStatus;

    /**
     * Set from the isCurrentBroadcastChallenger argument of onBattleCreated; canRematch requires
     * it together with chat visibility.
     */
    private boolean showingBattleLive = false;
    /**
     * Filled from the battles config when the status reaches LAST_CALL; until then canShowFavorite
     * returns false for both streamers.
     */
    private boolean canShowFavoriteInCooldown = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_broadcast, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so every @Inject field is set before the saved
        // state below is read.
        SnsLiveResolver.resolveSnsLive(getContext()).inject(this);

        super.onCreate(savedInstanceState);

        // Without saved state, onViewCreated takes the broadcast from the arguments instead.
        if (savedInstanceState != null) {
            followState = FollowState.from(savedInstanceState.getByte(SIS_FOLLOWING));
            hasEnded = savedInstanceState.getBoolean(SIS_HAS_ENDED, false);
            // The video is rebuilt from its saved id through createBroadcastObject. If no id was
            // saved, getString returns null and that null is passed on.
            video = videoRepository.createBroadcastObject(savedInstanceState.getString(SIS_BROADCAST_ID));
            lastInPager = savedInstanceState.getBoolean(SIS_LAST, false);
            unsupported = savedInstanceState.getBoolean(SIS_UNSUPPORTED, false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the host activity does not implement
        // BroadcastCallbackProvider. Nearly every method uses the result, so the host must provide
        // it.
        broadcastCallbacks = ((BroadcastCallbackProvider) context).getBroadcastCallback();
    }

    @Override
    public void onDestroy() {
        // Releases the sound manager that onActivityResult uses for the battle start sound.
        soundManager.release();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootLayout = view.findViewById(R.id.sns_root);
        loadingOverlay = view.findViewById(R.id.sns_loadingOverlay);
        profileImage = view.findViewById(R.id.sns_profileImg);
        backgroundOverlay = view.findViewById(R.id.sns_bg_overlay);
        loadingBackground = view.findViewById(R.id.sns_loadingBg);
        videoContainer = view.findViewById(R.id.sns_videoContainer);
        guestBroadcasterView = view.findViewById(R.id.sns_guestBroadcasterView);
        guestBroadcasterView.setListener(this);
        battlesView = view.findViewById(R.id.sns_battlesView);
        battlesView.setListener(this);
        topGradientBar = view.findViewById(R.id.sns_topGradientBar);
        bottomGradient = view.findViewById(R.id.sns_bottomGradient);
        nextDateIndicatorStub = view.findViewById(R.id.sns_next_date_indicator_view_stub);

        // Uses topGradientBar, so it must run after the lookups above.
        applyTopPadding();

        // On the viewer side, a restored video is loaded first, otherwise the broadcast named in
        // the arguments. With chat visible nothing is loaded here. Instead, the face tracker is
        // set up when face smoothing is enabled, with beauty mode read from preferences and
        // defaulting to on.
        if (!broadcastCallbacks.isChatVisible()) {
            if (video != null) {
                loadVideo(video);
            } else {
                Bundle args = getArguments();
                if (args != null) {
                    String broadcastId = args.getString(ARG_BROADCAST_ID);
                    lastInPager = args.getBoolean(ARG_LAST_IN_PAGER, false);
                    // Nothing is loaded when createBroadcastObject returns null.
                    SnsVideo videoObject = videoRepository.createBroadcastObject(broadcastId);
                    if (videoObject != null) {
                        loadVideo(videoObject);
                    }
                }
            }
        } else if (featureToggles.isFaceSmoothingEnabled()) {
            trackerWrapper = new AGTrackerWrapper(getActivity(), 1);
            trackerWrapper.onCreate(getActivity());
            trackerWrapper.setBeautyEnabled(PreferenceHelper.getBoolean(getContext(), "Preference.FACE.SMOOTHING.ENABLED", true));
        }
    }

    @Override
    public void onDestroyView() {
        if (featureToggles.isDebugging()) {
            removeBattleHud();
        }
        // The surface is cleaned up whatever the outcome of the conditions below.
        surfaceView = BroadcastUtils.cleanupSurfaceView(surfaceView);
        // Tells the server the viewer stopped watching only when all of these hold: the activity
        // is finishing, this page is the visible one, the broadcast has not already ended, and
        // followStatus is true. A stub subscriber ignores the result.
        if (video != null &&
                getActivity().isFinishing()
                && getUserVisibleHint()
                && !hasEnded
                && followStatus.isTrue()) {
            videoRepository.endViewingBroadcast(video.getObjectId())
                    .compose(rxTransformer.composeSingleSchedulers())
                    .subscribe(io.wondrous.sns.data.rx.SingleSubscriber.stub());
        }
        // View references are dropped so nothing stale outlives the view. The guest view's
        // listener is cleared first so the view no longer points back here.
        followStatus = FollowState.FALSE;
        rootLayout = null;
        videoContainer = null;
        loadingOverlay = null;
        backgroundOverlay = null;
        profileImage = null;
        loadingBackground = null;
        guestBroadcasterView.setListener(null);
        guestBroadcasterView = null;
        // The tracker is destroyed with the view because onViewCreated is where it is created.
        if (trackerWrapper != null) {
            trackerWrapper.onDestroy(getActivity());
        }
        trackerWrapper = null;
        childFragment = null;

        // End-state children are removed with commitNowAllowingStateLoss. This takes them out
        // synchronously, even after state has been saved, and lets a later onBroadcastEnded add a
        // fresh one.
        if (endBroadcastFragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(endBroadcastFragment);
            transaction.commitNowAllowingStateLoss();
        }
        endBroadcastFragment = null;

        if (endedFragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(endedFragment);
            transaction.commitNowAllowingStateLoss();
        }
        endedFragment = null;

        battlesView.reset();
        battlesView = null;

        // Unlike the two removals above, the countdown is removed with an asynchronous commit that
        // also tolerates state loss.
        if (loadingFragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(loadingFragment);
            transaction.commitAllowingStateLoss();
        }
        loadingFragment = null;

        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the end of the battle countdown. The request code matches the one given to every
        // BattlesLoadingFragment this class creates. onBattleBroadcastMessage also calls this
        // directly with null data when the round has already started. The countdown is removed and
        // the guest overlay hidden before the timer is started.
        if (requestCode == R.id.sns_request_battles_match_loading) {
            FragmentTransactions.removeFragment(getChildFragmentManager(), loadingFragment);
            loadingFragment = null;
            int battleTimerElapsedTime = 0;
            broadcastCallbacks.hideGuestOverlay();
            boolean timerStarted = battlesView.startBattle();
            // If startBattle() could not start the timer, the battle info is set again with the
            // time left and the timer is started a second time. Example: a 120-second round with
            // EXTRA_ELAPSED_TIME 15 gives remainingTime 105; with null data the elapsed time stays
            // 0 and the full 120 is used.
            if (!timerStarted && battle != null) {
                if (data != null) {
                    // The data will have the elapsed time in it in case the timerStarted call above returned false
                    battleTimerElapsedTime = data.getIntExtra("EXTRA_ELAPSED_TIME", 0);
                }
                int remainingTime = battle.getRoundDurationSeconds() - battleTimerElapsedTime;
                if (featureToggles.isDebugging()) {
                    Log.v(TAG, "Battle timer not started, starting now. Elapsed time: " + battleTimerElapsedTime);
                }
                battlesView.setBattleInfo(remainingTime,
                        battle.getCooldownSeconds(),
                        battle.getTimeRemainingPillDurationSeconds(),
                        battle.getTag().getDisplayName());
                battlesView.startBattle();
            }
            // play the battle start sound for viewers when no time of the round has elapsed yet
            boolean canPlaySounds = !broadcastCallbacks.isChatVisible() && battleTimerElapsedTime <= 0;
            if (canPlaySounds) {
                // battleTimerElapsedTime is non-zero only when the retry path read it from data,
                // so a timer that started on the first try allows the sound for viewers. The sound
                // URL comes from the battles config. A config without one is filtered out, so
                // nothing loads. Loading runs on the io scheduler, and any error is swallowed by
                // onErrorComplete.
                addDisposable(configRepository.getBattlesConfig()
                        .filter(config -> config.getBattleStartSound() != null)
                        .map(BattlesConfig::getBattleStartSound)
                        .flatMapCompletable(soundUrl -> soundManager.loadSound(soundUrl))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorComplete()
                        .subscribe());
            }
        }
    }

    @Override
    public void onPause() {
        // The tracker pauses before super.onPause and resumes after super.onResume, mirroring the
        // fragment.
        if (trackerWrapper != null) {
            trackerWrapper.onPause(getActivity());
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (trackerWrapper != null) {
            trackerWrapper.onResume(getActivity());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // followState, not followStatus, is the value that survives recreation. The broadcast id
        // is written only when a video is set.
        outState.putByte(SIS_FOLLOWING, followState.toByte());
        outState.putBoolean(SIS_HAS_ENDED, hasEnded);
        outState.putBoolean(SIS_LAST, lastInPager);
        outState.putBoolean(SIS_UNSUPPORTED, unsupported);
        if (video != null) {
            outState.putString(SIS_BROADCAST_ID, video.getObjectId());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Block and report both need the broadcaster's loaded details, and video is assumed to be
        // set here. Without details, debugging builds throw; other builds show a generic error
        // toast and report the item as unhandled.
        if (itemId == R.id.block || itemId == R.id.report) {
            SnsUserDetails userDetails = video.getUserDetails();
            if (!userDetails.isDataAvailable()) {
                if (featureToggles.isDebugging()) {
                    throw new IllegalStateException("Cannot block/report: SnsUserDetails not available");
                }
                Toaster.show(getContext(), R.string.error_unknown, Toast.LENGTH_SHORT);
                return false;
            }

            if (itemId == R.id.block) {
                // After blocking through featureToggles and confirming with the owner's first
                // name, setChatEnabled(true) is sent to the callbacks. Reporting sends the report
                // and thanks the user. Either way the item counts as handled.
                featureToggles.blockUser(getActivity(), userDetails);
                Toaster.show(getActivity(), getString(R.string.block_dialog_message, userDetails.getFirstName()));
                broadcastCallbacks.setChatEnabled(true);
            } else {
                reportBroadcaster(video);
                Toaster.show(getActivity(), R.string.report_thanks);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Ignored unless chat is visible and the tracker exists.
     */
    public void setBeautyEnabled(boolean isBeautyEnabled) {
        if (broadcastCallbacks.isChatVisible() && trackerWrapper != null) {
            trackerWrapper.setBeautyEnabled(isBeautyEnabled);
        }
    }

    /**
     * Does nothing until onViewCreated has created the tracker.
     */
    public void setFaceMaskSticker(StickerConfig stickerConfig) {
        if (trackerWrapper == null) {
            return;
        }
        trackerWrapper.switchFaceMaskSticker(stickerConfig);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The previous hint is read before super updates it, so the change from visible to hidden
        // can be detected. When this page leaves view while holding a surface and the activity is
        // not finishing, the surface is torn down and loadVideo runs again; for a loaded video
        // that shows the loading overlay again.
        boolean wasVisibleToUser = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);

        if (video == null) {
            return;
        }

        // If we have a surface view and it became invisible, then we can remove the surface view
        if (wasVisibleToUser && !isVisibleToUser && surfaceView != null && getActivity() != null && !getActivity().isFinishing()) {
            if (featureToggles.isDebugging()) {
                removeBattleHud();
            }
            surfaceView = BroadcastUtils.cleanupSurfaceView(surfaceView);
            loadVideo(video);
        }
    }

    public boolean hasEnded() {
        return hasEnded;
    }

    public static BroadcastFragment newInstance(@NonNull String broadcastId, boolean isLastItemInPager) {
        // Capacity 2 matches the two arguments stored. onViewCreated reads them only when no video
        // was restored.
        Bundle bundle = new Bundle(2);
        Log.v(TAG, "creating fragment with broadcast: " + broadcastId);
        bundle.putString(ARG_BROADCAST_ID, broadcastId);
        bundle.putBoolean(ARG_LAST_IN_PAGER, isLastItemInPager);

        BroadcastFragment fragment = new BroadcastFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public FollowState getFollowState() {
        return followState;
    }

    /**
     * Writes followStatus, not followState. getFollowState reports followState, while
     * isFollowingFromState reports this value.
     */
    public void setFollowState(boolean isFollowing) {
        followStatus = FollowState.from(isFollowing);
    }

    /**
     * Returns 0 when no end fragment has been added.
     */
    public int getEndFragmentValue() {
        return endBroadcastFragment != null ? endBroadcastFragment.getValue() : 0;
    }

    public boolean isFollowingFromState() {
        return followStatus.isTrue();
    }

    public boolean hasSurfaceView() {
        return surfaceView != null;
    }

    public SnsVideo getVideo() {
        return video;
    }

    /**
     * Making a ViewStub visible inflates it the first time; GONE leaves it uninflated.
     */
    public void setNextDateVisible(boolean visible) {
        nextDateIndicatorStub.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads in stages. If the video's own data is missing, it is fetched from disk. If the owner's
     * details are missing, they are fetched. Only when both are available is the page drawn; the
     * two fetch observers receive the results. Any battle from an earlier video is cleared first,
     * without the rejoining label. The view must exist, because this method touches the overlay
     * and gradient views.
     */
    public void loadVideo(@NonNull SnsVideo video) {
        this.video = video;
        resetBattle(false);
        if (!this.video.isDataAvailable()) {
            if (featureToggles.isDebugging()) {
                Log.w(TAG, "SnsVideo data is not available");
            }
            BroadcastFetchCallback fetchCallback = new BroadcastFetchCallback(this);
            this.video.fetchIfNeededFromDisk()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(fetchCallback);
            // The observer itself is handed to addDisposable, so it must implement Disposable or
            // this cast throws.
            addDisposable((Disposable) fetchCallback);
        } else if (!video.getUserDetails().isDataAvailable()) {
            if (featureToggles.isDebugging()) {
                Log.w(TAG, "SnsVideo.userDetails data is not available");
            }
            LoadUserObserver userObserver = new LoadUserObserver(this);
            video.getUserDetails().fetchIfNeeded()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userObserver);
            addDisposable((Disposable) userObserver);
        } else {
            // An ended broadcast skips the loading state and goes straight back to the end screen
            // with the stored counts.
            if (hasEnded) {
                onBroadcastEnded(endedLikeCount, endedShareCount, unsupported);
                return;
            }

            String imageUrl = video.getUserDetails().getProfilePicSquare();
            // A viewer tip is chosen only when there is a profile picture. Otherwise the default
            // drawable is shown and the tip text is left unchanged.
            if (!TextUtils.isEmpty(imageUrl)) {
                imageLoader.loadWithOptions(imageUrl, profileImage, ImageLoader.ImageOptions.CACHE_DISK);
                TextView tips = loadingOverlay.findViewById(R.id.sns_tipTextViewViewer);
                BroadcastUtils2.setRandomViewerTip(tips, featureToggles.getNavigator().isTipFeatureEnabled());
            } else {
                profileImage.setImageResource(R.drawable.sns_ic_default_profile_50);
            }

            if (!TextUtils.isEmpty(video.getUserDetails().getProfilePicLarge())) {
                loadProfileBackground(video.getUserDetails().getProfilePicLarge());
            }

            showLoadingOverlay();

            // DEFAULT means the follow state is not yet known, so it is requested and
            // FollowStatusSubscriber receives the answer. A known state is pushed to the callbacks
            // only while this fragment is added and resumed.
            if (followState == FollowState.DEFAULT) {
                String userId = video.getUserDetails().getUser().getObjectId();

                followRepository.isFollowing(userId)
                        .compose(rxTransformer.composeSingleSchedulers())
                        .subscribe(new FollowStatusSubscriber(this));
            } else {
                if (isAdded() && isResumed()) {
                    broadcastCallbacks.setFollowing(followState.isTrue(), video.getObjectId());
                }
            }
        }
    }

    /**
     * Sends the report with the broadcast id and the owner's details; a stub subscriber ignores
     * the outcome.
     */
    private void reportBroadcaster(@NonNull SnsVideo snsVideo) {
        SnsUserDetails owner = snsVideo.getUserDetails();
        if (snsVideo.isDataAvailable() && owner != null) {
            owner.isDataAvailable();
        }
        videoRepository.reportBroadcaster(snsVideo.getObjectId(), owner)
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe(io.wondrous.sns.data.rx.SingleSubscriber.stub());
    }

    /**
     * The image is loaded and shown only for a non-empty URL, but the dim overlay is made fully
     * visible either way.
     */
    private void loadProfileBackground(String url) {
        if (!TextUtils.isEmpty(url)) {
            imageLoader.loadWithOptions(url, loadingBackground, ImageLoader.ImageOptions.NONE);
            showLoadingBackground();
        }

        backgroundOverlay.setAlpha(1f);
        backgroundOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * A minimized guest view counts as not visible even when its visibility is VISIBLE.
     */
    public boolean isGuestVisible() {
        return guestBroadcasterView.getVisibility() == View.VISIBLE && !guestBroadcasterView.isMinimized();
    }

    public boolean isGuestMinimized() {
        return guestBroadcasterView.isMinimized();
    }

    public void hideGuestView() {
        guestBroadcasterView.setVisibility(View.GONE);
    }

    /**
     * The layout params are cast to ConstraintLayout.LayoutParams, so the guest view must sit in a
     * ConstraintLayout. updateLayout runs after the new margin is applied.
     */
    public void setGuestTopMargin(int topMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) guestBroadcasterView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        guestBroadcasterView.setLayoutParams(layoutParams);
        guestBroadcasterView.updateLayout();
    }

    /**
     * Shows the guest view with both the exit and camera buttons.
     */
    public void attachGuestBroadcast(@NonNull SurfaceView surfaceView, @NonNull SnsVideoGuestBroadcast videoGuestBroadcast, int verticalMargin) {
        attachGuestView(surfaceView, videoGuestBroadcast, verticalMargin);
        guestBroadcasterView.setExitButtonVisibility(View.VISIBLE);
        guestBroadcasterView.setCameraButtonVisibility(View.VISIBLE);
    }

    /**
     * Shows the guest view with no camera button, and with an exit button only when chat is
     * visible. The guest's first name is shown at once when the viewer and its details are loaded.
     * Otherwise the guest broadcaster for this video is fetched and GuestBroadcastCallback gets
     * the result, which requires video to be set.
     */
    public void attachGuestWithName(@NonNull SurfaceView surfaceView, @NonNull SnsVideoGuestBroadcast videoGuestBroadcast, int verticalMargin) {
        attachGuestView(surfaceView, videoGuestBroadcast, verticalMargin);
        guestBroadcasterView.setExitButtonVisibility(broadcastCallbacks.isChatVisible() ? View.VISIBLE : View.GONE);
        guestBroadcasterView.setCameraButtonVisibility(View.GONE);
        if (videoGuestBroadcast.getVideoViewer() != null && videoGuestBroadcast.getVideoViewer().isDataAvailable() && videoGuestBroadcast.getVideoViewer().getUserDetails().isDataAvailable()) {
            guestBroadcasterView.setGuestName(videoGuestBroadcast.getVideoViewer().getUserDetails().getFirstName());
        } else {
            GuestBroadcastCallback guestCallback = new GuestBroadcastCallback(this);
            videoGuestRepository.getGuestBroadcaster(video.getObjectId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(guestCallback);
            addDisposable((Disposable) guestCallback);
        }
    }

    /**
     * Setup shared by both attach methods: places the surface, sets the top margin, clears any
     * previous guest name and makes the view visible. Tapping the surface fetches the guest
     * viewer's details and shows them. A missing viewer ignores the tap, and a failed fetch shows
     * nothing.
     */
    private void attachGuestView(@NonNull SurfaceView surfaceView, @NonNull SnsVideoGuestBroadcast videoGuestBroadcast, int verticalMargin) {
        guestBroadcasterView.setSurfaceView(surfaceView);
        ViewGroup.MarginLayoutParams guestLayoutParams = (ConstraintLayout.LayoutParams) guestBroadcasterView.getLayoutParams();
        guestLayoutParams.topMargin = verticalMargin;
        guestBroadcasterView.setLayoutParams(guestLayoutParams);
        guestBroadcasterView.setGuestName(null);

        surfaceView.setOnClickListener(view -> {
            if (videoGuestBroadcast.getVideoViewer() == null) {
                return;
            }
            addDisposable(videoGuestBroadcast.getVideoViewer().getUserDetails()
                        .fetchIfNeeded()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((details, throwable) -> {
                            if (details != null && throwable == null) {
                                broadcastCallbacks.showUserDetails(details);
                            }
                        }));
        });

        guestBroadcasterView.setVisibility(View.VISIBLE);
    }

    public void attachSurfaceView(@NonNull SurfaceView surfaceView) {
        // A surface being replaced is cleaned up first. The debug HUD is added only for the first
        // surface, so replacements do not add it again.
        if (this.surfaceView != null) {
            this.surfaceView = BroadcastUtils.cleanupSurfaceView(this.surfaceView);
        } else if (featureToggles.isDebugging()) {
            addBattleHud();
        }
        // Index 0 places the video beneath the container's other children, which are drawn after
        // it.
        videoContainer.addView(surfaceView, 0);
        this.surfaceView = surfaceView;

        // With chat visible, attaching the surface marks the recording as ended in analytics. The
        // options menu is rebuilt, then the loading overlay fades out.
        if (broadcastCallbacks.isChatVisible()) {
            analyticsTracker.markRecordEnded();
        }
        getActivity().supportInvalidateOptionsMenu();
        hideLoadingOverlay(true);

        // With a tracker present, video preprocessing is enabled and the skin filter levels are
        // set to fixed values.
        if (trackerWrapper != null) {
            VideoPreProcessing processor = new VideoPreProcessing();
            processor.enablePreProcessing(true);
            trackerWrapper.setSkinBlemishRemoval(100);
            trackerWrapper.setSkinWhitening(47);
            trackerWrapper.setSkinSaturation(65);
            trackerWrapper.setSkinTenderness(55);
        }
    }

    /**
     * The surface gets half the screen in each dimension; on a 1080 by 1920 display that is 540 by
     * 960.
     */
    public void attachChallengerView(@NonNull SurfaceView surfaceView, boolean isLeftChallenger) {
        battlesView.setVisibility(View.VISIBLE);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        surfaceView.setLayoutParams(new ConstraintLayout.LayoutParams(displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 2));
        if (isLeftChallenger) {
            battlesView.setLeftChallengerSurfaceView(surfaceView);
        } else {
            battlesView.setRightChallengerSurfaceView(surfaceView);
        }
    }

    /**
     * A vote is matched to the left streamer by user id. Any other id, including one that matches
     * neither streamer, adds to the right score. onBattleGift, updateVoteCount and
     * onStreamerUpdated split left and right the same way.
     */
    public void onBattleVote(@NonNull BattleVoteMessage vote) {
        if (battle == null) {
            if (featureToggles.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }

        int vote1 = vote.getVote().getValue();
        String voteId = vote.getUserId();
        if (battle.getLeftStreamer().getUserId().equals(voteId)) {
            battlesView.addLeftScore(vote1);
        } else {
            battlesView.addRightScore(vote1);
        }
    }

    public void onBattleGift(@NonNull BattleVoteMessage vote, @NonNull VideoGiftProduct gift) {
        if (battle == null) {
            if (featureToggles.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }
        // The vote's user id picks the side by streamer. Its voter id is passed as the sender
        // shown in the gift message.
        final String battleStreamerUserId = vote.getUserId();
        final String giftingUserId = vote.getVoterId();
        if (battle.getLeftStreamer().getUserId().equals(battleStreamerUserId)) {
            battlesView.showLeftGiftMessage(giftingUserId, gift);
        } else {
            battlesView.showRightGiftMessage(giftingUserId, gift);
        }
    }

    public void updateVoteCount(@NonNull String userId, int voteCount) {
        if (battle == null) {
            if (featureToggles.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }

        if (battle.getLeftStreamer().getUserId().equals(userId)) {
            battlesView.showLeftWinner(voteCount);
        } else {
            battlesView.showRightWinner(voteCount);
        }
    }

    public void onStreamerUpdated(@NonNull String userId) {
        if (battle == null) {
            if (featureToggles.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }

        if (battle.getLeftStreamer().getUserId().equals(userId)) {
            battlesView.updateLeftStreamer();
        } else {
            battlesView.updateRightStreamer();
        }
    }

    /**
     * Leaving a battle while its countdown is still showing removes the countdown and shows the
     * forfeit snackbar for 3000 ms. The battle view is then reset and hidden, the battle cleared
     * and both gradients restored. With isRejoining, the loading label changes to the rejoining
     * text.
     */
    public void resetBattle(boolean isRejoining) {
        if (loadingFragment != null) {
            FragmentTransactions.removeFragment(getChildFragmentManager(), loadingFragment);
            loadingFragment = null;
            BattlesSnackbarDialog.show(getContext().getString(R.string.sns_battles_forfeit_during_countdown), 3000L, getChildFragmentManager());
        }
        hideBattles();
        battle = null;
        topGradientBar.setVisibility(View.VISIBLE);
        bottomGradient.setVisibility(View.VISIBLE);
        if (isRejoining) {
            TextView loadingText = loadingOverlay.findViewById(R.id.sns_loadingLbl);
            loadingText.setText(R.string.sns_battles_rejoining_broadcast);
        }
    }

    /**
     * Sets up the battle screen for a new or refreshed battle. The gradients and overlays are
     * hidden and any earlier countdown is removed before the state picks a path. COOLDOWN and
     * ACTIVE start the timers here. PENDING and CREATED show a new countdown whose end is handled
     * in onActivityResult. Any other state throws.
     */
    public void onBattleCreated(@NonNull SnsBattle battle, boolean refresh, boolean isCurrentBroadcastChallenger) {
        if (featureToggles.isDebugging()) {
            Log.i(TAG, "onBattleCreated: battleState = " + battle.getState());
        }
        this.showingBattleLive = isCurrentBroadcastChallenger;
        topGradientBar.setVisibility(View.INVISIBLE);
        bottomGradient.setVisibility(View.INVISIBLE);
        backgroundOverlay.setVisibility(View.GONE);
        hideLoadingOverlay(false);
        this.battle = battle;
        BattleState state = battle.getState();
        BattleStreamer leftStreamer = battle.getLeftStreamer();
        BattleStreamer rightStreamer = battle.getRightStreamer();
        int seconds = 0;

        if (loadingFragment != null) {
            FragmentTransactions.removeFragment(getChildFragmentManager(), loadingFragment);
            loadingFragment = null;
        }

        int cooldownSeconds = battle.getCooldownSeconds();
        boolean shouldStart = false;
        switch (state) {
            case COOLDOWN:
            case ACTIVE:
                // Time left in the round, from the server's end time in epoch seconds. Example: an
                // end time 30 s ahead gives 30000 ms and seconds 30. One that passed 10.5 s ago
                // gives -10500 ms, which truncates toward zero to -10.
                long milliseconds = TimeUnit.SECONDS.toMillis(battle.getRoundEndTime()) - System.currentTimeMillis();
                seconds = (int) TimeUnit.MILLISECONDS.toSeconds(milliseconds);
                broadcastCallbacks.hideGuestOverlay();
                battlesView.setVisibility(View.VISIBLE);
                shouldStart = true;
                break;
            case PENDING:
            case CREATED:
                seconds = battle.getRoundDurationSeconds();
                // The countdown is committed synchronously so updateRemainingTime can run on it
                // right away. When a start time is known and the countdown reports that the
                // precount has played, the timer is not started here and seconds becomes 0.
                loadingFragment = BattlesLoadingFragment.newInstance(leftStreamer, rightStreamer, battle.getTag().getDisplayName(), broadcastCallbacks.isChatVisible());
                loadingFragment.setTargetFragment(null, R.id.sns_request_battles_match_loading);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(R.id.sns_fragmentContainer, loadingFragment);
                transaction.commitNowAllowingStateLoss();
                if (battle.getRoundStartTime() > 0L) {
                    boolean playedPrecount = loadingFragment.updateRemainingTime(battle.getRoundStartTime());
                    if (playedPrecount) {
                        seconds = 0;
                        shouldStart = false;
                    }
                }
                break;
            default:
                throw new IllegalStateException("Trying to display a battle for an invalid state - " + state);
        }

        // Minimizes the guest view while the battle is shown.
        setGuestEnabled();

        // On refresh, this broadcast's surface is dropped and the right streamer's follow flag is
        // copied from followState. Otherwise a surface still inside videoContainer must leave it
        // before joining battlesView as the left challenger, because a view has only one parent;
        // the left streamer's follow flag is copied instead.
        if (refresh) {
            surfaceView = BroadcastUtils.cleanupSurfaceView(surfaceView);
            battle.getRightStreamer().getProfile().getRelations().setFollowing(followState.isTrue());
        } else if (surfaceView != null && surfaceView.getParent() == videoContainer) {
            // remove it from its parent until we attach it to the battle view
            videoContainer.removeView(surfaceView);
            // add the view to the battle view
            attachChallengerView(surfaceView, true);
            battle.getLeftStreamer().getProfile().getRelations().setFollowing(followState.isTrue());
            battlesView.setVisibility(View.VISIBLE);
        }
        battlesView.setLeftChallenger(leftStreamer.getProfile().getFullName(), leftStreamer.getWinsCount(), leftStreamer.getLifetimeDiamondsEarned(), leftStreamer.getVotes());
        battlesView.setRightChallenger(rightStreamer.getProfile().getFullName(), rightStreamer.getWinsCount(), rightStreamer.getLifetimeDiamondsEarned(), rightStreamer.getVotes());
        // The gift button is shown only when chat is not visible.
        battlesView.setGiftButtonVisibility(!broadcastCallbacks.isChatVisible());
        battlesView.setLeftTopFans(leftStreamer.getTopFans());
        battlesView.setRightTopFans(rightStreamer.getTopFans());

        if (shouldStart) {
            int timeRemainingPillDurationSeconds = battle.getTimeRemainingPillDurationSeconds();
            battlesView.setBattleInfo(seconds, cooldownSeconds, timeRemainingPillDurationSeconds, battle.getTag().getDisplayName());
            // A positive time left starts the round. Otherwise the overrun is taken off the
            // cooldown. With cooldown 60 and seconds -10, the cooldown starts at 50; with seconds
            // 0 it starts at the full 60.
            if (seconds > 0) {
                battlesView.startBattle();
            } else {
                // the round is over, continue with the remaining cooldown time
                seconds = battle.getCooldownSeconds() - Math.abs(seconds);
                battlesView.startCoolDown(seconds);
            }
        }
    }

    /**
     * With a countdown showing, the message only moves its start time. Without one, battlesView is
     * prepared for a rematch and given the round length from the message: start 1000 and end 1180
     * give 180 seconds. If the start is still ahead, a rematch countdown is added with each side's
     * win count. Otherwise onActivityResult is called directly with null data to start the round.
     */
    public void onBattleBroadcastMessage(@NonNull BattlesBroadcastMessage message) {
        BattlesLoadingFragment fragment = loadingFragment;
        if (fragment != null) {
            fragment.updateRemainingTime(message.getRoundStartTimeEpochInSeconds());
        } else {
            if (battle == null) {
                if (featureToggles.isDebugging()) {
                    throw new NullPointerException("mBattle == null");
                }
                return;
            }
            if (featureToggles.isDebugging()) {
                Log.v(TAG, "Loading fragment not present, possibly a rematch, setting up battle " + message);
            }
            long secondsUntilStart = message.getRoundStartTimeEpochInSeconds()
                    - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            long roundDuration = message.getRoundEndTimeEpochInSeconds() - message.getRoundStartTimeEpochInSeconds();
            battlesView.prepareRematch();
            battlesView.setGiftButtonVisibility(!broadcastCallbacks.isChatVisible());
            battlesView.setBattleInfo((int) roundDuration,
                    battle.getCooldownSeconds(),
                    battle.getTimeRemainingPillDurationSeconds(),
                    battle.getTag().getDisplayName());
            if (secondsUntilStart > 0L) {
                loadingFragment = BattlesLoadingFragment.newInstance(battle.getLeftStreamer(), battle.getRightStreamer(),
                        battle.getTag().getDisplayName(), broadcastCallbacks.isChatVisible(), message.isRematch(),
                        battlesView.getLeftUserWins(), battlesView.getRightUserWins());
                loadingFragment.setTargetFragment(null, R.id.sns_request_battles_match_loading);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(R.id.sns_fragmentContainer, loadingFragment);
                transaction.commitNowAllowingStateLoss();
                loadingFragment.updateRemainingTime(message.getRoundStartTimeEpochInSeconds());
            } else {
                onActivityResult(R.id.sns_request_battles_match_loading, -1, null);
            }
        }
    }

    /**
     * Only the chat-visible side that did not send the request is told of an incoming REQUESTED
     * rematch. The opponent named is the left streamer when the right streamer's broadcast is this
     * video, otherwise the right streamer. battlesView receives the status in every case.
     */
    public void onRematchStatus(@NonNull BattleRematchStatus status) {
        if (broadcastCallbacks.isChatVisible() && !battlesView.getSentRematchRequest() && status == BattleRematchStatus.REQUESTED) {
            SnsBattle currentBattle = battle;
            if (currentBattle != null) {
                String opponentName = currentBattle.getRightStreamer().getBroadcastId().equals(video.getObjectId())
                        ? battle.getLeftStreamer().getProfile().getFirstName()
                        : battle.getRightStreamer().getProfile().getFirstName();
                Toaster.show(getContext(), getString(R.string.sns_battles_rematch_snackbar, opponentName));
            }
        }
        battlesView.setRematchStatus(status);
    }

    /**
     * showBattles only calls show(); hideBattles is its reverse, resetting the view before setting
     * it GONE.
     */
    public void showBattles() {
        battlesView.show();
    }

    public void hideBattles() {
        battlesView.reset();
        battlesView.setVisibility(View.GONE);
    }

    /**
     * Minimizes the guest view; onBattleCreated calls this when a battle is shown.
     */
    public void setGuestEnabled() {
        guestBroadcasterView.setMinimized(true);
    }

    /**
     * These read-only accessors report view state to the host, and each needs the view to exist.
     */
    public boolean isLoadingOverlayVisible() {
        return loadingOverlay.getVisibility() == View.VISIBLE;
    }

    public boolean isBattlesViewVisible() {
        return battlesView.isShowing();
    }

    public SnsBattlesStatusView.Status getBattleStatus() {
        return battlesView.getBattleStatus();
    }

    public int getTotalLeftScore() {
        return battlesView.getTotalLeftScore();
    }

    public int getTotalRightScore() {
        return battlesView.getTotalRightScore();
    }

    /**
     * Adds the setup child only when no fragment with its class-name tag exists, so repeated calls
     * add it at most once. The commit runs asynchronously and tolerates state loss.
     */
    public void showBroadcastChildFragment() {
        final FragmentManager fm = getChildFragmentManager();
        final String tag = ChildFragment.class.getSimpleName();
        if (fm.findFragmentByTag(tag) == null) {
            childFragment = ChildFragment.newInstance();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.sns_fragmentContainer, childFragment, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCameraClick() {
        broadcastCallbacks.switchGuestCamera();
    }

    @Override
    public void onExitClick() {
        // The host may end the guest broadcast when chat is visible and the guest view is
        // minimized, or when this device is the guest; a host's guest shown full size is ended
        // after the host confirms.
        if (broadcastCallbacks.isChatVisible() && isGuestMinimized()) {
            broadcastCallbacks.endGuestBroadcast();
        } else if (broadcastCallbacks.isGuestBroadcastActive()) {
            broadcastCallbacks.endGuestBroadcast();
        } else if (broadcastCallbacks.isChatVisible()) {
            broadcastCallbacks.onKickGuestClicked();
        }
    }

    @Override
    public void onUserDetailsClicked(@NonNull SnsUserDetails details) {
        broadcastCallbacks.showUserProfileWithOptions(details, false, false, null);
    }

    @Override
    public void onCloseClicked() {
        broadcastCallbacks.dismissDialogs();
    }

    /**
     * Each left and right follow handler and query resolves its streamer from battle. Without a
     * battle, the queries answer false, and debugging builds throw instead.
     */
    @Override
    public void onLeftFollowToggled() {
        if (battle == null) {
            if (featureToggles.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }
        toggleStreamerFollow(battle.getLeftStreamer());
    }

    @Override
    public boolean isLeftFollowed() {
        if (battle == null) {
            if (featureToggles.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return false;
        }
        return isStreamerFollowing(battle.getLeftStreamer());
    }

    @Override
    public boolean isLeftFollowVisible() {
        if (battle == null) {
            if (featureToggles.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return false;
        }
        return canShowFavorite(battle.getLeftStreamer());
    }

    @Override
    public void onRightFollowToggled() {
        if (battle == null) {
            if (featureToggles.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }
        toggleStreamerFollow(battle.getRightStreamer());
    }

    @Override
    public boolean isRightFollowed() {
        if (battle == null) {
            if (featureToggles.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return false;
        }
        return isStreamerFollowing(battle.getRightStreamer());
    }

    @Override
    public boolean isRightFollowVisible() {
        if (battle == null) {
            if (featureToggles.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return false;
        }
        return canShowFavorite(battle.getRightStreamer());
    }

    @Override
    public void onLeftGiftClicked() {
        if (featureToggles.createTracker().isAllowed(GatedAction.SEND_GIFT)) return;
        if (battle == null) {
            if (featureToggles.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }

        // Gift taps are ignored while the countdown is showing. Blue gradient colors go with the
        // left streamer and red with the right, and the menu opens for the battle id and that
        // streamer's user id.
        if (loadingFragment != null) {
            if (featureToggles.isDebugging()) {
                Log.v(TAG, "Loading fragment still visible, ignoring");
            }
            return;
        }

        Resources res = getResources();
        int startColor = ResourcesCompat.getColor(res, R.color.sns_battle_blue_start_gradient, requireContext().getTheme());
        int endColor = ResourcesCompat.getColor(res, R.color.sns_battle_blue_end_gradient, requireContext().getTheme());
        int[] gradient = new int[] {startColor, endColor};
        BattlesGiftMenuDialogFragment.show(getChildFragmentManager(), gradient, battle.getBattleId(), battle.getLeftStreamer().getUserId());
    }

    @Override
    public void onRightGiftClicked() {
        if (featureToggles.createTracker().isAllowed(GatedAction.SEND_GIFT)) return;
        if (battle == null) {
            if (featureToggles.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }

        if (loadingFragment != null) {
            if (featureToggles.isDebugging()) {
                Log.v(TAG, "Loading fragment still visible, ignoring");
            }
            return;
        }

        Resources res = getResources();
        int startColor = ResourcesCompat.getColor(res, R.color.sns_battle_red_start_gradient, requireContext().getTheme());
        int endColor = ResourcesCompat.getColor(res, R.color.sns_battle_red_end_gradient, requireContext().getTheme());
        int[] gradient = new int[] {startColor, endColor};
        BattlesGiftMenuDialogFragment.show(getChildFragmentManager(), gradient, battle.getBattleId(), battle.getRightStreamer().getUserId());
    }

    @Override
    public void onLeftHeaderClicked() {
        if (battle == null) {
            if (featureToggles.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }

        // Header taps open the streamer's profile, but are ignored while the countdown is showing.
        if (loadingFragment != null) {
            if (featureToggles.isDebugging()) {
                Log.v(TAG, "Loading fragment still visible, ignoring");
            }
            return;
        }

        openStreamerProfile(battle.getLeftStreamer());
    }

    @Override
    public void onRightHeaderClicked() {
        if (battle == null) {
            if (featureToggles.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }

        if (loadingFragment != null) {
            if (featureToggles.isDebugging()) {
                Log.v(TAG, "Loading fragment still visible, ignoring");
            }
            return;
        }

        openStreamerProfile(battle.getRightStreamer());
    }

    public void updateTopFans(@NonNull SnsBattleTopFansListMessage topFansMessage) {
        if (battle == null) {
            if (featureToggles.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }

        // Top fans are matched to a side by broadcast id, not user id. Any other id updates the
        // right side.
        String broadcastId = topFansMessage.getBroadcastId();
        if (battle.getLeftStreamer().getBroadcastId().equals(broadcastId)) {
            battlesView.setLeftTopFans(topFansMessage.getFansInDescendingOrder());
        } else {
            battlesView.setRightTopFans(topFansMessage.getFansInDescendingOrder());
        }
    }

    @Override
    public void onVisibilityToggled(int newVisibility) {
        // Passes the battle view's visibility value to setViewerCount unchanged.
        broadcastCallbacks.setViewerCount(newVisibility);
    }

    @Override
    public void onRematchCanceled() {
        if (battle == null && featureToggles.isDebugging()) {
            throw new NullPointerException("mBattle == null");
        }

        // Sends a decline for the current battle's rematch on the io scheduler;
        // CompletableSubscriber.create receives the outcome.
        battlesRepository.declineRematch(battle.getBattleId())
                .subscribeOn(Schedulers.io())
                .subscribe(CompletableSubscriber.create());
    }

    @Override
    public void onRoundEnded() {
        if (battle == null && featureToggles.isDebugging()) {
            throw new NullPointerException("mBattle == null");
        }

        // When a round ends, sends an accept for the current battle's rematch on the io scheduler.
        battlesRepository.acceptRematch(battle.getBattleId())
                .subscribeOn(Schedulers.io())
                .subscribe(CompletableSubscriber.create());
    }

    @Override
    public boolean canRematch() {
        // True only on the chat-visible side, and only when onBattleCreated marked this broadcast
        // as the current challenger.
        return broadcastCallbacks.isChatVisible() && showingBattleLive;
    }

    @Override
    public void onSenderClicked(@NonNull String userId) {
        // broadcastCallbacks is null before onAttach, so a tap at that point is ignored.
        if (broadcastCallbacks != null) {
            broadcastCallbacks.showMessageDialog(userId, false, "battle");
        }
    }

    @Override
    public void onStatusChanged(@NonNull SnsBattlesStatusView.Status battleStatus) {
        switch (battleStatus) {
            // COOL_DOWN closes any open gift menu.
            case COOL_DOWN:
                BattlesGiftMenuDialogFragment.dismissIfShowing(getChildFragmentManager());
                break;
            case LAST_CALL:
                if (battle == null) {
                    if (featureToggles.isDebugging()) {
                        throw new NullPointerException("mBattle == null");
                    }
                    return;
                }

                // pick the streamer of the other broadcast in this battle
                final BattleStreamer streamer = !video.getObjectId().equals(battle.getLeftStreamer().getBroadcastId())
                        ? battle.getLeftStreamer()
                        : battle.getRightStreamer();

                // Fetch the viewer's follow status of that streamer and update it in the battle
                addDisposable(configRepository.getBattlesConfig()
                    .map(BattlesConfig::getCanShowFavoriteInCooldown)
                    .onErrorReturnItem(false)
                    .flatMap(canShowFavoriteInCooldown -> {
                        // The config flag is stored before the profile request, so canShowFavorite
                        // can use it once this chain has run. An error at either step becomes
                        // false, meaning not shown and not followed.
                        this.canShowFavoriteInCooldown = canShowFavoriteInCooldown;
                        return profileRepository.getProfile(streamer.getUserId()).toObservable();
                    })
                    .map(profile -> profile.relations.getFollowing())
                    .onErrorReturnItem(false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(streamerFollowState -> streamer.getProfile().getRelations().setFollowing(streamerFollowState))
                );
                break;
            default:
                break;
        }
    }

    private void addBattleHud() {
        // Runs only when the debug HUD is enabled and the root view exists. Any app-built HUD is
        // made visible, then a stats overlay is added. On Lollipop and later, the overlay gets a
        // top margin equal to the status bar height; whatever layout params it has are converted
        // to LinearLayout params first.
        if (!featureToggles.isDebugHudEnabled() || rootLayout == null) {
            return;
        }

        View appBuiltHud = rootLayout.findViewById(R.id.internal_hud);
        if (appBuiltHud != null) {
            appBuiltHud.setVisibility(View.VISIBLE);
        }

        StatsOverlayView statsView = new StatsOverlayView(getActivity());
        HeadUpDisplay.addView(getActivity(), rootLayout, statsView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final ViewGroup.LayoutParams baseLayoutParams = statsView.getLayoutParams();
            final LinearLayout.LayoutParams statsViewLayoutParams;
            if (baseLayoutParams instanceof LinearLayout.LayoutParams) {
                statsViewLayoutParams = (LinearLayout.LayoutParams)baseLayoutParams;
            } else if (baseLayoutParams == null) {
                statsViewLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
            } else {
                statsViewLayoutParams = new LinearLayout.LayoutParams(baseLayoutParams);
            }
            statsViewLayoutParams.topMargin = StatusBarUtils.getStatusBarHeight(getResources());
            statsView.setLayoutParams(statsViewLayoutParams);
        }
    }

    private void removeBattleHud() {
        // Guarded by isDebugging rather than isDebugHudEnabled. It removes the stats overlay by
        // view id and resets its stats, but only when the overlay is present.
        if (!featureToggles.isDebugging() || rootLayout == null) {
            return;
        }
        if (rootLayout.findViewById(StatsOverlayView.fpsViewId) != null) {
            HeadUpDisplay.removeView(rootLayout, StatsOverlayView.fpsViewId);
            StatsOverlayView.resetStats();
        }
    }

    private void openStreamerProfile(BattleStreamer streamer) {
        // isBroadcaster and isMatchBattle both test whether the streamer's broadcast is this
        // video; isBroadcaster also needs chat visible. In that case the method only hides the
        // loading view. Otherwise the profile opens through showUserProfile when streamer profiles
        // are allowed, or through showUserProfileWithOptions.
        boolean isBroadcaster = broadcastCallbacks.isChatVisible() && video.getObjectId().equals(streamer.getBroadcastId());
        boolean isMatchBattle = streamer.getBroadcastId().equals(video.getObjectId());
        if (isBroadcaster) {
            broadcastCallbacks.hideLoadingView();
        } else if (featureToggles.isStreamerProfileAllowed()) {
            broadcastCallbacks.showUserProfile(streamer.getProfile(), isMatchBattle);
        } else {
            broadcastCallbacks.showUserProfileWithOptions(streamer.getProfile(), false, isMatchBattle, null);
        }
    }

    private void toggleStreamerFollow(@NonNull BattleStreamer streamer) {
        SnsUserDetails user = streamer.getProfile();
        // This video's streamer is toggled through toggleFollowUser, which also updates
        // followState and the host. The other streamer is toggled through profileRepository.follow
        // with the opposite of its current flag. The local relations flag is then flipped without
        // waiting for the request, so isStreamerFollowing returns the new value for the other
        // streamer right away.
        boolean isStreamerFacebook = streamer.getBroadcastId().equals(this.video.getObjectId());

        boolean isStreamerFollowed = isStreamerFollowing(streamer);
        if (isStreamerFacebook) {
            toggleFollowUser(user, "battles_cooldown");
        } else {
            addDisposable(profileRepository.follow(user.getObjectId(), !isStreamerFollowed, "battles_cooldown")
                    .subscribeOn(Schedulers.io())
                    .subscribe());
        }
        if (streamer.getProfile().getRelations() != null) {
            streamer.getProfile().getRelations().setFollowing(!isStreamerFollowed);
        }
    }

    private boolean canShowFavorite(@NonNull BattleStreamer user) {
        // False until LAST_CALL has loaded the config flag. After that, the favorite is shown only
        // for a streamer who is not yet followed and whose broadcast is not the chat-visible
        // side's own.
        if (!canShowFavoriteInCooldown) {
            return false;
        }

        boolean isBroadcaster = broadcastCallbacks.isChatVisible() && user.getBroadcastId().equals(video.getObjectId());

        return !isStreamerFollowing(user) && !isBroadcaster;
    }

    private boolean isStreamerFollowing(@NonNull BattleStreamer user) {
        boolean streamerFollowed;
        // This video's streamer uses followState. The other streamer uses the relations on its
        // profile, and missing relations count as not followed.
        if (user.getBroadcastId().equals(video.getObjectId())) {
            streamerFollowed = followState.isTrue();
        } else {
            SnsRelations relations = user.getProfile().getRelations();
            streamerFollowed = relations != null && relations.getFollowing();
        }

        return streamerFollowed;
    }

    private void applyTopPadding() {
        // Pads the top gradient by the status bar height on Lollipop and later; older versions
        // keep the layout's padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topGradientBar.setPadding(0, StatusBarUtils.getStatusBarHeight(getResources()), 0, 0);
        }
    }

    private void clearChildFragment() {
        // Removes the setup child through its own manager and drops the reference; does nothing
        // when none was added.
        if (childFragment != null) {
            FragmentTransactions.removeFromManager(childFragment);
            childFragment = null;
        }
    }

    private void showLoadingBackground() {
        // Alpha is reset because the animated hide fades this view to 0.
        loadingBackground.setVisibility(View.VISIBLE);
        loadingBackground.setAlpha(1f);
    }

    public void showLoadingOverlay() {
        // Alpha is reset to 1 because the animated hide fades these views to 0. Made visible
        // without the reset, they would stay transparent.
        backgroundOverlay.setVisibility(View.VISIBLE);
        backgroundOverlay.setAlpha(1f);
        loadingOverlay.setVisibility(View.VISIBLE);
        showLoadingBackground();
    }

    private void hideLoadingOverlay(boolean withAnimation) {
        // The loading overlay itself always goes at once. With animation, the dim overlay and the
        // background fade together from 1 to 0 over 500 ms, and HideViewsAnimatorListener receives
        // the animation events. Without animation, both are set GONE immediately.
        loadingOverlay.setVisibility(View.GONE);
        if (withAnimation) {
            AnimatorSet set = new AnimatorSet();
            Animator bgAnimator = ObjectAnimator.ofFloat(backgroundOverlay, "alpha", 1f, 0f).setDuration(500L);
            Animator loadingBackgroundAnimator = ObjectAnimator.ofFloat(loadingBackground, "alpha", 1f, 0f).setDuration(500L);
            set.addListener(new HideViewsAnimatorListener(this));
            set.playTogether(bgAnimator, loadingBackgroundAnimator);
            set.start();
        } else {
            backgroundOverlay.setVisibility(View.GONE);
            loadingBackground.setVisibility(View.GONE);
        }
    }

    void toggleFollowUser(@NonNull final SnsUserDetails userDetails, String source) {
        // Flips follow for the given user, choosing the request by user id. Ids accepted by
        // UserIds.isTmgUserId go through profileRepository.follow. Others go through
        // followRepository, where a follow also carries the video id and logs analytics with the
        // source live_end_broadcast after the end, or broadcast_video_screen before it.
        // followState is flipped and sent to the host without waiting for the request, whose
        // result the stub subscribers ignore. video must be set for the last line.
        boolean isFollowing = followState.isTrue();
        final String userId = userDetails.getUser().getObjectId();

        if (UserIds.isTmgUserId(userId)) {
            addDisposable(
                    profileRepository.follow(userId, !isFollowing, source)
                        .subscribeOn(Schedulers.io())
                        .subscribe()
            );
        } else {
            if (isFollowing) {
                followRepository.unfollowUser(userId)
                        .compose(rxTransformer.composeSingleSchedulers())
                        .subscribe(SingleSubscriber.stub());
            } else {
                String videoId = video != null ? video.getObjectId() : null;
                followRepository.followUser(userId, source, videoId)
                        .compose(rxTransformer.composeSingleSchedulers())
                        .subscribe(SingleSubscriber.stub());
                String followSource = hasEnded() ? "live_end_broadcast" : "broadcast_video_screen";
                analyticsTracker.withBroadcastUserVideo(followSource, userDetails, getVideo());
            }
        }
        followState = FollowState.from(!isFollowing);
        broadcastCallbacks.setFollowing(followState.isTrue(), video.getObjectId());
    }

    public void showFollowSnackbar(String source) {
        // The message is chosen from followState, and the undo action calls toggleFollowUser again
        // with the same source. The snackbar is not shown here. It is passed, with the source, to
        // UserDetailsObserver, which receives the owner's fetched details.
        int broadcastNowStringRes = followState.isTrue()
        ? R.string.sns_broadcast_now_unfollowing
        : R.string.sns_broadcast_now_following;

        Snackbar snackbar = Snackbar.make(broadcastCallbacks.getChatView(),
                    getString(broadcastNowStringRes, video.getUserDetails().getFirstName()),
                    Snackbar.LENGTH_LONG);

        snackbar.setAction(R.string.btn_undo, (v) -> toggleFollowUser(video.getUserDetails(), source));

        UserDetailsObserver userDetailsObserver = new UserDetailsObserver(this, source, snackbar);
        video.getUserDetails().fetchIfNeeded()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userDetailsObserver);
        addDisposable((Disposable) userDetailsObserver);
    }

    public void onBroadcastEnded(int likeCount, int shareCount, boolean unsupported) {
        // Viewer side only: with chat visible it throws IllegalStateException. The counts and
        // flags are stored so loadVideo can replay this method. The options menu is rebuilt, the
        // overlay hidden without animation, the owner's large picture shown as background, and any
        // surface torn down.
        if (broadcastCallbacks.isChatVisible()) {
            throw new IllegalStateException("onBroadcastEnded() for broadcaster is handled in LBAH.endBroadcast()");
        }

        SnsUserDetails owner = video.getUserDetails();

        endedLikeCount = likeCount;
        endedShareCount = shareCount;
        getActivity().supportInvalidateOptionsMenu();
        hasEnded = true;
        this.unsupported = unsupported;

        hideLoadingOverlay(false);

        if (owner != null && !TextUtils.isEmpty(owner.getProfilePicLarge())) {
            loadProfileBackground(owner.getProfilePicLarge());
        }

        if (surfaceView != null) {
            surfaceView = BroadcastUtils.cleanupSurfaceView(surfaceView);
            if (featureToggles.isDebugging()) {
                removeBattleHud();
            }
        }

        // Dismiss the diamond dialog if it is showing
        if (getFragmentManager() != null) {
            ResultDispatcher.dismissByTag(getFragmentManager(), "dialog_diamond");
        }

        // Returns before adding a child when an end screen already exists, so replays from
        // loadVideo and repeated calls do not stack a second one.
        if (endedFragment != null || endBroadcastFragment != null) {
            return;
        }

        final FragmentManager fm = getChildFragmentManager();
        // The child's class name is its tag. Unsupported broadcasts get UnsupportedFragment;
        // others get BroadcastEndFragment with the counts and the current followState. Both use
        // commit(), which throws if state has already been saved.
        Class<?> clz = this.unsupported
                ? UnsupportedFragment.class
                : BroadcastEndFragment.class;
        final String tag = clz.getSimpleName();
        if (unsupported) {
            endedFragment = UnsupportedFragment.newInstance(video);

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.sns_fragmentContainer, endedFragment, tag);
            transaction.commit();
        } else {
            // Create the fragment
            endBroadcastFragment = BroadcastEndFragment.newInstance(video, endedLikeCount, endedShareCount);
            endBroadcastFragment.setFollowState(followState);

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.sns_fragmentContainer, endBroadcastFragment, tag);
            transaction.commit();
        }
    }

    @Override
    public void onVideoReady(@NonNull SnsVideo video) {
        // Called by the setup child once a video is ready. The child is removed, the overlay
        // hidden without animation, and the video stored before the host is asked to show it.
        clearChildFragment();
        hideLoadingOverlay(false);
        this.video = video;

        broadcastCallbacks.showBroadcast(this.video);
    }
}
