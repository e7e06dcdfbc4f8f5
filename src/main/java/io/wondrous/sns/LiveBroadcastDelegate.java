/*
 * Drives a live broadcast screen on behalf of an AppCompatActivity, for both the streamer and
 * viewers. Events from StreamingViewModel and the deprecated BroadcastService become codes posted
 * to the shared MessageHandler. Results of dialogs and screens arrive in handleActivityResult and
 * are routed by request code to follow, block, guest, battle, economy and next-date actions.
 * BroadcasterViewModel holds the current battle, which changes how overlays, follow toggles and
 * profile dialogs behave. bindBroadcastService is the only shown place that assigns
 * streamingViewModel, which showBroadcast reads when the screen is active.
 */
package io.wondrous.sns;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.meetme.broadcast.BroadcastCallback;
import com.meetme.broadcast.BroadcastService;
import com.meetme.util.android.CustomTabsHelper;
import com.meetme.util.android.PermissionUtils;
import com.meetme.util.android.SimpleDialogHelper;
import com.meetme.util.android.ViewUtils;
import com.meetme.util.android.input.KeyboardUtils;
import com.meetme.util.android.ui.HeartView;

import io.agora.rtc.video.VideoEncoderConfiguration;
import io.wondrous.sns.analytics.AnalyticsEvent;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.battles.BattlesSnackbarDialog;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.battles.start.BattlesStartDialog;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastUiHelper;
import io.wondrous.sns.broadcast.BroadcasterViewModel;
import io.wondrous.sns.broadcast.StreamingViewModel;
import io.wondrous.sns.broadcast.VideoEventHandler;
import io.wondrous.sns.broadcast.VideoEvents;
import io.wondrous.sns.broadcast.event.AgoraStatsEvent;
import io.wondrous.sns.broadcast.event.JoinChannelEvent;
import io.wondrous.sns.broadcast.event.StreamingEvent;
import io.wondrous.sns.broadcast.event.internal.LoggingAgoraListener;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.config.LiveVideoButtons;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.economy.EconomyFragment;
import io.wondrous.sns.internal.core.StreamHelper;
import io.wondrous.sns.model.UserWarningAcknowledgeData;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.BroadcastInfoBackgroundLevel;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateHelper;
import io.wondrous.sns.streamerprofile.ProfileDialogRouter;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.FaceUnityMagicMenuView;
import io.wondrous.sns.ui.FreeGiftView;
import io.wondrous.sns.ui.StatsOverlayView;
import io.wondrous.sns.ui.views.BattlesVsButton;
import io.wondrous.sns.ui.views.OverflowMenuView;
import io.wondrous.sns.user.ProfileSnapshot;
import io.wondrous.sns.util.ActivityResultHandler;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.WatchHistory;
import io.wondrous.sns.views.SnsChatInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class LiveBroadcastDelegate implements BroadcastCallback, View.OnClickListener, SimpleDialogHelper.Listener,
        BroadcastViewController.Callback, OverflowMenuView.OverflowMenuListener, NextDateListener {

    /**
     * Host activity used to show dialogs, start activities and hide the keyboard; every dialog
     * launch below passes it.
     */
    AppCompatActivity activity;
    @Inject
    AppConfig appConfig;
    @Inject
    BroadcastState broadcastState;
    ImageButton closeButton;
    @Inject
    ProfileDialogLauncher activityHelper;
    @Inject
    ProfileDialogRouter profileHelper;
    BattlesVsButton battlesVsButton;
    @Inject
    ProfileRepository profileRepository;
    FaceUnityMagicMenuView magicMenuView;
    @Inject
    StreamHelper streamHelper;
    View inputContainer;
    View slideDownAnimation;
    @Inject
    BroadcasterViewModel battleViewModel;
    @Inject
    BroadcastLevelsViewModel levelsViewModel;
    @Inject
    ConfigRepository configRepository;
    BroadcastUiHelper broadcastUiHelper;
    BottomSheetBehavior bottomSheet;
    BroadcastFragment broadcastFragment;
    @Inject
    BroadcastEventLogger analyticsTracker;
    @Inject
    EventListenerAdapter eventLogger;
    /**
     * Decides whether the back button is touched in setControlsVisibility and whether the encoder
     * configuration is applied when the service is bound.
     */
    boolean isBroadcaster;
    private BaseNextDateHelper nextDateHelper;
    /**
     * Current guest stream, if any; updateGuestBroadcast uses null here to choose between
     * accepting a new guest and replacing the present one.
     */
    SnsVideoGuestBroadcast guestBroadcast;
    private Runnable pendingRunnable;
    @Deprecated
    private VideoEventHandler broadcastListener;
    private StreamingViewModel streamingViewModel;
    TextView infoView;
    @Deprecated
    BroadcastService broadcastService;
    TextView likesView;
    ChatMessagesFragment chatFragment;
    TextView infoText;
    HeartView heartView;
    CoordinatorLayout coordinatorLayout;
    private SnsChatInputLayout chatInputLayout;
    LinearLayout buttonContainer;
    private ActivityResultHandler activityResultHandler;
    ImageButton backButton;
    ToggleButton followToggle;
    private LiveBroadcastActivityModel activityModel;
    View backgroundView;
    WatchHistory watchHistory;
    TextView diamondCountView;
    View videoContainer;
    /**
     * Passed unchanged into both the message dialog and the profile dialog.
     */
    boolean guestAllowed;
    private int retryCount;
    FreeGiftView freeGiftView;
    /**
     * Target for the numeric message codes that streaming events post in bindBroadcastService;
     * setControlsVisibility also removes code 11 from it.
     */
    final MessageHandler handler = new MessageHandler();
    private SnsVideoViewer viewer = null;
    List<SnsVideo> videoList = null;
    private int guestCount = 0;
    private int totalLikes = 0;
    /**
     * Holds the uid from the latest join-channel event and drops back to 0 when a leave-channel
     * event arrives.
     */
    private int battleClientId = 0;
    /**
     * Its switchReason is set to "new intent" after each handleNewIntent call.
     */
    private final PageChangeListener pageChangeListener = new PageChangeListener();
    private boolean isFollowPending = false;
    private boolean isBlockPending = false;
    private boolean isGuestListUpdated = false;
    /**
     * Maps an unlockables source type to the product id last chosen for it, with at most one entry
     * per source type.
     */
    private Map<String, String> extraParams = new HashMap<>();
    f.b.b.a_2 disposables = new f.b.b.a_2();
    /**
     * Holds the streaming subscriptions; bindBroadcastService calls its no-argument a() before
     * adding new ones, and showBroadcast adds the start-streaming subscription here.
     */
    f.b.b.a_2 battleDisposables = new f.b.b.a_2();

    @Override
    public void onActivatedChanged(boolean activatedMode) {
        // The drawable level is the enum ordinal, so the background drawable's levels must follow
        // the order of BroadcastInfoBackgroundLevel's constants.
        BroadcastInfoBackgroundLevel backgroundLevel = activatedMode
                ? BroadcastInfoBackgroundLevel.NEXT_DATE_ACTIVATED
                : BroadcastInfoBackgroundLevel.DEFAULT;
        backgroundView.getBackground().setLevel(backgroundLevel.ordinal());

        ViewUtils.setVisible(activatedMode, new View[]{
                inputContainer,
                slideDownAnimation
        });
        // The fragment is looked up again here instead of reading the broadcastFragment field, and
        // may be null.
        BroadcastFragment broadcastFragment = getBroadcastFragment();
        if(broadcastFragment != null) {
            broadcastFragment.setNextDateVisible(activatedMode);
        }

        // The action buttons are rebuilt only when isChatVisible() is true; otherwise only the
        // background, input views and fragment follow the mode.
        if (isChatVisible()) {
            if (activatedMode) {
                // Activated mode reads the next-date streamer button order from the live config
                // off the main thread, and falls back to the default next-date sort if loading
                // fails, so the buttons are still built.
                disposables.b(configRepository.getLiveConfig()
                        .map(liveConfig -> liveConfig.getNextDateConfig().getStreamerButtons())
                        .subscribeOn(f.b.j.b_2.b())
                        .observeOn(f.b.a.b.b_2.a())
                        .onErrorReturnItem(LiveVideoButtons.NEXT_DATE_STREAMER_BUTTONS_DEFAULT_SORT)
                        .subscribe(liveVideoButtons -> {
                            buildActionButtons(liveVideoButtons);
                            // Visibility and full alpha are both restored because the container
                            // may have been hidden or faded before activation.
                            buttonContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setAlpha(1f);

                            // Only the streamer variant of the next-date helper has a settings
                            // tooltip.
                            if (nextDateHelper instanceof StreamerNextDateHelper) {
                                ((StreamerNextDateHelper) nextDateHelper).showSettingsTooltip();
                            }
                        })
                );
            } else {
                // Leaving activated mode restores the order held by the battle view model, read
                // synchronously from its current value.
                buildActionButtons(battleViewModel.getStreamerButtonsSortOrder().getValue());
            }
        }
    }

    public void handleNewIntent(Intent intent) {
        handleIntent(intent);
        // The reason is set after handleIntent has run.
        pageChangeListener.switchReason = "new intent";
    }

    /**
     * Actual start of streaming for broadcaster.
     */
    @Override
    public void showBroadcast(@NonNull SnsVideo broadcastVideo) {
        c.h.b.d_2.b(broadcastVideo);
        // When isChatVisible() is false the call throws before any analytics or streaming starts.
        if (!isChatVisible()) {
            throw new IllegalStateException("Only a broadcaster can start a broadcast");
        }

        analyticsTracker.withNetworkUser(getBroadcastSource());

        // When the screen is not active, streaming is not started, but the level details are still
        // set below.
        if (isActive()) {
            StreamingViewModel viewModel = streamingViewModel;
            c.h.b.d_2.b(viewModel);
            // Each start-streaming event's result is handed to onStreamingResult on the thread
            // chosen by f.b.a.b.b_2.a().
            battleDisposables.b(viewModel.startStreaming(broadcastVideo.getObjectId())
                    .a(f.b.a.b.b_2.a())
                    .d(event -> onStreamingResult(event.getResult())));
            // Keeps the screen on for the rest of the stream; then the menu is refreshed and the
            // padding set to 0.
            getActivityWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            updateMenu();
            applyPadding(0);
        }

        levelsViewModel.setUserDetails(broadcastVideo.getUserDetails());
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The next-date helper sees every result first, including ones that activityResultHandler
        // consumes below.
        if (nextDateHelper != null) {
            nextDateHelper.onActivityResult(requestCode, resultCode, data);
        }

        // When the handler claims the result, none of the request-code branches below run.
        if (activityResultHandler != null && activityResultHandler.handleActivityResult(activity, requestCode, resultCode, data)) {
            return;
        }

        if (requestCode == R.id.sns_request_view_profile) {
            // Read once before the profile result is handled; the overlay is toggled only when no
            // battle is running.
            boolean hasBattle = battleViewModel.hasCurrentBattle();
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Follow results carry a ProfileSnapshot whose status is applied and then flagged
                // in the broadcast state.
                if ("com.meetme.intent.action.TOGGLE_FOLLOW".equals(data.getAction())) {
                    final ProfileSnapshot snapshot = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");
                    if (snapshot != null) {
                        onFollowStateChanged(snapshot, snapshot.status);
                        broadcastState.setFollowStateChanged(true);
                    }
                } else if ("com.meetme.intent.action.BLOCK".equals(data.getAction())) {
                    final ProfileSnapshot snapshot = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");
                    // The user is blocked only when the snapshot has a non-empty parse user id,
                    // but the overlay toggle below happens either way.
                    if (snapshot != null && !TextUtils.isEmpty(snapshot.parseUserId)) {
                        blockUser(snapshot.parseUserId);
                    }
                    if (!hasBattle) {
                        toggleOverlayAnimated();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED && !hasBattle) {
                if (!isBroadcastInactive()) {
                    toggleOverlayAnimated();
                }
            }
        } else if (requestCode == R.id.sns_request_end_broadcast) {
            if (resultCode == Activity.RESULT_OK) {
                // Ending the broadcast needs an existing broadcastFragment; without one the OK
                // result is ignored.
                if (broadcastFragment != null) {
                    showBroadcastEnd(false);
                }
            }
        } else if (requestCode == R.id.sns_request_kick_my_guest) {
            // Kicking the guest and ending the guest broadcast both lead to the same
            // endGuestBroadcast call on OK.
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
            // Only a result code of exactly -2 opens the economy screen, and an expanded viewers
            // sheet is collapsed so it does not cover it.
            if (resultCode == -2) {
                EconomyFragment.newInstance(true).show(getFragmentManager(), EconomyFragment.TAG);
                if (bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    collapseViewers();
                }
            }
        } else if (requestCode == R.id.sns_join_guest_broadcast_nue_modal) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The stream resumes only when the returned intent carries the
                // guest-broadcast-clicked action.
                if ("io.wondrous.sns.ui.intent.action.ACTION_GUEST_BROADCAST_CLICKED".equals(data.getAction())) {
                    resumeStream();
                }
            }
        } else if (requestCode == R.id.sns_guest_requests_modal) {
            // Runs for every result code, so the indicator is refreshed even after a cancel.
            updateGuestRequestIndicator();
        } else if (requestCode == R.id.sns_request_permissions_rationale) {
            if (resultCode == Activity.RESULT_OK) {
                activity.startActivity(PermissionUtils.getAppSettingsIntent(activity));
            }
        } else if (requestCode == R.id.sns_request_top_streamer_learn_more) {
            if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(appConfig.getAccountName())) {
                // The account name is parsed as a URI and opened in a custom tab with the theme
                // color, but only on OK and when it is non-empty.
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
            // Needs OK, a current broadcast and result data; otherwise the challenge list result
            // is dropped.
            if (resultCode == Activity.RESULT_OK && getBroadcast() != null && data != null) {
                if (data != null && data.getBooleanExtra("BattlesChallengesFragment.EXTRA_OUTGOING_CHALLENGE_CANCELLED", false)) {
                    // A cancelled outgoing challenge turns matchmaking off and clears the stored
                    // outgoing id before the remaining choices are sent.
                    battleViewModel.setMatchmakingActive(false);
                    battleViewModel.setOutgoingChallengeId(null);
                }
                String broadcastId = getBroadcast().getObjectId();
                boolean rejectAll = data.getBooleanExtra("BattlesChallengesFragment.EXTRA_REJECT_ALL", false);
                String acceptChallengeId = data.getStringExtra("BattlesChallengesFragment.EXTRA_ACCEPTED_CHALLENGE");
                ArrayList<String> rejectedChallengeIds = data.getStringArrayListExtra("BattlesChallengesFragment.EXTRA_REJECTED_CHALLENGES");
                // Accepted and rejected ids go to the view model in one call together with the
                // reject-all flag.
                battleViewModel.acceptBattleChallenge(broadcastId, rejectedChallengeIds, acceptChallengeId, rejectAll);

                // After rejecting all, a fresh start dialog opens only when the outgoing challenge
                // value passes c.h.b.h_2.a; its request code is the one the next branch handles.
                if (rejectAll && c.h.b.h_2.a((CharSequence) battleViewModel.getOutgoingChallenge().getValue())) {
                    BattlesStartDialog battlesStartDialog = new BattlesStartDialog();
                    battlesStartDialog.setTargetFragment(null, R.id.sns_request_battle_match_start);
                    battlesStartDialog.show(getFragmentManager(), BattlesStartDialog.class.getSimpleName());
                }
            }
        } else if (requestCode == R.id.sns_request_battle_match_start) {
            if (resultCode == Activity.RESULT_OK) {
                String outgoingChallengeId = data.getStringExtra("OUTGOING_CHALLENGE_ID");
                if (!c.h.b.h_2.a(outgoingChallengeId)) {
                    // An OK result that arrives while a battle already exists is logged and
                    // dropped, leaving the stored outgoing id unchanged.
                    if (battleViewModel.hasCurrentBattle()) {
                        if (appConfig.isLoggingEnabled()) {
                            Log.v("LiveBroadcastActivity", "Already received a battle, do not handle result");
                        }
                        return;
                    }
                    battleViewModel.setOutgoingChallengeId(outgoingChallengeId);
                    boolean instantSelected = data.getBooleanExtra("EXTRA_IS_INSTANT", false);
                    // The instant choice both sets matchmaking and picks the pending dialog's
                    // mode, and that dialog reports back with the pending request code.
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
            // Missing data or a missing extra both count as status 3; 3 cancels the outgoing
            // challenge and clears the waiting indicator, and any other value shows it. The result
            // code is not checked.
            final int result = data != null ? data.getIntExtra("BATTLE_PENDING_STATUS", 3) : 3;
            if (result != 3) {
                battlesVsButton.setWaitingIndicator(true);
            } else {
                battleViewModel.cancelOutgoingChallenge();
                battlesVsButton.setWaitingIndicator(false);
            }
        } else if (requestCode == R.id.sns_request_skip_battle) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                boolean endStreamAfterSkipping = data.getBooleanExtra("BattlesForfeitDialog.EXTRA_END_STREAM", false);
                // Ending the stream takes priority; the toast extra is only looked at when the
                // end-stream flag is false, and is then shown for 3000 ms.
                if (endStreamAfterSkipping) {
                    showBroadcastEnd(false);
                } else if(data.getStringExtra("BattlesForfeitDialog.EXTRA_TOAST_MESSAGE") != null) {
                    BattlesSnackbarDialog.show(data.getStringExtra("BattlesForfeitDialog.EXTRA_TOAST_MESSAGE"), 3000L, getFragmentManager());
                }
            }
        } else if(requestCode == R.id.sns_request_end_guest_dialog){
            if (Activity.RESULT_OK == resultCode) {
                // Guest requests are cleared before the guest broadcast ends, and next-date mode
                // is then reactivated if a helper exists.
                clearGuestRequests();
                endGuestBroadcast();
                if(nextDateHelper != null) {
                    nextDateHelper.activate();
                }
            }
        } else if (requestCode == R.id.sns_request_user_warning) {
            if (resultCode == Activity.RESULT_OK) {
                // The acknowledgement parcel is read without a null check on data and handed to
                // the view model.
                UserWarningAcknowledgeData userWarningAcknowledgeData = data.getParcelableExtra("user_warning_acknowledge");
                battleViewModel.acknowledgeWarning(userWarningAcknowledgeData);
            }
        } else if (requestCode == R.id.sns_request_unlockables_dialog) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // For example, choosing product p1 for source gifts leaves {gifts=p1}; a later
                // result for gifts with no product id removes that entry.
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

    private void updateGuestBroadcast(SnsVideoGuestBroadcast guestBroadcast) {
        // With a guest already on air, the current one is terminated and the new one passed along;
        // with none, the new guest's request is accepted by its id.
        if (this.guestBroadcast != null) {
            battleViewModel.terminateGuestBroadcast(this.guestBroadcast.getObjectId(), guestBroadcast);
        } else {
            battleViewModel.acceptGuestBroadcastRequest(guestBroadcast.getObjectId());
        }
    }

    private void setChatLayoutMode(int visibility, boolean animate, boolean hideFragment) {
        // The input layout always animates to the new visibility, while the message list follows
        // only when a chat fragment exists.
        chatInputLayout.animateVisibility(visibility);
        if (chatFragment != null) {
            chatFragment.setChatVisibility(visibility, animate, hideFragment);
        }
    }

    @Deprecated
    private void bindBroadcastService(@NonNull BroadcastService service,
                                      @NonNull VideoEvents videoEvents,
                                      @NonNull StreamingViewModel streamingViewModel) {
        // a() is called before any new subscriptions are added, so binding again does not stack
        // event streams from an earlier binding.
        battleDisposables.a();

        c.h.b.d_2.b(service);
        broadcastService = (BroadcastService) service;
        // Broadcast params are set with isBroadcaster and the encoder config before any listener
        // is attached.
        broadcastService.getStreamer().setBroadcastParams(isBroadcaster, getVideoEncoderConfig(), true);

        this.streamingViewModel = streamingViewModel;
        battleDisposables.b(videoEvents);
        if (appConfig.isLoggingEnabled()) {
            // Stats are forwarded to the overlay only while logging is enabled.
            battleDisposables.b(subscribeAgoraStats(videoEvents.getEvents()));
        }

        // Connection events post fixed codes to the handler: rejoin 5, connection lost 4,
        // interrupted 3; a broadcaster leaving posts 2 after 5 seconds (5000 ms), and an alternate
        // broadcaster leaving posts 17 with the uid as the message object.
        battleDisposables.a(
                this.streamingViewModel.joinChannelEvents()
                        .e(event -> battleClientId = event.getUid()),
                this.streamingViewModel.leaveChannelEvents()
                        .e(event -> battleClientId = 0),
                this.streamingViewModel.rejoinChannelEvents()
                        .e(event -> handler.sendEmptyMessage(5)),
                this.streamingViewModel.connectionLostEvents()
                        .e(event -> handler.sendEmptyMessage(4)),
                this.streamingViewModel.connectionInterruptedEvents()
                        .e(event -> handler.sendEmptyMessage(3)),
                this.streamingViewModel.onAlternateVideoAvailable()
                        .observeOn(f.b.a.b.b_2.a())
                        .subscribe(videoSource -> {
                            // An alternate video source is treated as the guest stream only when
                            // no battle is running.
                            if (!battleViewModel.hasCurrentBattle()) {
                                onGuestStreamStarted(videoSource);
                            }
                        }),
                this.streamingViewModel.onBroadcasterLeft()
                        .a(f.b.a.b.b_2.a())
                        .e(event -> handler.sendEmptyMessageDelayed(2, TimeUnit.SECONDS.toMillis(5))),
                this.streamingViewModel.onAlternateBroadcasterLeft()
                        .a(f.b.a.b.b_2.a())
                        .e(event -> handler.obtainMessage(17, event.getUid()).sendToTarget())
        );

        // The handler must be set before the listener is registered so that the first event
        // already has a target.
        broadcastListener.setHandler(handler);
        broadcastService.addListener(broadcastListener);
        if (appConfig.isLoggingEnabled()) {
            broadcastService.addListener(new LoggingAgoraListener());
        }

        if (isBroadcaster) {
            // Only the broadcaster applies the encoder configuration, to the streamer and to the
            // stats overlay's profile.
            VideoEncoderConfiguration videoEncoderConfig = getVideoEncoderConfig();

            service.getStreamer().setVideoEncoderConfiguration(videoEncoderConfig);

            StatsOverlayView.setBroadcasterVideoProfile(videoEncoderConfig);
            if (appConfig.isLoggingEnabled()) {
                Log.v("LiveBroadcastActivity", "Setting video encoder configuration, stats: dimensions - " + videoEncoderConfig.dimensions.width + "X" + videoEncoderConfig.dimensions.height + ", frame rate - " + videoEncoderConfig.frameRate);
            }
        }
    }

    /**
     * Forwards the stats and join events of {@code events} to the stats overlay.
     *
     * @return the subscriptions, to be disposed together
     */
    private f.b.b.b_2 subscribeAgoraStats(f.b.i_2<StreamingEvent> events) {
        f.b.b.a_2 releaser = new f.b.b.a_2();
        // Five typed event streams each feed one static setter of StatsOverlayView, so the overlay
        // shows the latest value of each kind.
        releaser.a(
                events.b(AgoraStatsEvent.StreamerStatsEvent.class)
                        .d(streamerStats -> StatsOverlayView.setRemoteStats(streamerStats.getData())),
                events.b(AgoraStatsEvent.GuestStreamerStatsEvent.class)
                        .d(streamerGuestStats -> StatsOverlayView.setRemoteGuestStats(streamerGuestStats.getData())),
                events.b(AgoraStatsEvent.LocalStatsEvent.class)
                        .d(localStats -> StatsOverlayView.setLocalStats(localStats.getData())),
                events.b(AgoraStatsEvent.RtcStatsEvent.class)
                        .d(rtcStats -> StatsOverlayView.setRtcStats(rtcStats.getData())),
                events.b(JoinChannelEvent.class)
                        .d(joinEvent -> StatsOverlayView.setInfo(joinEvent.getChannel(), joinEvent.getUid()))
        );
        return releaser;
    }

    @Override
    public void setFollowing(final boolean isFollowing,
                             @NonNull final String currentChannel) {

        // getBroadcast() is dereferenced at once, so this method expects a current broadcast.
        String broadcastId = getBroadcast().getObjectId();

        if (appConfig.isLoggingEnabled()) {
            Log.v("LiveBroadcastActivity", "setFollowing: " + isFollowing
                    + ", currentChannel: " + broadcastId
                    + ", channelName: " + currentChannel);
        }

        // The channel name is compared with the broadcast id ignoring case.
        if (currentChannel.equalsIgnoreCase(broadcastId)) {
            followToggle.setChecked(isFollowing);
            followToggle.setVisibility(View.VISIBLE);
        } else if (battleViewModel.hasCurrentBattle()) {
            // During a battle the toggle is updated only when the right streamer's broadcast id
            // exactly equals the current broadcast id, whatever currentChannel is.
            String broadcasterBroadcastId = battleViewModel.getBattleData().getValue().getRightStreamer().getBroadcastId();
            if (broadcasterBroadcastId.equals(broadcastId)) {
                followToggle.setChecked(isFollowing);
                followToggle.setVisibility(View.VISIBLE);
            }
        }

        // Following stops the long-watch favorite timer even when the channel did not match.
        if (isFollowing) {
            stopLongWatchFavoriteTimer();
        }
    }

    private void setControlsVisibility(final int backVisibility, final int likeVisibility, final int infoVisibility,
                                       final int emojiVisibility, final int diamondCountVisibility, final int freeGiftVisibility) {
        // The back button is only changed for the broadcaster; viewers keep its current state.
        if (isBroadcaster) {
            backButton.setVisibility(backVisibility);
        }
        // A disabled diamond count keeps its visibility, and an enabled one goes through
        // resolveVisibility.
        if (diamondCountView.isEnabled()) {
            diamondCountView.setVisibility(resolveVisibility(diamondCountVisibility));
        }
        likesView.setVisibility(likeVisibility);
        infoView.setVisibility(infoVisibility);
        heartView.setVisibility(emojiVisibility);

        // GONE is always applied, VISIBLE only when the free gift view has an icon, and INVISIBLE
        // is never applied.
        if (freeGiftView.hasIcon() && freeGiftVisibility == View.VISIBLE || freeGiftVisibility == View.GONE) {
            freeGiftView.setVisibility(freeGiftVisibility);
        }

        // Hiding the emoji view also removes pending code 11 messages and stops the hearts.
        if (emojiVisibility == View.GONE) {
            handler.removeMessages(11);
            heartView.stopHearts(true);
        }
    }

    private void logEvent(AnalyticsEvent analyticsEvent) {
        // The given event is sent only as its name under the "event" key of a GENERIC event.
        Bundle bundle = new Bundle();
        bundle.putString("event", analyticsEvent.getEventName());
        eventLogger.track(AnalyticsEvent.GENERIC, bundle);
    }

    /**
     * Shows the guest mini profile when guest gifting allows it, otherwise the user's profile options.
     */
    @Override
    public void showUserDetails(@NonNull SnsUserDetails userDetails) {
        // The live config is read off the main thread and the choice is made on the thread from
        // f.b.a.b.b_2.a().
        f.b.b.b_2 disposable = configRepository.getLiveConfig()
                .subscribeOn(f.b.j.b_2.b())
                .observeOn(f.b.a.b.b_2.a())
                .subscribe(liveConfig -> {
                            boolean guestGiftingEnabled = liveConfig.isGuestGiftingEnabled();
                            boolean isGuestActive = isGuestBroadcastActive();

                            if (!isGuestActive && guestGiftingEnabled) {
                                showGuestMiniProfile(userDetails);
                            } else {
                                // When a guest is active, or gifting is disabled, the profile
                                // options open, with fromGifting equal to whether a guest is
                                // active.
                                boolean fromGifting = isGuestActive;
                                showUserProfileWithOptions(userDetails, false, fromGifting, null);
                            }
                        },
                        error -> {
                            // On a config error no mini profile is shown, and fromGifting is true
                            // when isChatVisible() or a guest broadcast is active.
                            boolean fromGifting = isChatVisible() || isGuestBroadcastActive();
                            showUserProfileWithOptions(userDetails, false, fromGifting, null);
                        });
        disposables.b(disposable);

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
            // The viewer is started with the current broadcast id, so a current broadcast is
            // needed on this path.
            appConfig.startViewerWithFlags(getActivityContext(),
                    userDetails,
                    fromGifting,
                    getBroadcast().getObjectId());
        } else {
            showMessageDialog(userDetails.getUser().getObjectId(), fromGifting, targetUserName);
        }
    }

    @Override
    public void showMessageDialog(@NonNull String userId, boolean fromGifting, String targetUserName) {
        // Nothing happens while a dialog is already showing, so repeated taps open one dialog.
        if (!activityHelper.isDialogShowing(activity)) {
            // The participant id is null when there is no chat fragment or the user is not a
            // participant.
            final SnsChatParticipant participant = chatFragment != null ? chatFragment.getParticipant(userId) : null;
            final String participantId = participant == null ? null : participant.getObjectId();

            // The keyboard is hidden before the dialog is built so it does not stay over it.
            KeyboardUtils.hideSoftInputFromActivity(activity);

            String broadcastId = null;
            final SnsVideo broadcast = getBroadcast();
            SnsBattle currentBattle = battleViewModel.getBattleData().getValue();

            String selfUserId = profileRepository.getCurrentUserSync().getObjectId();
            boolean isViewer = isChatVisible();
            boolean isSelf = TextUtils.equals(userId, selfUserId);
            // The running battle's id, not the broadcast id, is passed as broadcastId; with no
            // battle it stays null.
            if (currentBattle != null) {
                broadcastId = currentBattle.getBattleId();
            }

            activityHelper
                    .createMessageDialog(userId, targetUserName, broadcast, participantId,
                            isViewer, fromGifting, guestAllowed,
                            isSelf, broadcastId)
                    .show(activity);
        }
    }

    @Override
    public void showUserProfile(@NonNull SnsUserDetails userDetails, boolean shouldShowMessageDialogForMarqueeMessage) {
        final SnsChatParticipant participant = chatFragment != null ? chatFragment.getParticipant(userDetails.getUser().getObjectId()) : null;
        final String participantId = participant == null ? null : participant.getObjectId();
        String selfUserId = profileRepository.getCurrentUserSync().getObjectId();
        boolean isSelf = TextUtils.equals(userDetails.getUser().getObjectId(), selfUserId);
        // Top-fan and send options are always enabled for this dialog.
        boolean canTopFan = true;
        boolean canSend = true;
        String broadcastId = null;

        // As in showMessageDialog, a running battle supplies the id passed as broadcastId.
        SnsBattle currentBattle = battleViewModel.getBattleData().getValue();
        if (currentBattle != null) {
            broadcastId = currentBattle.getBattleId();
        }

        // The profile dialog is tagged with the "Stream" source and receives isChatVisible() and
        // isMarqueeSource() alongside the user and broadcast data.
        profileHelper.createProfileDialog(userDetails.getNetworkUserId(),
                userDetails.getObjectId(),
                userDetails.getSocialNetwork().name(),
                userDetails.getUser().getObjectId(),
                "Stream",
                getBroadcast(),
                participantId,
                broadcastId,
                isChatVisible(),
                shouldShowMessageDialogForMarqueeMessage,
                guestAllowed,
                canTopFan,
                canSend,
                isSelf,
                isMarqueeSource()
        ).show(activity);
    }
}
