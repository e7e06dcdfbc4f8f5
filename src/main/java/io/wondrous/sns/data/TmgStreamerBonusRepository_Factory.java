/*
 * Supplies TmgStreamerBonusRepository instances for injection from one streamer-bonus API
 * provider. Each get call constructs a new repository and resolves the provider again, while the
 * constructor and create only keep the provider.
 */
package io.wondrous.sns.data;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.streamerbonus.TmgStreamerBonusApi;

import javax.inject.Provider;

public final class TmgStreamerBonusRepository_Factory implements Factory<TmgStreamerBonusRepository> {
  private final Provider<TmgStreamerBonusApi> streamerBonusApiProvider;

  public TmgStreamerBonusRepository_Factory(
      Provider<TmgStreamerBonusApi> streamerBonusApiProvider) {
    this.streamerBonusApiProvider = streamerBonusApiProvider;
  }

  @Override
  public TmgStreamerBonusRepository get() {
    return new TmgStreamerBonusRepository(streamerBonusApiProvider.get());
  }

  public static Factory<TmgStreamerBonusRepository> create(
      Provider<TmgStreamerBonusApi> streamerBonusApiProvider) {
    return new TmgStreamerBonusRepository_Factory(streamerBonusApiProvider);
  }
}
