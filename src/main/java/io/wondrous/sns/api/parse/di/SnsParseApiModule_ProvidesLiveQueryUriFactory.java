/*
 * Factory that turns the live-query-url string into a ParseLiveQueryUri by calling
 * SnsParseApiModule.providesLiveQueryUri on each get(). A null string is stored as empty.
 */
package io.wondrous.sns.api.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.config.ParseLiveQueryUri;

import javax.inject.Provider;

public final class SnsParseApiModule_ProvidesLiveQueryUriFactory implements Factory<ParseLiveQueryUri> {
  private final Provider<String> liveQueryUrlProvider;

  public SnsParseApiModule_ProvidesLiveQueryUriFactory(Provider<String> liveQueryUrlProvider) {
    this.liveQueryUrlProvider = liveQueryUrlProvider;
  }

  public static Factory<ParseLiveQueryUri> create(Provider<String> liveQueryUrlProvider) {
    return new SnsParseApiModule_ProvidesLiveQueryUriFactory(liveQueryUrlProvider);
  }

  @Override
  public ParseLiveQueryUri get() {
    ParseLiveQueryUri result = SnsParseApiModule.providesLiveQueryUri(liveQueryUrlProvider.get());
    // Throws a NullPointerException with this message if the module returns null.
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static ParseLiveQueryUri proxyProvidesLiveQueryUri(String liveQueryUrl) {
    return SnsParseApiModule.providesLiveQueryUri(liveQueryUrl);
  }
}
