package io.wondrous.sns;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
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
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import core.helpers.base.FollowState;
import core.helpers.base.UidFormatter;
import com.google.android.material.snackbar.Snackbar;
import com.meetme.broadcast.BroadcastCallback;
import com.meetme.broadcast.BroadcastService;
import io.wondrous.sns.BackPressHandler;
import com.meetme.util.android.ContextMenuBottomSheet;
import com.meetme.util.android.ToastUtils;
import com.meetme.util.android.ViewAnimations;
import com.meetme.util.android.ViewUtils;
import com.meetme.util.android.input.KeyboardUtils;
import com.meetme.util.android.ui.HeartView;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.widget.DisableableViewPager;

import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastVideoPagerAdapter;
import io.wondrous.sns.broadcast.BroadcasterViewModel;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.exception.battles.InvalidBattleChallengeException;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.nextdate.NextDateViewModel;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateHelper;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateHelper;
import io.wondrous.sns.user.ProfileSnapshot;
import io.wondrous.sns.session.SessionHelper;
import io.wondrous.sns.ui.BroadcastViewersFragment;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.StatsOverlayView;
import io.wondrous.sns.ui.drawables.BroadcastStatus;
import io.wondrous.sns.ui.dialogs.ContentWarningDialogFragment;
import io.wondrous.sns.ui.views.OverflowMenuView;
import io.wondrous.sns.util.WatchHistory;
import io.wondrous.sns.util.navigation.Navigator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LiveBroadcastActivity implements BroadcastCallback, View.OnClickListener,
        BackPressHandler.Listener, TopFansAdapter.OnTopFanClickListener, OverflowMenuView.OverflowMenuListener,
        NextDateListener {

    private static final String LOG_TAG = "LiveBroadcastActivity";

    private boolean isFinishing = false;

    boolean guestAllowed;

    @Deprecated
    BroadcastService broadcastService;

    View contentView;
    View backgroundView;
    DisableableViewPager viewPager;
    BroadcastVideoPagerAdapter broadcastAdapter;
    private final PageChangeListener pageChangeListener = new PageChangeListener();
    HeartView heartView;
    private TopFansAdapter topFansAdapter;
    TextView infoText;
    RecyclerView listView;
    LinearLayout buttonContainer;
    LinearLayout actionBar;
    ToggleButton followToggle;
    ActionMenuView actionMenuView;
    TextView infoView;
    TextView diamondCountView;
    ImageButton backButton;
    ImageButton flipCameraButton;
    ImageButton closeButton2;
    ImageButton closeButton3;

    View endContainer;

    BroadcastFragment broadcastFragment;
    ChatMessagesFragment chatFragment;
    BroadcastViewersFragment viewersFragment;

    boolean isBroadcaster;

    private LiveBroadcastActivityModel activityModel;

    AppCompatActivity activity;

    @Inject
    LiveBroadcastState broadcastState;

    @Inject
    ChatRepository chatRepository;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    BroadcasterViewModel battleViewModel;

    @Inject
    BroadcastLevelsViewModel levelsViewModel;

    @Inject
    BaseHostAppConfig appConfig;

    @Inject
    SessionHelper sessionHelper;

    @Inject
    ConfigRepository configRepository;

    private Navigator navigator;

    private Runnable pendingTask;

    private int selectedPosition;

    final MessageHandler handler = new MessageHandler();

    private BaseNextDateHelper nextDateHelper;

    @NonNull
    List<SnsTopFan> topFans = new ArrayList<>();

    SnsVideoGuestBroadcast guestBroadcast;

    SnsVideoGuestBroadcast pendingGuestBroadcast;
    private String pendingGuestId;

    private SnsVideoViewer viewer = null;

    @NonNull
    final ArrayList<SnsVideoGuestBroadcast> guestBroadcasts = new ArrayList<>();
    private int guestCount = 0;

    WatchHistory favoriteStreamerHelper;
    private int totalLikes = 0;
    private int lifetimeFollowers = 0;

    @Inject
    SnsFeatures features;

    f.b.b.a_2 disposables = new f.b.b.a_2();

    private void setupNextDate(@NonNull String videoId) {
        if (features.isEnabled(SnsFeature.NEXTDATE)) {
            disposables.b(configRepository.getLiveConfig()
                    .map(config -> config.getNextDateConfig().getEnabled())
                    .subscribeOn(f.b.j.b_2.b())
                    .observeOn(f.b.a.b.b_2.a())
                    .onErrorReturnItem(false)
                    .subscribe(enabled -> {
                        // The next date helper is chosen once the config answers; a failed config
                        // lookup counts as disabled, but a helper is still created.
                        NextDateViewModel nextDateViewModel = ViewModelProviders.of(activity, viewModelFactory)
                                .get(NextDateViewModel.class);
                        if (isChatVisible()) {
                            ViewUtils.setVisible(enabled, new View[]{flipCameraButton});
                            nextDateHelper = new StreamerNextDateHelper(activity, nextDateViewModel, this, videoId);
                            resumeNextDateIfEnabled();
                        } else {
                            nextDateHelper = new ViewerNextDateHelper(activity, nextDateViewModel, this);
                        }
                    }));
        }
    }

    public void animateControlsVisibility(int toVisibility) {
        BroadcastService broadcastService = this.broadcastService;
        // A broadcaster who is not yet streaming live gets no control animation, and neither does
        // an inactive broadcast.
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
            actionBar.setVisibility(View.GONE);
        }

        // Any running animation stored on endContainer is cancelled first so two sets never fight
        // over the same views' alpha and visibility.
        AnimatorSet openSet = (AnimatorSet) endContainer.getTag(R.id.view_tag_animator);
        if (openSet != null) {
            openSet.cancel();
        }

        ArrayList<Animator> anims = new ArrayList<>(3);
        if (isBroadcaster) {
            // Only hiding is animated, with a 100 ms delay and 500 ms fade; showing sets the
            // container visible and fully opaque at once, so a cancelled fade cannot leave it half
            // transparent.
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
                ObjectAnimator fade = ViewAnimations.fadeAnimator(toVisibility, actionBar, 500);
                fade.setStartDelay(100);
                anims.add(fade);
            } else {
                actionBar.setVisibility(toVisibility);
                actionBar.setAlpha(1);
            }
        }
        anims.add(ViewAnimations.fadeAnimator(toVisibility, endContainer, 500));
        anims.add(ViewAnimations.fadeAnimator(toVisibility, heartView, 500));
        anims.add(ViewAnimations.fadeAnimator(toVisibility, listView, 500));

        openSet = new AnimatorSet();
        openSet.playTogether(anims);

        // The set is stored as a tag so the next call can find and cancel it.
        endContainer.setTag(R.id.view_tag_animator, openSet);
        openSet.addListener(new ControlsAnimatorListener(this));
        openSet.start();

        setChatLayoutMode(toVisibility, false, true);
    }

    public void setTopFansQuery(String query) {
        pageChangeListener.switchReason = query;
        // Changing the query resets the guest count and moves on to the next broadcast.
        guestCount = 0;
        onNextBroadcast(false);
    }

    private void setTopFans(List<SnsTopFan> newTopFans) {
        this.topFans = newTopFans;
        topFansAdapter.setItems(this.topFans);
        listView.setVisibility(View.VISIBLE);
    }

    private void updateChatEnabled(boolean chatEnabled) {
        guestAllowed = chatEnabled;

        viewersFragment.setEmbedded(guestAllowed);
        chatFragment.setChatEnabled(guestAllowed);
    }

    public void onBroadcastLoaded(@NonNull SnsVideo snsVideo) {
        if (appConfig.isLoggingEnabled()) {
            Log.i(LOG_TAG, "onBroadcastLoaded: snsVideo = " + snsVideo);
        }
        SnsUserDetails snsUserDetails = snsVideo.getUserDetails();
        if (snsUserDetails != null) {
            f.b.b.b_2 disposable = snsUserDetails.fetchIfNeeded()
                    .b(f.b.j.b_2.b())
                    .a(f.b.a.b.b_2.a())
                    .a(new UserDetailsFetchObserver(this, snsVideo, snsUserDetails));
            disposables.b(disposable);
        }

        if (appConfig.isBouncerEnabled() && snsUserDetails != null) {
            final String videoId = snsVideo.getObjectId();
            final String userId = snsUserDetails.getUser().getObjectId();
            battleViewModel.checkBouncer(videoId, userId);
        }
    }

    private void onBroadcastUpdated(SnsVideo snsVideo) {
        int newTotal = snsVideo.getTotalViewers();

        // The tag holds the highest viewer total seen so far; a smaller total from a later update
        // is ignored so the count never goes down.
        if (infoView.getTag() instanceof Integer) {
            int lastTotal = ((Integer) infoView.getTag());
            if (lastTotal < newTotal) {
                updateLikesCount(newTotal);
                infoView.setTag(newTotal);
            }
        } else {
            updateLikesCount(newTotal);
            infoView.setTag(newTotal);
        }

        // The broadcast counts as shut down only when data is available and it is inactive; an
        // update without data never ends the broadcast.
        boolean dataHasShutdown = snsVideo.isDataAvailable() && !snsVideo.isActive();
        if (dataHasShutdown) {
            if (appConfig.isLoggingEnabled()) {
                Log.v(LOG_TAG, "Broadcast has been updated to inactive, ending broadcast: " + snsVideo);
            }
            // A broadcaster sees the end screen and, for a valid ended reason, a content warning;
            // everyone else goes through the normal end handling.
            if (isBroadcaster && broadcastFragment != null) {
                showBroadcastEnd(false);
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

    private <V extends View> V findViewOf(int resId) {
        return activity.findViewById(resId);
    }

    @Override
    public void onNextBroadcast(boolean lastPassed) {
        if (appConfig.isLoggingEnabled()) {
            Log.i(LOG_TAG, "onNextBroadcast: setting chat broadcast to null");
        }
        chatFragment.setBroadcast(null, false);

        // A viewer advances to the next page, and on the last page the activity finishes; with a
        // marquee source this happens only when lastPassed is set.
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
                    broadcastState.setFinished(true);
                    finishActivity();
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        }
    }

    private void onBroadcastReady(int uid) {
        if (appConfig.isLoggingEnabled()) {
            Log.v(LOG_TAG, "doOnBroadcastReady uid = " + uid);
        }

        checkMainThread();

        if (!isBroadcaster) {
            BroadcastFragment broadcastFragment = getBroadcastFragment();
            if (broadcastFragment != null) {
                // A uid of 0 attaches no remote view, but the rest of the ready handling still
                // runs.
                if (uid != 0) {
                    SurfaceView view = broadcastService.getStreamer().createRemoteSurfaceView(getAppContext(), uid);
                    if (appConfig.isLoggingEnabled()) {
                        StatsOverlayView.setBroadcasterVideoProfile(getVideoEncoderConfig());
                    }
                    view.setOnClickListener(this);
                    broadcastFragment.attachSurfaceView(view);
                }

                String videoId = broadcastFragment.getVideo().getObjectId();

                if (!isFinishing) {
                    String src = getBroadcastSource();
                    String guestId = pendingGuestId;
                    // The pending guest id is used once: appended to the source, passed on, then
                    // cleared so later views do not repeat it.
                    if (guestId != null) {
                        src = src + pendingGuestId;
                        pendingGuestId = null;
                    }

                    battleViewModel.viewBroadcast(videoId, src, guestId);

                    setChatLayoutMode(View.VISIBLE, false, true);
                    animateControlsVisibility(View.VISIBLE);
                    applyPadding(View.VISIBLE);
                }

                // isFinishing is reset after each ready event, so only the ready event that
                // follows it skips the view tracking and control reveal.
                isFinishing = false;
                actionMenuView.setVisibility(View.VISIBLE);

                updateMenu();

                getActivityWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                updateViewsCount(totalLikes);
                handler.sendMessage(handler.obtainMessage(9, broadcastFragment.getVideo()));

                FollowState followState = broadcastFragment.getFollowState();
                if (!followState.isDefault()) {
                    updateFollowState(followState.isTrue(), videoId);
                }

                showRewardVideoTooltip();
            }

            if (appConfig.isTopFansInStreamEnabled()) {
                if (topFansAdapter != null) {
                    topFansAdapter.clear();
                }
                // The top fans are reloaded from offset "0" with a limit of 3 after clearing the
                // old list.
                battleViewModel.loadTopFans(getBroadcastFragment().getVideo().getObjectId(), "0", 3);
            }

            updateFavoriteCount(lifetimeFollowers);

            backgroundView.setVisibility(View.VISIBLE);
            setOverlayVisibility(View.VISIBLE);

            if (getBroadcastFragment() != null && getBroadcastFragment().getFollowState().isTrue()) {
                followToggle.setVisibility(View.GONE);
            }

            viewPager.setCanSwipe(true);
        }
    }

    /**
     * Guests are matched by viewer object id; a current guest without a viewer or id never
     * matches.
     */
    private boolean isCurrentGuest(SnsVideoGuestBroadcast guestBroadcast) {
        return this.guestBroadcast != null
                && this.guestBroadcast.getVideoViewer() != null
                && this.guestBroadcast.getVideoViewer().getObjectId() != null
                && this.guestBroadcast.getVideoViewer().getObjectId().equals(guestBroadcast.getVideoViewer().getObjectId());
    }

    private void setCurrentGuest(@NonNull SnsVideoGuestBroadcast guestBroadcast) {
        this.guestBroadcast = guestBroadcast;
    }

    private void onGuestTerminated(@NonNull Result<SnsVideoGuestBroadcast> result) {
        // On success the guest view is removed before the guest is dropped from the list; a
        // temporarily unavailable error shows a maintenance toast and any other failure is silent.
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
            ToastUtils.show(activity, R.string.sns_guest_maintenance_error);
        }
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPress()) {
            finishActivity();
        }
    }

    @Override
    public void onTopFanClick(@NonNull SnsUserDetails userDetails) {
        boolean hasEnded = getBroadcastFragment().hasEnded();
        showMiniProfile(userDetails, hasEnded, false, "miniprofile_via_stream_top3_fans_in_stream");
    }

    public void showGuestMiniProfile(@NonNull SnsUserDetails user) {
        f.b.b.b_2 disposable = battleViewModel
                .loadMiniProfile(
                        user.getUser().getObjectId(),
                        getBroadcast().getObjectId()
                )
                .b(f.b.j.b_2.b())
                .a(f.b.a.b.b_2.a())
                .f(result ->
                        new ProfileSnapshot(
                                result,
                                user.getUser().getObjectId(),
                                FollowState.from(isChatVisible()),
                                "guest_favorite"
                        )
                )
                .a(profile -> {
                    ContextMenuBottomSheet.Builder builder =
                            new ContextMenuBottomSheet.Builder(R.menu.sns_guest_menu);

                    builder.withItem(profile);

                    builder.build().show(getFragmentManager(), "guest-overflow");
                }, error -> {
                    if (appConfig.isLoggingEnabled()) {
                        Log.e(LOG_TAG, "Failed to get mini profile", error);
                    }
                    // If the mini profile cannot be loaded, the plain mini profile is opened
                    // instead so the tap still does something.
                    openMiniProfile(user.getUser().getObjectId(), isBroadcaster, null);
                });

        disposables.b(disposable);
    }

    @Override
    public void onMiniProfileClicked(String userId) {
        openMiniProfile(userId, false, "miniprofile_via_stream_chat");
    }

    private void onGuestStreamStarted(Integer remoteUid) {
        if (!appConfig.isGuestBroadcastingEnabled() || getBroadcastFragment() == null) {
            // Don't show the guest broadcast
            return;
        }
        // When a guest view is already shown, a stream from a different uid makes the current one
        // leave with -1, and a repeat of the same uid is ignored, so at most one guest view is
        // attached.
        if (isGuestBroadcastActive2()) {
            if (!matchesStreamClientId(remoteUid)) {
                if (appConfig.isLoggingEnabled()) {
                    Log.w(LOG_TAG, "Not the guest broadcast we expected:"
                            + UidFormatter.format(remoteUid)
                            + " != "
                            + guestBroadcast.getStreamClientId());
                }

                onRemoteUserLeft(-1);
            } else {
                if (appConfig.isLoggingEnabled()) {
                    Log.w(LOG_TAG, "Can't show more than one guest broadcast: " +
                            UidFormatter.format(remoteUid));
                }
            }
        } else {
            // Without guest information yet, matchesStreamClientId cannot match, so the stream is
            // only logged and never shown; it is not retried from here.
            if (!matchesStreamClientId(remoteUid)) {
                if (appConfig.isLoggingEnabled()) {
                    String remoteUserId = UidFormatter.format(remoteUid);
                    String message = guestBroadcast == null
                            ? "Can't start guest broadcast for " + remoteUserId + " because we don't have the guest information yet"
                            : "Not the guest broadcast we expected: " + remoteUserId + " != " + guestBroadcast.getStreamClientId();
                    Log.w(LOG_TAG, message);
                }
            } else {
                if (appConfig.isLoggingEnabled()) {
                    Log.i(LOG_TAG, "Starting guest broadcast: " + UidFormatter.format(remoteUid));
                }

                // bring the guest view to the top and keep endContainer laid out but invisible
                SurfaceView view = broadcastService.getStreamer().createRemoteSurfaceView(getAppContext(), remoteUid);
                // endContainer must stay laid out, not GONE, because its top and height are read
                // below to place the guest view.
                if (endContainer.getVisibility() == View.GONE) {
                    endContainer.setVisibility(View.INVISIBLE);
                }

                // The guest surface is drawn above the main video surface and other views, since
                // SurfaceViews otherwise sit behind the window.
                view.setZOrderOnTop(true);
                view.setZOrderMediaOverlay(true);

                // The offset is the bottom edge of endContainer minus the top fans list height;
                // for example top 1200, height 300 and list height 100 give 1400.
                int endOffset = endContainer.getHeight() + endContainer.getTop();
                endOffset = endOffset - listView.getHeight();
                getBroadcastFragment().attachGuestWithName(view, guestBroadcast, endOffset);
                if (isChatVisible()) {
                    actionMenuView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showBattleError(@NonNull Throwable e) {
        int stringId;
        if (e instanceof InvalidBattleChallengeException) {
            stringId = R.string.sns_battles_invalid_challenge;
        } else if (e instanceof TemporarilyUnavailableException) {
            stringId = R.string.sns_battles_maintenance_toast;
        } else {
            stringId = R.string.errors_generic_default_try_again;
        }

        ToastUtils.show(getActivityContext(), stringId);
    }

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
                case "terminated":
                case "abandoned":
                case "complete":
                case "end_by_backend":
                case "end_by_admin":
                    // Only the guest being torn down is cleared; an ended status for some other
                    // guest leaves this.guestBroadcast untouched and only drops that entry from
                    // the group.
                    if (isCurrentGuest(guestBroadcast)) {
                        // We should be tearing down current guest
                        this.guestBroadcast = null;
                        // Message 17 is sent only while a guest view is actually shown, so an
                        // ended guest that never got a stream does not trigger a removal.
                        if (isGuestBroadcastActive2()) {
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
                // An active guest is taken out of the pending group before becoming the current
                // guest, so it never shows both as a request and as the live guest.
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
                case "active":
                    // A guest that is already active repeats no join work: pendingGuestBroadcast
                    // is cleared here, so a second "active" update for this viewer skips the
                    // snackbar and status change.
                    if (pendingGuestBroadcast != null) {
                        if (appConfig.isLoggingEnabled()) {
                            Log.i(LOG_TAG, "doOnGuestBroadcast: joining the stream as a guest");
                        }
                        this.guestBroadcast = guestBroadcast;
                        pendingGuestBroadcast = null;
                        showGuestAcceptedSnackbar();
                        updateBroadcastStatus(BroadcastStatus.VIEWER_ACTIVE);
                    }
                    break;
                case "terminated":
                case "end_by_backend":
                case "end_by_admin":
                    if (appConfig.isLoggingEnabled()) {
                        Log.i(LOG_TAG, "doOnGuestBroadcast: removing self as guest ");
                    }
                    stopGuestBroadcasting();
                    Snackbar snackbar = Snackbar.make(getChatView(), activity.getString(R.string.sns_kicked_as_a_guest), Snackbar.LENGTH_LONG);
                    snackbar
                            .h()
                            .setBackgroundColor(ContextCompat.getColor(getActivityContext(), R.color.colorPrimary));

                    snackbar.m();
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
                        if (isGuestBroadcastActive2()) {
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
}
