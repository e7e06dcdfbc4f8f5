/*
 * Factory for ParseServerUrl. Each get() reads the server-url string and wraps it via
 * SnsParseApiModule.providesParseServerUrl, which turns null into an empty string.
 */
package io.wondrous.sns.api.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.config.ParseServerUrl;

import javax.inject.Provider;

public final class SnsParseApiModule_ProvidesParseServerUrlFactory implements Factory<ParseServerUrl> {
  private final Provider<String> serverUrlProvider;

  public SnsParseApiModule_ProvidesParseServerUrlFactory(Provider<String> serverUrlProvider) {
    this.serverUrlProvider = serverUrlProvider;
  }

  public static Factory<ParseServerUrl> create(Provider<String> serverUrlProvider) {
    return new SnsParseApiModule_ProvidesParseServerUrlFactory(serverUrlProvider);
  }

  @Override
  public ParseServerUrl get() {
    // The provider value may be null; the module handles that before wrapping.
    ParseServerUrl result = SnsParseApiModule.providesParseServerUrl(serverUrlProvider.get());
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static ParseServerUrl proxyProvidesParseServerUrl(String serverUrl) {
    return SnsParseApiModule.providesParseServerUrl(serverUrl);
  }
}
