/*
 * Builds the Parse API object graph from the values given to its Builder and hands out each API
 * through a provider. Builder inputs are wrapped as providers and passed to module factories,
 * which turn them into typed config values, two OkHttp interceptors, a token holder and
 * ParseSettings. ParseClient is then built from the settings plus a connectivity provider, and
 * every API except the broadcast one is built on that shared client. Each provider in initialize()
 * is made from providers assigned before it, so the assignment order carries the dependency order.
 * Accessors only call get(), so objects are created lazily on first request.
 */
package io.wondrous.sns.api.parse.di;

import android.content.Context;

import com.parse.ParseSettings;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import io.wondrous.sns.api.parse.ParseBouncerApi;
import io.wondrous.sns.api.parse.ParseBouncerApi_Factory;
import io.wondrous.sns.api.parse.ParseBroadcastApi;
import io.wondrous.sns.api.parse.ParseBroadcastApi_Factory;
import io.wondrous.sns.api.parse.ParseChatApi;
import io.wondrous.sns.api.parse.ParseChatApi_Factory;
import io.wondrous.sns.api.parse.ParseClient;
import io.wondrous.sns.api.parse.ParseClient_Factory;
import io.wondrous.sns.api.parse.ParseEventsApi;
import io.wondrous.sns.api.parse.ParseEventsApi_Factory;
import io.wondrous.sns.api.parse.ParseFaceMaskApi;
import io.wondrous.sns.api.parse.ParseFaceMaskApi_Factory;
import io.wondrous.sns.api.parse.ParseFollowApi;
import io.wondrous.sns.api.parse.ParseFollowApi_Factory;
import io.wondrous.sns.api.parse.ParseLeaderboardApi;
import io.wondrous.sns.api.parse.ParseLeaderboardApi_Factory;
import io.wondrous.sns.api.parse.ParseProfileApi;
import io.wondrous.sns.api.parse.ParseProfileApi_Factory;
import io.wondrous.sns.api.parse.ParseSettingsApi;
import io.wondrous.sns.api.parse.ParseSettingsApi_Factory;
import io.wondrous.sns.api.parse.ParseVideoApi;
import io.wondrous.sns.api.parse.ParseVideoApi_Factory;
import io.wondrous.sns.api.parse.ParseVideoGuestApi;
import io.wondrous.sns.api.parse.ParseVideoGuestApi_Factory;
import io.wondrous.sns.api.parse.auth.ParseHostInterceptor;
import io.wondrous.sns.api.parse.auth.ParseTokenHolder;
import io.wondrous.sns.api.parse.auth.ParseTokenProvider;
import io.wondrous.sns.api.parse.auth.ParseUserAgentInterceptor;
import io.wondrous.sns.api.parse.auth.ParseUserAgentInterceptor_Factory;
import io.wondrous.sns.api.parse.config.ParseAppId;
import io.wondrous.sns.api.parse.config.ParseClientKey;
import io.wondrous.sns.api.parse.config.ParseFaceMaskAssetsUrl;
import io.wondrous.sns.api.parse.config.ParseLiveQueryUri;
import io.wondrous.sns.api.parse.config.ParseServerUrl;
import io.wondrous.sns.api.parse.util.ParseInvalidSessionHandler;
import io.wondrous.sns.callbacks.AuthCallback2;

import javax.inject.Provider;

/**
 * Wires the Parse API graph; providers wrapped by DoubleCheck.provider create their object once per component and
 * reuse it.
 */
public final class DaggerSnsParseApiComponent implements SnsParseApiComponent {
  /**
   * Holds the raw application id input; created with createNullable, so it supplies null when the
   * Builder setter was never called.
   */
  private Provider<String> applicationIdProvider;

  /**
   * Holds the caller's OkHttp builder or null; it is passed together with both interceptors to the
   * client-builder module factory.
   */
  private Provider<OkHttpClient.Builder> clientBuilderProvider;

  private Provider<String> clientKeyProvider;

  private Provider<Context> contextProvider;

  private Provider<Boolean> debuggingProvider;

  private Provider<String> faceMaskAssetsUrlProvider;

  private Provider<String> liveQueryUrlProvider;

  private Provider<AuthCallback2> loggerProvider;

  private Provider<String> parseServerUrlProvider;

  private Provider<ParseBouncerApi> parseBouncerApiProvider;

  private Provider<ParseChatApi> parseChatApiProvider;

