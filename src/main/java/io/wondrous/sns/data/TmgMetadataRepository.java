/*
 * Implements MetadataRepository on top of a TMG metadata REST API and a realtime event API. The
 * realtime methods subscribe to a topic path, parse the JSON text in each payload's message with
 * Gson into a TMG message type, and hand the result to the converter. Broadcast metadata also
 * resolves battle tags through the battles repository before conversion. The REST lookups fetch
 * broadcast features or a streamer profile and build app models, consulting the level repository
 * for a catalog only when the profile carries a level. All fields are final and are set once by
 * the injected constructor.
 */
package io.wondrous.sns.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import io.wondrous.sns.api.tmg.battles.model.TmgSnsBattle;
import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi;
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBattleFeature;
import io.wondrous.sns.api.tmg.metadata.response.StreamerProfileResponse;
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto;
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.data.battles.TagResolver;
import io.wondrous.sns.data.exception.UnauthorizedException;
import io.wondrous.sns.data.messages.TmgBattleCreatedMessage;
import io.wondrous.sns.data.messages.TmgRealtimeMessage;
import io.wondrous.sns.data.messages.TmgUserWarningMessage;
import io.wondrous.sns.data.model.ProfilePhoto;
import io.wondrous.sns.data.model.RealtimeMessage;
import io.wondrous.sns.data.model.SnsCounters;
import io.wondrous.sns.data.model.SnsRelations;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.StreamerProfileParams;
import io.wondrous.sns.data.model.battles.SnsTag;
import io.wondrous.sns.data.model.levels.LevelCatalog;
import io.wondrous.sns.data.model.metadata.BroadcastMetadataResponse;
import io.wondrous.sns.data.model.metadata.StreamerProfile;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.HttpException;

/**
 * Singleton scope means one instance per injection component, so all callers in that component
 * share the same API clients, converter and repositories.
 */
@Singleton
public class TmgMetadataRepository implements MetadataRepository {

    private final TmgMetadataApi mApi;
    private final TmgRealtimeApi mRealtimeApi;
    private final TmgConverter mConverter;
    /**
     * Supplies the average server delay in seconds, which is read again for every broadcast
     * feature converted in getBroadcastMetadata.
     */
    private final ServerDelayManager mDelayManager;
    /**
     * Source of suggested battle tags, used to turn raw tag strings into SnsTag objects in both
     * getBroadcastMetadata and fetchAdditionalRealTimeData.
     */
    @Deprecated
    private final BattlesRepository mBattlesRepository;
    /**
     * Consulted for the level catalog only when a fetched streamer profile has a non-null level.
     */
    @Deprecated
    private final LevelRepository mLevelRepository;
    /**
     * Parses the JSON text carried in each realtime payload's message into the TMG message
     * classes.
     */
    private final Gson mGson;

    /**
     * The injection framework calls this constructor, and TmgMetadataRepository_Factory passes its
     * arguments in exactly this order.
     */
    @Inject
    public TmgMetadataRepository(TmgMetadataApi api, TmgRealtimeApi realtimeApi,
            ServerDelayManager delayManager, TmgConverter tmgConverter,
            BattlesRepository battlesRepository, LevelRepository levelRepository,
            Gson gson) {
        mApi = api;
        mRealtimeApi = realtimeApi;
        mConverter = tmgConverter;
        mDelayManager = delayManager;
        mBattlesRepository = battlesRepository;
        mLevelRepository = levelRepository;
        mGson = gson;
    }

    @Override
    public Flowable<RealtimeMessage> broadcastMetadata(String broadcastId) {
        // Each event is parsed and then passed through fetchAdditionalRealTimeData, which gives
        // battle-created messages a resolved tag. Only then is it converted, so the converter sees
        // the tag already set.
        return mRealtimeApi.events("/general/broadcasts/" + broadcastId + "/metadata")
                .map(payload -> mGson.fromJson(payload.getMessage(), TmgRealtimeMessage.class))
                .flatMap(this::fetchAdditionalRealTimeData)
                .map(mConverter::convertRealtimeMessage);
    }

    @Override
    public Flowable<RealtimeMessage> userMetadata(String userId) {
        // This uses the same parse-and-convert chain as broadcastMetadata, but on a per-user topic
        // and without the tag step, so setConvertedTag is never called on messages from this
        // stream.
        return mRealtimeApi.events("/general/user/" + userId)
                .map(payload -> mGson.fromJson(payload.getMessage(), TmgRealtimeMessage.class))
                .map(mConverter::convertRealtimeMessage);
    }

    @Override
    public Flowable<RealtimeMessage> privateBroadcastMetadata(String broadcastId) {
        // This uses authenticatedEvents rather than events, on a topic path without the general
        // prefix. Parsing and conversion match userMetadata, and there is no tag resolution.
        return mRealtimeApi.authenticatedEvents("/broadcasts/" + broadcastId + "/metadata")
                .map(payload -> mGson.fromJson(payload.getMessage(), TmgRealtimeMessage.class))
                .map(mConverter::convertRealtimeMessage);
    }

