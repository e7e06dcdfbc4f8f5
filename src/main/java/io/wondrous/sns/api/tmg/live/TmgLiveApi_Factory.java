/*
 * Dagger factory that builds a new TmgLiveApi on each get() call, taking a LiveApi from the
 * provider at that moment rather than when the factory is created.
 */
package io.wondrous.sns.api.tmg.live;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.live.internal.LiveApi;

import javax.inject.Provider;

public final class TmgLiveApi_Factory implements Factory<TmgLiveApi> {
  private final Provider<LiveApi> liveApiProvider;

  public TmgLiveApi_Factory(Provider<LiveApi> liveApiProvider) {
    this.liveApiProvider = liveApiProvider;
  }

  @Override
  public TmgLiveApi get() {
    return new TmgLiveApi(liveApiProvider.get());
  }

  public static Factory<TmgLiveApi> create(Provider<LiveApi> liveApiProvider) {
    return new TmgLiveApi_Factory(liveApiProvider);
  }
}
