/*
 * Dagger factory for the config service. get() resolves Retrofit through the provider each time
 * and passes it to TmgApiModule.providesConfig.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.config.TmgConfigApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesConfigFactory implements Factory<TmgConfigApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesConfigFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgConfigApi get() {
    // Null results are rejected with a NullPointerException carrying this message, since the
    // provides method is not declared nullable.
    return Preconditions.checkNotNull(
        TmgApiModule.providesConfig(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgConfigApi> create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesConfigFactory(retrofitProvider);
  }

  /**
   * Lets a caller that already has a Retrofit call the module directly, bypassing both the
   * provider and the null check.
   */
  public static TmgConfigApi proxyProvidesConfig(Retrofit retrofit) {
    return TmgApiModule.providesConfig(retrofit);
  }
}