    @Override
    public Single<BroadcastMetadataResponse> getBroadcastMetadata(@NonNull String broadcastId) {
        // The feature list is fetched once, each feature is converted in order, and the results
        // are collected into a BroadcastMetadataResponse. A 401 becomes UnauthorizedException
        // through mapException, and any other error passes through unchanged. An empty feature
        // list yields a response that wraps an empty list.
        return mApi.getBroadcastMetadata(broadcastId)
                .onErrorResumeNext(e -> Single.error(mapException(e)))
                .flatMapPublisher(response -> {
                    // Each feature becomes its own item, so the mixed feature types can be
                    // converted one at a time and regathered by toList.
                    return Flowable.fromIterable(response.getFeatures());
                })
                .map(feature -> {
                    // Battle features need their tag resolved against the suggested tags. Every
                    // other feature type is converted with a null tag.
                    if (feature instanceof TmgSnsBattleFeature) {
                        TmgSnsBattle tmgBattle = ((TmgSnsBattleFeature) feature).getBattle();
                        // blockingGet waits on the current thread for the suggested tags, and an
                        // error it throws fails the whole metadata Single. The battle-created
                        // realtime path behaves differently: there, failures fall back to an empty
                        // list.
                        List<SnsTag> tags = mBattlesRepository.getSuggestedTags().blockingGet();
                        TagResolver resolver = new TagResolver(tags);
                        // The average delay is recalculated for each feature, so each converted
                        // feature carries the value current when it was converted.
                        return mConverter.convertFeature(feature, resolver.from(tmgBattle.getTag()), mDelayManager.calculateAverageDeltaInSeconds());
                    } else {
                        return mConverter.convertFeature(feature, null, mDelayManager.calculateAverageDeltaInSeconds());
                    }
                })
                .toList()
                .map(BroadcastMetadataResponse::new);
    }

    @Override
    public Flowable<SnsUserWarning> moderationMessages(String userId, String networkUserId) {
        // The topic segment comes from UserIds.getTmgUserId, which combines both ids. Payloads
        // here are parsed as TmgUserWarningMessage, not as general realtime messages.
        return mRealtimeApi.events("/" + UserIds.getTmgUserId(networkUserId, userId) + "/moderation/messages")
                .map(payload -> mGson.fromJson(payload.getMessage(), TmgUserWarningMessage.class))
                .map(mConverter::convertUserWarnMessage);
    }

    @Override
    public Single<StreamerProfile> getStreamerProfile(@NonNull String userId) {
        // The default request asks for three sections: top fans, counters and broadcast. The
        // overload below joins them into one comma-separated parameter.
        List<String> params = Arrays.asList(StreamerProfileParams.TOP_FANS.getValue(),
                StreamerProfileParams.COUNTERS.getValue(), StreamerProfileParams.BROADCAST.getValue());
        return getStreamerProfile(userId, params);
    }

    @Override
    public Single<StreamerProfile> getStreamerProfile(@NonNull String userId, @NonNull List<String> params) {
        // TextUtils.join turns a list such as [x, y] into "x,y", which the API receives as a
        // single query value.
        return mApi.getStreamerProfile(userId, TextUtils.join(",", params))
                .flatMap(streamerProfileResponse -> {
                    // Profiles without a level are mapped without fetching the level catalog
                    if (streamerProfileResponse.broadcasterResult.profile.level == null) {
                        return Single.just(mapProfileResponseToStreamerProfile(streamerProfileResponse, null));
                    } else {
                        // single(default) takes the catalog's only item. If the catalog stream
                        // completes empty, it falls back to a profile without level data; if the
                        // stream emits more than one item, it errors. The fallback profile is
                        // built eagerly when this line runs, before the catalog is subscribed.
                        return mLevelRepository.getCatalog()
                                .map(catalog -> mapProfileResponseToStreamerProfile(streamerProfileResponse, catalog))
                                .single(mapProfileResponseToStreamerProfile(streamerProfileResponse, null));
                    }
                });
    }

    /**
     * Battle-created messages are enriched with a converted tag, while any other message passes
     * straight through as a one-item Flowable. The battle message is mutated in place and then
     * returned, not copied.
     */
    private Flowable<TmgRealtimeMessage> fetchAdditionalRealTimeData(TmgRealtimeMessage message) {
        if (message instanceof TmgBattleCreatedMessage) {
            TmgBattleCreatedMessage msg = (TmgBattleCreatedMessage) message;
            String tag = msg.getTag();
            return mBattlesRepository.getSuggestedTags()
                    .onErrorReturnItem(Collections.emptyList())
                    .<TmgRealtimeMessage>map(tags -> {
                        // Fall back to a plain tag when the suggested tags do not resolve it
                        SnsTag snsTag = new TagResolver(tags).from(tag);
                        // For example, the tag "x" with no matching suggestion becomes new
                        // SnsTag("x"), so the converted tag is never null.
                        msg.setConvertedTag(snsTag == null ? new SnsTag(tag) : snsTag);
                        return msg;
                    })
                    .toFlowable();
        }
        return Flowable.just(message);
    }

