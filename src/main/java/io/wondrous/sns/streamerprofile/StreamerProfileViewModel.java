/*
 * Backs a streamer profile screen. It loads a streamer's profile, the live admin configs for a
 * given user and for the signed-in user, and ban results, and it exposes each result and each
 * error as LiveData for the UI to observe. Every load method subscribes on the io scheduler,
 * delivers on the main thread and registers its subscription through addDisposable from
 * RxViewModel. Battle wins are derived from the profile LiveData, so they only change after
 * loadStreamerProfile has set a profile. toggleFollowing edits the loaded profile in place and
 * publishes it again, and the report methods send requests whose outcome is not exposed through
 * any LiveData.
 */
package io.wondrous.sns.streamerprofile;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.meetme.util.androidx.lifecycle.LiveDataUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.wondrous.sns.RxViewModel;
import io.wondrous.sns.api.parse.util.CompletableSubscriber;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.BattlesConfig;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.model.SnsLiveAdminConfigs;
import io.wondrous.sns.data.model.SnsRelations;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.StreamerProfileParams;
import io.wondrous.sns.data.model.metadata.StreamerProfile;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.util.SingleLiveEvent;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class StreamerProfileViewModel extends RxViewModel {

    /**
     * One hour in seconds (3600), passed as the duration of every banUser request.
     */
    private static final int banDurationSeconds = (int) TimeUnit.HOURS.toSeconds(1);

    private final MetadataRepository metadataRepository;
    private final VideoRepository videoRepository;
    /**
     * Derived from streamerProfile by the switchMap built in the constructor, so it never changes
     * before a profile has been set.
     */
    private final LiveData<Integer> battleWins;
    private BattlesRepository battlesRepository;
    private final RxTransformer rxTransformer;
    private final ProfileRepository profileRepository;
    private final ChatRepository chatRepository;

    /**
     * Carries the live config's mini-profile flag. A config failure ends the stream empty, so
     * observers then receive no value rather than an error.
     */
    private final LiveData<Boolean> miniProfileNewDesignEnabled;
    private final MutableLiveData<StreamerProfile> streamerProfile = new MutableLiveData<>();
    private final MutableLiveData<Throwable> streamerProfileError = new MutableLiveData<>();

    /**
     * Result and error of loadLiveAdminConfigs for any user id passed in.
     */
    private final MutableLiveData<SnsLiveAdminConfigs> liveAdminConfigs = new MutableLiveData<>();
    private final SingleLiveEvent<Throwable> liveAdminConfigsError = new SingleLiveEvent<>();

    /**
     * Result and error of loadCurrentUserLiveAdminConfigs. These are kept apart from
     * liveAdminConfigs so the signed-in user's configs never overwrite those of a viewed user.
     */
    private final MutableLiveData<SnsLiveAdminConfigs> currentUserLiveAdminConfigs = new MutableLiveData<>();
    private final SingleLiveEvent<Throwable> currentUserError = new SingleLiveEvent<>();

    /**
     * Outcome of banUser: the repository's Boolean on success, or the Throwable on failure.
     */
    private final MutableLiveData<Boolean> banUserResult = new MutableLiveData<>();
    private final MutableLiveData<Throwable> banUserError = new MutableLiveData<>();

    @Inject
    public StreamerProfileViewModel(MetadataRepository metadataRepository,
            VideoRepository videoRepository,
            BattlesRepository battlesRepository,
            RxTransformer rxTransformer,
            ProfileRepository profileRepository,
            ChatRepository chatRepository,
            ConfigRepository configRepository) {
        this.metadataRepository = metadataRepository;
        this.videoRepository = videoRepository;
        this.battlesRepository = battlesRepository;
        this.rxTransformer = rxTransformer;
        this.profileRepository = profileRepository;
        this.chatRepository = chatRepository;

        // The flag is read on the io scheduler, and onErrorResumeNext turns a config failure into
        // a stream that simply completes.
        miniProfileNewDesignEnabled = LiveDataUtils.toLiveData(configRepository.getLiveConfig()
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .map(LiveConfig::isMiniProfileNewDesignEnabled));

        // Battle wins are only emitted when the battles config allows showing them on the profile
        battleWins = Transformations.switchMap(this.streamerProfile, streamerProfile -> {
            // A profile without counts is treated as zero wins. A total of zero or less returns
            // null, so switchMap drops the previous source and adds none: battleWins keeps its
            // last value and emits nothing for this profile.
            final int totalBattleWins = streamerProfile.counts != null ? streamerProfile.counts.getTotalBattleWins() : 0;
            if (totalBattleWins <= 0) {
                return null;
            }

            // Each positive total subscribes to the battles config again, and the subscription is
            // active only while battleWins is observed. The total passes only when battles are
            // enabled, showing wins on the profile is allowed, and the total meets the configured
            // minimum. For example, 5 wins with a minimum of 3 emits 5, while a minimum of 10
            // emits nothing. LATEST keeps only the newest value if the main thread falls behind.
            return LiveDataReactiveStreams.fromPublisher(configRepository.getBattlesConfig()
                .onErrorResumeNext(Observable.empty())
                .filter(BattlesConfig::getBattlesEnabled)
                .filter(BattlesConfig::getCanShowBattleWinsInStreamerProfile)
                .filter(battlesConfig -> totalBattleWins >= battlesConfig.getMinimumWinsStreamerProfile())
                .map(battlesConfig -> totalBattleWins)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.LATEST));
        });
    }

    /**
     * Chooses the lookup by id format. Ids accepted by UserIds.isTmgUserId go through the
     * network-user-id call, and all other ids go through getLiveAdminConfigs. Both the public load
     * and the current-user load depend on this choice.
     */
    private Single<SnsLiveAdminConfigs> fetchLiveAdminConfigs(@NonNull String userId) {
        return UserIds.isTmgUserId(userId)
                ? profileRepository.getLiveAdminConfigsFromNetworkUserId(userId)
                : profileRepository.getLiveAdminConfigs(userId);
    }

    /**
     * Each call adds a new subscription without cancelling an earlier one that is still running,
     * so whichever request finishes last sets liveAdminConfigs.
     */
    public void loadLiveAdminConfigs(@NonNull String userId) {
        addDisposable(fetchLiveAdminConfigs(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveAdminConfigs::setValue, liveAdminConfigsError::setValue));
    }

    public void loadStreamerProfile(@NonNull String objectId) {
        // Asks the metadata repository for these four profile sections in a single request.
        List<String> params = Arrays.asList(StreamerProfileParams.TOP_FANS.getValue(), StreamerProfileParams.COUNTERS.getValue(), StreamerProfileParams.BROADCAST.getValue(), StreamerProfileParams.BATTLES.getValue());

        // Setting streamerProfile on success also feeds the battleWins switchMap.
        addDisposable(metadataRepository.getStreamerProfile(objectId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(streamerProfile::setValue, streamerProfileError::setValue));
    }

    public void loadStreamerProfileForUser(@NonNull String myUserId, @NonNull String targetUserId) {
        // Derives the id passed to loadStreamerProfile from both the viewer's id and the target's
        // id through UserIds.getTmgUserId.
        loadStreamerProfile(UserIds.getTmgUserId(myUserId, targetUserId));
    }

    public LiveData<Throwable> getStreamerProfileError() {
        return streamerProfileError;
    }

    public LiveData<StreamerProfile> getStreamerProfile() {
        return streamerProfile;
    }

    public LiveData<Integer> getBattleWins() {
        return battleWins;
    }

    public LiveData<SnsLiveAdminConfigs> getLiveAdminConfigs() {
        return liveAdminConfigs;
    }

    public LiveData<Throwable> getLiveAdminConfigsError() {
        return liveAdminConfigsError;
    }

    public void toggleFollowing() {
        // Flips the following flag on the loaded profile object itself, not on a copy, then sets
        // that same object again so observers are notified. With no profile or no relations
        // nothing is flipped, but the current value is still set again. setValue requires the main
        // thread.
        StreamerProfile streamerProfile = this.streamerProfile.getValue();
        if (streamerProfile != null) {
            SnsRelations relations = streamerProfile.relations;
            if (relations != null) {
                relations.setFollowing(!relations.getFollowing());
            }
        }
        this.streamerProfile.setValue(streamerProfile);
    }

    /**
     * Plain delegation to the video repository; no subscription or LiveData is involved.
     */
    public SnsVideo createBroadcast(String userId) {
        return videoRepository.createBroadcastObject(userId);
    }

    public LiveData<Throwable> getBanUserError() {
        return banUserError;
    }

    /**
     * Runs on the schedulers that rxTransformer supplies. The subscription is not passed to
     * addDisposable, so it is not tied to this view model's disposal.
     */
    public void reportBattleStreamer(@NonNull String broadcastId, @NonNull String userId) {
        battlesRepository.reportBattleStreamer(broadcastId, userId)
                .compose(rxTransformer.completableSchedulers())
                .subscribe(CompletableSubscriber.create());
    }

    public LiveData<Boolean> getBanUserResult() {
        return banUserResult;
    }

    public LiveData<SnsLiveAdminConfigs> getCurrentUserLiveAdminConfigs() {
        return currentUserLiveAdminConfigs;
    }

    public LiveData<Throwable> getCurrentUserError() {
        return currentUserError;
    }

    public LiveData<Boolean> getShowNewMiniProfile() {
        return miniProfileNewDesignEnabled;
    }

    /**
     * Fetches the signed-in user first, then runs the same id-dependent lookup as
     * loadLiveAdminConfigs with that user's object id. A failure in either step reaches
     * currentUserError.
     */
    public void loadCurrentUserLiveAdminConfigs() {
        addDisposable(profileRepository
                .getCurrentUser()
                .flatMap(user -> fetchLiveAdminConfigs(user.getObjectId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(currentUserLiveAdminConfigs::setValue, currentUserError::setValue));
    }

    public void banUser(String userId) {
        // Bans the user for banDurationSeconds. The Boolean result or the error is delivered on
        // the main thread.
        addDisposable(chatRepository.banUser(userId, banDurationSeconds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(banUserResult::setValue, banUserError::setValue));
    }

    /**
     * Uses rxTransformer's Single schedulers. The result goes to a stub subscriber and never
     * reaches the UI.
     */
    public void reportBroadcaster(@NonNull String reportedUserId, @NonNull SnsUserDetails reporter) {
        videoRepository.reportBroadcaster(reportedUserId, reporter)
                        .compose(rxTransformer.composeSingleSchedulers())
                        .subscribe(SingleSubscriber.stub());
    }

    /**
     * Same pattern as reportBroadcaster, scoped to a participant in the given broadcast's chat.
     */
    public void reportChatParticipant(@NonNull String broadcastId, @NonNull String reportedUserId, @NonNull SnsUserDetails reporter) {
        videoRepository.reportLiveBroadcastChatParticipant(broadcastId, reportedUserId, reporter)
                        .compose(rxTransformer.composeSingleSchedulers())
                        .subscribe(SingleSubscriber.stub());
    }

}
