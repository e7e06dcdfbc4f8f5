package io.wondrous.sns;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.m_2;
import androidx.core.view.z;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.meetme.broadcast.BroadcastCallback;
import com.meetme.broadcast.BroadcastService;
import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.KeyboardObserver;
import com.meetme.util.android.Toasts;
import com.meetme.util.android.Views;
import com.meetme.util.android.input.KeyboardUtils;
import com.meetme.util.android.ui.HeartView;
import com.selvetor.widget.DisableableViewPager;

import common.text.format.CompactNumbers;
import io.wondrous.sns.analytics.AnalyticsEvent;
import io.wondrous.sns.battles.ui.BattleController;
import io.wondrous.sns.broadcast.BroadcastVideoPagerAdapter;
import io.wondrous.sns.broadcast.BroadcasterViewModel;
import io.wondrous.sns.config.TimeoutSettings;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.config.BattlesConfig;
import io.wondrous.sns.data.config.LiveVideoButtons;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.model.battles.BattleEndMessage;
import io.wondrous.sns.data.model.battles.BattleVoteMessage;
import io.wondrous.sns.data.model.battles.BattlesBroadcastMessage;
import io.wondrous.sns.data.model.levels.realtime.LevelsStreamerLevelChangedMessage;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.di.DataAccessComponent;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.n.GatedAction;
import io.wondrous.sns.model.UserWarningAcknowledgeData;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.resources.AnimationResources;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.ui.BroadcastViewersFragment;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.FreeGiftView;
import io.wondrous.sns.ui.views.OverflowMenuView;
import io.wondrous.sns.util.TooltipHelper;
import io.wondrous.sns.util.WatchHistory;
import io.wondrous.sns.views.SnsChatInputLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class LiveBroadcastActivity implements BroadcastCallback,
        View.OnClickListener, KeyboardObserver.Listener, TopFansAdapter.OnTopFanClickListener,
        OverflowMenuView.OverflowMenuListener, NextDateListener {

    m_2 activity;

    @Inject
    BaseHostAppConfig appConfig;

    TextView mFavoriteCount;
    RecyclerView mTopFansList;

    @Inject
    ChatRepository chatRepository;

    @Inject
    BroadcasterViewModel battleViewModel;

    OverflowMenuView mOverflowMenu;

    @Inject
    ConfigRepository configRepository;

    BroadcastVideoPagerAdapter mAdapter;

    private TopFansAdapter topFansAdapter;

    BottomSheetBehavior mBottomSheet;

    private BattleController battleController;

    @Inject
    EventListenerAdapter eventLogger;

    boolean isBroadcaster;

    @Inject
    RxTransformer rxTransformer;

    private BaseNextDateHelper nextDateHelper;

    SnsVideoGuestBroadcast guestBroadcast;
    SnsVideoGuestBroadcast mPendingGuestBroadcast;

    private Runnable mPendingRunnable;

    private String mTrackingSuffix;

    View mLoadingView;
    TextView mInfoText;

    @Deprecated
    BroadcastService broadcastService;

    ChatMessagesFragment chatFragment;
    TextView mTitleText;
    BroadcastViewersFragment mBroadcastViewers;
    DisableableViewPager mPager;
    TreasureDropFragment treasureDropFragment;
    HeartView mHeart;
    Snackbar mGuestSnackbar;
    View mConnectionState;

    private SnsChatInputLayout mChatInput;

    LinearLayout mSpectatorActions;

    private CountDownTimer countDownTimer;

    ToggleButton mFollowToggle;
    View mBackground;
    WatchHistory favoriteStreamerHelper;

    private int mRetryCount;

    FreeGiftView mFreeGift;

    private boolean mFinishing = false;

    final MessageHandler mHandler = new MessageHandler();

    private SnsVideoViewer mMe = null;
    private String userId = null;
    String mBroadcastId = null;

    @NonNull
    List<SnsTopFan> topFans = new ArrayList<>();

    @NonNull
    final ArrayList<SnsVideoGuestBroadcast> guestBroadcasts = new ArrayList<>();

    private int guestCount = 0;
    private int mLikeCount = 0;
    private int battleClientId = 0;

    f.b.b.a_2 disposables = new f.b.b.a_2();

    private TooltipHelper tooltipHelper = new TooltipHelper();

    private void doOnBattlesBroadcastUpdated(BattlesBroadcastMessage message) {
        if (appConfig.isLoggingEnabled()) {
            Log.v("LiveBroadcastActivity", " doOnBattlesBroadcastUpdated - message: " + message);
        }
        // Round updates are ignored when no battle is active, so a late message after a battle
        // ends changes nothing.
        if (message == null || !battleViewModel.hasCurrentBattle()) {
            return;
        }

        BroadcastFragment fragment = getBroadcastFragment();
        if (fragment != null) {
            // The second stream id is read as the challenger's client id; a message with fewer
            // than two stream ids throws here.
            int streamClientId = message.getStreamIds().get(1).getBattleStreamClientId();
            // A new challenger surface is attached only when its client id differs from the stored
            // one and the battles view is not already showing, so repeated round messages do not
            // stack surfaces.
            if (battleClientId != streamClientId && !fragment.isBattlesViewVisible()) {
                SurfaceView challeger = broadcastService.getStreamer().createRemoteSurfaceView(getAppContext(), streamClientId);
                // Both z-order flags put the challenger surface above the main broadcast surface
                // so it stays visible as an overlay.
                challeger.setZOrderOnTop(true);
                challeger.setZOrderMediaOverlay(true);
                fragment.attachChallengerView(challeger, false);
            }

            fragment.onBattleRoundMessage(message);

            if (isBroadcaster) {
                // The subscription is added to the shared container so it can be disposed with the
                // others; a config error falls back to the default button order rather than
                // leaving the streamer without buttons.
                disposables.b(configRepository.getBattlesConfig()
                        .map(BattlesConfig::getBattlesStreamerButtons)
                        .subscribeOn(f.b.j.b_2.b())
                        .observeOn(f.b.a.b.b_2.a())
                        .onErrorReturnItem(LiveVideoButtons.BATTLES_STREAMER_BUTTONS_DEFAULT_SORT)
                        .subscribe(items -> {
                            buildActionButtons(items);
                            mSpectatorActions.setVisibility(View.VISIBLE);
                            mSpectatorActions.setAlpha(1f);
                        }));
            } else {
                mOverflowMenu.refreshVisibility(true);
            }
        }
    }

    private void doOnBattleVote(@NonNull BattleVoteMessage message) {
        getBroadcastFragment().onBattleVote(message);
    }

    private void doOnBattleVoteGift(@NonNull Pair<BattleVoteMessage, VideoGiftProduct> pair) {
        getBroadcastFragment().onBattleVoteGift(pair.first, pair.second);
    }

    @Override
    public DataAccessComponent createDataAccessComponent(@NonNull Context context) {
        return SnsLiveResolver.resolveSnsLive(context).dataAccessComponentBuilder().build();
    }

    private void setCount(@NonNull TextView view, int count) {
        setCount(view, count, 1, false);
    }

    // Counts of 10000 and more are abbreviated unless the exact value is requested
    private void setCount(@NonNull TextView view, int count, int decimals, boolean exact) {
        // A disabled view keeps its previous text.
        if (view.isEnabled()) {
            // Counts of 10000 and more are shown in compact form, for example 12345 with one
            // decimal as a short abbreviated value, while smaller or exact counts use the locale's
            // grouped format, such as "9,999" in English.
            view.setText(count >= 10000 && !exact ? CompactNumbers.format(count, decimals)
                    : NumberFormat.getNumberInstance(Locale.getDefault()).format(count));
        }
    }

    private void showUserWarning(SnsUserWarning userWarning) {
        if (userWarning == null) {
            return;
        }
        AlertDialogFragment.Builder builder = AlertDialogFragment.builder();
        builder.setTitle(userWarning.getTitle());
        builder.setMessage((CharSequence) userWarning.getBody());
        builder.setPositiveButton(StringResources.sns_accept_btn);
        // The warning cannot be dismissed without pressing accept.
        builder.setCancelable(false);

        AlertDialogFragment alert = builder.show(getFragmentManager(),
                "dialog_user_warning",
                ViewIds.sns_request_user_warning);

        UserWarningAcknowledgeData ackData = new UserWarningAcknowledgeData(userWarning.getWarningId(),
                userWarning.getType(), userWarning.getSource(), userWarning.getReferenceId());

        // The acknowledge data rides on the dialog's result intent so the handler for this request
        // id can report which warning was accepted.
        alert.getExtraIntent().putExtra("user_warning_acknowledge", ackData);
    }

    @Override
    public void onNewMessage(@NonNull SnsChatMessage message) {
        if (chatFragment != null) {
            chatFragment.addMessage(message);
        }
    }

    @Override
    public void onKickGuestClicked() {
        // The field is copied to a local so a concurrent change cannot turn it null between the
        // check and its use.
        SnsVideoGuestBroadcast broadcast = guestBroadcast;
        if (broadcast == null) {
            return;
        }
        if (isBroadcaster) {
            SnsVideoViewer videoViewer = broadcast.getVideoViewer();
            String title;
            String message;
            // The personalised text needs a non-empty first name; otherwise the nameless strings
            // are used.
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
            builder.setMessage((CharSequence) message);
            builder.setNegativeButton(StringResources.cancel);
            builder.setPositiveButton(StringResources.sns_guest_kick_confirmation_positive);
            builder.show(getFragmentManager(), null, ViewIds.sns_request_kick_my_guest);
        } else {
            // A guest pressing kick leaves the guest broadcast itself instead of seeing a
            // confirmation.
            leaveGuestBroadcast();
        }
    }

    /**
     * @return True to consume, false to ignore
     */
    @Override
    public boolean onSurfaceTouchEvent(MotionEvent event) {
        // Touches are ignored until the broadcast fragment has a surface view.
        if (getBroadcastFragment() == null || !getBroadcastFragment().hasSurfaceView()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isBroadcaster) {
                    // Press and hold to repeat heart
                    mHandler.sendEmptyMessageDelayed(12, ViewConfiguration.getKeyRepeatTimeout());
                }

                // Only viewers consume the down event, so the broadcaster's touches fall through
                // except on release.
                return !isBroadcaster;
            case MotionEvent.ACTION_UP:
                if (!isBroadcaster) {
                    // A pending repeat means the hold is still running, so it is cancelled and the
                    // hearts animation stopped; a single like is then still sent for the release.
                    if (mHandler.hasMessages(12)) {
                        mHandler.removeMessages(12);
                        mHeart.stopHearts();
                    }

                    sendLike(true);
                } else {
                    SnsVideo video = getBroadcast();
                    if (video != null) {
                        // For the broadcaster a tap opens the viewers list after loading more
                        // entries.
                        mBroadcastViewers.loadMore();
                        expandViewers();
                    }
                }
                return true;
        }

        return false;
    }

    @Override
    public void onOverflowMenuVisibilityChanged(boolean visible, boolean animateOut, int width) {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getThemedContext(),
                visible ? AnimationResources.sns_layout_animation_in_from_bottom
                : AnimationResources.sns_layout_animation_out_to_bottom);
        if (!visible && animateOut) {
            // Hide the menu once the exit animation has finished
            mHandler.postDelayed(() -> {
                mOverflowMenu.setVisibility(View.GONE);
                ChatMessagesFragment chat = this.chatFragment;
                if (chat != null) {
                    chat.setMessagesVisibility(View.VISIBLE);
                }
            }, controller.getAnimation().getDuration());
        } else {
            ChatMessagesFragment chat = this.chatFragment;
            if (chat != null) {
                // Chat messages are made invisible, not gone, while the menu covers them, keeping
                // their layout space.
                chat.setMessagesVisibility(visible ? View.INVISIBLE : View.VISIBLE);
            }
            Views.setVisible(Boolean.valueOf(visible), new View[]{mOverflowMenu});
        }
        mOverflowMenu.setLayoutAnimation(controller);
        mOverflowMenu.startLayoutAnimation();
        mOverflowMenu.setLayoutWidth(width);
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        mChatInput.setKeyboardHeight(height);
        // Any non-zero keyboard height hides the soft input for the activity.
        if (height != 0) {
            KeyboardUtils.hideSoftInputFromActivity(activity);
        }
    }

    private boolean isFeatureEnabled(GatedAction action) {
        return appConfig.getFeatureGate().isEnabled(action);
    }

    private void onStreamerLevelChanged(LevelsStreamerLevelChangedMessage message) {}

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        int lastScrollState;
        boolean trackSwitches = true;
        int lastPosition = -1;
        int mSwipeCount = 0;
        String mSwipeType = "next button";

        @Override
        public void onPageScrolled(int position, float percent, int pixels) {
            boolean isCurrentPage = mPager.getCurrentItem() == position;
            // The chat view fades as the current page scrolls away and fades back in for the
            // incoming one.
            float alpha = isCurrentPage ? 1f - percent : percent;

            if (chatFragment != null) {
                View view = chatFragment.getView();
                if (view != null)
                    z.a(view, alpha);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // When switches are not tracked, only the viewers list reset and the position update
            // below run.
            if (trackSwitches) {
                if (chatFragment != null) {
                    chatFragment.dismissPopups();
                    chatFragment.clearMessages();
                }

                tooltipHelper.dismissAll();

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                if (mGuestSnackbar != null) {
                    mGuestSnackbar.c();
                }

                // Message 17 is sent without an object, so its handler receives -1 as the uid.
                mHandler.sendEmptyMessage(17);

                mBottomSheet.b(true);
                mBottomSheet.a((BottomSheetBehavior.a_2) null);

                collapseViewers();

                mBackground.setVisibility(View.GONE);
                setOverlayVisibility(View.GONE);

                mFollowToggle.setVisibility(View.GONE);
                mFavoriteCount.setVisibility(View.GONE);
                mTopFansList.setVisibility(View.GONE);
                applyPadding(View.GONE);

                setChatLayoutMode(View.GONE, true, false);
                KeyboardUtils.hideSoftInputFromActivity(activity);

                if (battleController != null) {
                    battleController.hideOverlay();
                    battleController.reset();
                }

                mOverflowMenu.refreshVisibility(false);

                BroadcastFragment broadcastFragment = getBroadcastFragment();
                if (broadcastFragment != null) {
                    broadcastFragment.hideBattles();
                }

                // Analytics, the tracking suffix, the guest count and top fans reset only on a
                // real position change, not on reselecting the same page.
                if (position != lastPosition) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reason", mSwipeType == null ? "unknown" : mSwipeType);
                    // With the initial last position of -1, the first selection always reports
                    // direction "right".
                    bundle.putString("direction", position > lastPosition ? "right" : "left");
                    bundle.putInt("page position (i)", position);
                    bundle.putString("page position (s)", String.valueOf(position));
                    // The swipe count grows with each tracked switch and is never reset by this
                    // listener.
                    bundle.putInt("count", ++mSwipeCount);
                    eventLogger.track(AnalyticsEvent.LIVE_VIDEO_SWITCH, bundle);

                    updateTrackingSuffix(mSwipeType);
                    mSwipeType = "next button"; // Resetting it to the default even if it's not a next button swipe

                    guestCount = 0;

                    if (topFansAdapter != null) {
                        topFansAdapter.clear();
                    }
                }

                mFreeGift.setOnClickListener(null);
                mFreeGift.reset();
            }

            if (mBroadcastViewers != null) {
                mBroadcastViewers.resetToViewers();
            }

            lastPosition = position;
        }

        private void updateTrackingSuffix(String type) {
            if (type == null) {
                return;
            }

            // Unrecognised types leave the current suffix unchanged.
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

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // The loading view is hidden 500 ms after the pager settles; any new scroll before
                // then cancels that.
                mHandler.sendEmptyMessageDelayed(10, 500L);
            } else {
                mHandler.removeMessages(10);
            }

            // A drag followed by settling is a user swipe
            if (state == ViewPager.SCROLL_STATE_SETTLING && lastScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                mSwipeType = "swipe";
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                mSwipeType = "next button"; // reset default next button
            }

            // The previous state is kept so a settle can be told apart as following a drag.
            lastScrollState = state;
        }
    }

    @Deprecated
    class MessageHandler extends Handler {

        private MessageHandler() {}

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (appConfig.isLoggingEnabled()) {
                Log.v("LiveBroadcastActivity", "handle message: " + msg.what);
            }

            // Once the activity is no longer active all pending messages are dropped, which also
            // stops repeating hearts, likes and heartbeats.
            if (!isActive()) {
                if (appConfig.isLoggingEnabled()) {
                    Log.v("LiveBroadcastActivity", "Activity is not active, not handling message");
                }

                removeCallbacksAndMessages(null);
                return;
            }

            // An absent or uninitialized streamer clears the queue and finishes the activity,
            // since none of the cases below can run without it.
            if (broadcastService == null || !broadcastService.getStreamer().isInitialized()) {
                if (appConfig.isLoggingEnabled()) {
                    Log.v("LiveBroadcastActivity", "Service in uninitialized state, not handling message");
                }

                removeCallbacksAndMessages(null);
                finishActivity();
                return;
            }

            switch (msg.what) {
                case 2:
                    doOnBroadcastEnded(Boolean.TRUE.equals(msg.obj), false);
                    break;
                case 3:
                    logEvent(AnalyticsEvent.CONNECTION_INTERRUPTED);
                    // Swiping is blocked while the connection is interrupted and re-enabled on
                    // reconnect only if no guest broadcast is active.
                    mPager.setCanSwipe(false);
                    mConnectionState.setVisibility(View.VISIBLE);
                    break;
                case 4: {
                    logEvent(AnalyticsEvent.CONNECTION_LOST);

                    if (isBroadcaster) {
                        showBroadcastEnd(true);
                        mPager.setCanSwipe(true);
                    } else {
                        finishActivity();
                    }
                }
                break;
                case 5: {
                    logEvent(AnalyticsEvent.RECONNECTED);

                    mPager.setCanSwipe(!isGuestBroadcastActive());
                    mConnectionState.setVisibility(View.GONE);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                    // The battle state is read before reloading, so the refresh below reflects
                    // whether a battle existed at reconnect time.
                    boolean hasCurrentBattle = battleViewModel.hasCurrentBattle();
                    if (!isChatVisible() && getBroadcastFragment() != null) {
                        battleViewModel.loadBroadcast(getBroadcastFragment().getVideo().getObjectId());
                    }

                    // The battle is not refreshed while the next-date helper is active.
                    if ((nextDateHelper == null || !nextDateHelper.isActive())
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
                case 11: {
                    // arg1 is the number of hearts left; each step adds one and reposts with the
                    // count minus one, stopping at zero.
                    int count = msg.arg1;
                    if (count > 0) {
                        mHeart.addHearts(1, true, false);
                        sendMessageDelayed(obtainMessage(11, count - 1, 0), ViewConfiguration.getKeyRepeatDelay());
                    }
                }
                break;
                case 12: {
                    sendLike(false);
                    // This repeats at the key repeat delay until the touch release removes message
                    // 12.
                    sendEmptyMessageDelayed(12, ViewConfiguration.getKeyRepeatDelay());
                }
                break;
                case 13: {
                    Object obj = msg.obj;
                    // Without settings in the message, the configured heartbeat settings are used.
                    TimeoutSettings settings = obj instanceof TimeoutSettings ? (TimeoutSettings) obj : appConfig.getHeartbeat();

                    scheduleHeartbeat(settings);
                }
                break;
                case 14:
                    expandViewers();
                    break;
                case 15:
                    Toasts.show(getAppContext(), StringResources.errors_generic_default_try_again);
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
}