  private Provider<ParseClient> parseClientProvider;

  private Provider<ParseEventsApi> parseEventsApiProvider;

  private Provider<ParseFollowApi> parseFollowApiProvider;

  private Provider<ParseLeaderboardApi> parseLeaderboardApiProvider;

  private Provider<ParseProfileApi> parseProfileApiProvider;

  private Provider<ParseUserAgentInterceptor> parseUserAgentInterceptorProvider;

  private Provider<ParseVideoApi> parseVideoApiProvider;

  private Provider<ParseVideoGuestApi> parseVideoGuestApiProvider;

  /**
   * Unscoped: not wrapped in DoubleCheck, so each get() calls the module factory again instead of
   * returning a cached builder.
   */
  private Provider<OkHttpClient.Builder> providesClientBuilderProvider;

  private Provider<ParseFaceMaskAssetsUrl> providesFaceMaskAssetsUriProvider;

  private Provider<ParseInvalidSessionHandler> providesInvalidSessionHandlerProvider;

  private Provider<ParseLiveQueryUri> providesLiveQueryUriProvider;

  /**
   * Built from the same scoped ParseServerUrl, ParseAppId and ParseClientKey providers that
   * ParseSettings gets, so both hold the same value objects. A set() on one of them is seen by the
   * interceptor on its next request.
   */
  private Provider<ParseHostInterceptor> providesMutableHostInterceptorProvider;

  /**
   * Unscoped, so the module factory is asked again on every get().
   */
  private Provider<Boolean> providesNetworkConnectivityProvider;

  private Provider<ParseAppId> providesParseAppIdProvider;

  private Provider<ParseClientKey> providesParseClientProvider;

  private Provider<ParseSettings> providesParseSettingsProvider;

  /**
   * Scoped, so the invalid-session handler and the settings receive one shared holder and
   * therefore one in-memory token.
   */
  private Provider<ParseTokenHolder> providesTokenHolderProvider;

  /**
   * Wraps the caller's token provider; Builder.build() guarantees it is non-null.
   */
  private Provider<ParseTokenProvider> tokenProvider;

  private Provider<ParseFaceMaskApi> parseFaceMaskApiProvider;

  private Provider<ParseBroadcastApi> parseBroadcastApiProvider;

  private Provider<ParseSettingsApi> parseSettingsApiProvider;

  private Provider<ParseServerUrl> providesParseServerUrlProvider;

  /**
   * Returns a fresh Builder on each call. Each component built from it has its own scoped
   * instances, so two components get separate ParseClient and token holder objects.
   */
  public static SnsParseApiComponent.Builder builder() {
    return new DaggerSnsParseApiComponent.Builder();
  }

