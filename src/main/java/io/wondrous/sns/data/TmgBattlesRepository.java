/*
 * Provides the battles repository over TmgBattlesApi, turning RxJava API calls into domain objects
 * and typed exceptions. Tags come from one getTags call, and cacheTags splits them into two
 * ten-minute expiring caches: suggested and other tags. Battle lookups zip the API response with
 * the suggested tags so a TagResolver can attach tag objects. Most calls send errors through
 * mapException, which turns HTTP codes into battle exceptions and clears both tag caches on a 401.
 * Skips and votes use their own error mappers.
 */
package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import com.meetme.util.Strings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.battles.model.TmgTag;
import io.wondrous.sns.api.tmg.battles.response.TagsResponse;
import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.cache.ExpiringCache;
import io.wondrous.sns.data.battles.TagResolver;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.exception.battles.BattleSkipException;
import io.wondrous.sns.data.exception.battles.DuplicateBattleChallengeException;
import io.wondrous.sns.data.exception.battles.InvalidBattleChallengeException;
import io.wondrous.sns.data.exception.battles.InvalidTagException;
import io.wondrous.sns.data.model.BattleAction;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.battles.BattleSkipResponse;
import io.wondrous.sns.data.model.battles.BattlesSettings;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.model.battles.SnsTag;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@Singleton
public class TmgBattlesRepository implements BattlesRepository {
    /**
     * Both tag caches come from the same factory with the same lifetime, and cacheTags always
     * refills them together.
     */
    @Inject
    public TmgBattlesRepository(TmgBattlesApi api,
                                ExpiringCache.Factory cacheFactory,
                                TmgConverter converter,
                                ServerDelayManager delayManager) {
        mApi = api;
        mConverter = converter;
        mDelayManager = delayManager;
        mSuggestedTags = cacheFactory.create(CACHE_DURATION);
        mTags = cacheFactory.create(CACHE_DURATION);
    }

    @Override
    public Single<String> createBattle(@NonNull String userId, int battleType, @NonNull String signature, @NonNull String timestamp) {
        // The client id is made once, when this method is called, not on subscribe, so
        // resubscribing to the returned Single sends the same id and emits it again.
        String clientId = UUID.randomUUID().toString();
        return mApi.createBattle(clientId, userId, battleType, signature, timestamp)
                .andThen(Single.just(clientId))
                .onErrorResumeNext(t -> Single.error(mapException(t)));
    }


    @Override
    public Single<List<SnsTag>> getSuggestedTags() {
        // Deferring makes the cache check run on each subscription, so a cache cleared or expired
        // after this call still leads to a fetch. An empty cached list counts as a miss, so with
        // no suggested tags every call fetches again.
        return Single.defer(() -> {
            if (mSuggestedTags.isPresent()) {
                List<SnsTag> suggestedTags = mSuggestedTags.get();
                if (suggestedTags != null && !suggestedTags.isEmpty()) {
                    return Single.just(suggestedTags);
                }
            }
            return mApi.getTags()
                    .onErrorResumeNext(t -> Single.error(mapException(t)))
                    .map(tagsResponse -> {
                        cacheTags(tagsResponse);
                        // cacheTags has just put the fresh suggested list, so this reads the list
                        // built from this response.
                        return mSuggestedTags.get();
                    });
        });
    }

    @Override
    public Single<List<SnsTag>> getTrendingTags() {
        // Unlike getSuggestedTags, the cache is checked when this method is called rather than on
        // subscribe, so a Single kept and subscribed later may emit the list it saw at call time.
        if (mTags.isPresent()) {
            List<SnsTag> tags = mTags.get();
            if (tags != null && !tags.isEmpty()) {
                return Single.just(tags);
            }
        }
        return mApi.getTags()
                .onErrorResumeNext(t -> Single.error(mapException(t)))
                .map(tagsResponse -> {
                    cacheTags(tagsResponse);
                    return mTags.get();
                });
    }

    @Override
    public Flowable<ScoredCollection<SnsBattle>> getActivesBattles(@NonNull String countryCode, String... tagNames) {
        // A call with no tag names gives an empty array, not null, so null reaches the API only
        // when the caller passes null explicitly.
        String tagNamesCommaSeparated = tagNames != null ? Strings.join(",", tagNames) : null;
        // Zip waits for both sources, and an error from either fails the whole stream. Tags
        // resolve only against suggested tags, because getSuggestedTags supplies the resolver's
        // list.
        return Single.zip(getSuggestedTags(),
                mApi.getActiveBattles(countryCode, tagNamesCommaSeparated),
                (tags, response) -> mConverter.convertBattleSearchResponseToCollection(response, new TagResolver(tags)))
                .toFlowable();
    }

