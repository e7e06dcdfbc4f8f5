/*
 * Backs the live broadcast screen with LiveData that the UI observes. This covers the watched
 * video and its likes, favorites, guests, diamonds, viewer, free gifts, bouncers and top fans,
 * plus battles, challenges, treasure drops and moderation warnings. The constructor turns config
 * streams into LiveData. subscribeToBroadcast starts the realtime streams for one broadcast and
 * keeps them in broadcastSubscriptions, so unsubscribeBroadcast can drop them without touching the
 * one-off requests held in subscriptions. Realtime metadata messages are dispatched by type in
 * handleGeneralMessage and handlePrivateMessage. loadBroadcast feeds mVideoWithFeatures, and its
 * mapping into getCurrentVideo records the battle feature that viewBroadcast and
 * getLeftStreamerBroadcastId later read. Most work subscribes on the io scheduler and is observed
 * on the Android main thread before setValue, and onCleared clears both disposable groups.
 */
package io.wondrous.sns.broadcast;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.meetme.util.FollowState;
import com.meetme.util.Strings;

import com.meetme.util.android.BundleUtils;
import com.meetme.util.androidx.lifecycle.LiveDataUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.api.parse.util.CompletableSubscriber;
import io.wondrous.sns.battles.BattleEndTimeResolver;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.BroadcastRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.config.LiveVideoButtons;
import io.wondrous.sns.data.config.MagicMenuConfig;
import io.wondrous.sns.data.config.SnsHeartIcon;
import io.wondrous.sns.data.config.StreamerInterfaceConfig;
import io.wondrous.sns.data.config.TreasureDropConfig;
import io.wondrous.sns.data.config.ViewersOverflowConfig;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.exception.UnauthorizedException;
import io.wondrous.sns.data.exception.battles.BattleNotAvailableException;
import io.wondrous.sns.data.exception.battles.DuplicateBattleChallengeException;
import io.wondrous.sns.data.exception.battles.InvalidBattleChallengeException;
import io.wondrous.sns.data.model.BattleAction;
import io.wondrous.sns.data.model.ErrorMessage;
import io.wondrous.sns.data.model.Event;
import io.wondrous.sns.data.model.RealtimeMessage;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsBouncer;
import io.wondrous.sns.data.model.SnsDiamond;
import io.wondrous.sns.data.model.SnsFavorite;
import io.wondrous.sns.data.model.SnsFreeGift;
import io.wondrous.sns.data.model.SnsLike;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsTopFansList;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.UnsupportedFeatureAction;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.battles.BattleChallengeCancelledMessage;
import io.wondrous.sns.data.model.battles.BattleChallengeMessage;
import io.wondrous.sns.data.model.battles.BattleCreatedMessage;
import io.wondrous.sns.data.model.battles.BattleEndMessage;
import io.wondrous.sns.data.model.battles.BattleEndReason;
import io.wondrous.sns.data.model.battles.BattleRematchMessage;
import io.wondrous.sns.data.model.battles.BattleRematchStatus;
import io.wondrous.sns.data.model.battles.BattleState;
import io.wondrous.sns.data.model.battles.BattleStatusMessage;
import io.wondrous.sns.data.model.battles.BattleVoteMessage;
import io.wondrous.sns.data.model.battles.BattlesBroadcastMessage;
import io.wondrous.sns.data.model.battles.BattlesRoundResult;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.model.battles.SnsBattleTopFansListMessage;
import io.wondrous.sns.data.model.battles.SnsBattlesFeature;
import io.wondrous.sns.data.model.metadata.SnsFeature;
import io.wondrous.sns.data.model.nextdate.NextDateStartedMessage;
import io.wondrous.sns.data.model.treasuredrop.SnsTreasureDrop;
import io.wondrous.sns.data.model.treasuredrop.SnsTreasureDropFeature;
import io.wondrous.sns.data.model.treasuredrop.SnsTreasureDropJackpot;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropJackpot;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropMessage;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.rx.BroadcastViewResult;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.model.UserWarningAcknowledgeData;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.util.Clock;
import io.wondrous.sns.util.SingleLiveEvent;
import io.wondrous.sns.util.rx.ErrorSafeConsumer;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Model for broadcast live streams.
 */
public class BroadcastViewModel extends ViewModel {

    /**
     * Receives every error passed to logEventError and logRealtimeError, followed by a bundle
     * naming the event type and the error message.
     */
    private final EventListenerAdapter mCrashReporter;
    private BaseHostAppConfig mHostConfig;
    private ProfileRepository mProfileRepository;
    private BroadcastRepository mBroadcastRepository;
    private GiftsRepository   mGiftsRepository;
    private VideoRepository   mVideoRepository;
    private BouncerRepository mBouncerRepository;
    private VideoGuestRepository mVideoGuestRepository;
    private FollowRepository mFollowRepository;
    private RxTransformer mRxTransformer;
    private MetadataRepository mMetadataRepository;
    private BattlesRepository mBattlesRepository;
    private ConfigRepository mConfigRepository;
    private SnsProfileRepository mSnsProfileRepository;
    /**
     * Turns a battle and a round start time into the epoch millis at which the on-screen battle
     * timer ends; used by both sources of mBattleTimerMillis.
     */
    private BattleEndTimeResolver mBattleEndTimeResolver;
    /**
     * Each timer end is compared with this clock's current time, so an end that has already passed
     * is never published.
     */
    private Clock mServerClock;

    // These are updated by subscription updates, and are pushed outward
    private MutableLiveData<SnsVideo> mVideoData = new MutableLiveData<>();
    private MutableLiveData<SnsLike>   mLikeData   = new MutableLiveData<>();
    private MutableLiveData<SnsFavorite>   mFavoriteData   = new MutableLiveData<>();
    private MutableLiveData<SnsVideoGuestBroadcast>   mGuestData   = new MutableLiveData<>();
    private MutableLiveData<SnsDiamond>   mDiamondData   = new MutableLiveData<>();
    private MutableLiveData<SnsVideoViewer>   mViewerData   = new MutableLiveData<>();
    private MutableLiveData<SnsFreeGift>   mFreeGiftData   = new MutableLiveData<>();
    private MutableLiveData<SnsBouncer>   mBouncerData   = new MutableLiveData<>();
    MutableLiveData<Boolean>   sessionFlag = new MutableLiveData<>();
    /**
     * Becomes true whenever mBouncerData receives any value, through the source added in the
     * constructor, and false when handleBouncerEvent sees a deleted or removed bouncer.
     */
    private MediatorLiveData<Boolean> mBouncerAdded = new MediatorLiveData<>();
    /**
     * Stays DEFAULT until checkBouncerStatus answers. It is then TRUE when the current user has no
     * bouncers and FALSE otherwise; a failed lookup counts as an empty list and so gives TRUE.
     */
    public FollowState bouncersEmpty = FollowState.DEFAULT;

    // Used to publish data after updates, or in response to user action
    private MutableLiveData<Result<BroadcastViewResult>> mViewResult = new MutableLiveData<>();
    /**
     * Pairs the pendingSource passed to checkBouncer with whether the current user is a bouncer of
     * that broadcast; lookup errors yield false.
     */
    private MutableLiveData<Pair<String, Boolean>> mBouncerCheckResult = new MutableLiveData<>();
    private MutableLiveData<SnsVideoGuestBroadcast> mGuestBroadcast = new MutableLiveData<>();
    private MutableLiveData<Result<SnsVideoGuestBroadcast>> mTerminateResult = new MutableLiveData<>();
    private MutableLiveData<Result<SnsVideoGuestBroadcast>> mAcceptResult = new MutableLiveData<>();
    private MutableLiveData<Result<SnsVideoGuestBroadcast>> mRequestResult = new MutableLiveData<>();
    private MutableLiveData<SnsTopFansList> mTopFansList = new MutableLiveData<>();
    /**
     * Filled on demand by loadTopFans and set to an empty list when that request fails, unlike
     * mTopFansList, which follows the realtime top fans stream.
     */
    private MutableLiveData<List<SnsTopFan>> mTopFans = new MutableLiveData<>();
    /**
     * Replaced on every tick of the timer started by refreshFeed.
     */
    private MutableLiveData<List<SnsVideo>> mFeedVideos = new MutableLiveData<>();

    /**
     * Always carries a Result: on a successful lookup it holds the guest broadcast, otherwise it
     * is a failure with the message "No guest".
     */
    private MutableLiveData<Result<SnsVideoGuestBroadcast>> mGuestFetchResult = new MutableLiveData<>();
    /**
     * Raw video and feature list from loadBroadcast; observers see it only through the mapping
     * into mCurrentVideo.
     */
    private MutableLiveData<Pair<SnsVideo,List<SnsFeature>>> mVideoWithFeatures = new MutableLiveData<>();
    private MutableLiveData<Throwable> mBroadcastError = new MutableLiveData<>();
    /**
     * Fired when a broadcast feature or an unhandled general message asks for the
     * incompatible-state screen.
     */
    private SingleLiveEvent<Void> mIncompatibleStateSignal = new SingleLiveEvent<>();

