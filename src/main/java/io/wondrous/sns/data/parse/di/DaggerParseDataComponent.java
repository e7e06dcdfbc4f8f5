/*
 * Builds the Parse-backed data layer from one SnsParseApi and a social network string, exposing
 * twelve repositories. The nested Builder checks that both inputs are set and then runs
 * initialize, which wires provider objects together without building any repository. Small adapter
 * classes turn each SnsParseApi accessor into a Provider, a ParseConverter provider is built on
 * the client adapter, and each repository's module factory receives these providers. Repository
 * providers are wrapped in DoubleCheck, so each accessor constructs its repository on first use
 * and returns that same object on every later call of this component.
 */
package io.wondrous.sns.data.parse.di;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.ParseBouncerApi;
import io.wondrous.sns.api.parse.ParseBroadcastApi;
import io.wondrous.sns.api.parse.ParseChatApi;
import io.wondrous.sns.api.parse.ParseClient;
import io.wondrous.sns.api.parse.ParseEventsApi;
import io.wondrous.sns.api.parse.ParseFaceMaskApi;
import io.wondrous.sns.api.parse.ParseFollowApi;
import io.wondrous.sns.api.parse.ParseLeaderboardApi;
import io.wondrous.sns.api.parse.ParseProfileApi;
import io.wondrous.sns.api.parse.ParseSettingsApi;
import io.wondrous.sns.api.parse.ParseUpcomingShowsApi;
import io.wondrous.sns.api.parse.ParseUpcomingShowsApi_Factory;
import io.wondrous.sns.api.parse.ParseVideoApi;
import io.wondrous.sns.api.parse.ParseVideoGuestApi;
import io.wondrous.sns.api.parse.SnsParseApi;
import io.wondrous.sns.cache.ExpiringCache;
import io.wondrous.sns.cache.ExpiringCacheFactoryProvider;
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
import io.wondrous.sns.data.parse.converters.ParseConverter;
import io.wondrous.sns.data.parse.converters.ParseConverter_Factory;

import javax.inject.Provider;

public final class DaggerParseDataComponent implements ParseDataComponent {
    /**
     * Every field is assigned exactly once, in initialize, and never reassigned; the API and
     * converter providers yield a value on each get, while the repository providers are
     * DoubleCheck-wrapped and cache one instance.
     */
    private Provider<ParseClient> clientProvider;
    private Provider<ParseConverter> parseConverterProvider;
    private Provider<ParseBouncerApi> bouncerApiProvider;
    private Provider<BouncerRepository> providesBouncerRepositoryProvider;
    private Provider<ParseChatApi> chatApiProvider;
    private Provider<ChatRepository> providesChatRepositoryProvider;
    private Provider<ParseEventsApi> eventsApiProvider;
    private Provider<EventsRepository> providesEventsRepositoryProvider;
    private Provider<ParseFollowApi> followApiProvider;
    private Provider<FollowRepository> providesFollowRepositoryProvider;
    private Provider<ParseLeaderboardApi> leaderboardApiProvider;
    private Provider<LeaderboardRepository> providesLeaderboardRepositoryProvider;
    private Provider<ParseFaceMaskApi> faceMaskApiProvider;
    private Provider<FaceMaskRepository> providesFaceMasRepositoryProvider;
    private Provider<ParseProfileApi> profileApiProvider;
    private Provider<ProfileRepository> providesProfileRepositoryProvider;
    private Provider<ParseVideoGuestApi> videoGuestApiProvider;
    private Provider<VideoGuestRepository> providesVideoGuestRepositoryProvider;
    private Provider<ParseVideoApi> videoApiProvider;
    /**
     * Holds the builder's social network string as a fixed instance; only the video repository
     * factory receives it.
     */
    private Provider<String> socialNetworkProvider;
    /**
     * Shared cache factory for this component; like the social network string, only the video
     * repository factory is given it.
     */
    private Provider<ExpiringCache.Factory> factoryProvider;
    private Provider<VideoRepository> providesVideoRepositoryProvider;
    private Provider<ParseSettingsApi> settingsApiProvider;
    private Provider<SettingsRepository> providesSettingsRepositoryProvider;
    private Provider<ParseBroadcastApi> broadcastApiProvider;
    private Provider<BroadcastRepository> providesBroadcastRepositoryProvider;
    private Provider<ParseUpcomingShowsApi> parseUpcomingShowsApiProvider;
    private Provider<UpcomingShowsRepository> providesUpcomingShowsRepositoryProvider;

