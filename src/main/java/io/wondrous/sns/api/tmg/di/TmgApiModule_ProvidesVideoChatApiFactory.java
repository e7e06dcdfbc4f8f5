/*
 * Supplies TmgVideoChat by handing a Retrofit from the injected provider to
 * TmgApiModule.providesVideoChatApi. Construction only stores the provider. Each get() resolves
 * Retrofit anew, and the static proxy builds the API from a Retrofit the caller supplies.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.videochat.TmgVideoChat;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesVideoChatApiFactory implements Factory<TmgVideoChat> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesVideoChatApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * A null from providesVideoChatApi is turned into a NullPointerException with the message below.
   */
  @Override
  public TmgVideoChat get() {
    return Preconditions.checkNotNull(
        TmgApiModule.providesVideoChatApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgVideoChat> create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesVideoChatApiFactory(retrofitProvider);
  }

  /** Proxies {@link TmgApiModule#providesVideoChatApi(Retrofit)}. */
  public static TmgVideoChat proxyProvidesVideoChatApi(Retrofit retrofit) {
    // Unlike get(), this path applies no null check.
    return TmgApiModule.providesVideoChatApi(retrofit);
  }
}