    /**
     * Pending incoming challenges, newest first. The same list instance is edited in place and set
     * again so that observers are notified.
     */
    private MutableLiveData<List<BattleChallengeMessage>> mBattleChallenges = new MutableLiveData<>();
    /**
     * Fired at most once for this view model, because mChallengeNotified is set before the call
     * and is never reset.
     */
    private SingleLiveEvent<Void> mNewChallengeSignal = new SingleLiveEvent<>();
    /**
     * The battle now shown, or null for none; every value also drives mBattleTimerMillis through
     * the constructor's source.
     */
    private MutableLiveData<SnsBattle> mBattleData = new MutableLiveData<>();
    private MutableLiveData<BattlesBroadcastMessage> mBattleBroadcastData = new MutableLiveData<>();
    /**
     * endBattle stores here the battle that was current before it was cleared; refreshBattle sets
     * it to null when the broadcast has no live battle.
     */
    private final MutableLiveData<SnsBattle> mPreviousBattle = new MutableLiveData<>();
    private MutableLiveData<BattleVoteMessage> mBattleVoteData = new MutableLiveData<>();
    /**
     * Id of the challenge this streamer sent. It is cleared when a battle is created, when the
     * challenge is cancelled, or when a refresh finds a live battle.
     */
    private MutableLiveData<String> mOutgoingChallengeId = new MutableLiveData<>();
    private MutableLiveData<Throwable> mChallengeError = new MutableLiveData<>();
    /**
     * Set only when the gift named by a vote is found, so a vote whose gift lookup fails never
     * appears here.
     */
    private MutableLiveData<Pair<BattleVoteMessage, VideoGiftProduct>> mBattleVoteWithProduct = new MutableLiveData<>();
    /**
     * Written only when a status message carries a non-empty winner id, so it keeps the last known
     * winner.
     */
    private MutableLiveData<String> mWinnerId = new MutableLiveData<>();
    /**
     * Written only when a status message names a disqualified user.
     */
    private MutableLiveData<BattleStatusMessage> mBattleStatusData = new MutableLiveData<>();
    private SingleLiveEvent<Void> mBattleMaintenanceSignal = new SingleLiveEvent<>();
    private MutableLiveData<SnsBattleTopFansListMessage> mBattleTopFans = new MutableLiveData<>();
    private MutableLiveData<BattleRematchStatus> mRematchStatus = new MutableLiveData<>();
    private SingleLiveEvent<Void> mBattleTieSignal = new SingleLiveEvent<>();

    private MutableLiveData<NextDateStartedMessage> mNextDateData = new MutableLiveData<>();

    /**
     * A value starts a treasure drop on screen, whether it comes from a broadcast feature or a
     * TREASURE_DROP_INIT message; signalTreasureDropEnded fires it through call().
     */
    private final SingleLiveEvent<SnsTreasureDrop> mTreasureDropData = new SingleLiveEvent<>();
    private MutableLiveData<SnsTreasureDropJackpot> mTreasureJackpotData = new MutableLiveData<>();
    private final SingleLiveEvent<Void> mOutgoingCancelledSignal = new SingleLiveEvent<>();
    private MutableLiveData<Boolean> mFeatureEnabled = new MutableLiveData<>();
    private SingleLiveEvent<Void> mUnauthorizedSignal = new SingleLiveEvent<>();
    /**
     * Epoch millis at which the battle timer ends. It is fed by mBattleData, mBattleBroadcastData
     * and BATTLE_STATUS_UPDATE messages, and only an end later than the server clock is published.
     */
    private MediatorLiveData<Long> mBattleTimerMillis = new MediatorLiveData<>();

    /**
     * Both treasure drop flags derive from one shared config LiveData, so they always follow the
     * same config value.
     */
    private final LiveData<Boolean> mTreasureDropStreamerEnabled;
    private final LiveData<Boolean> mTreasureDropViewerEnabled;
    private LiveData<Boolean> mShowNewMiniProfile;

    /**
     * Emits null instead of the video when a feature asks for the incompatible-state screen.
     */
    private LiveData<SnsVideo> mCurrentVideo;

    // List<String> will contain values from LiveVideoButtons.STREAMER_BUTTONS_* constants
    private LiveData<List<String>> mStreamerButtonsSortOrder;

    // List<String> will contain values from LiveVideoButtons.VIEWERS_OVERFLOW_MENU_* constants
    private LiveData<List<String>> mViewersOverflowSortOrder;

    private LiveData<SnsHeartIcon> mHeartIcon;

    private LiveData<MagicMenuConfig> mMagicMenuConfig;

    private LiveData<Boolean> mOnscreenMessagingEnabled;

    /**
     * Realtime streams for the current broadcast only. unsubscribeBroadcast clears it, and its
     * size is what hasBroadcastSubscriptions reports.
     */
    private CompositeDisposable broadcastSubscriptions = new CompositeDisposable();

    /**
     * One-shot requests, config streams and the feed timer; only onCleared clears this group.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Kept so that a later refreshFeed call can remove, and so dispose, the earlier timer.
     */
    private Disposable mFeedRefreshDisposable;

    /**
     * Set by viewBroadcast and handed out once by consumePendingSource.
     */
    private String mPendingSource = null;
    private boolean mChallengeNotified = false;
    /**
     * Both battle flags stay false until the battles config arrives, and they remain false if that
     * config fails.
     */
    private boolean canSkipBattle = false;
    private boolean canRematchBattle = false;
    /**
     * Chooses, in cancelOutgoingChallenge, between cancelling a matchmaking request and cancelling
     * a single challenge.
     */
    private boolean mMatchmakingActive = false;

    /**
     * Only SnsBattlesFeature instances are ever added, by the mCurrentVideo mapping;
     * removeFeatures takes them out again when a battle ends.
     */
    private List<SnsFeature> mFeatures = new ArrayList<>();

    /**
     * The warning now on screen; null means nothing is shown and the next queued warning may be
     * displayed.
     */
    private final MutableLiveData<SnsUserWarning> mUserWarning = new MutableLiveData<>();
    /**
     * Warnings waiting to be shown, in arrival order: new ones are added at the tail and
     * showNextWarning takes from the head.
     */
    private final Deque<SnsUserWarning> mWarningQueue = new LinkedList<>();

    /**
     * Stores the injected collaborators and builds every config-derived LiveData and every
     * mediator source before any caller can observe them. It also starts one subscription that
     * reads the battles config into the skip and rematch flags.
     */
    @Inject
    public BroadcastViewModel(
            BroadcastRepository broadcastRepository,
            BaseHostAppConfig hostConfig,
            EventListenerAdapter crashReporter,
            ProfileRepository profileRepository,
            GiftsRepository giftsRepository,
            VideoRepository videoRepository,
            BouncerRepository bouncerRepository,
            VideoGuestRepository videoGuestRepository,
            FollowRepository followRepository,
            RxTransformer rxTransformer,
            MetadataRepository metadataRepository,
            BattlesRepository battlesRepository, ConfigRepository configRepository,
            SnsProfileRepository profileRepo,
            BattleEndTimeResolver battleEndTimeResolver,
            Clock serverClock) {
        mHostConfig = hostConfig;
        mCrashReporter = crashReporter;
        mProfileRepository = profileRepository;
        mBroadcastRepository = broadcastRepository;
        mGiftsRepository = giftsRepository;
        mVideoRepository = videoRepository;
        mBouncerRepository = bouncerRepository;
        mVideoGuestRepository = videoGuestRepository;
        mFollowRepository = followRepository;
        mRxTransformer = rxTransformer;
        mMetadataRepository = metadataRepository;
        mBattlesRepository = battlesRepository;
        mConfigRepository = configRepository;
        mSnsProfileRepository = profileRepo;
        mBattleEndTimeResolver = battleEndTimeResolver;
        mServerClock = serverClock;

        // One LiveData built from the treasure drop config backs both role flags. Each flag is
        // false when the config is null, disabled, or not enabled for starting by that role.
        final LiveData<TreasureDropConfig> treasureDropConfigLive = LiveDataReactiveStreams.fromPublisher(mConfigRepository
                .getTreasureDropConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.LATEST));

        mTreasureDropStreamerEnabled = Transformations.map(treasureDropConfigLive, (config) -> {
            return config != null && config.isEnabled() && config.isStartEnabledForStreamer();
        });
        mTreasureDropViewerEnabled = Transformations.map(treasureDropConfigLive, (config) -> {
            return config != null && config.isEnabled() && config.isStartEnabledForViewer();
        });

