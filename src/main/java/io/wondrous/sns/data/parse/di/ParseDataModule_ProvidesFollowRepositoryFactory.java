/*
 * Turns ParseDataModule.providesFollowRepository into a Factory. It keeps providers for the
 * converter and the follow API and resolves them only inside get(). Nothing is cached, so each
 * request produces a fresh repository from the providers' current values.
 */
package io.wondrous.sns.data.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.ParseFollowApi;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

public final class ParseDataModule_ProvidesFollowRepositoryFactory implements Factory<FollowRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseFollowApi> followApiProvider;

  public ParseDataModule_ProvidesFollowRepositoryFactory(
      Provider<ParseConverter> converterProvider, Provider<ParseFollowApi> followApiProvider) {
    this.converterProvider = converterProvider;
    this.followApiProvider = followApiProvider;
  }

  @Override
  public FollowRepository get() {
    // Both providers are read on every call. A null repository causes checkNotNull to throw with
    // the message below.
    return Preconditions.checkNotNull(
        ParseDataModule.providesFollowRepository(
            converterProvider.get(), followApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor; the converter provider goes first.
   */
  public static Factory<FollowRepository> create(
      Provider<ParseConverter> converterProvider, Provider<ParseFollowApi> followApiProvider) {
    return new ParseDataModule_ProvidesFollowRepositoryFactory(converterProvider, followApiProvider);
  }

  /**
   * Direct call for callers holding both values. Nothing is checked for null here.
   */
  public static FollowRepository proxyProvidesFollowRepository(
      ParseConverter converter, ParseFollowApi followApi) {
    return ParseDataModule.providesFollowRepository(converter, followApi);
  }
}
