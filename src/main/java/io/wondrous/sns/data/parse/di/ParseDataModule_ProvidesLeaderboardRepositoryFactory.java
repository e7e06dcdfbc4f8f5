/*
 * Supplies LeaderboardRepository objects lazily. Each get() takes a converter and a leaderboard
 * API from the stored providers and passes them to ParseDataModule.providesLeaderboardRepository.
 * The providers are fixed at construction, and the repository is never stored, so repeated calls
 * build new instances.
 */
package io.wondrous.sns.data.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.ParseLeaderboardApi;
import io.wondrous.sns.data.LeaderboardRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

public final class ParseDataModule_ProvidesLeaderboardRepositoryFactory implements Factory<LeaderboardRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseLeaderboardApi> leaderboardApiProvider;

  public ParseDataModule_ProvidesLeaderboardRepositoryFactory(
      Provider<ParseConverter> converterProvider,
      Provider<ParseLeaderboardApi> leaderboardApiProvider) {
    this.converterProvider = converterProvider;
    this.leaderboardApiProvider = leaderboardApiProvider;
  }

  @Override
  public LeaderboardRepository get() {
    // checkNotNull makes get() either return a non-null repository or throw. The message names the
    // reason for the failure.
    return Preconditions.checkNotNull(
        ParseDataModule.providesLeaderboardRepository(
            converterProvider.get(), leaderboardApiProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, keeping the converter-then-API order.
   */
  public static Factory<LeaderboardRepository> create(
      Provider<ParseConverter> converterProvider,
      Provider<ParseLeaderboardApi> leaderboardApiProvider) {
    return new ParseDataModule_ProvidesLeaderboardRepositoryFactory(converterProvider, leaderboardApiProvider);
  }

  /**
   * Builds the repository from values the caller already has. Neither providers nor the null check
   * are used.
   */
  public static LeaderboardRepository proxyProvidesLeaderboardRepository(
      ParseConverter converter, ParseLeaderboardApi api) {
    return ParseDataModule.providesLeaderboardRepository(converter, api);
  }
}
