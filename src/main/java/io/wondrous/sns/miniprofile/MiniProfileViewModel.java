/*
 * Holds the state of a user's mini profile screen and runs the moderation actions started from it.
 * A fetch call sets an SnsMiniProfile on miniProfile. The constructor hangs derived LiveData off
 * that single source: host-app display info, the profile user's admin configs, the full profile's
 * images and last broadcast time, role flags and follower count. Each new profile value re-runs
 * those lookups while they are observed. The one-shot actions (bouncer, ban, delete, admin config
 * fetches) run on the io scheduler and set a result or error LiveData on the main thread, and
 * their subscriptions live in disposables until onCleared.
 */
package io.wondrous.sns.miniprofile;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.model.CompositeLiveData;
import io.wondrous.sns.data.model.Profile;
import io.wondrous.sns.data.model.ProfilePhoto;
import io.wondrous.sns.data.model.SnsBouncer;
import io.wondrous.sns.data.model.SnsLiveAdminConfigs;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserBroadcastDetails;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.model.TaskLiveData;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.util.Clock;
import io.wondrous.sns.util.DateUtils2;
import io.wondrous.sns.values.DisplayInfo;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class MiniProfileViewModel extends ViewModel {

    private final ProfileRepository profileRepository;
    private final BouncerRepository bouncerRepository;
    private final VideoRepository videoRepository;
    private final ChatRepository chatRepository;
    private final SnsProfileRepository snsProfileRepository;
    private final RxTransformer rxTransformer;
    private final LiveData<DisplayInfo> tagsContainer;
    private final Clock clock;


    /**
     * Unwrapped from one Result stream built in the constructor, so the value and the error always
     * stem from the same lookup.
     */
    private LiveData<SnsLiveAdminConfigs> profileAdminConfigs;
    private LiveData<Throwable> profileAdminConfigsError;
    private LiveData<SnsLiveAdminConfigs> currentUserAdminConfigs;
    private LiveData<Throwable> currentUserAdminConfigsError;

    /**
     * Each result LiveData below has a matching error LiveData; an action's subscribe sets the
     * value on success or the error on failure.
     */
    private final MutableLiveData<SnsBouncer> bouncer = new MutableLiveData<>();
    private final MutableLiveData<Throwable> bouncerError = new MutableLiveData<>();
    private final MutableLiveData<Boolean> bouncerRemoved = new MutableLiveData<>();
    private final MutableLiveData<SnsMiniProfile> miniProfile = new MutableLiveData<>();
    private final MutableLiveData<Throwable> miniProfileError = new MutableLiveData<>();
    private final MutableLiveData<SnsLiveAdminConfigs> networkAdminConfigs = new MutableLiveData<>();
    private final MutableLiveData<Throwable> networkAdminConfigsError = new MutableLiveData<>();
    private final MutableLiveData<SnsLiveAdminConfigs> refreshedAdminConfigs = new MutableLiveData<>();
    private final MutableLiveData<Throwable> refreshError = new MutableLiveData<>();
    private final MutableLiveData<Boolean> userBanned = new MutableLiveData<>();
    private final MutableLiveData<Throwable> banError = new MutableLiveData<>();
    private final MutableLiveData<Boolean> userDeleted = new MutableLiveData<>();
    private final MutableLiveData<Throwable> deleteError = new MutableLiveData<>();

    /**
     * First is a string resource id and second a quantity, both possibly null; produced by
     * formatBroadcastTime from the full profile.
     */
    private final LiveData<Pair<Integer, Long>> broadcastTime;
    private final LiveData<List<ProfilePhoto>> profileImages;


    /**
     * Derived from the role code computed by getAdminRole; at most one of the three is true for a
     * given code.
     */
    private final LiveData<Boolean> bouncerFlag;
    private final LiveData<Boolean> topStreamerFlag;
    private final LiveData<Boolean> topGifterFlag;
    /**
     * Gets a value only when the profile's follower count reaches the configured minimum.
     */
    private LiveData<Integer> followerCount;

    /**
     * Holds the action subscriptions so onCleared can dispose them; the report and kick calls are
     * not added here.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Turns the most recent broadcast time into a label choice: null for missing details or a
     * non-positive age, otherwise a pair picked by calendar day and elapsed time.
     */
    private Pair<Integer, Long> formatBroadcastTime(final SnsUserBroadcastDetails details) {
        if (details == null || details.getMostRecentBroadcast() == null) {
            return null;
        }
        final Date lastBroadcast = new Date(details.getMostRecentBroadcast().getUpdatedAt());
        final Date now = new Date(clock.currentTimeMillis());
        final long diff = now.getTime() - lastBroadcast.getTime();
        // A broadcast stamped at or after the clock's current time gets no label.
        if (diff <= 0) {
            return null;
        }

        final Integer stringResId;
        final Long quantity;
        // Today: under an hour counts minutes, otherwise whole hours, both truncated. For example,
        // a diff of 5,400,000 ms (90 minutes) gives hours_ago with a quantity of 1.
        if (DateUtils2.isToday(lastBroadcast)) {
            if (diff < TimeUnit.HOURS.toMillis(1)) {
                stringResId = StringResources.sns_streamer_profile_minutes_ago;
                quantity = TimeUnit.MILLISECONDS.toMinutes(diff);
            } else {
                stringResId = StringResources.sns_streamer_profile_hours_ago;
                quantity = TimeUnit.MILLISECONDS.toHours(diff);
            }
        } else if (DateUtils2.isYesterday(lastBroadcast, now)) {
            // Yesterday but less than an hour ago, i.e. just past midnight, still counts minutes.
            // For example, a broadcast at 23:40 seen at 00:10 gives minutes_ago with 30.
            if (diff < TimeUnit.HOURS.toMillis(1)) {
                stringResId = StringResources.sns_streamer_profile_minutes_ago;
                quantity = TimeUnit.MILLISECONDS.toMinutes(diff);
            } else {
                stringResId = StringResources.sns_streamer_profile_yesterday;
                quantity = null;
            }
        } else {
            // Only counts below 7 from daysBetween get a days_ago label; anything else falls to
            // the empty pair.
            final int daysDiff = DateUtils2.daysBetween(now, lastBroadcast);
            if (daysDiff < 7) {
                stringResId = StringResources.sns_streamer_profile_days_ago;
                quantity = (long) daysDiff;
            } else {
                // A week or older: a pair without text or quantity
                stringResId = null;
                quantity = null;
            }
        }
        return new Pair<>(stringResId, quantity);
    }


    // 0 = bouncer, 1 = top streamer, 2 = top gifter, -1 = none
    private Integer getAdminRole() {
        // Reads the current miniProfile value instead of taking a parameter, which lets roleSource
        // use it as its supplier. Bouncer is checked before top streamer and top gifter, so a user
        // with several roles gets the first match, and a bouncer needs no user details.
        final SnsMiniProfile value = getMiniProfile().getValue();
        if (value == null) return -1;

        if (value.isBouncer()) {
            return 0;
        }
        final SnsUserDetails user = value.getUserDetails();
        if (user == null) return -1;

        if (user.isTopStreamer()) {
            return 1;
        }
        if (user.isTopGifter()) {
            return 2;
        }

        return -1;
    }

    /**
     * Built by Dagger; every derived LiveData is created here once and stays empty until a fetch
     * sets miniProfile. profileMapper is only used to map each mini profile into DisplayInfo.
     */
    @Inject
    public MiniProfileViewModel(
            ProfileRepository profileRepository,
            BouncerRepository bouncerRepository,
            VideoRepository videoRepository,
            ChatRepository chatRepository,
            SnsProfileRepository snsProfileRepository,
            RxTransformer rxTransformer,
            BaseHostAppConfig profileMapper,
            Clock clock,
            ConfigRepository configRepository) {
        this.profileRepository = profileRepository;
        this.bouncerRepository = bouncerRepository;
        this.videoRepository = videoRepository;
        this.chatRepository = chatRepository;
        this.snsProfileRepository = snsProfileRepository;
        this.rxTransformer = rxTransformer;
        this.clock = clock;
        // switchMap drops the previous profile's task LiveData when a new profile arrives, so only
        // the latest profile's DisplayInfo reaches observers.
        this.tagsContainer = Transformations.switchMap(miniProfile, (p) -> new TaskLiveData<>(
                profileMapper.requestMiniProfile(p)
        ));


        // The viewer's admin configs are loaded once per subscription. Ids that
        // UserIds.isTmgUserId accepts use the network-id lookup and other ids the regular one.
        // Errors are turned into a failed Result because LiveDataReactiveStreams.fromPublisher
        // does not accept an error from the stream.
        LiveData<Result<SnsLiveAdminConfigs>> currentUserConfigs = LiveDataReactiveStreams.fromPublisher(this.profileRepository.getCurrentUser().flatMap((Function<SnsUser, SingleSource<SnsLiveAdminConfigs>>) snsUser -> {
            final String userId = snsUser.getObjectId();
            if (UserIds.isTmgUserId(userId)) {
                return this.profileRepository.getLiveAdminConfigsFromNetworkUserId(userId);
            } else {
                return this.profileRepository.getLiveAdminConfigs(userId);
            }
        }).compose(rxTransformer.composeSingleSchedulers()).map(Result::success)
                .onErrorReturn(Result::fail).toFlowable());
        // Both maps read the same Result, and a null Result maps to null in each.
        this.currentUserAdminConfigs = Transformations.map(currentUserConfigs, (value) -> value == null ? null : value.data);
        this.currentUserAdminConfigsError = Transformations.map(currentUserConfigs, (value) -> value == null ? null : value.error);



        // Re-fetched for every new profile value. A profile without user details gets a
        // MutableLiveData that never emits, so its admin configs and error keep no value.
        LiveData<Result<SnsLiveAdminConfigs>> profileConfigs = Transformations.switchMap(miniProfile, (p) -> {
            if (p.getUserDetails() == null)
                return new MutableLiveData<>();
            final String profileUserId = p.getUserDetails().getUser().getObjectId();
            final Single<SnsLiveAdminConfigs> configs;
            if (UserIds.isTmgUserId(profileUserId)) {
                configs = this.profileRepository.getLiveAdminConfigsFromNetworkUserId(profileUserId);
            } else {
                configs = this.profileRepository.getLiveAdminConfigs(profileUserId);
            }
            return LiveDataReactiveStreams.fromPublisher(configs.compose(rxTransformer.composeSingleSchedulers()).map(Result::success)
                    .onErrorReturn(Result::fail).toFlowable());
        });
        this.profileAdminConfigs = Transformations.map(profileConfigs, (result) -> result == null ? null : result.data);
        this.profileAdminConfigsError = Transformations.map(profileConfigs, (result) -> result == null ? null : result.error);


        // The full profile is looked up by an id built from the network user id and the social
        // network name. Errors end the stream empty, so broadcastTime and profileImages keep no
        // value rather than failing.
        LiveData<Profile> profileSource = Transformations.switchMap(miniProfile, mp -> {
            if (mp.getUserDetails() != null) {
                String userId = UserIds.getTmgUserId(mp.getUserDetails().getNetworkUserId(),
                        mp.getUserDetails().getSocialNetwork().name());
                return LiveDataReactiveStreams.fromPublisher(this.snsProfileRepository.getProfile(userId).toFlowable().compose(rxTransformer.composeSchedulers())
                        .onErrorResumeNext(Flowable.<Profile>empty()));
            } else {
                return new MutableLiveData<>();
            }
        });

        broadcastTime = Transformations.map(profileSource, (input) -> {
            if (input == null)
                return null;
            return formatBroadcastTime(input.broadcastDetails);
        });

        profileImages = Transformations.map(profileSource, (input) -> {
            if (input == null)
                return null;
            return input.profileImages;
        });

        // The role code comes from getAdminRole, combined over miniProfile, bouncer and
        // bouncerRemoved, so adding or removing a bouncer feeds the role flags too.
        final CompositeLiveData<Integer> roleSource = new CompositeLiveData<>(this::getAdminRole).addSources(true, miniProfile, bouncer, bouncerRemoved);

        // Each flag compares against its own code, so -1 (no role or no profile) makes all three
        // false.
        bouncerFlag = Transformations.map(roleSource, (input) -> input == 0);
        topStreamerFlag = Transformations.map(roleSource, (input) -> 1 == input);
        topGifterFlag = Transformations.map(roleSource, (input) -> 2 == input);
        // Re-run per profile value. The minimum comes from the live config, and a config error
        // falls back to 10. With a minimum of 10, a profile with 8 followers gets no value, and
        // one with 25 gets 25.
        followerCount = Transformations.switchMap(miniProfile, (input) -> LiveDataReactiveStreams.fromPublisher(configRepository.getLiveConfig()
                .map(LiveConfig::getMinFavoritesToShowInProfile)
                .onErrorReturnItem(10)
                .filter((minTotalFollowers) -> input.getTotalFollowers() >= minTotalFollowers)
                .map((minTotalFollowers) -> input.getTotalFollowers())
                .toFlowable(io.reactivex.BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())));
    }

    /**
     * Writes the same pair of LiveData as fetchAdminConfigs, so when both run, whichever finishes
     * last decides the value.
     */
    public void fetchNetworkAdminConfigs(@NonNull String userId) {
        disposables.add(profileRepository
                .getLiveAdminConfigsFromNetworkUserId(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(networkAdminConfigs::setValue, networkAdminConfigsError::setValue)
        );
    }

    public LiveData<Throwable> getBouncerError() {
        return bouncerError;
    }

    /**
     * Setting miniProfile restarts every switchMap built in the constructor for the new profile.
     */
    public void fetchMiniProfileFromNetworkUserId(@NonNull String networkUserId, String createdById) {
        disposables.add(profileRepository
                .getMiniProfileFromNetworkUserId(networkUserId, createdById)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(miniProfile::setValue, miniProfileError::setValue)
        );
    }

    public LiveData<Boolean> getBouncerRemoved() {
        return bouncerRemoved;
    }

    public LiveData<SnsMiniProfile> getMiniProfile() {
        return miniProfile;
    }

    public LiveData<Throwable> getMiniProfileError() {
        return miniProfileError;
    }

    /**
     * Synchronous, on the caller's thread, unlike the rest of the class.
     */
    public SnsUser getCurrentUserSync() {
        return profileRepository.getCurrentUserSync();
    }

    public LiveData<SnsLiveAdminConfigs> getCurrentUserAdminConfigs() {
        return currentUserAdminConfigs;
    }

    public LiveData<Throwable> getCurrentUserAdminConfigsError() {
        return currentUserAdminConfigsError;
    }

    public LiveData<SnsLiveAdminConfigs> getRefreshedAdminConfigs() {
        return refreshedAdminConfigs;
    }

    public LiveData<Throwable> getRefreshError() {
        return refreshError;
    }

    public LiveData<Throwable> getDeleteError() {
        return deleteError;
    }

    public LiveData<Boolean> getUserDeleted() {
        return userDeleted;
    }

    public LiveData<Integer> getFollowerCount() {
        return followerCount;
    }

    /**
     * Clearing disposes pending action calls, so their callbacks no longer set LiveData on a
     * ViewModel that is gone.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }

    public LiveData<Pair<Integer, Long>> getBroadcastTime() {
        return broadcastTime;
    }

    public LiveData<SnsLiveAdminConfigs> getProfileAdminConfigs() {
        return profileAdminConfigs;
    }

    public LiveData<Throwable> getProfileAdminConfigsError() {
        return profileAdminConfigsError;
    }

    public LiveData<SnsLiveAdminConfigs> getNetworkAdminConfigs() {
        return networkAdminConfigs;
    }

    public LiveData<Throwable> getNetworkAdminConfigsError() {
        return networkAdminConfigsError;
    }

    public LiveData<List<ProfilePhoto>> getProfileImages() {
        return profileImages;
    }

    public LiveData<Boolean> getBouncerFlag() {
        return bouncerFlag;
    }

    public LiveData<Boolean> getTopGifterFlag() {
        return topGifterFlag;
    }

    public LiveData<Boolean> getTopStreamerFlag() {
        return topStreamerFlag;
    }

    /**
     * Mutates the held profile in place and sets the same object again. Observers are notified,
     * and every switchMap on miniProfile re-runs its lookup as well.
     */
    public void toggleFollowing() {
        final SnsMiniProfile snsMiniProfile = miniProfile.getValue();
        if (snsMiniProfile != null) {
            snsMiniProfile.toggleIsFollowing();
            miniProfile.setValue(snsMiniProfile);
        }
    }

    /**
     * Uses the regular admin-config lookup whatever the id's format, unlike the branching done in
     * the constructor.
     */
    public void fetchAdminConfigs(@NonNull String userId) {
        disposables.add(profileRepository.getLiveAdminConfigs(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(networkAdminConfigs::setValue, networkAdminConfigsError::setValue));
    }


    /**
     * A success sets bouncerRemoved, which is a roleSource input, so the role flags are
     * recomputed.
     */
    public void removeBouncer(@NonNull String broadcastId, String seatId) {
        disposables.add(bouncerRepository.removeBouncer(broadcastId, seatId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bouncerRemoved::setValue, bouncerError::setValue));
    }

    public LiveData<Boolean> getUserBanned() {
        return userBanned;
    }

    public LiveData<Throwable> getBanError() {
        return banError;
    }

    /**
     * The outcome arrives through userDeleted or deleteError.
     */
    public void deleteUser(String broadcasterId) {
        disposables.add(profileRepository.deleteUser(broadcasterId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userDeleted::setValue, deleteError::setValue));
    }

    public LiveData<DisplayInfo> getMappedProfile() {
        return tagsContainer;
    }

    public void fetchMiniProfile(@NonNull String profileId, String forBroadcastId) {
        disposables.add(profileRepository.getMiniProfile(profileId, forBroadcastId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(miniProfile::setValue, miniProfileError::setValue));
    }

    public LiveData<SnsBouncer> getBouncer() {
        return bouncer;
    }

    public SnsVideo createBroadcast(String username) {
        return videoRepository.createBroadcastObject(username);
    }

    /**
     * createdById is the object id of the broadcast owner, or null when the broadcast or its user
     * details are missing. The seat id's format picks the network-id fetch or the regular fetch.
     */
    public void fetchMiniProfileForBroadcast(@NonNull String seatId, SnsVideo forBroadcast) {
        String createdById = forBroadcast != null && forBroadcast.getUserDetails() != null ? forBroadcast.getUserDetails().getUser().getObjectId() : null;
        if (UserIds.isTmgUserId(seatId)) {
            fetchMiniProfileFromNetworkUserId(seatId, createdById);
        } else {
            fetchMiniProfile(seatId, createdById);
        }
    }

    /**
     * Fire and forget: the result goes to a stub subscriber, and since the subscription is not in
     * disposables, onCleared does not cancel it.
     */
    public void reportBroadcaster(@NonNull String broadcastId, @NonNull SnsUserDetails systemProfile) {
        videoRepository.reportBroadcaster(broadcastId, systemProfile)
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe(SingleSubscriber.stub());
    }

    public void reportChatParticipant(@NonNull String broadcastId, @NonNull String modId, @NonNull SnsUserDetails violator) {
        videoRepository.reportLiveBroadcastChatParticipant(broadcastId, modId, violator)
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe(SingleSubscriber.stub());
    }

    /**
     * A success stores the returned SnsBouncer, which is also a roleSource input, so the bouncer
     * flag is re-evaluated.
     */
    public void addBouncer(@NonNull String broadcastId, String seatId) {
        disposables.add(
                bouncerRepository.addBouncer(broadcastId, seatId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bouncer::setValue, bouncerError::setValue)
        );
    }

    /**
     * Same user-dependent lookup as the constructor's currentUserConfigs. Its result goes to
     * refreshedAdminConfigs, so currentUserAdminConfigs keeps its first value.
     */
    public void refreshAdminConfigs() {
        disposables.add(profileRepository.getCurrentUser().flatMap((Function<SnsUser, SingleSource<SnsLiveAdminConfigs>>) snsUser -> {
            final String userId = snsUser.getObjectId();
            if (UserIds.isTmgUserId(userId)) {
                return profileRepository.getLiveAdminConfigsFromNetworkUserId(userId);
            } else {
                return profileRepository.getLiveAdminConfigs(userId);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshedAdminConfigs::setValue, refreshError::setValue));
    }

    /**
     * Like the report calls, its outcome is not exposed through any LiveData.
     */
    public void kickUser(@NonNull String broadcastId, @NonNull String userId, @NonNull String userToKick) {
        bouncerRepository.kickUser(broadcastId, userId, userToKick)
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe(SingleSubscriber.stub());
    }

    public void banUser(String userId) {
        // Every ban passes the same fixed 3600 as the second argument; the outcome goes to
        // userBanned or banError.
        disposables.add(chatRepository.banUser(userId, 3600)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userBanned::setValue, banError::setValue));
    }
}
