/*
 * Dagger factory for the live service: get() obtains Retrofit from the provider on every call and
 * returns TmgApiModule.providesLive's proxy.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.live.internal.LiveApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesLiveFactory implements Factory<LiveApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesLiveFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LiveApi get() {
    // A null from the module is not passed on; checkNotNull throws with this message because the
    // binding is non-nullable.
    return Preconditions.checkNotNull(
        TmgApiModule.providesLive(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LiveApi> create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesLiveFactory(retrofitProvider);
  }

  /**
   * Direct variant of get() that takes the Retrofit as an argument and does no null check.
   */
  public static LiveApi proxyProvidesLive(Retrofit retrofit) {
    return TmgApiModule.providesLive(retrofit);
  }
}
