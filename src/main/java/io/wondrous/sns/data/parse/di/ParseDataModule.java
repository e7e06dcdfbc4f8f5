/*
 * Builds each repository interface from its Parse-backed implementation. Every static method takes
 * the matching Parse API, and in all but the settings case a ParseConverter, then returns a newly
 * constructed repository. The methods hold no state and never call one another, so they can run in
 * any order. The companion factory classes call them once their providers have supplied the
 * arguments. Each body constructs a new object per call, so any one-per-scope reuse comes from the
 * @Singleton scope marking and not from the method itself.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseBouncerApi;
import io.wondrous.sns.api.parse.ParseBroadcastApi;
import io.wondrous.sns.api.parse.ParseChatApi;
import io.wondrous.sns.api.parse.ParseEventsApi;
import io.wondrous.sns.api.parse.ParseFaceMaskApi;
import io.wondrous.sns.api.parse.ParseFollowApi;
import io.wondrous.sns.api.parse.ParseLeaderboardApi;
import io.wondrous.sns.api.parse.ParseProfileApi;
import io.wondrous.sns.api.parse.ParseSettingsApi;
import io.wondrous.sns.api.parse.ParseUpcomingShowsApi;
import io.wondrous.sns.api.parse.ParseVideoApi;
import io.wondrous.sns.api.parse.ParseVideoGuestApi;
import io.wondrous.sns.cache.ExpiringCache;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.BroadcastRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.EventsRepository;
import io.wondrous.sns.data.FaceMaskRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.LeaderboardRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.parse.ParseBouncerRepository;
import io.wondrous.sns.data.parse.ParseBroadcastRepository;
import io.wondrous.sns.data.parse.ParseChatRepository;
import io.wondrous.sns.data.parse.ParseEventsRepository;
import io.wondrous.sns.data.parse.ParseFaceMaskRepository;
import io.wondrous.sns.data.parse.ParseFollowRepository;
import io.wondrous.sns.data.parse.ParseLeaderboardRepository;
import io.wondrous.sns.data.parse.ParseProfileRepository;
import io.wondrous.sns.data.parse.ParseSettingsRepository;
import io.wondrous.sns.data.parse.ParseUpcomingShowsRepository;
import io.wondrous.sns.data.parse.ParseVideoGuestRepository;
import io.wondrous.sns.data.parse.ParseVideoRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Singleton;

/**
 * Being abstract, the class cannot be instantiated directly, and every member is static, so
 * callers such as the factories reach the methods through the class name.
 */
public abstract class ParseDataModule {

    /**
     * Each method passes its arguments to the repository constructor unchanged and in the declared
     * order. Nothing is validated here, so a null argument goes straight into the constructor.
     */
    @Singleton
    static BouncerRepository providesBouncerRepository(
            ParseConverter parseConverter,
            ParseBouncerApi bouncerApi) {
        return new ParseBouncerRepository(parseConverter, bouncerApi);
    }

    @Singleton
    static BroadcastRepository providesBroadcastRepository(
            ParseConverter parseConverter,
            ParseBroadcastApi broadcastApi) {
        return new ParseBroadcastRepository(parseConverter, broadcastApi);
    }

    @Singleton
    static ChatRepository providesChatRepository(
            ParseConverter parseConverter,
            ParseChatApi chatApi) {
        return new ParseChatRepository(parseConverter, chatApi);
    }

    @Singleton
    static EventsRepository providesEventsRepository(
            ParseConverter converter,
            ParseEventsApi eventsApi) {
        return new ParseEventsRepository(converter, eventsApi);
    }

    /**
     * Unlike its neighbours, this method takes the API before the converter and passes them to
     * ParseFaceMaskRepository in that same order. Its factory keeps this order too, so reordering
     * the parameters means changing that caller as well.
     */
    @Singleton
    static FaceMaskRepository providesFaceMasRepository(ParseFaceMaskApi faceMaskApi, ParseConverter converter) {
        return new ParseFaceMaskRepository(faceMaskApi, converter);
    }

    @Singleton
    static FollowRepository providesFollowRepository(
            ParseConverter converter,
            ParseFollowApi followApi) {
        return new ParseFollowRepository(converter, followApi);
    }

    @Singleton
    static LeaderboardRepository providesLeaderboardRepository(
            ParseConverter converter,
            ParseLeaderboardApi api
    ) {
        return new ParseLeaderboardRepository(converter, api);
    }

    @Singleton
    static ProfileRepository providesProfileRepository(
            ParseConverter converter,
            ParseProfileApi snsApi) {

        return new ParseProfileRepository(converter, snsApi);
    }

    /**
     * This is the only method here with no ParseConverter: the settings repository is built from
     * its API alone.
     */
    @Singleton
    static SettingsRepository providesSettingsRepository(ParseSettingsApi snsApi) {
        return new ParseSettingsRepository(snsApi);
    }

    @Singleton
    static UpcomingShowsRepository providesUpcomingShowsRepository(
            ParseConverter parseConverter,
            ParseUpcomingShowsApi api) {
        return new ParseUpcomingShowsRepository(parseConverter, api);
    }

    @Singleton
    static VideoGuestRepository providesVideoGuestRepository(
            ParseConverter converter,
            ParseVideoGuestApi snsApi) {
        return new ParseVideoGuestRepository(converter, snsApi);
    }

    @Singleton
    static VideoRepository providesVideoRepository(
            ParseConverter converter,
            ParseVideoApi videoApi,
            @SocialNetwork String socialNetworkName,
            ExpiringCache.Factory expiringCacheFactory) {
        return new ParseVideoRepository(converter, videoApi, socialNetworkName, expiringCacheFactory);
    }

}
