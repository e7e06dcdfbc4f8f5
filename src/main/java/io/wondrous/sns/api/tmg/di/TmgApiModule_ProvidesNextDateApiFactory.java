/*
 * Supplies TmgNextDateApi instances by taking a Retrofit from the injected provider and passing it
 * to TmgApiModule.providesNextDateApi. The constructor and create() only store the provider. The
 * Retrofit is fetched on each get() call, so whether the API objects share one Retrofit depends on
 * how that provider is scoped.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesNextDateApiFactory implements Factory<TmgNextDateApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesNextDateApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Asks the provider for Retrofit first, then rejects a null result from the module method with a
   * NullPointerException carrying the message below.
   */
  @Override
  public TmgNextDateApi get() {
    return Preconditions.checkNotNull(
        TmgApiModule.providesNextDateApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory each call; nothing is resolved until get() runs.
   */
  public static Factory<TmgNextDateApi> create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesNextDateApiFactory(retrofitProvider);
  }

  /** Proxies {@link TmgApiModule#providesNextDateApi(Retrofit)}. */
  public static TmgNextDateApi proxyProvidesNextDateApi(Retrofit retrofit) {
    // This path has no null check, so a null from the module method reaches the caller as is.
    return TmgApiModule.providesNextDateApi(retrofit);
  }
}
