/*
 * Defers construction of an UpcomingShowsRepository until get() is called. It reads a converter
 * and an upcoming-shows API from two stored providers and forwards them, in that order, to
 * ParseDataModule.providesUpcomingShowsRepository. No result is kept, so each call returns a
 * separate instance.
 */
package io.wondrous.sns.data.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.ParseUpcomingShowsApi;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

public final class ParseDataModule_ProvidesUpcomingShowsRepositoryFactory implements Factory<UpcomingShowsRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseUpcomingShowsApi> apiProvider;

  public ParseDataModule_ProvidesUpcomingShowsRepositoryFactory(
      Provider<ParseConverter> converterProvider, Provider<ParseUpcomingShowsApi> apiProvider) {
    this.converterProvider = converterProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public UpcomingShowsRepository get() {
    // The converter is resolved before the API on each call. A null result is caught by
    // checkNotNull, which throws with the message below.
    return Preconditions.checkNotNull(
        ParseDataModule.providesUpcomingShowsRepository(converterProvider.get(), apiProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, with the same provider order.
   */
  public static Factory<UpcomingShowsRepository> create(
      Provider<ParseConverter> converterProvider, Provider<ParseUpcomingShowsApi> apiProvider) {
    return new ParseDataModule_ProvidesUpcomingShowsRepositoryFactory(converterProvider, apiProvider);
  }

  /**
   * Direct route for ready arguments, bypassing the providers and the null check.
   */
  public static UpcomingShowsRepository proxyProvidesUpcomingShowsRepository(
      ParseConverter parseConverter, ParseUpcomingShowsApi api) {
    return ParseDataModule.providesUpcomingShowsRepository(parseConverter, api);
  }
}
