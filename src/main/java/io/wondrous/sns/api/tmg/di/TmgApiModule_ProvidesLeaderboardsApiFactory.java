/*
 * Dagger factory for the leaderboards service: each get() takes the Retrofit currently supplied by
 * the provider and passes it to TmgApiModule.providesLeaderboardsApi.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesLeaderboardsApiFactory implements Factory<TmgLeaderboardsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesLeaderboardsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgLeaderboardsApi get() {
    // Because the provides method is non-nullable, a null return is converted into a
    // NullPointerException carrying this message at lookup time, rather than surfacing later as a
    // failure far from its cause.
    return Preconditions.checkNotNull(
        TmgApiModule.providesLeaderboardsApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgLeaderboardsApi> create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesLeaderboardsApiFactory(retrofitProvider);
  }

  /**
   * Skips the provider and the null check and calls the module with the given Retrofit.
   */
  public static TmgLeaderboardsApi proxyProvidesLeaderboardsApi(Retrofit retrofit) {
    return TmgApiModule.providesLeaderboardsApi(retrofit);
  }
}