    /**
     * Collects the two required inputs; its constructor is private, so builder() is the only way
     * to obtain one.
     */
    private static final class Builder implements ParseDataComponent.Builder {
        private SnsParseApi snsParseApi;
        private String socialNetwork;

        private Builder() {
        }

        @Override
        public final ParseDataComponent build() {
            // The API is checked before the string, so when both are missing the exception names
            // SnsParseApi and the string is not reported.
            if (this.snsParseApi == null) {
                throw new IllegalStateException(SnsParseApi.class.getCanonicalName() + " must be set");
            } else if (this.socialNetwork != null) {
                return new DaggerParseDataComponent(this);
            } else {
                // The message is built from the canonical class name, giving "java.lang.String
                // must be set" rather than a parameter name.
                throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
            }
        }

        @Override
        public final Builder parseApi(SnsParseApi snsParseApi) {
            // A null argument is rejected here with a NullPointerException instead of at build
            // time; calling the setter again overwrites the earlier value, so the last call wins.
            this.snsParseApi = Preconditions.checkNotNull(snsParseApi);
            return this;
        }

        @Override
        public final Builder socialNetwork(String str) {
            // Same rule as parseApi: null fails at once, and the last non-null value set is the
            // one used.
            this.socialNetwork = Preconditions.checkNotNull(str);
            return this;
        }
    }

    /**
     * Each adapter of this kind wraps one SnsParseApi accessor and caches nothing, so every get
     * calls the accessor again; a null result becomes a NullPointerException carrying the fixed
     * message.
     */
    private static class BouncerApiProvider implements Provider<ParseBouncerApi> {
        private final SnsParseApi snsParseApi;

        BouncerApiProvider(SnsParseApi snsParseApi) {
            this.snsParseApi = snsParseApi;
        }

