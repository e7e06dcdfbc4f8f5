package io.wondrous.sns.api.parse.di;

import d.a.c_2;
import d.a.g_2;

import io.wondrous.sns.api.parse.config.ParseServerUrl;

import javax.inject.Provider;

/**
 * Factory for ParseServerUrl that reads the URL string on every get.
 */
public final class SnsParseApiModule_ProvidesParseServerUrlFactory implements c_2<ParseServerUrl> {
  private final Provider<String> serverUrlProvider;

  public SnsParseApiModule_ProvidesParseServerUrlFactory(Provider<String> serverUrlProvider) {
    this.serverUrlProvider = serverUrlProvider;
  }

  public static c_2<ParseServerUrl> create(Provider<String> serverUrlProvider) {
    return new SnsParseApiModule_ProvidesParseServerUrlFactory(serverUrlProvider);
  }

  @Override
  public ParseServerUrl get() {
    ParseServerUrl result = SnsParseApiModule.providesParseServerUrl(serverUrlProvider.get());
    // Cannot fail, since a null URL becomes an empty string.
    g_2.a(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Direct call, skipping the null check.
   */
  public static ParseServerUrl proxyProvidesParseServerUrl(String serverUrl) {
    return SnsParseApiModule.providesParseServerUrl(serverUrl);
  }
}
