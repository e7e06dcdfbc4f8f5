/*
 * Dagger factory for the ad video service. get() takes the current Retrofit from its provider on
 * every call and passes it to TmgApiModule.providesAdVideo.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.advideo.TmgAdVideoApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesAdVideoFactory implements Factory<TmgAdVideoApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesAdVideoFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgAdVideoApi get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null,
    // because the binding is not marked nullable.
    return Preconditions.checkNotNull(
        TmgApiModule.providesAdVideo(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgAdVideoApi> create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesAdVideoFactory(retrofitProvider);
  }

  /**
   * Calls the module method directly with a given Retrofit and, unlike get(), skips the null
   * check.
   */
  public static TmgAdVideoApi proxyProvidesAdVideo(Retrofit retrofit) {
    return TmgApiModule.providesAdVideo(retrofit);
  }
}