        // Emits the live config's new mini-profile design flag for each config value received.
        mShowNewMiniProfile = LiveDataReactiveStreams.fromPublisher(mConfigRepository
                .getLiveConfig()
                .map(LiveConfig::isMiniProfileNewDesignEnabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.LATEST));

        // Falls back to STREAMER_BUTTONS_DEFAULT_SORT if the config stream fails, so the streamer
        // buttons always have an order.
        mStreamerButtonsSortOrder = LiveDataReactiveStreams.fromPublisher(configRepository
                .getStreamerInterfaceConfig()
                .map(StreamerInterfaceConfig::getStreamerButtonsSortOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturnItem(LiveVideoButtons.STREAMER_BUTTONS_DEFAULT_SORT)
                .toFlowable(BackpressureStrategy.LATEST)
        );

        // Falls back to VIEWERS_OVERFLOW_MENU_DEFAULT_SORT if the config stream fails.
        mViewersOverflowSortOrder = LiveDataReactiveStreams.fromPublisher(configRepository
                .getViewersOverflowConfig()
                .map(ViewersOverflowConfig::getSortOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturnItem(LiveVideoButtons.VIEWERS_OVERFLOW_MENU_DEFAULT_SORT)
                .toFlowable(BackpressureStrategy.LATEST)
        );

        // On error the config stream is replaced by an empty one, so the heart icon LiveData
        // simply keeps no value instead of failing.
        mHeartIcon = LiveDataUtils.toLiveData(configRepository
                .getLiveConfig()
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .map(LiveConfig::getHeartIcon));

        // Same empty fallback as the heart icon: a config error leaves the magic menu LiveData
        // without a value.
        mMagicMenuConfig = LiveDataUtils.toLiveData(configRepository
                .getMagicMenuConfig()
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io()));

        // A config error yields false, which turns onscreen messaging off.
        mOnscreenMessagingEnabled = LiveDataReactiveStreams.fromPublisher(mConfigRepository
                .getLiveConfig()
                .map(LiveConfig::isOnscreenMessagingEnabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturnItem(false)
                .toFlowable(BackpressureStrategy.LATEST));

        // Any value posted to mBouncerData marks a bouncer as added; deletions are written
        // straight to mBouncerAdded by handleBouncerEvent.
        mBouncerAdded.addSource(mBouncerData, (d) -> mBouncerAdded.setValue(true));

        // Rebuilds mFeatures on every loaded video. Treasure drop features publish their drop and
        // battle features are kept. Any other feature whose unsupported action is
        // INCOMPATIBLE_STATE_SCREEN fires the signal and maps the video to null. For example,
        // [treasure drop, battle, incompatible X] publishes the drop, keeps the battle and then
        // returns null. Transformations.map runs only while getCurrentVideo has an active
        // observer, so mFeatures is filled only then.
        mCurrentVideo = Transformations.map(mVideoWithFeatures, (pair) -> {
            mFeatures.clear();
            for (SnsFeature feature : pair.second) {
                final UnsupportedFeatureAction action = feature.getUnsupportedAction();
                final boolean isIncompatible = action == UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN;
                if (mHostConfig.isLoggingEnabled()) {
                    Log.i("BroadcasterViewModel", "feature " + feature.getClass().getSimpleName() + " with incompatible action " + action.name());
                }
                if (feature instanceof SnsTreasureDropFeature) {
                    mTreasureDropData.setValue(((SnsTreasureDropFeature)feature).getTreasureDrop());
                } else if (feature instanceof SnsBattlesFeature) {
                    mFeatures.add(feature);
                } else if (isIncompatible) {
                    mIncompatibleStateSignal.call();
                    // Returning here skips any features after this one, while those already
                    // handled stay recorded.
                    return null;
                }
            }
            return pair.first;
        });

        // ACTIVE and COOLDOWN battles count down to the cooldown end, while PENDING and CREATED
        // ones count down to the round end computed from their round start. Other states leave the
        // end at 0, which never beats the clock, so nothing is published. For example, an end of
        // 1,000,500 against a clock of 1,000,000 is published. A null battle leaves the timer
        // unchanged.
        mBattleTimerMillis.addSource(mBattleData, (battle) -> {
            if (battle != null) {
                long battleTimerEnd = 0;
                switch (battle.getState()) {
                    case ACTIVE:
                    case COOLDOWN:
                        battleTimerEnd = mBattleEndTimeResolver.getCooldownEndMillis(battle);
                        break;
                    case PENDING:
                    case CREATED:
                        battleTimerEnd = mBattleEndTimeResolver.getEndTimeMillis(battle.getRoundStartTime(), battle);
                        break;
                    default:
                        break;

                }
                if (battleTimerEnd > mServerClock.currentTimeMillis()) {
                    mBattleTimerMillis.setValue(battleTimerEnd);
                }
            }
        });

        // Broadcast updates recompute the round end from their own round start, in epoch seconds,
        // together with the current battle, which may be null here.
        mBattleTimerMillis.addSource(mBattleBroadcastData, (broadcast) -> {
            if (broadcast != null) {
                long battleTimerEnd = mBattleEndTimeResolver.getEndTimeMillis(broadcast.getRoundStartTimeEpochInSeconds(), mBattleData.getValue());
                if (battleTimerEnd > mServerClock.currentTimeMillis()) {
                    mBattleTimerMillis.setValue(battleTimerEnd);
                }
            }
        });

        // Errors are swallowed, so the skip and rematch flags keep their false defaults when the
        // battles config cannot be read.
        subscriptions.add(configRepository
                .getBattlesConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((config) -> {
                    canSkipBattle = config.getCanSkipBattle();
                    canRematchBattle = config.getCanRematchBattle();
                }, error -> { }));
    }

    /**
     * Shows the head of the queue only when no warning is on screen, so warnings appear one at a
     * time. With an empty queue pollFirst returns null and the value stays null.
     */
    private void showNextWarning() {
        if (mUserWarning.getValue() != null) {
            return;
        }

        mUserWarning.setValue(mWarningQueue.pollFirst());
    }

    public LiveData<SnsFreeGift> getFreeGiftData() {
        return mFreeGiftData;
    }
    public LiveData<SnsVideoGuestBroadcast> getGuestData() { return mGuestData; }
    public LiveData<SnsLike> getLikeData() { return mLikeData; }
    public LiveData<SnsTopFansList> getTopFansList() { return mTopFansList; }
    public LiveData<SnsVideoViewer> getViewerData() {
        return mViewerData;
    }

    public LiveData<Void> getOutgoingCancelledSignal() {
        return mOutgoingCancelledSignal;
    }

    public LiveData<Result<SnsVideoGuestBroadcast>> getGuestFetchResult() { return mGuestFetchResult; }

    public LiveData<SnsVideoGuestBroadcast> getGuestBroadcast() { return mGuestBroadcast; }

    public LiveData<SnsVideo> getCurrentVideo() {
        return mCurrentVideo;
    }

    public LiveData<Throwable> getBroadcastError() { return mBroadcastError; }

    public LiveData<Boolean> getSessionFlag() { return sessionFlag; }

    public LiveData<SnsHeartIcon> getHeartIcon() {
        return mHeartIcon;
    }

    public LiveData<Void> getIncompatibleStateSignal() {
        return mIncompatibleStateSignal;
    }

    public LiveData<MagicMenuConfig> getMagicMenuConfig() {
        return mMagicMenuConfig;
    }

    public LiveData<SnsBouncer> getBouncerData() {
        return mBouncerData;
    }

    public LiveData<NextDateStartedMessage> getNextDateData() {
        return mNextDateData;
    }

    public LiveData<Void> getBattleTieSignal() {
        return mBattleTieSignal;
    }

    public LiveData<String> getOutgoingChallengeId() {
        return mOutgoingChallengeId;
    }

    public LiveData<List<String>> getViewersOverflowSortOrder() {
        return mViewersOverflowSortOrder;
    }

    public LiveData<Result<SnsVideoGuestBroadcast>> getRequestResult() {
        return mRequestResult;
    }

    public LiveData<List<SnsVideo>> getFeedVideos() {
        return mFeedVideos;
    }

    public LiveData<Boolean> getFeatureEnabled() {
        return mFeatureEnabled;
    }

    public LiveData<Void> getNewChallengeSignal() {
        return mNewChallengeSignal;
    }

    public LiveData<List<String>> getStreamerButtonsSortOrder() {
        return mStreamerButtonsSortOrder;
    }

    public LiveData<Result<SnsVideoGuestBroadcast>> getTerminateResult() { return mTerminateResult; }

    public LiveData<List<SnsTopFan>> getTopFans() { return mTopFans; }

    public LiveData<SnsTreasureDrop> getTreasureDrop() {
        return mTreasureDropData;
    }
    public LiveData<SnsTreasureDropJackpot> getTreasureDropJackpotData() { return mTreasureJackpotData; }

    public LiveData<Void> getUnauthorizedSignal() {
        return mUnauthorizedSignal;
    }

    public LiveData<SnsUserWarning> getUserWarning() {
        return mUserWarning;
    }

    public LiveData<Result<BroadcastViewResult>> getViewResult() { return mViewResult; }

    /**
     * True while any realtime stream for the current broadcast is held; it drops to false after
     * unsubscribeBroadcast clears the group.
     */
    public boolean hasBroadcastSubscriptions() {
        return broadcastSubscriptions.size() > 0;
    }

    public LiveData<Boolean> getTreasureDropStreamerEnabled() {
        return mTreasureDropStreamerEnabled;
    }

    public LiveData<Boolean> getShowNewMiniProfile() {
        return mShowNewMiniProfile;
    }

    public LiveData<Boolean> getTreasureDropViewerEnabled() {
        return mTreasureDropViewerEnabled;
    }

    public LiveData<SnsBattle> getBattleData() {
        return mBattleData;
    }

    /**
     * A battle counts as current whenever mBattleData holds a non-null value.
     */
    public boolean hasCurrentBattle() {
        return mBattleData.getValue() != null;
    }

    public LiveData<List<BattleChallengeMessage>> getBattleChallenges() { return mBattleChallenges; }

    public LiveData<Boolean> getOnscreenMessagingEnabled() {
        return mOnscreenMessagingEnabled;
    }

    public LiveData<Long> getBattleTimerMillis() {
        return mBattleTimerMillis;
    }

    public boolean isMatchmakingActive() {
        return mMatchmakingActive;
    }

    public LiveData<SnsBattle> getPreviousBattle() {
        return mPreviousBattle;
    }

    /**
     * Clearing disposes the broadcast streams but keeps the composite usable, so a later
     * subscribeToBroadcast can add to it again; one-off requests in subscriptions keep running.
     */
    public void unsubscribeBroadcast() {
        if (mHostConfig.isLoggingEnabled()) {
            Log.v("BroadcasterViewModel", "unsubscribe");
        }
        broadcastSubscriptions.clear();
    }

    /**
     * Exposed as SingleLiveEvent, so each maintenance end is delivered once.
     */
    public SingleLiveEvent<Void> getBattleMaintenanceSignal() {
        return mBattleMaintenanceSignal;
    }

    /**
     * Returns the left streamer's broadcast id from the first recorded battle feature. It returns
     * null when endBattle has removed that feature or when getCurrentVideo has not been observed
     * since loading.
     */
    public String getLeftStreamerBroadcastId() {
        for (SnsFeature feature : mFeatures) {
            if (feature instanceof SnsBattlesFeature) {
                return ((SnsBattlesFeature) feature).getBattle().getLeftStreamer().getBroadcastId();
            }
        }
        return null;
    }

    public LiveData<Pair<BattleVoteMessage, VideoGiftProduct>> getBattleVoteWithProduct() {
        return mBattleVoteWithProduct;
    }

    /**
     * Clears the broadcast streams first, then every other request, the feed timer and the config
     * subscription.
     */
    @Override
    protected void onCleared() {
        if (mHostConfig.isLoggingEnabled()) {
            Log.v("BroadcasterViewModel", "onCleared");
        }
        super.onCleared();
        unsubscribeBroadcast();

        subscriptions.clear();
    }

    public LiveData<BattleRematchStatus> getRematchStatus() { return mRematchStatus; }
    public LiveData<BattleVoteMessage> getBattleVoteData() { return mBattleVoteData; }
    public LiveData<String> getWinnerId() { return mWinnerId; }
    public LiveData<BattleStatusMessage> getBattleStatusData() { return mBattleStatusData; }

    public LiveData<BattlesBroadcastMessage> getBattleBroadcastData() { return mBattleBroadcastData; }
    public LiveData<SnsBattleTopFansListMessage> getBattleTopFans() {
        return mBattleTopFans;
    }

    public LiveData<Boolean> getBouncerAdded() {
        return mBouncerAdded;
    }

    public LiveData<Pair<String, Boolean>> getBouncerCheckResult() {
        return mBouncerCheckResult;
    }

    public LiveData<SnsVideo> getVideoData() {
        return mVideoData;
    }

    public LiveData<SnsDiamond> getDiamondData() {
        return mDiamondData;
    }

    public LiveData<SnsFavorite> getFavoriteData() {
        return mFavoriteData;
    }

    /**
     * Error messages are logged and reported, then dropped without dispatch. Only new and
     * cancelled battle challenges are acted on; every other type is just logged.
     */
    private void handlePrivateMessage(RealtimeMessage message) throws RuntimeException {
        if (message instanceof ErrorMessage) {
            Exception error = ((ErrorMessage) message).getError();
            if (mHostConfig.isLoggingEnabled()) {
                Log.e("BroadcasterViewModel", "Received an error message from the socket", error);
            }
            logRealtimeError(message, error);
            return;
        }

        switch (message.getType()) {
            case BATTLE_NEW_CHALLENGE:
                // Tell the UI there is a new challenge. If this is the first challenge we've received
                // in the stream we'll also send a signal to notify the streamer.
                subscriptions.add(mConfigRepository.getBattlesConfig()
                        .map(config -> config.getBattlesEnabled() && config.getDisplayChallengersList())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturnItem(false)
                        .subscribe((displayChallengesList) -> {
                            if (displayChallengesList) {
                                // The list held by the LiveData is edited in place and then set
                                // again, so observers are notified of the change.
                                List<BattleChallengeMessage> challengeList = mBattleChallenges.getValue();
                                if (challengeList == null) {
                                    challengeList = new ArrayList<>();
                                }
                                // Inserting at index 0 keeps the newest challenge at the top; for
                                // example, A then B gives [B, A].
                                challengeList.add(0, (BattleChallengeMessage) message);
                                mBattleChallenges.setValue(challengeList);
                                // The streamer is alerted only for the first listed challenge, and
                                // only when no battle is already current.
                                if (!mChallengeNotified && !hasCurrentBattle()) {
                                    mChallengeNotified = true;
                                    mNewChallengeSignal.call();
                                }
                            }
                        })
                );
                break;
            case BATTLE_CANCEL_CHALLENGE:
                // Tell the UI that a challenge has been cancelled. We'll also send a signal to notify
                // the streamer that the pending outgoing challenge has been cancelled.
                BattleChallengeCancelledMessage broadcastMsg = (BattleChallengeCancelledMessage) message;
                // The cancelled challenge is removed from the incoming list in every case, and the
                // outgoing signal fires only when the id matches the challenge this streamer sent.
                removeChallenges(Arrays.asList(broadcastMsg.getChallengeId()));
                String outgoingId = mOutgoingChallengeId.getValue();
                if (broadcastMsg.getChallengeId().equals(outgoingId)) {
                    mOutgoingCancelledSignal.call();
                    mOutgoingChallengeId.setValue(null);
                }
                // Matchmaking is marked inactive whichever challenge was cancelled.
                mMatchmakingActive = false;
                break;
            default:
                if (mHostConfig.isLoggingEnabled()) {
                    Log.i("BroadcasterViewModel", "Unhandled private stream message: " + message.getType() + ", " + message);
                }
        }
    }

    /**
     * CREATE publishes the bouncer, which through the constructor source sets mBouncerAdded to
     * true. DELETE, or an UPDATE whose object is marked deleted, sets it to false. Other updates
     * and statuses are ignored.
     */
    private void handleBouncerEvent( @NonNull Event<SnsBouncer> event) {
        final Event.Status status = event.status;

        if (status == Event.Status.CREATE) {
            mBouncerData.setValue(event.object);
        } else if (status == Event.Status.UPDATE && event.object.isDeleted()) {
            mBouncerAdded.setValue(false);
        } else if (event.status == Event.Status.DELETE) {
            mBouncerAdded.setValue(false);
        }
    }

    /**
     * Publishes the guest broadcaster of the given broadcast into mGuestBroadcast once it is
     * fetched.
     */
    public void loadGuestBroadcast(@NonNull String broadcastId) {
        subscriptions.add(mVideoGuestRepository.getGuestBroadcaster(broadcastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((guestBroadcast) -> {
                    mGuestBroadcast.setValue(guestBroadcast);
                }));
    }

    public LiveData<Result<SnsVideoGuestBroadcast>> getAcceptResult() { return mAcceptResult; }

    /**
     * Hands the pending source out once and resets it, so a second call returns null until
     * viewBroadcast stores a new one.
     */
    public String consumePendingSource() {
        String source = mPendingSource;
        mPendingSource = null;
        return source;
    }

    public LiveData<Throwable> getChallengeError() { return mChallengeError; }

    public void setOutgoingChallengeId(String challengeId) {
        mOutgoingChallengeId.setValue(challengeId);
    }

    /**
     * fetchGuestResult turns failures into a Result, so mGuestFetchResult receives a value for
     * every fetch.
     */
    public void fetchGuestBroadcast(@NonNull String broadcastId) {
        subscriptions.add(fetchGuestResult(broadcastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((guestBroadcast) -> {
                    mGuestFetchResult.setValue(guestBroadcast);
                })
        );
    }

    /**
     * The observer is added to subscriptions, so an unfinished gift send is disposed in onCleared.
     */
    public void sendFreeGift(@NonNull String tag) {
        SendFreeGiftObserver observer = new SendFreeGiftObserver(this);
        mGiftsRepository.sendFreeGift(tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        subscriptions.add(observer);
    }

    public void signalTreasureDropEnded() {
        mTreasureDropData.call();
    }

    /**
     * Wraps success as Result.success and maps any error to a failure with the message "No guest",
     * so the returned Single does not fail.
     */
    private Single<Result<SnsVideoGuestBroadcast>> fetchGuestResult(@NonNull String broadcastId) {
        return mVideoGuestRepository.getGuestBroadcaster(broadcastId)
                .map(Result::success)
                .onErrorReturnItem(Result.fail("No guest"));
    }

    /**
     * While matchmaking is active, cancels the matchmaking request and clears the outgoing id
     * whatever it holds. Otherwise it cancels the stored challenge when there is one, and only
     * logs when there is none. The local id is cleared at once without waiting for the server, and
     * server errors are ignored.
     */
    public void cancelOutgoingChallenge() {
        String challengeId = mOutgoingChallengeId.getValue();
        if (mMatchmakingActive) {
            subscriptions.add(mBattlesRepository
                    .cancelMatchMakingRequest()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> { }, error -> { }));
            mOutgoingChallengeId.setValue(null);
            mMatchmakingActive = false;
        } else if (!Strings.isEmpty(challengeId)) {
            subscriptions.add(mBattlesRepository.cancelBattleChallenge(challengeId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> { }, error -> { }));
            setOutgoingChallengeId(null);
        } else {
            if (mHostConfig.isLoggingEnabled()) {
                Log.e("BroadcasterViewModel", "cancelChallenge called, but outgoingChallengeId is empty");
            }
        }
    }

    /**
     * Fetches the current user and then that user's bouncers, and records only whether the
     * returned items are empty.
     */
    public void checkBouncerStatus() {
        subscriptions.add(mProfileRepository.getCurrentUser()
                .flatMap((Function<SnsUser, SingleSource<ScoredCollection<SnsBouncer>>>)
                        (user) -> {
                            return mBouncerRepository.getBouncers(user.getObjectId(), null, 1);
                        })
                .map((bouncerCollection) -> {
                    return bouncerCollection.items;
                })
                .onErrorReturnItem(Collections.emptyList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((bouncers) -> {
                    bouncersEmpty = bouncers.isEmpty() ? FollowState.TRUE : FollowState.FALSE;
                }));
    }

    /**
     * Zipping means the video and its metadata must both arrive before anything is published. An
     * UnauthorizedException fires the unauthorized signal, and any other failure goes to
     * mBroadcastError.
     */
    public void loadBroadcast(@NonNull String broadcastId) {
        subscriptions.add(mVideoRepository.getBroadcast(broadcastId)
                        .zipWith(mMetadataRepository.getBroadcastMetadata(broadcastId), (video, metadata) -> new Pair<>(video, metadata.getFeatures()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((pair) -> {
                            mVideoWithFeatures.setValue(pair);
                        }, (throwable) -> {
                            if(throwable instanceof UnauthorizedException) {
                                mUnauthorizedSignal.call();
                            } else {
                                mBroadcastError.setValue(throwable);
                            }
                        }));
    }

    /**
     * Only logs. The retry predicates that call it return true themselves, so every realtime
     * stream error resubscribes.
     */
    private boolean handleBroadcastError(Throwable t) {
        if (mHostConfig.isLoggingEnabled()) {
            Log.e("BroadcasterViewModel", "Broadcast error", t);
        }
        return true;
    }

    /**
     * Each entry of the given list is compared with the challenge id of every listed message. The
     * list is set again even when nothing matched, and nothing happens while no list exists yet.
     */
    private void removeChallenges(@NonNull List<String> battleChallengeId) {
        // Remove any challenge from our challenge list that has the matching ID.
        List<BattleChallengeMessage> challengeList = mBattleChallenges.getValue();
        if (challengeList != null) {
            Iterator<BattleChallengeMessage> iter = challengeList.iterator();

            while (iter.hasNext()) {
                BattleChallengeMessage msg = iter.next();

                if (battleChallengeId.contains(msg.getChallengeId())) {
                    iter.remove();
                }
            }
            mBattleChallenges.setValue(challengeList);
        }
    }

    /**
     * Error messages are reported and dropped. Battle, treasure drop and next-date messages update
     * their LiveData, and unknown types may raise the incompatible-state signal.
     */
    private void handleGeneralMessage(RealtimeMessage message) throws RuntimeException {
        if (message instanceof ErrorMessage) {
            Exception error = ((ErrorMessage) message).getError();
            if (mHostConfig.isLoggingEnabled()) {
                Log.e("BroadcasterViewModel", "Received an error message from the socket", error);
            }
            logRealtimeError(message, error);
            return;
        }

        switch (message.getType()) {
            case BATTLE_CREATED:
                // A created battle supersedes any outgoing challenge, so its id is cleared.
                mBattleData.setValue(((BattleCreatedMessage)message).getBattle());
                mOutgoingChallengeId.setValue(null);
                break;
            case BATTLE_BROADCAST_UPDATE:
                mBattleBroadcastData.setValue((BattlesBroadcastMessage)message);
                break;
            case BATTLE_VOTE:
                // The vote is published immediately; the pair with its gift follows only if
                // loadVoteGift finds the gift.
                mBattleVoteData.setValue(((BattleVoteMessage)message));
                loadVoteGift((BattleVoteMessage) message);
                break;
            case BATTLE_ENDED:
                endBattle((BattleEndMessage)message);
                break;
            case BATTLE_TOP_FANS:
                mBattleTopFans.setValue((SnsBattleTopFansListMessage)message);
                break;
            case BATTLE_STATUS_UPDATE:
                BattleStatusMessage status = (BattleStatusMessage) message;

                // Winner, disqualification, timer and tie are checked independently, so one status
                // message can update several of them.
                if (!Strings.isEmpty(status.getWinnerId())) {
                    mWinnerId.setValue(status.getWinnerId());
                }
                if (!Strings.isEmpty(status.getDisqualifiedUserId())) {
                    mBattleStatusData.setValue(status);
                }
                // Compares whole seconds. For example, an end of 100 s against a clock of 99,500
                // ms, or 99 s, is published as 100,000 ms. The value is written straight to the
                // timer, bypassing the mediator's sources.
                if (status.getBattleEndTime() > TimeUnit.MILLISECONDS.toSeconds(mServerClock.currentTimeMillis())) {
                    mBattleTimerMillis.setValue(TimeUnit.SECONDS.toMillis(status.getBattleEndTime()));
                }
                if (status.getRoundResult() == BattlesRoundResult.TIE) {
                    mBattleTieSignal.call();
                }
                break;
            case BATTLE_REMATCH:
                BattleRematchMessage rematchStatus = (BattleRematchMessage) message;
                mRematchStatus.setValue((rematchStatus).getStatus());
                break;
            case TREASURE_DROP_INIT:
                TreasureDropMessage dropMessage = (TreasureDropMessage) message;
                // Builds the drop from the message's broadcast id, drop id, owner, total reward
                // and winner slots.
                mTreasureDropData.setValue(new SnsTreasureDrop(dropMessage.getBroadcastId(),
                        dropMessage.getTreasureDropId(), dropMessage.getOwner(), dropMessage.getTotalRewardAmount(),
                        dropMessage.getWinnerSlots()));
                break;
            case TREASURE_DROP_JACKPOT:
                TreasureDropJackpot jackpotMessage = (TreasureDropJackpot) message;
                mTreasureJackpotData.setValue(new SnsTreasureDropJackpot(jackpotMessage.getTreasureDropId(),
                        jackpotMessage.getAmount(), jackpotMessage.getWinner()));
                break;
            case TREASURE_DROP_ENDED:
                // Ending a drop is signalled through call() rather than a value.
                signalTreasureDropEnded();
                break;

            case NEXT_DATE_GAME_STARTED:
                mNextDateData.setValue((NextDateStartedMessage) message);
                break;

            default:
                if (mHostConfig.isLoggingEnabled()) {
                    Log.i("BroadcasterViewModel", "Unhandled general stream message: " + message.getType() + ", " + message);
                }
                // Unknown messages that ask for the incompatible-state screen still raise the
                // signal even though nothing else is done with them.
                if (message.getIncompatibleAction() == UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN) {
                    mIncompatibleStateSignal.call();
                }
        }
    }

    /**
     * Type 0 maps to trending, 1 to fresh, 2 to following and 3 to nearby; any other value falls
     * back to trending.
     */
    private Flowable<ScoredCollection<VideoItem>> fetchFeedByType(int type) {
        switch (type) {
            case 0:
                return mVideoRepository.getTrendingBroadcasts("0", 20, null, null);
            case 1:
                return mVideoRepository.getFreshBroadcasts("0", 20, null);
            case 2:
                return mVideoRepository.getFollowingBroadcasts("0", 20);
            case 3:
                return mVideoRepository.getNearbyBroadcasts("0", 20, null, null);
            default:
                return mVideoRepository.getTrendingBroadcasts("0", 20, null, null);
        }
    }

    /**
     * Fire-and-forget: the call is not added to subscriptions, and the client id is sent as its
     * decimal string.
     */
    public void setChallengerStreamClient(@NonNull String broadcastId, int streamClientId) {
        mBattlesRepository.setBattleChallengerStreamClientId(broadcastId, String.valueOf(streamClientId))
                .subscribeOn(Schedulers.io())
                .subscribe(new CompletableSubscriber());
    }

    /**
     * The joined channel is named after its broadcast, whose battle is then looked up again. With no
     * battle on, only a live battle found is taken up: a channel with none ends nothing.
     */
    public void onChannelJoined(@NonNull String channelName) {
        // With a battle already shown, refreshBattle decides whether to keep, replace or clear it.
        if (hasCurrentBattle()) {
            refreshBattle(channelName);
            return;
        }
        // Ended battles are filtered out, so a broadcast whose battle is over leaves mBattleData
        // unchanged; errors are ignored.
        subscriptions.add(mBattlesRepository.getBattleForBroadcast(channelName)
                .filter(battle -> battle.getState() != BattleState.ENDED)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mBattleData::setValue, error -> { }));
    }

    /**
     * A live battle that differs from the current one is shown, and the outgoing challenge and
     * matchmaking are reset. The failure "Same battle" means the current battle is still live, so
     * nothing changes. Every other outcome clears both the battle and the previous battle: an
     * ended battle, BattleNotAvailableException, a fetch error, or an ended battle when none was
     * current. Unlike endBattle, this path leaves mFeatures untouched.
     */
    public void refreshBattle(@NonNull String broadcastId) {
        subscriptions.add(fetchBattleForBroadcast(broadcastId, mBattleData.getValue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    final SnsBattle battle = result.data;

                    if (battle != null && result.error == null && battle.getState() != BattleState.ENDED) {
                        mBattleData.setValue(battle);
                        mOutgoingChallengeId.setValue(null);
                        mMatchmakingActive = false;
                    } else if (result.error == null || !"Same battle".equals(result.error.getMessage())) {
                        mBattleData.setValue(null);
                        mPreviousBattle.setValue(null);
                    }
                })
        );
    }

    /**
     * Returns the repository's Single unsubscribed, so the caller chooses schedulers and disposal.
     */
    public Single<SnsMiniProfile> loadMiniProfile(String broadcastId, String userId) {
        return mProfileRepository.getMiniProfile(broadcastId, userId);
    }

    public boolean getCanSkipBattle() {
        return canSkipBattle;
    }

    /**
     * Errors become failure Results, so the returned Single never fails. Without a current battle,
     * the fetched result passes through unchanged. With one, a different battle passes through,
     * while the same battle id becomes "Same battle", or BattleNotAvailableException if it has
     * ended. A fetch failure also becomes BattleNotAvailableException. For example, a current B1
     * with fetched B1 ACTIVE gives "Same battle", and a fetched B2 gives success(B2).
     */
    private Single<Result<SnsBattle>> fetchBattleForBroadcast(@NonNull String broadcastId, SnsBattle currentBattle) {
        return mBattlesRepository.getBattleForBroadcast(broadcastId)
                .map(Result::success)
                .onErrorReturn(Result::fail)
                .flatMap((Function<Result<SnsBattle>, SingleSource<Result<SnsBattle>>>) result -> {
                    if (currentBattle != null) {
                        if (result.isSuccess()) {
                            final SnsBattle newBattle = result.data;
                            if (currentBattle.getBattleId().equals(newBattle.getBattleId())) {
                                if (mHostConfig.isLoggingEnabled()) {
                                    Log.v("BroadcasterViewModel", "Already in fetched battle");
                                }
                                if (newBattle.getState() == BattleState.ENDED) {
                                    return Single.just(Result.fail(new BattleNotAvailableException()));
                                } else {
                                    return Single.just(Result.fail("Same battle"));
                                }
                            } else {
                                if (mHostConfig.isLoggingEnabled()) {
                                    Log.v("BroadcasterViewModel", "Setting fetched battle");
                                }
                                return Single.just(result);
                            }
                        } else {
                            if (mHostConfig.isLoggingEnabled()) {
                                Log.v("BroadcasterViewModel", "No longer in a battle");
                            }
                            return Single.just(Result.fail(new BattleNotAvailableException()));
                        }
                    } else {
                        if (mHostConfig.isLoggingEnabled()) {
                            Log.v("BroadcasterViewModel", "No current battle present");
                        }
                        return Single.just(result);
                    }
                });
    }

    /**
     * Accepts a null message, as updateBattleForBroadcast passes; only a MAINTENANCE reason fires
     * the maintenance signal. The current battle is read before it is cleared so that it can
     * become the previous battle, and its battle features are dropped so
     * getLeftStreamerBroadcastId returns null afterwards.
     */
    public void endBattle(BattleEndMessage battleEndMessage) {
        SnsBattle currentBattle = mBattleData.getValue();
        if (battleEndMessage != null && BattleEndReason.MAINTENANCE == battleEndMessage.getReason()) {
            mBattleMaintenanceSignal.call();
        }
        mBattleData.setValue(null);
        mPreviousBattle.setValue(currentBattle);
        mBattleBroadcastData.setValue(null);
        removeFeatures(SnsBattlesFeature.class);
    }

    /**
     * Reports an error to the crash reporter, with additional facts about the event.
     */
    private <T> void logEventError(Event<T> event, RuntimeException error) {
        // The event type recorded is the simple class name of the event object, or "null" when the
        // event has none.
        mCrashReporter.onError(error);
        BundleUtils.Builder builder = BundleUtils.newBuilder();
        builder.putString("event.type", event.object == null ? "null" : event.object.getClass().getSimpleName());
        builder.putString("error", error.getMessage());
        Bundle crashReasons = builder.build();
        mCrashReporter.onAuthResult(EmptyAuthResult.INSTANCE, crashReasons);
    }

    /**
     * Reports an error to the crash reporter, with additional facts about the realtime message.
     */
    private void logRealtimeError(RealtimeMessage realtimeMessage, Exception error) {
        mCrashReporter.onError(error);
        BundleUtils.Builder builder = BundleUtils.newBuilder();
        // String.valueOf records a null message type as "null" instead of throwing.
        builder.putString("event.type", String.valueOf(realtimeMessage.getType()));
        builder.putString("error", error.getMessage());
        Bundle crashReasons = builder.build();
        mCrashReporter.onAuthResult(NoOpAuthResult.INSTANCE, crashReasons);
    }

    /**
     * Returns early when the same video id is already held and streams exist. Streams already in
     * broadcastSubscriptions are otherwise left running; only unsubscribeBroadcast removes them.
     */
    public void subscribeToBroadcast(@NonNull SnsVideo video, SnsVideoViewer viewer, boolean isBattle) {
        SnsVideo currentVideo = mVideoData.getValue();
        // mVideoData changes only on UPDATE events, so this check depends on the broadcast stream
        // having delivered at least one update.
        if (currentVideo != null && currentVideo.getObjectId().equals(video.getObjectId()) && hasBroadcastSubscriptions()) {
            if (mHostConfig.isLoggingEnabled()) {
                Log.w("BroadcasterViewModel", "Already subscribed to broadcast, ignoring");
            }
            return;
        }
        // Clears any battle from a previous broadcast before the new streams can publish one.
        mBattleData.setValue(null);
        final String broadcastId = video.getObjectId();
        final SnsUserDetails details = video.getUserDetails();
        final SnsUser broadcaster = details != null ? details.getUser() : null;

        final BroadcastViewModel viewModel = this;

        // General metadata is subscribed for every broadcast, with logRealtimeError as the error
        // callback of the ErrorSafeConsumer.
        broadcastSubscriptions.add(mMetadataRepository.broadcastMetadata(broadcastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ErrorSafeConsumer.create(
                        (message) -> viewModel.handleGeneralMessage(message),
                        viewModel::logRealtimeError)));

        // Private challenge messages and moderation warnings are subscribed only when the
        // broadcast is a battle.
        if (isBattle) {
            broadcastSubscriptions.add(mMetadataRepository.privateBroadcastMetadata(broadcastId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ErrorSafeConsumer.create(
                            viewModel::handlePrivateMessage,
                            viewModel::logRealtimeError)));

            if(details != null) {
                // Each live config emission with warnings enabled starts a moderation stream for
                // the broadcaster's network and id through flatMap. Received warnings are queued
                // and shown one at a time, and errors are ignored.
                Disposable moderationMessages = mConfigRepository
                        .getLiveConfig()
                        .filter(LiveConfig::isUserWarningEnabled)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .flatMap((Function<LiveConfig, Publisher<SnsUserWarning>>) config -> mMetadataRepository
                                .moderationMessages(details.getSocialNetwork().name(), details.getNetworkUserId()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ErrorSafeConsumer.create(
                                warning -> { mWarningQueue.add(warning); showNextWarning();},
                                (warning, error) -> {}));

                broadcastSubscriptions.add(moderationMessages);
            }
        }

        // The retry predicate always returns true, so the stream resubscribes after every error;
        // only UPDATE events change mVideoData.
        broadcastSubscriptions.add(mBroadcastRepository.subscribeToBroadcast(broadcastId)
                .retry((Throwable t) -> {
                    viewModel.handleBroadcastError(t);
                    return true;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ErrorSafeConsumer.create(
                        (event) -> {
                            if (event.status == Event.Status.UPDATE) {
                                mVideoData.setValue(event.object);
                            }
                        },
                        viewModel::logEventError)));

        // Both CREATE and UPDATE like events are published.
        broadcastSubscriptions.add(mBroadcastRepository.subscribeToBroadcastLikes(broadcastId)
                .retry((Throwable t) -> {
                    viewModel.handleBroadcastError(t);
                    return true;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ErrorSafeConsumer.create(
                        (event) -> {
                            final Event.Status status = event.status;
                            if (status == Event.Status.CREATE || status == Event.Status.UPDATE) {
                                mLikeData.setValue(event.object);
                            }
                        },
                        viewModel::logEventError)));

        // Favorites need the broadcaster's id, so this stream is skipped when the video has no
        // user details.
        if (broadcaster != null) {
            Disposable favoriteSubscription = mBroadcastRepository.subscribeToBroadcastFavorites(broadcastId, broadcaster.getObjectId())
                .retry((Throwable t) -> {
                    viewModel.handleBroadcastError(t);
                    return true;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ErrorSafeConsumer.create(
                        (event) -> {
                            final Event.Status status = event.status;
                            if (status == Event.Status.UPDATE || status == Event.Status.CREATE) {
                                mFavoriteData.setValue(event.object);
                            }
                        },
                        viewModel::logEventError));

            broadcastSubscriptions.add(favoriteSubscription);
        }

        // Events with no object or with UNKNOWN status are dropped; every other status, DELETE
        // included, publishes the guest broadcast.
        broadcastSubscriptions.add(mBroadcastRepository.subscribeToBroadcastGuests(broadcastId)
                .retry((Throwable t) -> {
                    viewModel.handleBroadcastError(t);
                    return true;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ErrorSafeConsumer.create(
                        (event) -> {
                            if (event.object == null || event.status == Event.Status.UNKNOWN) {
                                if (mHostConfig.isLoggingEnabled()) {
                                    Log.i("BroadcasterViewModel", "subscribeToBroadcast: event is null or empty");
                                }
                                return;
                            }

                            if (mHostConfig.isLoggingEnabled()) {
                                Log.i("BroadcasterViewModel", "subscribeToBroadcast: setting value on mGuestData");
                            }
                            mGuestData.setValue(event.object);
                        }, viewModel::logEventError)));

        // Both CREATE and UPDATE diamond events are published.
        broadcastSubscriptions.add(mBroadcastRepository.subscribeToBroadcastDiamonds(broadcastId)
                .retry((Throwable t) -> {
                    viewModel.handleBroadcastError(t);
                    return true;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ErrorSafeConsumer.create(
                        (event) -> {
                            final Event.Status status = event.status;
                            if (status == Event.Status.UPDATE || status == Event.Status.CREATE) {
                                mDiamondData.setValue(event.object);
                            }
                        }, viewModel::logEventError)));

        // Requires the bouncer feature and a known broadcaster. The current user is fetched first,
        // and because the retry sits after flatMap, an error repeats that lookup too.
        if (mHostConfig.isBouncerEnabled() && broadcaster != null) {
            broadcastSubscriptions.add(
                    mProfileRepository.getCurrentUser()
                            .toFlowable()
                            .flatMap((Function<SnsUser, Publisher<Event<SnsBouncer>>>) user -> mBroadcastRepository.subscribeToBroadcastBouncer(broadcastId, broadcaster, user))
                            .retry((Throwable t) -> {
                                viewModel.handleBroadcastError(t);
                                return true;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ErrorSafeConsumer.create(
                                    (event) -> {
                                        viewModel.handleBouncerEvent(event);
                                    }, viewModel::logEventError)));
        }

        // Unlike the streams above, this one has no retry.
        if (mHostConfig.isTopFansInStreamEnabled()) {
            broadcastSubscriptions.add(mBroadcastRepository.subscribeToBroadcastTopFans(broadcastId)
                    .doOnError((Throwable e) -> {
                        Single.just(new Event(null, Event.Status.UNKNOWN));
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ErrorSafeConsumer.create(
                            (event) -> {
                                final Event.Status status = event.status;
                                if (status == Event.Status.UPDATE || status == Event.Status.CREATE) {
                                    mTopFansList.setValue(event.object);
                                }
                            }, viewModel::logEventError)));
        }

        // The viewer's own streams are added last, into the same broadcast group.
        subscribeToViewer(viewer, broadcastId, isBattle);
    }

    /**
     * Does nothing when viewer is null. The viewer stream drops null objects and UNKNOWN events.
     * Free gifts are subscribed only outside battles and only when credits are enabled, and they
     * publish on CREATE alone.
     */
    public void subscribeToViewer(SnsVideoViewer viewer, @NonNull String broadcastId, boolean isBattle) {
        if (viewer != null) {
            final BroadcastViewModel viewModel = this;
            broadcastSubscriptions.add(mBroadcastRepository.subscribeToBroadcastViewer(broadcastId, viewer.getObjectId())
                    .retry((Throwable t) -> {
                        viewModel.handleBroadcastError(t);
                        return true;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ErrorSafeConsumer.create(
                            (event) -> {
                                if (event.object != null && event.status != Event.Status.UNKNOWN) {
                                    mViewerData.setValue(event.object);
                                }
                            }, viewModel::logEventError)));

            EconomyNavigator economyNavigator = mHostConfig.getNavigator();
            if (!isBattle && (economyNavigator.isCreditsEnabled())) {
                broadcastSubscriptions.add(mBroadcastRepository.subscribeToBroadcastFreeGift(broadcastId, viewer.getObjectId())
                        .retry((Throwable t) -> {
                            viewModel.handleBroadcastError(t);
                            return true;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ErrorSafeConsumer.create(
                                (event) -> {
                                    if (Event.Status.CREATE == event.status) {
                                        mFreeGiftData.setValue(event.object);
                                    }
                                }, viewModel::logEventError)));
            }
        }
    }

    /**
     * Stores pendingSource before the request is sent, and delivers the view result as a Result
     * even on failure. Afterwards the first recorded battle feature becomes mBattleData, which
     * needs loadBroadcast's video to have passed through an observed getCurrentVideo.
     */
    public void viewBroadcast(@NonNull final String broadcastId, final String source, String pendingSource) {
        if (mHostConfig.isLoggingEnabled()) {
            Log.v("BroadcasterViewModel", "Viewing broadcast " + broadcastId + " with source: " + source);
        }

        mPendingSource = pendingSource;
        subscriptions.add(mVideoRepository.viewBroadcast(broadcastId, source)
                .map((viewer) -> Result.success(new BroadcastViewResult(viewer, broadcastId)))
                .onErrorResumeNext((t) -> Single.just(Result.fail(t)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    mViewResult.setValue(result);
                    for (SnsFeature feature : mFeatures) {
                        if (feature instanceof SnsBattlesFeature) {
                            mBattleData.setValue(((SnsBattlesFeature) feature).getBattle());
                            break;
                        }
                    }
                })
        );
    }

    /**
     * Any failure, in the user lookup or the bouncer check, counts as not a bouncer, and the
     * answer is paired with pendingSource.
     */
    public void checkBouncer(@NonNull String pendingSource, @NonNull String broadcastId) {
        subscriptions.add(mProfileRepository.getCurrentUser()
                .flatMap((Function<SnsUser, SingleSource<Boolean>>)
                        (user) -> {
                            return mBouncerRepository.isBouncer(user.getObjectId(), broadcastId);
                        })
                .onErrorReturnItem(false)
                .map((bouncer) -> {
                    return new Pair<>(pendingSource, bouncer);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mBouncerCheckResult::setValue));
    }

    /**
     * A successful termination publishes the given guest broadcast. When it is null the request is
     * still sent, but its result is neither published nor tracked in subscriptions.
     */
    public void terminateGuestBroadcast(@NonNull String requestId, SnsVideoGuestBroadcast guestBroadcast) {
        Single<Result<SnsVideoGuestBroadcast>> termination = mVideoGuestRepository.terminateGuestBroadcast(requestId)
                .map((t) -> Result.success(guestBroadcast))
                .onErrorReturn(Result::fail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        if ( guestBroadcast != null ) {
            subscriptions.add(termination.subscribe(mTerminateResult::setValue));
        } else {
            termination.subscribe(SingleSubscriber.stub());
        }
    }

    /**
     * Both outcomes reach mAcceptResult as a Result.
     */
    public void acceptGuestBroadcastRequest(@NonNull String guestBroadcastId) {
        subscriptions.add(mVideoGuestRepository.acceptGuestBroadcastRequest(guestBroadcastId)
                .map(Result::success)
                .onErrorReturn(Result::fail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> mAcceptResult.setValue(result)));
    }

    /**
     * The client id is sent as its decimal string, and both outcomes reach mRequestResult as a
     * Result.
     */
    public void requestToGuestBroadcast(@NonNull String broadcastId, int clientId) {
        subscriptions.add(mVideoGuestRepository.requestToGuestBroadcast(broadcastId, String.valueOf(clientId))
                .map(Result::success)
                .onErrorReturn(Result::fail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> mRequestResult.setValue(result)));
    }

    /**
     * Requests the opposite of isFollowing. Ids accepted by isTmgUserId go to SnsProfileRepository
     * with that follow flag; other ids call unfollowUser or followUser on FollowRepository. Those
     * two calls are not added to subscriptions and their results are ignored. For example,
     * isFollowing true on a plain id calls unfollowUser.
     */
    public void toggleFollow( @NonNull String userId, String broadcastId, boolean isFollowing, String source) {
        boolean follow = !isFollowing;
        if (UserIds.isTmgUserId(userId)) {
            subscriptions.add(mSnsProfileRepository.follow(userId, follow, source)
                    .subscribeOn(Schedulers.io())
                    .subscribe());

        } else if (isFollowing) {
            mFollowRepository.unfollowUser(userId)
                    .compose(mRxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());
        } else {
            mFollowRepository.followUser(userId, source, broadcastId)
                    .compose(mRxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());
        }
    }

    public void refreshFeed( int currentFeed) {
        // Refetches the first page of the selected feed every getRefreshVideoFeedInterval()
        // seconds and publishes only the SnsVideo of each item. Each call replaces the previous
        // timer, and the last one is disposed at onCleared.
        if (mFeedRefreshDisposable != null) {
            // Removing a disposable from a CompositeDisposable also disposes it, which stops the
            // previous timer.
            subscriptions.remove(mFeedRefreshDisposable);
        }
        // The first refresh comes one interval after the call, not immediately; with an interval
        // of 30, the first fetch happens after 30 seconds. Any error ends the timer until
        // refreshFeed is called again.
        subscriptions.add(mFeedRefreshDisposable = Flowable.interval(mHostConfig.getRefreshVideoFeedInterval(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<Long, Publisher<ScoredCollection<VideoItem>>>) (time) -> fetchFeedByType(currentFeed))
                .map((response) -> response.items)
                .flatMap((Function<List<VideoItem>, Publisher<List<SnsVideo>>>) (videoItems) -> Flowable.fromIterable(videoItems)
                        .map((item) -> item.video)
                        .toList().toFlowable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((videos) -> mFeedVideos.setValue(videos),
                        Throwable::printStackTrace));
    }

    /**
     * A failed request publishes an empty list instead of an error.
     */
    public void loadTopFans(@NonNull String broadcastId, String objectId, int fanCount) {
        subscriptions.add(mVideoRepository.getTopFans(broadcastId, objectId, fanCount)
                .onErrorReturnItem(new ArrayList<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mTopFans::setValue));
    }

    /**
     * Removes the listed prior challenges first. With cancelAll it clears the list and cancels
     * every challenge, and accepts nothing. Otherwise it accepts the given challenge when its id
     * is non-empty.
     */
    public void acceptBattleChallenge(@NonNull String pendingChallengeId, List<String> challengeUserIds, String battleChallengeId, boolean cancelAll) {
        // Stop showing prior challenges
        if (challengeUserIds != null && !challengeUserIds.isEmpty()) {
            removeChallenges(challengeUserIds);
        }

        // Remove all challenges if that's what we should do
        if (cancelAll) {
            mBattleChallenges.setValue(new ArrayList<>());
            subscriptions.add(mBattlesRepository.cancelAllBattleChallenges()
                    .subscribeOn(Schedulers.io())
                    .subscribe());
        } else if (!Strings.isEmpty(battleChallengeId)) {
            subscriptions.add(mBattlesRepository.takeChallengeAction(battleChallengeId, BattleAction.ACCEPT, pendingChallengeId, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            () -> {
                                removeChallenges(Arrays.asList(battleChallengeId));
                                cancelOutgoingChallenge();
                            },
                            (error) -> {
                                if (mHostConfig.isLoggingEnabled()) {
                                    Log.e("BroadcasterViewModel", "Error accepting challenge", error);
                                }
                                // A duplicate challenge is removed silently. Other errors are
                                // published, and invalid or temporarily unavailable challenges are
                                // removed as well.
                                if (error instanceof DuplicateBattleChallengeException) {
                                    removeChallenges(Collections.singletonList(battleChallengeId));
                                } else {
                                    mChallengeError.setValue(error);
                                    if (error instanceof InvalidBattleChallengeException || error instanceof TemporarilyUnavailableException) {
                                        removeChallenges(Collections.singletonList(battleChallengeId));
                                    }
                                }
                            }
                    ));
        }
    }

    /**
     * Set by the caller when a matchmaking request starts, and read by cancelOutgoingChallenge.
     */
    public void setMatchmakingActive(boolean matchmakingActive) {
        mMatchmakingActive = matchmakingActive;
    }

    /**
     * A failed gift lookup is filtered out, so no vote-with-product pair is published for it.
     */
    private void loadVoteGift( BattleVoteMessage vote) {
        subscriptions.add(mGiftsRepository.getBattlesGift(vote.getVote().getProductId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(Result::success)
                        .onErrorReturn(Result::fail)
                        .filter((Predicate<Result<VideoGiftProduct>>) result -> result.isSuccess())
                        .map(result -> result.data)
                        .subscribe(product -> mBattleVoteWithProduct.setValue(new Pair<>(vote, product))));
    }

    /**
     * Matches on the exact runtime class, so instances of subclasses of clz are kept.
     */
    private void removeFeatures(final Class clz) {
        Iterator<SnsFeature> iterator = mFeatures.iterator();
        while (iterator.hasNext()) {
            if (clz == iterator.next().getClass()) {
                iterator.remove();
            }
        }
    }

    /**
     * Compares against the given previousBattle rather than mBattleData. A live battle is shown,
     * while an ended battle or BattleNotAvailableException ends it. Any other failure, "Same
     * battle" included, fetches the guest broadcast instead.
     */
    public void updateBattleForBroadcast(@NonNull String broadcastId, SnsBattle previousBattle) {
        subscriptions.add(fetchBattleForBroadcast(broadcastId, previousBattle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    if (result.isSuccess()) {
                        SnsBattle battle = result.data;
                        if (battle.getState() != BattleState.ENDED) {
                            mBattleData.setValue(battle);
                        } else {
                            endBattle(null);
                        }
                    } else {
                        if (result.error instanceof BattleNotAvailableException) {
                            endBattle(null);
                        } else {
                            fetchGuestBroadcast(broadcastId);
                        }
                    }
                }));
    }

    /**
     * The next queued warning is shown at once, without waiting for the server acknowledgement.
     * That call is retried up to three more times, and its result is ignored.
     */
    public void acknowledgeWarning(UserWarningAcknowledgeData acknowledgeData) {
        mUserWarning.setValue(null);
        showNextWarning();
        mProfileRepository
                .acknowledgeMessage(
                        acknowledgeData.getWarningId(),
                        acknowledgeData.getType(),
                        acknowledgeData.getSource(),
                        acknowledgeData.getReferenceId())
                .subscribeOn(Schedulers.io())
                .retry(3L)
                .subscribe(SingleSubscriber.stub());
    }

    /**
     * False until the battles config is read, and stays false if that read fails.
     */
    public boolean isCanRematchBattle() {
        return canRematchBattle;
    }
}
