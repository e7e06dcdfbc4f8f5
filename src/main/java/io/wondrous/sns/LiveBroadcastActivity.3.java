package io.wondrous.sns;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.m_2;
import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.meetme.broadcast.BroadcastCallback;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.PreferenceHelper;
import com.meetme.util.android.Toasts;
import com.meetme.util.android.ViewHelper;
import com.meetme.util.android.input.KeyboardUtils;
import com.meetme.util.android.ui.HeartView;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.widget.DisableableViewPager;

import common.helpers.base.NumberUtils;
import common.helpers.base.StringUtils;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.battles.skip.BattlesSkipDialog;
import io.wondrous.sns.battles.start.BattlesStartDialog;
import io.wondrous.sns.broadcast.BroadcastSourceValidator;
import io.wondrous.sns.broadcast.BroadcastVideoPagerAdapter;
import io.wondrous.sns.broadcast.BroadcasterViewModel;
import io.wondrous.sns.broadcast.VideoEventHandler;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.broadcast.service.StreamingServiceProvider;
import io.wondrous.sns.broadcast.service.StreamingServiceReceiver;
import io.wondrous.sns.chat.fragment.ChatInputFragment;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.comparator.GuestTimestampComparator;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.battles.BattleChallengeMessage;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.n.GatedAction;
import io.wondrous.sns.internal.extras.ExtrasProvider;
import io.wondrous.sns.levels.info.StreamerLevelsInfoDialog;
import io.wondrous.sns.levels.view.LevelBadgeView;
import io.wondrous.sns.o.MenuCallbacks;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.tracking.ErrorTracker;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.ui.BroadcastEndFragment;
import io.wondrous.sns.ui.BroadcastViewersFragment;
import io.wondrous.sns.ui.FaceUnityMagicMenuView;
import io.wondrous.sns.ui.GuestBroadcastDialogFragment;
import io.wondrous.sns.ui.GuestRequestsFragment;
import io.wondrous.sns.ui.views.OverflowMenuView;
import io.wondrous.sns.ui.views.SnsBattlesStatusView;
import io.wondrous.sns.util.BroadcastHelper;
import io.wondrous.sns.util.Clock;
import io.wondrous.sns.util.FragmentHelper;
import io.wondrous.sns.util.StreamRecorder;
import io.wondrous.sns.util.TooltipHelper;
import io.wondrous.sns.views.CompoundImageButton;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Screen controller for a live broadcast, shared by broadcaster and viewer modes; isBroadcaster
 * selects the branch in most handlers. It owns the RxJava subscriptions held in disposables and
 * the listener it registers on broadcastService.
 */