    @Override
    public Completable voteForBattler(@NonNull String roundId, @NonNull String giftId, @NonNull String teamId) {
        // A fresh UUID is made for each call, so each call to this method sends a new id. The
        // errors here go through mapVotingError, not mapException.
        return mApi.voteForBattler(roundId, UUID.randomUUID().toString(), giftId, teamId)
                .onErrorResumeNext(this::mapVotingError);
    }

    @Override
    public Completable setUserSetting(@NonNull String setting, boolean value) {
        return mApi.setUserSetting(setting, value);
    }

    @Override
    public Single<BattlesSettings> getUserSettings(String userId) {
        // A null user id is sent as an empty string. Any failure, not only a network error, falls
        // back to settings with acceptingChallenges true.
        String userIdOrEmpty = userId == null ? "" : userId;
        return mApi.getUserSettings(userIdOrEmpty)
                .map(settingsResponse -> new BattlesSettings(settingsResponse.getAcceptingChallenges()))
                .onErrorReturnItem(new BattlesSettings(true));
    }

    @Override
    public Single<SnsBattle> getBattleForBroadcast(@NonNull String broadcastId) {
        // The battle's tag is resolved against the suggested tags, and the server delay average is
        // read when the zipped result is built, not when this method is called.
        return Single.zip(mApi.getBattleForBroadcast(broadcastId), getSuggestedTags(),
                        (battle, snsTags) -> mConverter.convertBattle(battle,
                                new TagResolver(snsTags).from(battle.getTag()),
                                mDelayManager.calculateAverageDeltaInSeconds()));
    }

    @Override
    public Single<List<SnsUserDetails>> getOpponents(String broadcastId) {
        // Each opponent in the response goes through convertProfile, and the results are collected
        // in order. An empty opponent list gives an empty List, not an error.
        return mApi.getOpponents(broadcastId)
                .onErrorResumeNext(t -> Single.error(mapException(t)))
                .flatMap(response -> Observable.fromIterable(response.getOpponents())
                        .map(mConverter::convertProfile)
                        .toList());
    }

    @Override
    public Completable takeChallengeAction(@NonNull String challengeId, @NonNull BattleAction action,
                                           @NonNull String accessCode, int choice) {
        // The BattleAction's apiValue is what the API receives, not the enum itself.
        return mApi.takeChallengeAction(challengeId, action.apiValue, accessCode, choice)
                .onErrorResumeNext(t -> Completable.error(mapException(t)));
    }

    @Override
    public Completable setBattleChallengerStreamClientId(@NonNull String challengeId, @NonNull String value) {
        return mApi.setBattleChallengerStreamClientId(challengeId, value);
    }

    @Override
    public Completable acceptRematch(@NonNull String challengeId) {
        return mApi.acceptRematch(challengeId);
    }

    @Override
    public Completable declineRematch(@NonNull String challengeId) {
        return mApi.declineRematch(challengeId);
    }

    @Override
    public Completable cancelAllBattleChallenges() {
        return mApi.cancelAllChallenges();
    }

    @Override
    public Completable createMatchMakingRequest(@NonNull String countryCode, int battleType) {
        return mApi.createMatchMakingRequest(countryCode, battleType)
                .onErrorResumeNext(t -> Completable.error(mapException(t)));
    }

    @Override
    public Completable cancelMatchMakingRequest() {
        return mApi.cancelMatchMakingRequest();
    }

    @Override
    public Completable cancelBattleChallenge(@NonNull String challengeId) {
        return mApi.cancelBattleChallenge(challengeId)
                .onErrorResumeNext(t -> Completable.error(mapException(t)));
    }

    @Override
    public Single<BattleSkipResponse> skipBattle(@NonNull String challengeId) {
        // The counts are mapped before error handling, so mapSkipException sees only API failures.
        return mApi.skipBattle(challengeId)
                .map(response -> new BattleSkipResponse(response.getNumSkips(), response.getMaxSkips()))
                .onErrorResumeNext(t -> Single.error(mapSkipException(t)));
    }

    @Override
    public Completable reportBattleStreamer(@NonNull String userId, @NonNull String roundId) {
        return mApi.reportBattleStreamer(userId, roundId);
    }