        @Override
        public ParseBouncerApi get() {
            return Preconditions.checkNotNull(this.snsParseApi.bouncerApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class BroadcastApiProvider implements Provider<ParseBroadcastApi> {
        private final SnsParseApi snsParseApi;

        BroadcastApiProvider(SnsParseApi snsParseApi) {
            this.snsParseApi = snsParseApi;
        }

        @Override
        public ParseBroadcastApi get() {
            return Preconditions.checkNotNull(this.snsParseApi.broadcastApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ChatApiProvider implements Provider<ParseChatApi> {
        private final SnsParseApi snsParseApi;

        ChatApiProvider(SnsParseApi snsParseApi) {
            this.snsParseApi = snsParseApi;
        }

        @Override
        public ParseChatApi get() {
            return Preconditions.checkNotNull(this.snsParseApi.chatApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The client adapter is shared by two consumers: the ParseConverter factory and the
     * ParseUpcomingShowsApi factory both read the client through it.
     */
    private static class ClientProvider implements Provider<ParseClient> {
        private final SnsParseApi snsParseApi;

        ClientProvider(SnsParseApi snsParseApi) {
            this.snsParseApi = snsParseApi;
        }

        @Override
        public ParseClient get() {
            return Preconditions.checkNotNull(this.snsParseApi.client(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class EventsApiProvider implements Provider<ParseEventsApi> {
        private final SnsParseApi snsParseApi;

        EventsApiProvider(SnsParseApi snsParseApi) {
            this.snsParseApi = snsParseApi;
        }

        @Override
        public ParseEventsApi get() {
            return Preconditions.checkNotNull(this.snsParseApi.eventsApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class FaceMaskApiProvider implements Provider<ParseFaceMaskApi> {
        private final SnsParseApi snsParseApi;

        FaceMaskApiProvider(SnsParseApi snsParseApi) {
            this.snsParseApi = snsParseApi;
        }

        @Override
        public ParseFaceMaskApi get() {
            return Preconditions.checkNotNull(this.snsParseApi.faceMaskApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class FollowApiProvider implements Provider<ParseFollowApi> {
        private final SnsParseApi snsParseApi;

        FollowApiProvider(SnsParseApi snsParseApi) {
            this.snsParseApi = snsParseApi;
        }

        @Override
        public ParseFollowApi get() {
            return Preconditions.checkNotNull(this.snsParseApi.followApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class LeaderboardApiProvider implements Provider<ParseLeaderboardApi> {
        private final SnsParseApi snsParseApi;

        LeaderboardApiProvider(SnsParseApi snsParseApi) {
            this.snsParseApi = snsParseApi;
        }

        @Override
        public ParseLeaderboardApi get() {
            return Preconditions.checkNotNull(this.snsParseApi.leaderboardApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ProfileApiProvider implements Provider<ParseProfileApi> {
        private final SnsParseApi snsParseApi;

        ProfileApiProvider(SnsParseApi snsParseApi) {
            this.snsParseApi = snsParseApi;
        }

        @Override
        public ParseProfileApi get() {
            return Preconditions.checkNotNull(this.snsParseApi.profileApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SettingsApiProvider implements Provider<ParseSettingsApi> {
        private final SnsParseApi snsParseApi;

        SettingsApiProvider(SnsParseApi snsParseApi) {
            this.snsParseApi = snsParseApi;
        }

        @Override
        public ParseSettingsApi get() {
            return Preconditions.checkNotNull(this.snsParseApi.settingsApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class VideoApiProvider implements Provider<ParseVideoApi> {
        private final SnsParseApi snsParseApi;

        VideoApiProvider(SnsParseApi snsParseApi) {
            this.snsParseApi = snsParseApi;
        }

        @Override
        public ParseVideoApi get() {
            return Preconditions.checkNotNull(this.snsParseApi.videoApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class VideoGuestApiProvider implements Provider<ParseVideoGuestApi> {
        private final SnsParseApi snsParseApi;

        VideoGuestApiProvider(SnsParseApi snsParseApi) {
            this.snsParseApi = snsParseApi;
        }

        @Override
        public ParseVideoGuestApi get() {
            return Preconditions.checkNotNull(this.snsParseApi.videoGuestApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Entry point for callers; both parseApi and socialNetwork must be called before build, or
     * build throws IllegalStateException.
     */
    public static ParseDataComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Steps run in dependency order because each create call captures the current field value; if
     * a provider were used before its own assignment, the factory would hold null and fail only
     * when first asked for a value.
     */
    private void initialize(Builder builder) {
        this.clientProvider = new ClientProvider(builder.snsParseApi);
        // The converter provider is not wrapped in DoubleCheck, so each consumer that calls get
        // receives a new ParseConverter with its own client lookup.
        this.parseConverterProvider = ParseConverter_Factory.create(this.clientProvider);
        this.bouncerApiProvider = new BouncerApiProvider(builder.snsParseApi);
        // DoubleCheck defers building the repository until the first get and then returns that
        // cached object, giving one bouncer repository per component.
        this.providesBouncerRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesBouncerRepositoryFactory.create(this.parseConverterProvider, this.bouncerApiProvider));
        this.chatApiProvider = new ChatApiProvider(builder.snsParseApi);
        this.providesChatRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesChatRepositoryFactory.create(this.parseConverterProvider, this.chatApiProvider));
        this.eventsApiProvider = new EventsApiProvider(builder.snsParseApi);
        this.providesEventsRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesEventsRepositoryFactory.create(this.parseConverterProvider, this.eventsApiProvider));
        this.followApiProvider = new FollowApiProvider(builder.snsParseApi);
        this.providesFollowRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesFollowRepositoryFactory.create(this.parseConverterProvider, this.followApiProvider));
        this.leaderboardApiProvider = new LeaderboardApiProvider(builder.snsParseApi);
        this.providesLeaderboardRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesLeaderboardRepositoryFactory.create(this.parseConverterProvider, this.leaderboardApiProvider));
        this.faceMaskApiProvider = new FaceMaskApiProvider(builder.snsParseApi);
        // This factory takes the API provider first and the converter second, unlike its
        // neighbours; the argument order must match that factory's create parameters.
        this.providesFaceMasRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesFaceMasRepositoryFactory.create(this.faceMaskApiProvider, this.parseConverterProvider));
        this.profileApiProvider = new ProfileApiProvider(builder.snsParseApi);
        this.providesProfileRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesProfileRepositoryFactory.create(this.parseConverterProvider, this.profileApiProvider));
        this.videoGuestApiProvider = new VideoGuestApiProvider(builder.snsParseApi);
        this.providesVideoGuestRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesVideoGuestRepositoryFactory.create(this.parseConverterProvider, this.videoGuestApiProvider));
        this.videoApiProvider = new VideoApiProvider(builder.snsParseApi);
        // Wraps the builder's string, already checked non-null, so every get returns that same
        // object.
        this.socialNetworkProvider = InstanceFactory.create(builder.socialNetwork);
        // Wrapping the cache factory provider in DoubleCheck means all uses in this component
        // share a single ExpiringCache.Factory.
        this.factoryProvider = DoubleCheck.provider(ExpiringCacheFactoryProvider.getInstance());
        // The video repository is the only one wired with four dependencies: converter, video API,
        // social network string and cache factory.
        this.providesVideoRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesVideoRepositoryFactory.create(this.parseConverterProvider, this.videoApiProvider, this.socialNetworkProvider, this.factoryProvider));
        this.settingsApiProvider = new SettingsApiProvider(builder.snsParseApi);
        // The settings repository receives only its API provider and no converter.
        this.providesSettingsRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesSettingsRepositoryFactory.create(this.settingsApiProvider));
        this.broadcastApiProvider = new BroadcastApiProvider(builder.snsParseApi);
        this.providesBroadcastRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesBroadcastRepositoryFactory.create(this.parseConverterProvider, this.broadcastApiProvider));
        // The upcoming shows API is not taken from SnsParseApi like the others; it is constructed
        // from the client provider, and without DoubleCheck a new one may be produced per request.
        this.parseUpcomingShowsApiProvider = ParseUpcomingShowsApi_Factory.create(this.clientProvider);
        this.providesUpcomingShowsRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesUpcomingShowsRepositoryFactory.create(this.parseConverterProvider, this.parseUpcomingShowsApiProvider));
    }

    /**
     * Only Builder.build calls this, and only after both inputs passed their checks, so initialize
     * can read them without null checks.
     */
    private DaggerParseDataComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Each accessor delegates to a DoubleCheck provider: the first call builds the repository, and
     * later calls on this component return that identical object.
     */
    @Override
    public BouncerRepository bouncerRepo() {
        return this.providesBouncerRepositoryProvider.get();
    }

    @Override
    public BroadcastRepository broadcastRepo() {
        // Backed by the broadcast API adapter plus the shared converter provider.
        return this.providesBroadcastRepositoryProvider.get();
    }

    @Override
    public ChatRepository chatRepo() {
        return this.providesChatRepositoryProvider.get();
    }

    @Override
    public EventsRepository eventsRepo() {
        return this.providesEventsRepositoryProvider.get();
    }

    @Override
    public FaceMaskRepository faceMaskRepo() {
        // The face mask repository comes from the factory that took its arguments in reversed
        // order.
        return this.providesFaceMasRepositoryProvider.get();
    }

    @Override
    public FollowRepository followRepo() {
        return this.providesFollowRepositoryProvider.get();
    }

    @Override
    public LeaderboardRepository leaderboardRepo() {
        return this.providesLeaderboardRepositoryProvider.get();
    }

    @Override
    public ProfileRepository parseProfileRepo() {
        // The accessor name differs from the other accessors, but it returns the same cached
        // profile repository each time.
        return this.providesProfileRepositoryProvider.get();
    }

    @Override
    public SettingsRepository settingsRepo() {
        // The only repository built without a converter.
        return this.providesSettingsRepositoryProvider.get();
    }

    @Override
    public UpcomingShowsRepository upcomingShowsRepo() {
        // Depends on the client-built upcoming shows API rather than an SnsParseApi accessor.
        return this.providesUpcomingShowsRepositoryProvider.get();
    }

    @Override
    public VideoGuestRepository videoGuestRepo() {
        return this.providesVideoGuestRepositoryProvider.get();
    }

    @Override
    public VideoRepository videoRepo() {
        // Returns the cached video repository, the one given the social network string and the
        // shared cache factory.
        return this.providesVideoRepositoryProvider.get();
    }
}