    /**
     * Converts raw leaderboard entries into model items, keeping their order and scores. Null or
     * empty input returns null rather than an empty list, so callers see the same value in both
     * cases.
     */
    private List<StreamerProfile.LeaderboardItem> getLeaderboard(List<StreamerProfileResponse.LeaderboardResult.Leaderboard.LeaderboardItem> leaderboardItems) {
        if (leaderboardItems != null && leaderboardItems.size() > 0) {
            List<StreamerProfile.LeaderboardItem> items = new ArrayList<>();
            for (int i = 0; i < leaderboardItems.size(); i++) {
                StreamerProfileResponse.LeaderboardResult.Leaderboard.LeaderboardItem.User user = leaderboardItems.get(i).user;
                items.add(new StreamerProfile.LeaderboardItem(
                        new StreamerProfile.LeaderboardItem.User(user.userId, user.firstName, user.lastName,
                                getPhotos(user.profileImages)), leaderboardItems.get(i).score));
            }
            return items;
        }
        return null;
    }

    /**
     * Copies each photo's square and large values into a new list in the same order. The input is
     * iterated directly, so it must not be null.
     */
    private List<ProfilePhoto> getPhotos(List<TmgProfilePhoto> tmgPhotos) {
        List<ProfilePhoto> photos = new ArrayList<>();
        for (TmgProfilePhoto photo : tmgPhotos) {
            photos.add(new ProfilePhoto(photo.getSquare(), photo.getLarge()));
        }
        return photos;
    }

    /**
     * A null catalog leaves the streamer level null. response.broadcasterResult.profile and
     * response.leaderboardResult are read without checks, so the response must contain both.
     */
    private StreamerProfile mapProfileResponseToStreamerProfile(StreamerProfileResponse response, LevelCatalog catalog) {
        ProfileResponse profile = response.broadcasterResult.profile;
        StreamerProfileResponse.LeaderboardResult.Leaderboard leaderboard = response
                .leaderboardResult.leaderboard;
        List<StreamerProfileResponse.LeaderboardResult.Leaderboard.LeaderboardItem> leaderboardItems = leaderboard != null
                ? leaderboard.items : null;
        StreamerProfileResponse.BattlesResult.Battle tmgBattle = null;
        if (response.battleResult != null) {
            tmgBattle = response.battleResult.battle;
        }
        // Wins default to 0 when either the battle result or its battle is absent.
        int wins = tmgBattle != null ? tmgBattle.wins : 0;

        SnsCounters counters;
        // Missing profile counters zero the diamonds and followers but keep wins. For example, no
        // counters and 3 wins gives SnsCounters(0, 0, 0, 3).
        if (profile.counters != null) {
            counters = new SnsCounters(
                    profile.counters.getLifeTimeDiamonds(),
                    profile.counters.getWeekDiamonds(),
                    profile.counters.getTotalFollowers(),
                    wins);
        } else {
            counters = new SnsCounters(0, 0, 0, wins);
        }

        // Absent optional sections (relations, leaderboard, balance, level) map to null, except
        // location, which uses Location.NONE. The network user id is derived from profile.userId
        // rather than read from the response.
        return new StreamerProfile(
                profile.userId,
                UserIds.getNetworkUserId(profile.userId),
                profile.network,
                profile.firstName,
                profile.lastName,
                profile.displayName,
                profile.age,
                mConverter.convertGender(profile.gender),
                getPhotos(profile.profileImages),
                profile.location != null
                        ? new StreamerProfile.Location(
                        profile.location.getCountry(),
                        profile.location.getState(),
                        profile.location.getCity())
                        : StreamerProfile.Location.NONE,
                profile.about,
                profile.interests,
                profile.badges,
                counters,
                profile.relations != null
                        ? new SnsRelations(
                        profile.relations.getFollowing(),
                        profile.relations.getBlocked())
                        : null,
                mConverter.convertUserBroadcastDetails(profile.broadcastDetails),
                leaderboardItems != null
                        ? getLeaderboard(leaderboardItems)
                        : null,
                profile.balance != null
                        ? new StreamerProfile.Balance(
                        profile.balance.getBalance(),
                        profile.balance.getCurrency())
                        : null,
                catalog != null
                        ? mConverter.convertUserLevelProfile(profile.level, catalog).getStreamer()
                        : null
        );
    }

    @NonNull
    private Throwable mapException(@NonNull Throwable throwable) {
        // Only HTTP 401 is translated to UnauthorizedException(401). Every other status and every
        // non-HTTP throwable is returned as-is.
        if (throwable instanceof HttpException) {
            HttpException e = (HttpException) throwable;
            if (e.code() == 401) {
                return new UnauthorizedException(401);
            }
        }
        return throwable;
    }

}
