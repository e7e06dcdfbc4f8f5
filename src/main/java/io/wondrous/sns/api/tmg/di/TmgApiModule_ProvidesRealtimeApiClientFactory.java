/*
 * Derives a second OkHttpClient by passing a client from the injected provider to
 * TmgApiModule.providesRealtimeApiClient. The constructor and create() just keep that provider.
 * Each get() resolves the input client again before calling the module. The static proxy does the
 * same from a client the caller already has.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class TmgApiModule_ProvidesRealtimeApiClientFactory implements Factory<OkHttpClient> {
  /**
   * Holds the input client, which is separate from the OkHttpClient this factory returns.
   */
  private final Provider<OkHttpClient> clientProvider;

  public TmgApiModule_ProvidesRealtimeApiClientFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  /**
   * The module result is checked for null, which is thrown as NullPointerException with the
   * message below.
   */
  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        TmgApiModule.providesRealtimeApiClient(clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(Provider<OkHttpClient> clientProvider) {
    return new TmgApiModule_ProvidesRealtimeApiClientFactory(clientProvider);
  }

  /** Proxies {@link TmgApiModule#providesRealtimeApiClient(OkHttpClient)}. */
  public static OkHttpClient proxyProvidesRealtimeApiClient(OkHttpClient client) {
    // No null check on this path.
    return TmgApiModule.providesRealtimeApiClient(client);
  }
}
