/*
 * Dagger factory for the metadata service. Each get() asks the provider for the Retrofit and has
 * TmgApiModule.providesMetaDataApi build the proxy from it.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesMetaDataApiFactory implements Factory<TmgMetadataApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesMetaDataApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgMetadataApi get() {
    // Nothing is cached here; the module is called on every get(), and a null return throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        TmgApiModule.providesMetaDataApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgMetadataApi> create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesMetaDataApiFactory(retrofitProvider);
  }

  /**
   * Calls the module with a Retrofit the caller already has, bypassing the provider and the null
   * check that get() applies.
   */
  public static TmgMetadataApi proxyProvidesMetaDataApi(Retrofit retrofit) {
    return TmgApiModule.providesMetaDataApi(retrofit);
  }
}
