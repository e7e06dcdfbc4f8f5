/*
 * Dagger factory that builds a TmgLeaderboardsRepository from an API provider and a converter
 * provider, resolving both each time get is called.
 */
package io.wondrous.sns.data;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

public final class TmgLeaderboardsRepository_Factory implements Factory<TmgLeaderboardsRepository> {
  private final Provider<TmgLeaderboardsApi> tmgLeaderboardsApiProvider;

  private final Provider<TmgConverter> converterProvider;

  public TmgLeaderboardsRepository_Factory(
      Provider<TmgLeaderboardsApi> tmgLeaderboardsApiProvider,
      Provider<TmgConverter> converterProvider) {
    this.tmgLeaderboardsApiProvider = tmgLeaderboardsApiProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public TmgLeaderboardsRepository get() {
    // Goes through the static helper rather than calling the constructor directly, so both paths
    // build the repository the same way.
    return newTmgLeaderboardsRepository(tmgLeaderboardsApiProvider.get(), converterProvider.get());
  }

  public static Factory<TmgLeaderboardsRepository> create(
      Provider<TmgLeaderboardsApi> tmgLeaderboardsApiProvider,
      Provider<TmgConverter> converterProvider) {
    return new TmgLeaderboardsRepository_Factory(tmgLeaderboardsApiProvider, converterProvider);
  }

  /**
   * Lets code in the same package create the repository directly. The constructor is
   * package-private, so this helper is the public way in.
   */
  public static TmgLeaderboardsRepository newTmgLeaderboardsRepository(
      TmgLeaderboardsApi tmgLeaderboardsApi, TmgConverter converter) {
    return new TmgLeaderboardsRepository(tmgLeaderboardsApi, converter);
  }
}
