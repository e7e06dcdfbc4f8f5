/*
 * Dagger factory for the economy service; every get() asks the provider for a Retrofit and returns
 * the proxy that TmgApiModule.providesEconomy builds from it.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesEconomyFactory implements Factory<TmgEconomyApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesEconomyFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgEconomyApi get() {
    // checkNotNull turns a null from the module into a NullPointerException with this message
    // rather than handing null to the injection site.
    return Preconditions.checkNotNull(
        TmgApiModule.providesEconomy(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgEconomyApi> create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesEconomyFactory(retrofitProvider);
  }

  /**
   * Direct module call with a supplied Retrofit and no null check, unlike get().
   */
  public static TmgEconomyApi proxyProvidesEconomy(Retrofit retrofit) {
    return TmgApiModule.providesEconomy(retrofit);
  }
}