  /**
   * Assigns every provider field in dependency order. None of them is invoked here, so no object
   * is created until an accessor runs.
   */
  private void initialize(final DaggerSnsParseApiComponent.Builder builder) {
    // InstanceFactory.create does not accept null; Builder.build() has already rejected a missing
    // context or token provider, so these two calls receive real objects.
    this.contextProvider = InstanceFactory.create(builder.context);
    this.tokenProvider = InstanceFactory.create(builder.tokenProvider);
    // The token holder opens its preferences file only when first requested, not during
    // initialize().
    this.providesTokenHolderProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesTokenHolderFactory.create(
        contextProvider));
    this.providesInvalidSessionHandlerProvider = DoubleCheck.provider(
        SnsParseApiModule_ProvidesInvalidSessionHandlerFactory.create(tokenProvider,
            providesTokenHolderProvider));
    // Optional inputs use createNullable, so an unset debugging flag, client builder or string
    // reaches its module factory as null; how that null is handled is up to the module.
    this.debuggingProvider = InstanceFactory.createNullable(builder.debugging);
    this.clientBuilderProvider = InstanceFactory.createNullable(builder.clientBuilder);
    this.parseServerUrlProvider = InstanceFactory.createNullable(builder.parseServerUrl);
    // The raw server URL string is wrapped into one scoped ParseServerUrl; the app id and client
    // key below follow the same pattern.
    this.providesParseServerUrlProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesParseServerUrlFactory.create(parseServerUrlProvider));
    this.applicationIdProvider = InstanceFactory.createNullable(builder.applicationId);
    this.providesParseAppIdProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesParseAppIdFactory.create(applicationIdProvider));
    this.clientKeyProvider = InstanceFactory.createNullable(builder.clientKey);
    this.providesParseClientProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesParseClientFactory.create(clientKeyProvider));
    // The host interceptor needs all three typed values, so it is assigned only after them.
    this.providesMutableHostInterceptorProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesMutableHostInterceptorFactory.create(
        providesParseServerUrlProvider, providesParseAppIdProvider, providesParseClientProvider));
    // Scoped here, so the User-Agent string, computed in the interceptor's constructor, is built
    // at most once per component.
    this.parseUserAgentInterceptorProvider = DoubleCheck.provider(ParseUserAgentInterceptor_Factory.create(contextProvider));
    // Assigned after both interceptor providers because create() captures the provider references
    // at this moment; a field still null here would stay null inside the factory.
    this.providesClientBuilderProvider = SnsParseApiModule_ProvidesClientBuilderFactory.create(clientBuilderProvider, providesMutableHostInterceptorProvider, parseUserAgentInterceptorProvider);
    this.liveQueryUrlProvider = InstanceFactory.createNullable(builder.liveQueryUrl);
    this.providesLiveQueryUriProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesLiveQueryUriFactory.create(liveQueryUrlProvider));
    // ParseSettings gathers nine providers and is scoped, so its factory runs once, on the first
    // request for settings or for any object built on ParseClient.
    this.providesParseSettingsProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesParseSettingsFactory.create(contextProvider, providesInvalidSessionHandlerProvider, debuggingProvider, providesClientBuilderProvider, providesParseClientProvider, providesParseAppIdProvider, providesParseServerUrlProvider, providesLiveQueryUriProvider, providesTokenHolderProvider));
    this.providesNetworkConnectivityProvider = SnsParseApiModule_ProvidesNetworkConnectivityFactory.create(contextProvider);
    // ParseClient is scoped and built from the settings and the unscoped connectivity provider;
    // ten of the API providers below take this one client.
    this.parseClientProvider = DoubleCheck.provider(ParseClient_Factory.create(providesParseSettingsProvider, providesNetworkConnectivityProvider));
    this.parseBouncerApiProvider = DoubleCheck.provider(ParseBouncerApi_Factory.create(parseClientProvider));
    // The logger is required, so InstanceFactory.create is used, unlike the optional strings above.
    this.loggerProvider = InstanceFactory.create(builder.logger);
    // The chat API also needs the context and the logger, so it comes after loggerProvider is
    // assigned.
    this.parseChatApiProvider = DoubleCheck.provider(ParseChatApi_Factory.create(parseClientProvider, contextProvider, loggerProvider));
    this.parseEventsApiProvider = DoubleCheck.provider(ParseEventsApi_Factory.create(parseClientProvider));
    this.parseFollowApiProvider = DoubleCheck.provider(ParseFollowApi_Factory.create(parseClientProvider));
    this.parseLeaderboardApiProvider = DoubleCheck.provider(ParseLeaderboardApi_Factory.create(parseClientProvider));
    this.parseProfileApiProvider = DoubleCheck.provider(ParseProfileApi_Factory.create(parseClientProvider));
    this.parseSettingsApiProvider = DoubleCheck.provider(ParseSettingsApi_Factory.create(parseClientProvider));
    this.parseVideoApiProvider = DoubleCheck.provider(ParseVideoApi_Factory.create(parseClientProvider));
    this.faceMaskAssetsUrlProvider = InstanceFactory.createNullable(builder.faceMaskAssetsUrl);
    // The face mask assets URL is wrapped into a scoped typed value that only the face mask API
    // uses.
    this.providesFaceMaskAssetsUriProvider = DoubleCheck.provider(SnsParseApiModule_ProvidesFaceMaskAssetsUriFactory.create(faceMaskAssetsUrlProvider));
    this.parseFaceMaskApiProvider = DoubleCheck.provider(ParseFaceMaskApi_Factory.create(parseClientProvider, providesFaceMaskAssetsUriProvider));
    this.parseVideoGuestApiProvider = DoubleCheck.provider(ParseVideoGuestApi_Factory.create(parseClientProvider));
    // The broadcast API takes only the context and logger, so creating it does not build
    // ParseClient or ParseSettings.
    this.parseBroadcastApiProvider = DoubleCheck.provider(ParseBroadcastApi_Factory.create(contextProvider, loggerProvider));
  }

  /**
   * Each accessor returns a scoped instance: the first call builds it and its dependencies, and
   * later calls return the same object.
   */
  @Override
  public ParseBouncerApi bouncerApi() {
    return parseBouncerApiProvider.get();
  }

  @Override
  public ParseBroadcastApi broadcastApi() {
    return parseBroadcastApiProvider.get();
  }

  @Override
  public ParseChatApi chatApi() {
    return parseChatApiProvider.get();
  }

  @Override
  public ParseClient client() {
    return parseClientProvider.get();
  }

  @Override
  public ParseEventsApi eventsApi() {
    return parseEventsApiProvider.get();
  }

  @Override
  public ParseFaceMaskApi faceMaskApi() {
    return parseFaceMaskApiProvider.get();
  }

  @Override
  public ParseFollowApi followApi() {
    return parseFollowApiProvider.get();
  }

  @Override
  public ParseLeaderboardApi leaderboardApi() {
    return parseLeaderboardApiProvider.get();
  }

  @Override
  public ParseProfileApi profileApi() {
    return parseProfileApiProvider.get();
  }

  /**
   * Returns the scoped ParseSettings, the same one ParseClient was created from.
   */
  @Override
  public ParseSettings settings() {
    return providesParseSettingsProvider.get();
  }

  @Override
  public ParseSettingsApi settingsApi() {
    return parseSettingsApiProvider.get();
  }

  @Override
  public ParseVideoApi videoApi() {
    return parseVideoApiProvider.get();
  }

  @Override
  public ParseVideoGuestApi videoGuestApi() {
    return parseVideoGuestApiProvider.get();
  }

  /**
   * Private, so a component can only come from Builder.build(), after the required inputs were
   * checked.
   */
  private DaggerSnsParseApiComponent(DaggerSnsParseApiComponent.Builder builder) {
    initialize(builder);
  }

  /**
   * Collects inputs before build(). Each setter returns this for chaining, and calling a setter
   * twice keeps the last value.
   */
  private static final class Builder implements SnsParseApiComponent.Builder {
    private Context context;

    private ParseTokenProvider tokenProvider;

    private String applicationId;

    private OkHttpClient.Builder clientBuilder;

    private String clientKey;

    private String faceMaskAssetsUrl;

    private AuthCallback2 logger;

    private String liveQueryUrl;

    private String parseServerUrl;

    private Boolean debugging;

    @Override
    public Builder applicationId(String applicationId) {
      this.applicationId = applicationId;
      return this;
    }

    @Override
    public Builder context(Context context) {
      // Context, token provider and logger go through Preconditions.checkNotNull on set, while the string and flag
      // inputs may be left unset.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder faceMaskAssetsUrl(String faceMaskAssetsUrl) {
      this.faceMaskAssetsUrl = faceMaskAssetsUrl;
      return this;
    }

    @Override
    public Builder liveQueryUrl(String liveQueryUrl) {
      this.liveQueryUrl = liveQueryUrl;
      return this;
    }

    @Override
    public Builder parseServerUrl(String parseServerUrl) {
      this.parseServerUrl = parseServerUrl;
      return this;
    }

    @Override
    public Builder tokenProvider(ParseTokenProvider tokenProvider) {
      this.tokenProvider = Preconditions.checkNotNull(tokenProvider);
      return this;
    }

    @Override
    public Builder clientBuilder(OkHttpClient.Builder clientBuilder) {
      this.clientBuilder = clientBuilder;
      return this;
    }

    @Override
    public Builder clientKey(String clientKey) {
      this.clientKey = clientKey;
      return this;
    }

    @Override
    public Builder debugging(Boolean debugging) {
      this.debugging = debugging;
      return this;
    }

    @Override
    public Builder logger(AuthCallback2 logger) {
      this.logger = Preconditions.checkNotNull(logger);
      return this;
    }

    @Override
    public SnsParseApiComponent build() {
      // Checks the three inputs that initialize() wraps with InstanceFactory.create; string, flag
      // and client-builder inputs are not checked and may stay null.
      if (context == null) {
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
      }
      if (tokenProvider == null) {
        throw new IllegalStateException(ParseTokenProvider.class.getCanonicalName() + " must be set");
      }
      if (logger == null) {
        throw new IllegalStateException(AuthCallback2.class.getCanonicalName() + " must be set");
      }
      return new DaggerSnsParseApiComponent(this);
    }
  }
}
