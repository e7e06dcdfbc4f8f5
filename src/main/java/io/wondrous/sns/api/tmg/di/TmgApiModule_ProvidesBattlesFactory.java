/*
 * Dagger factory for the battles service, which delegates each get() to
 * TmgApiModule.providesBattles using the Retrofit its provider returns at that moment.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesBattlesFactory implements Factory<TmgBattlesApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesBattlesFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgBattlesApi get() {
    // A null from the module becomes a NullPointerException here, so a missing service fails fast
    // instead of later on first use.
    return Preconditions.checkNotNull(
        TmgApiModule.providesBattles(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgBattlesApi> create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesBattlesFactory(retrofitProvider);
  }

  /**
   * Direct call into the module for a caller that already holds a Retrofit; it has no null check.
   */
  public static TmgBattlesApi proxyProvidesBattles(Retrofit retrofit) {
    return TmgApiModule.providesBattles(retrofit);
  }
}