    /**
     * Clears both caches before refilling them so neither holds entries from an earlier response.
     * A tag goes to exactly one list by its suggested flag, and each SnsTag copies the same six
     * fields. A response with no tags leaves both caches holding empty lists, which the getters
     * treat as a miss.
     */
    private void cacheTags(@NonNull TagsResponse tagsResponse) {
        mSuggestedTags.clear();
        mTags.clear();
        List<SnsTag> battleTags = new ArrayList<>();
        List<SnsTag> suggestedBattleTags = new ArrayList<>();
        for (TmgTag battleTag : tagsResponse.getTags()) {
            if (battleTag.getSuggested()) {
                suggestedBattleTags.add(new SnsTag(
                        battleTag.getName(),
                        battleTag.getDisplayName(),
                        battleTag.getScore(),
                        battleTag.getSuggested(),
                        battleTag.getAuthorized(),
                        battleTag.getAllowedFeatures()));
            } else {
                battleTags.add(new SnsTag(
                        battleTag.getName(),
                        battleTag.getDisplayName(),
                        battleTag.getScore(),
                        battleTag.getSuggested(),
                        battleTag.getAuthorized(),
                        battleTag.getAllowedFeatures()));
            }
        }
        mSuggestedTags.put(suggestedBattleTags);
        mTags.put(battleTags);
    }

    /**
     * Codes not listed here, and errors that are not HttpException, pass through unchanged.
     * Example: a 409 becomes DuplicateBattleChallengeException and a 500 stays the original
     * HttpException.
     */
    @NonNull
    private Throwable mapException(@NonNull Throwable t) {
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            int code = httpException.code();
            switch (code) {
                case 400:
                    return new InvalidBattleChallengeException();
                case 409:
                    return new DuplicateBattleChallengeException();
                // Besides choosing the exception, this case changes shared state: both tag caches
                // are emptied, so the next tag read fetches from the API.
                case 401:
                    // the cached tags are no longer valid
                    mSuggestedTags.clear();
                    mTags.clear();
                    return new InvalidTagException();
                case 503:
                    return new TemporarilyUnavailableException("Battles is in maintenance");
            }
        }
        return t;
    }

    /**
     * Only a 429 can become a BattleSkipException. A missing response, a missing or empty body,
     * JSON without maxSkips, or any parse error returns the original throwable.
     */
    @NonNull
    private Throwable mapSkipException(@NonNull Throwable t) {
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            int code = httpException.code();
            if (code == 429) {
                try {
                    Response errorResponse = httpException.response();
                    if (errorResponse == null) {
                        return t;
                    }

                    ResponseBody errorBody = errorResponse.errorBody();
                    if (errorBody == null) {
                        return t;
                    }

                    // Reading the body consumes it, so it is read once here and parsed from the
                    // string.
                    String errorBodyString = errorBody.string();

                    if (Strings.isEmpty(errorBodyString)) {
                        return t;
                    }
                    // Example: a body of {"maxSkips": 3} gives BattleSkipException(3). A body that
                    // is not a JSON object throws and is caught below.
                    JsonObject errorJson = mParser.parse(errorBodyString).getAsJsonObject();
                    if (errorJson.has("maxSkips")) {
                        return new BattleSkipException(errorJson.get("maxSkips").getAsInt());
                    }
                } catch (Exception e) {
                    // something is off with the error message, let's just keep the original exception
                }
            }
        }

        return t;
    }

    /**
     * Returns a Completable, not a Throwable, so it can be passed straight to onErrorResumeNext. A
     * 404 and a 409 become IllegalArgumentException with fixed messages, and everything else is
     * re-emitted as it is.
     */
    private Completable mapVotingError(@NonNull Throwable t) {
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            int code = httpException.code();
            switch (code) {
                case 404:
                    return Completable.error(new IllegalArgumentException("Gift is no longer available"));
                case 409:
                    return Completable.error(new IllegalArgumentException("This is an inactive round"));
            }
        }
        return Completable.error(t);
    }

    /**
     * Ten minutes in milliseconds, 600000, used as the lifetime of both tag caches.
     */
    private static final long CACHE_DURATION = TimeUnit.MINUTES.toMillis(10);

    private final TmgBattlesApi mApi;
    private final TmgConverter mConverter;
    private final ServerDelayManager mDelayManager;
    private final ExpiringCache<List<SnsTag>> mSuggestedTags;
    private final ExpiringCache<List<SnsTag>> mTags;

    /**
     * One parser instance is reused for every skip error body.
     */
    private final JsonParser mParser = new JsonParser();
}
