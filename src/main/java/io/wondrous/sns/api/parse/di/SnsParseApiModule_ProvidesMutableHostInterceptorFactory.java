/*
 * Factory for ParseHostInterceptor. It holds providers for the server URL, app id and client key,
 * and on get() passes their values to SnsParseApiModule.providesMutableHostInterceptor. That
 * module method reorders the app id and client key for the interceptor constructor.
 */
package io.wondrous.sns.api.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.auth.ParseHostInterceptor;
import io.wondrous.sns.api.parse.config.ParseAppId;
import io.wondrous.sns.api.parse.config.ParseClientKey;
import io.wondrous.sns.api.parse.config.ParseServerUrl;

import javax.inject.Provider;

public final class SnsParseApiModule_ProvidesMutableHostInterceptorFactory implements Factory<ParseHostInterceptor> {
  private final Provider<ParseServerUrl> parseServerUrlProvider;

  /**
   * The app id and client key are kept as separate providers, so each is resolved on its own at
   * get() time.
   */
  private final Provider<ParseAppId> appIdProvider;

  private final Provider<ParseClientKey> clientKeyProvider;

  public SnsParseApiModule_ProvidesMutableHostInterceptorFactory(Provider<ParseServerUrl> parseServerUrlProvider, Provider<ParseAppId> appIdProvider, Provider<ParseClientKey> clientKeyProvider) {
    this.parseServerUrlProvider = parseServerUrlProvider;
    this.appIdProvider = appIdProvider;
    this.clientKeyProvider = clientKeyProvider;
  }

  public static Factory<ParseHostInterceptor> create(Provider<ParseServerUrl> parseServerUrlProvider, Provider<ParseAppId> appIdProvider, Provider<ParseClientKey> clientKeyProvider) {
    return new SnsParseApiModule_ProvidesMutableHostInterceptorFactory(parseServerUrlProvider, appIdProvider, clientKeyProvider);
  }

  @Override
  public ParseHostInterceptor get() {
    // The providers are read as server URL, app id, then client key, which matches the module
    // method's parameter order rather than the interceptor's.
    ParseHostInterceptor result = SnsParseApiModule.providesMutableHostInterceptor(parseServerUrlProvider.get(), appIdProvider.get(), clientKeyProvider.get());
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * The third parameter, though named parseClientConfig, is the client key.
   */
  public static ParseHostInterceptor proxyProvidesMutableHostInterceptor(ParseServerUrl parseServerUrl, ParseAppId parseAppId, ParseClientKey parseClientConfig) {
    return SnsParseApiModule.providesMutableHostInterceptor(parseServerUrl, parseAppId, parseClientConfig);
  }
}
