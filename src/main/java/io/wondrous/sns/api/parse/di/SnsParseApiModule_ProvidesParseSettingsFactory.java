/*
 * Factory for ParseSettings, the last step of the chain. It holds nine providers: context, session
 * handler, debugging flag, the client-builder OkHttp builder, client key, app id, server URL,
 * live-query URI and token holder. On each get() it resolves all of them in that order and passes
 * them to SnsParseApiModule.providesParseSettings, which reorders them for the ParseSettings
 * constructor. The result is null-checked, while the static proxy takes ready values and calls the
 * module without that check.
 */
package io.wondrous.sns.api.parse.di;

import android.content.Context;

import com.parse.ParseSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import io.wondrous.sns.api.parse.auth.ParseTokenHolder;
import io.wondrous.sns.api.parse.config.ParseAppId;
import io.wondrous.sns.api.parse.config.ParseClientKey;
import io.wondrous.sns.api.parse.config.ParseLiveQueryUri;
import io.wondrous.sns.api.parse.config.ParseServerUrl;
import io.wondrous.sns.api.parse.util.ParseInvalidSessionHandler;

import javax.inject.Provider;

public final class SnsParseApiModule_ProvidesParseSettingsFactory implements Factory<ParseSettings> {
  private final Provider<Context> contextProvider;

  private final Provider<ParseInvalidSessionHandler> sessionHandlerProvider;

  /**
   * May yield null; the module maps null to false.
   */
  private final Provider<Boolean> isDebuggingProvider;

  /**
   * Yields the builder after providesClientBuilder has already added the interceptors and timeout.
   */
  private final Provider<OkHttpClient.Builder> clientBuilderProvider;

  private final Provider<ParseClientKey> clientKeyProvider;

  private final Provider<ParseAppId> applicationIdProvider;

  private final Provider<ParseServerUrl> serverUrlProvider;

  private final Provider<ParseLiveQueryUri> liveQueryUriProvider;

  private final Provider<ParseTokenHolder> tokenHolderProvider;

  /**
   * Stores each provider without calling it, so nothing is built until get().
   */
  public SnsParseApiModule_ProvidesParseSettingsFactory(Provider<Context> contextProvider, Provider<ParseInvalidSessionHandler> sessionHandlerProvider, Provider<Boolean> isDebuggingProvider, Provider<OkHttpClient.Builder> clientBuilderProvider, Provider<ParseClientKey> clientKeyProvider, Provider<ParseAppId> applicationIdProvider, Provider<ParseServerUrl> serverUrlProvider, Provider<ParseLiveQueryUri> liveQueryUriProvider, Provider<ParseTokenHolder> tokenHolderProvider) {
    this.contextProvider = contextProvider;
    this.sessionHandlerProvider = sessionHandlerProvider;
    this.isDebuggingProvider = isDebuggingProvider;
    this.clientBuilderProvider = clientBuilderProvider;
    this.clientKeyProvider = clientKeyProvider;
    this.applicationIdProvider = applicationIdProvider;
    this.serverUrlProvider = serverUrlProvider;
    this.liveQueryUriProvider = liveQueryUriProvider;
    this.tokenHolderProvider = tokenHolderProvider;
  }

  public static Factory<ParseSettings> create(Provider<Context> contextProvider, Provider<ParseInvalidSessionHandler> sessionHandlerProvider, Provider<Boolean> isDebuggingProvider, Provider<OkHttpClient.Builder> clientBuilderProvider, Provider<ParseClientKey> clientKeyProvider, Provider<ParseAppId> applicationIdProvider, Provider<ParseServerUrl> serverUrlProvider, Provider<ParseLiveQueryUri> liveQueryUriProvider, Provider<ParseTokenHolder> tokenHolderProvider) {
    return new SnsParseApiModule_ProvidesParseSettingsFactory(contextProvider, sessionHandlerProvider, isDebuggingProvider, clientBuilderProvider, clientKeyProvider, applicationIdProvider, serverUrlProvider, liveQueryUriProvider, tokenHolderProvider);
  }

  @Override
  public ParseSettings get() {
    // Every provider is resolved at this point, so building ParseSettings also builds any of its
    // dependencies not already held by their own scopes. The order here follows the module
    // method's parameters, not the ParseSettings constructor.
    ParseSettings result = SnsParseApiModule.providesParseSettings(contextProvider.get(), sessionHandlerProvider.get(), isDebuggingProvider.get(), clientBuilderProvider.get(), clientKeyProvider.get(), applicationIdProvider.get(), serverUrlProvider.get(), liveQueryUriProvider.get(), tokenHolderProvider.get());
    // Throws a NullPointerException with this message if the module returns null.
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * The argument order must match providesParseSettings exactly, since several parameters share no
   * type distinction only at the Boolean and builder positions.
   */
  public static ParseSettings proxyProvidesParseSettings(Context context, ParseInvalidSessionHandler sessionHandler, Boolean isDebugging, OkHttpClient.Builder clientBuilder, ParseClientKey clientKey, ParseAppId applicationId, ParseServerUrl serverUrl, ParseLiveQueryUri liveQueryUri, ParseTokenHolder tokenHolder) {
    return SnsParseApiModule.providesParseSettings(context, sessionHandler, isDebugging, clientBuilder, clientKey, applicationId, serverUrl, liveQueryUri, tokenHolder);
  }
}