public class LiveBroadcastActivity implements BroadcastCallback, View.OnClickListener,
        ViewHelper.ViewListener, TopFansAdapter.OnTopFanClickListener,
        OverflowMenuView.OverflowMenuListener, NextDateListener {

    ActionMenuView actionMenuView;
    m_2 activity;
    CompoundImageButton compoundButton;

    @Inject
    BaseHostAppConfig appConfig;

    ImageButton cameraButton;

    @Inject
    ImageLoader imageLoader;

    @Inject
    BackPressHandler broadcastState;

    ImageButton guestButton;

    @Inject
    FragmentHelper fragmentHelper;

    TextView favoriteCountView;

    @Inject
    VideoRepository videoRepository;

    ImageButton faceMaskButton;
    FaceUnityMagicMenuView magicMenuView;

    @Inject
    ExtrasProvider extrasProvider;

    @Inject
    BroadcasterViewModel battleViewModel;

    LevelBadgeView levelBadgeView;

    @Inject
    ConfigRepository configRepository;

    BroadcastVideoPagerAdapter broadcastAdapter;
    BottomSheetBehavior bottomSheet;
    BroadcastFragment broadcastFragment;

    @Inject
    BroadcastEventLogger analyticsTracker;

    private ChatInputFragment chatInputFragment;

    @Inject
    ErrorTracker errorTracker;

    boolean isBroadcaster;

    @Inject
    RxTransformer rxTransformer;

    private BaseNextDateHelper nextDateHelper;

    @Inject
    RuntimeBroadcastEventManager broadcastEventManager;

    @Inject
    Clock clock;

    @Inject
    SnsFeatures features;

    private Runnable pendingRunnable;
    String broadcastSource;

    @Deprecated
    private VideoEventHandler broadcastListener;

    TextView likesCountView;

    @Deprecated
    BroadcastService broadcastService;

    TextView viewsCountView;
    TextView infoText;
    BroadcastViewersFragment viewersFragment;
    DisableableViewPager viewPager;
    TreasureDropFragment treasureDropFragment;
    HeartView heartView;
    CoordinatorLayout coordinatorLayout;
    View headerView;
    LinearLayout actionBar;
    private StreamRecorder streamRecorder;
    LinearLayout buttonContainer;
    ImageButton treasureDropButton;
    BroadcastHelper broadcastHelper;
    View footerView;
    TextView diamondCountView;
    View controlsView;
    boolean guestAllowed;
    StreamingServiceProvider streamingServiceProvider;
    private boolean isResumed = false;
    private boolean isServiceRunning = false;
    final MessageHandler handler = new MessageHandler();
    private SnsVideoViewer viewer = null;
    private String broadcasterId = null;
    String broadcastId = null;
    List<SnsVideo> videoList = null;

    @NonNull
    List<SnsTopFan> topFans = new ArrayList<>();

    @NonNull
    final ArrayList<SnsVideoGuestBroadcast> guestBroadcasts = new ArrayList<>();
    private int totalLikes = 0;
    private int diamondCount = 0;
    private int totalFollowers = 0;
    private boolean isBattleActive = false;
    private boolean isBlockPending = false;
    private boolean isGuestEnabled = false;

    f.b.b.a_2 disposables = new f.b.b.a_2();

    private TooltipHelper tooltipHelper = new TooltipHelper();

    private StreamingServiceReceiver serviceReceiver = new LiveBroadcastServiceReceiver(this);

    /**
     * Restores stream
     */
    final void loadBroadcast() {
        // Three exclusive paths. A pending broadcasterId is looked up first, then a resume with no
        // pending user ends the current view, otherwise the streaming service is bound.
        if (!TextUtils.isEmpty(broadcasterId)) {
            final String broadcastUser = broadcasterId;
            // Cleared before the lookup is subscribed so a second call while the request is in
            // flight takes a different branch instead of starting a duplicate lookup.
            broadcasterId = null;

            ActiveBroadcastObserver observer = new ActiveBroadcastObserver(this, broadcastUser);
            // The lookup runs on a background scheduler and delivers on the main thread. The
            // observer is added to disposables so clearing them drops the result.
            videoRepository.getActiveBroadcastByUser(broadcastUser)
                    .b(f.b.j.b_2.b())
                    .a(f.b.a.b.b_2.a())
                    .b(observer);
            disposables.b(observer);
        } else if (isResumed) {
            if (broadcastFragment != null) {
                showBroadcastEnd(false);
            }

            BroadcastViewersFragment viewersFragment = this.viewersFragment;
            if (viewersFragment != null) {
                fragmentHelper.remove(viewersFragment);
            }
            collapseViewers();
        } else {
            // Only a viewer who has nothing to show, meaning an empty or null videoList and no
            // broadcastId, is sent back with an error. A broadcaster starting a stream passes this
            // check with no video yet.
            if (!isStartingBroadcast()) {
                List<SnsVideo> videoList = this.videoList;
                if ((videoList == null || videoList.isEmpty()) && TextUtils.isEmpty(broadcastId)) {
                    Toasts.show(getAppContext(), R.string.errors_generic_default_try_again);
                    finishActivity();
                    return;
                }
            }

            if (broadcastService == null) {
                // With no service reference yet, the service is started and bound. The receiver
                // supplies broadcastService later, so nothing below may touch it on this path.
                streamingServiceProvider.start().bind(serviceReceiver);
            } else {
                try {
                    if (appConfig.isDebugging())
                        Log.v("LiveBroadcastActivity", "Service destroyed status: " + broadcastService.isDestroyed());
                    // Records whether the existing service is still alive before rebinding. Any
                    // exception from the status check or the bind is swallowed so that the
                    // listener is still attached below.
                    isServiceRunning = !broadcastService.isDestroyed();
                    streamingServiceProvider.start().bind(serviceReceiver);
                } catch (Exception e) {
                    // Ignored
                }
                broadcastService.addListener(broadcastListener);
                if (!isBroadcaster) {
                    // Viewers report the app as no longer in the background. The broadcaster's
                    // visibility is not changed here.
                    broadcastService.onAppVisibilityChange(false, null);
                }

                // Check if should switch to a new broadcast video
                if (!TextUtils.isEmpty(broadcastId)) {
                    SnsVideo currentBroadcast = getBroadcast();
                    // Asking for the broadcast already on screen is a no-op. broadcastId is
                    // cleared so a later call does not treat it as a switch.
                    if (currentBroadcast != null && currentBroadcast.getObjectId().equals(broadcastId)) {
                        broadcastId = null;
                        return;
                    }
                    if (isBroadcaster) {
                        // A broadcaster cannot switch to another video, so a request for a
                        // different broadcast ends the current one instead.
                        showBroadcastEnd(false);
                    } else {
                        broadcastAdapter.addVideo(videoRepository.createBroadcastObject(broadcastId));
                        // The new video is appended and the pager jumps to the last index. With 3
                        // videos it lands on item 2, the one just added.
                        viewPager.setCurrentItem(broadcastAdapter.getVideoCount() - 1);
                        broadcastId = null;
                    }
                }
            }
        }
    }

    public void showGuestRequests() {
        if (!appConfig.isDeviceSupported(activity)) return;

        // Sorts in place so the requests appear in the order GuestTimestampComparator defines. The
        // list is shared state, so every reader sees the new order.
        Collections.sort(guestBroadcasts, new GuestTimestampComparator());

        GuestRequestsFragment dialog = GuestRequestsFragment.newInstance(getBroadcast(), guestAllowed);
        dialog.setTargetRequestCode(R.id.sns_guest_requests_modal);
        dialog.setListener(new GuestRequestsCallback(this));
        dialog.showDialog(getFragmentManager());
    }

    public void showJoinGuestTutorial() {
        // Assumes a current broadcast with user details. A null from getBroadcast() throws here.
        SnsUserDetails guest = getBroadcast().getUserDetails();
        GuestBroadcastDialogFragment instruction = GuestBroadcastDialogFragment
                .newInstance(guest.getFirstName(), guest.getGender());
        instruction.setTargetRequestCode(R.id.sns_join_guest_broadcast_nue_modal);
        instruction.showDialog(getFragmentManager());

        // Save shown tooltip for next entries
        PreferenceHelper.putBoolean(getActivityContext(), "PREF_KEY_HAS_SEEN_JOIN_GUEST_BROADCAST_NUE", true);
    }

    @Override
    @SuppressLint("ReturnMissingNullable")
    public SnsVideo getBroadcast() {
        // The pager adapter takes priority over the single fragment. Returns null when neither
        // exists, so callers must check.
        if (broadcastAdapter != null) {
            return broadcastAdapter.getCurrentVideo(viewPager);
        } else if (broadcastFragment != null) {
            return broadcastFragment.getVideo();
        }

        return null;
    }

    @Override
    public void onClick(View view) {
        // While the magic menu is open, any click only closes it, whatever view was tapped.
        if (magicMenuView.isShown()) {
            toggleMagicMenu();
        } else if (view instanceof SurfaceView) {
            if (chatInputFragment != null && chatInputFragment.isInputShowing()) {
                chatInputFragment.hideInput();
            } else if (!battleViewModel.hasCurrentBattle()) { // Don't close overlays if there's an active battle
                toggleOverlayAnimated();
            }
        } else {
            final int id = view.getId();
            if (id == android.R.id.home) {
                if (!handleBackPress()) {
                    finishActivity();
                }
            } else if (id == R.id.viewsCount || id == R.id.diamondCount || id == R.id.viewerViewsAndLikesLayout) {
                // Hidden and collapsed both count as closed and open the list. Any other state,
                // including dragging or settling, collapses it.
                if (bottomSheet.getState() == BottomSheetBehavior.STATE_HIDDEN || bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    viewersFragment.showLoading();
                    boolean inputVisible = KeyboardUtils.hideSoftInputFromActivity(activity);
                    // Load the viewers once the keyboard had time to close
                    handler.sendEmptyMessageDelayed(14, inputVisible ? getKeyboardHideDelay() : 0L);
                } else {
                    collapseViewers();
                }
            } else if (id == R.id.cmrBtn) {
                switchCamera();
            } else if (id == R.id.guestBtnImage) {
                if (broadcastService != null && isBroadcaster) {
                    if (appConfig.isGuestBroadcastingEnabled()) {
                        showGuestRequests();
                    } else {
                        Toasts.show(getAppContext(), R.string.sns_feature_unavailable);
                    }
                }
            } else if (id == R.id.broadcastInfoContainer || id == R.id.favoriteCount) {
                if (!isBroadcaster) {
                    SnsVideo video = getBroadcast();

                    if (video == null || video.getUserDetails() == null) {
                        // The error is tracked and the click is dropped, so an inconsistent state
                        // doesn't crash the screen.
                        errorTracker.track(new NullPointerException("FIXME: Wrong state, broadcast or details is null"));
                        return;
                    }

                    BroadcastFragment fragment = getBroadcastFragment();
                    if (fragment == null) {
                        errorTracker.track(new NullPointerException("FIXME: Wrong state, broadcastFragment is null"));
                        return;
                    }
                    openStreamerProfile(video.getUserDetails(), fragment.hasEnded(), true);
                } else {
                    // For the broadcaster, a tap on the header behaves like a tap on the likes
                    // counter.
                    onClick(likesCountView);
                }
            } else if (id == R.id.followStar) {
                if (!isBroadcaster) {
                    if (isActionBlocked(GatedAction.FAVOURITE_STREAMER)) {
                        // Without access to the action, undo the change in checked state
                        if (view instanceof ToggleButton) {
                            ((ToggleButton) view).toggle();
                        }
                        return;
                    } else {
                        broadcastState.setHandled(true);
                        // Assumes the viewer's broadcast fragment exists. Unlike the profile
                        // branch above, there is no null check here.
                        getBroadcastFragment().onFollowClicked("broadcast_header");
                        tooltipHelper.dismiss(3);
                    }
                }
            } else if (id == R.id.faceMaskBtn) {
                showFaceMaskPicker();
            } else if (id == R.id.faceUnityMaskBtn) {
                toggleMagicMenu();
            } else if (id == R.id.topStreamerBadge) {
                BroadcastUtils.createTopStreamerDialog(getActivityContext(), appConfig, isStartingBroadcast())
                        .show(getFragmentManager(), null);
            } else if (id == R.id.topGifterBadge) {
                BroadcastUtils.createTopGifterDialog().show(getFragmentManager(), null);
            } else if (id == R.id.recBtn) {
                if (isGuestBroadcastActive()) {
                    AlertDialogFragment.Builder builder = AlertDialogFragment.builder();
                    builder.setTitle(R.string.sns_record_guest_error_title);
                    builder.setMessage(R.string.sns_record_guest_error_message);
                    builder.setNeutralButton(R.string.btn_ok);

                    builder.show(getFragmentManager(), StreamRecorder.class.getSimpleName());
                } else {
                    if (streamRecorder != null) {
                        // Disabled to stop repeated taps from starting a second recording.
                        view.setEnabled(false);
                        streamRecorder.startRecording(activity);
                    }
                }
            } else if (id == R.id.sns_battles_vs_button) {
                List<BattleChallengeMessage> challenges = battleViewModel.getBattleChallenges().getValue();
                String pendingBattleChallengeId = battleViewModel.getPendingBattleChallengeId().getValue();

                // If there are no challenges display challenge matchmaking
                if (challenges == null || challenges.isEmpty()) {
                    if (!StringUtils.isNullOrEmpty(pendingBattleChallengeId)) {
                        // Each dialog is looked up by its class-name tag, so repeated taps never
                        // stack a second copy.
                        if (!FragmentUtils.isShowing(getFragmentManager(), BattlesPendingDialog.class.getSimpleName())) {
                            BattlesPendingDialog dialog = BattlesPendingDialog.newInstance(battleViewModel.isMatchmakingActive(), true);
                            dialog.setTargetFragment(null, R.id.sns_request_battle_match_pending);
                            dialog.show(getFragmentManager(), BattlesPendingDialog.class.getSimpleName());
                        }
                    } else {
                        if (!FragmentUtils.isShowing(getFragmentManager(), BattlesStartDialog.class.getSimpleName())) {
                            BattlesStartDialog dialog = new BattlesStartDialog();
                            dialog.setTargetFragment(null, R.id.sns_request_battle_match_start);
                            dialog.show(getFragmentManager(), BattlesStartDialog.class.getSimpleName());
                        }
                    }
                } else {
                    if (!FragmentUtils.isShowing(getFragmentManager(), BattlesChallengesFragment.class.getSimpleName())) {
                        if (!StringUtils.isNullOrEmpty(pendingBattleChallengeId)) {
                            if (battleViewModel.isMatchmakingActive()) {
                                // Inside this branch isMatchmakingActive() is true, so the mode
                                // argument always evaluates to 1 and the pending id is passed as
                                // null.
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
                StreamerLevelsInfoDialog.showDialog(getFragmentManager());
            }
        }
    }

    private void updateGuestState(Boolean isGuestEnabled) {
        // Unboxing a null Boolean throws NullPointerException.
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
        // Ending the broadcast on the server and logging analytics are fire-and-forget. The result
        // is ignored through a stub subscriber.
        if (broadcastFragment != null && broadcastFragment.getVideo() != null) {
            videoRepository.endBroadcast(broadcastFragment.getVideo().getObjectId())
                    .a(rxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());

            if (isBroadcaster) {
                // Guests count only when the compound button is both visible and checked.
                boolean hasGuests = compoundButton.getVisibility() == View.VISIBLE && compoundButton.isChecked();
                long duration = BroadcastUtils.getVideoAgeMillis(broadcastFragment.getVideo());
                analyticsTracker.trackBroadcastEnded(hasGuests, duration);
            }
        }

        BroadcastService broadcastService = this.broadcastService;
        if (broadcastService != null) {
            VideoStreamer streamer = broadcastService.getStreamer();
            if (streamer == null) {
                errorTracker.track(new NullPointerException("FIXME! Wrong state, streamer is null"));
                // Without a streamer, the early return skips ending the view and leaving the
                // channel. The service is not stopped even when stopService is true.
                return;
            }

            String channel = streamer.getCurrentChannel();
            // A viewer reports the end of viewing only when a channel is joined. An empty channel
            // means nothing was being watched.
            if (!isBroadcaster && !TextUtils.isEmpty(channel)) {
                videoRepository.endViewingBroadcast(channel)
                        .a(rxTransformer.composeSingleSchedulers())
                        .subscribe(SingleSubscriber.stub());
                analyticsTracker.trackViewEnded();
            }

            try {
                // The channel is left whether or not the service is stopped. Exceptions from
                // either step are logged only in debug builds and otherwise ignored.
                this.broadcastService.getStreamer().leaveChannel(false);

                if (stopService) {
                    if (appConfig.isDebugging())
                        Log.v("LiveBroadcastActivity", "Stopping service");
                    streamingServiceProvider.getService().stop();
                }

            } catch (Exception e) {
                if (appConfig.isDebugging())
                    Log.e("LiveBroadcastActivity", "Error stopping service", e);
            }
        }
    }

    private void showGuestUnavailableDialog(String message) {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitle(R.string.sns_guest_unavailable_title);
        builder.setMessage((CharSequence) message);
        builder.setPositiveButton(R.string.btn_ok);
        builder.show(getFragmentManager(), null);
    }

    private int resolveFavoriteTip(int title) {
        // Only the generic favorite tip gets a gendered variant. Other titles, or missing
        // broadcast details, come back unchanged, and so does any gender other than female or
        // male.
        if (title == R.string.sns_favorite_streamer_tip && getBroadcast() != null && getBroadcast().getUserDetails() != null) {
            if (getBroadcast().getUserDetails().getGender() == Gender.FEMALE) {
                title = R.string.sns_favorite_streamer_tip_female;
            } else if (getBroadcast().getUserDetails().getGender() == Gender.MALE) {
                title = R.string.sns_favorite_streamer_tip_male;
            }
        }
        return title;
    }

    private void bindLevelBadge(String streamerBadge) {
        levelBadgeView.bind(imageLoader, streamerBadge);
    }

    private void updateDiamondCount(int diamonds) {
        if (this.diamondCountView.isEnabled()) {
            // The arguments passed are 3 and true. A disabled view keeps its old text.
            bindCount(this.diamondCountView, diamonds, 3, true);
        }
    }

    private void updateFavoriteCount(int count) {
        if (this.favoriteCountView.isEnabled()) {
            disposables.b(configRepository.getLiveConfig().subscribeOn(f.b.j.b_2.b())
                    .observeOn(f.b.a.b.b_2.a()).subscribe(config -> {
                        // Whether the count shows depends on a live config flag chosen by role.
                        // The lookup is asynchronous, so the visibility can change after this
                        // method returns.
                        if (isBroadcaster ? config.isFavoritesCountOnStreamEnabledForBroadcaster() : config.isFavoritesCountOnStreamEnabledForViewer()) {
                            long value = count;
                            // Abbreviation starts at 1,000,000 for favorites. 999999 is shown in
                            // full with locale grouping, for example "999,999", while larger
                            // values go to NumberUtils.abbreviate with 1.
                            String formattedCount = value >= 1000000L ? NumberUtils.abbreviate(value, 1)
                                    : NumberFormat.getNumberInstance(Locale.getDefault()).format(value);
                            this.favoriteCountView.setText(formattedCount);
                            favoriteCountView.setVisibility(View.VISIBLE);
                        } else {
                            favoriteCountView.setVisibility(View.GONE);
                        }
                    }));
        } else {
            favoriteCountView.setVisibility(View.GONE);
        }
    }

    private void updateViewsCount(int viewCount) {
        if (this.viewsCountView.isEnabled()) {
            long value = viewCount;
            // Views are abbreviated from 1000, so 999 shows as "999" and 1500 goes to abbreviate.
            String formattedCount = value >= 1000L ? NumberUtils.abbreviate(value, 1)
                    : NumberFormat.getNumberInstance(Locale.getDefault()).format(value);
            this.viewsCountView.setText(formattedCount);
        }
    }

    private void updateLikesCount(int likeCount) {
        if (this.likesCountView.isEnabled()) {
            long value = likeCount;
            // Likes keep full formatting up to 9999, and abbreviation starts at 10000.
            final String formattedCount = value >= 10000L ? NumberUtils.abbreviate(value, 1)
                    : NumberFormat.getNumberInstance(Locale.getDefault()).format(value);
            this.likesCountView.setText(formattedCount);
        }
    }

    @Override
    public void onGuestClicked() {
        if (this.chatInputFragment != null) {
            this.chatInputFragment.hideInput();
        }
        // The gate is checked after the keyboard is hidden, so a blocked action still closes the
        // input.
        if (isActionBlocked(GatedAction.REQUEST_GUEST)) {
            return;
        }
        // Guest requests are refused while the next-date helper is active.
        if (this.nextDateHelper != null && this.nextDateHelper.isActivated()) {
            showGuestFeatureDisabledDialog();
            return;
        }
        if (this.broadcastService != null) {
            // Show dialog describing join guest broadcast use experience if we haven't shown already
            if (!PreferenceHelper.getBoolean(getActivityContext(), "PREF_KEY_HAS_SEEN_JOIN_GUEST_BROADCAST_NUE", false)) {
                showJoinGuestTutorial();
            } else {
                requestGuestBroadcast();
            }
        }
    }

    @Override
    public void onShareClicked() {
        if (this.chatInputFragment != null) {
            this.chatInputFragment.hideInput();
        }

        if (appConfig.isStreamSharingEnabled()) {
            // The share button also works as a stop-recording control. While a recording runs it
            // stops it instead of sharing.
            if (streamRecorder == null || !streamRecorder.isRecording()) {
                shareStream();
            } else {
                streamRecorder.stopRecording();
            }
        }
    }

    @Override
    public void onTreasureDropClicked() {
        if (!isBroadcaster && chatInputFragment != null) {
            chatInputFragment.hideInput();
        }

        // Only one treasure drop can be active. Opening a second one shows an error instead.
        if (battleViewModel.getActiveTreasureDrop().getValue() == null) {
            treasureDropFragment = TreasureDropFragment.newInstance((isBroadcaster || isGuestBroadcastActive()) ? true : false, getBroadcast().getObjectId());
            treasureDropFragment.show(getFragmentManager(), TreasureDropFragment.class.getSimpleName());
        } else {
            Toasts.show(getAppContext(), R.string.sns_treasure_drop_active_error);
        }
    }

    public void enableAudio() {
        if (broadcastService != null) {
            // Assumes the service's streamer is non-null whenever the service exists.
            this.broadcastService.getStreamer().enableAudio();
        }
    }

    public void updateMenu() {
        final Menu menu = actionMenuView.getMenu();
        if (activity instanceof MenuCallbacks) {
            ((MenuCallbacks) activity).onPrepareMenu(menu);
        }
    }


    /**
     * Returns true if the broadcaster has no broadcast fragment, or the viewed broadcast has ended
     */
    boolean isBroadcastInactive() {
        if (isBroadcaster) {
            // For the broadcaster, inactive means no fragment. For a viewer, a missing fragment
            // counts as active and only an ended fragment counts as inactive.
            return broadcastFragment == null;
        }
        BroadcastFragment fragment = getBroadcastFragment();
        return fragment != null && fragment.hasEnded();
    }

    public boolean isNearbyMarquee() {
        return "nearbyMarquee".equals(broadcastSource);
    }

    public boolean isMarqueeSource() {
        return BroadcastSourceValidator.isValidSource(broadcastSource);
    }

    public boolean handleBackPress() {
        // The streamer is assumed to be non-null when the service exists. A null streamer throws
        // here.
        boolean isLiveBroadcaster = this.isBroadcaster && broadcastService != null && broadcastService.getStreamer().isLiveBroadcasting();
        // The order matters here because the first handler to claim the back press wins. It goes:
        // expanded viewers, next date, active battle, live broadcast end, guest broadcast,
        // recording, marquee source.
        if (bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED && !isBroadcastInactive()) {
            collapseViewers();
            return true;
        }
        if (nextDateHelper != null && nextDateHelper.handlesBackPress()) {
            return true;
        }
        // Battles in cool-down fall through to the normal end-broadcast check below.
        if (isLiveBroadcaster && battleViewModel.hasCurrentBattle() && getBroadcastFragment().getBattleStatus() != SnsBattlesStatusView.Status.COOL_DOWN) {
            SnsBattle battle = battleViewModel.getBattleData().getValue();
            if (battle == null) {
                if (appConfig.isDebugging()) {
                    // Debug builds fail loudly on a missing battle, while release builds report
                    // the press as unhandled.
                    throw new NullPointerException("Battle == null");
                }
                return false;
            }
            if (battleViewModel.canSkipBattle()) {
                BattlesSkipDialog.showDialog(getFragmentManager(), battle.getBattleId());
            } else {
                showEndBroadcastDialog();
            }
            return true;
        }
        // The end dialog is not shown again while a BroadcastEndFragment is already displayed.
        if (isLiveBroadcaster && !FragmentUtils.isShowing(getFragmentManager(), BroadcastEndFragment.class.getSimpleName())) {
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
            // Broadcasts opened from a valid marquee source finish the screen themselves and
            // report the press as handled.
            finishActivity();
            return true;
        }

        return false;
    }

}
