/*
 * Supplies TmgStreamHistoryRepository instances for injection from one stream-history API
 * provider. Each get call constructs a new repository and resolves the provider again, while the
 * constructor and create only keep the provider.
 */
package io.wondrous.sns.data;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi;

import javax.inject.Provider;

public final class TmgStreamHistoryRepository_Factory implements Factory<TmgStreamHistoryRepository> {
  private final Provider<TmgStreamHistoryApi> streamHistoryApiProvider;

  public TmgStreamHistoryRepository_Factory(
      Provider<TmgStreamHistoryApi> streamHistoryApiProvider) {
    this.streamHistoryApiProvider = streamHistoryApiProvider;
  }

  @Override
  public TmgStreamHistoryRepository get() {
    return new TmgStreamHistoryRepository(streamHistoryApiProvider.get());
  }

  public static Factory<TmgStreamHistoryRepository> create(
      Provider<TmgStreamHistoryApi> streamHistoryApiProvider) {
    return new TmgStreamHistoryRepository_Factory(streamHistoryApiProvider);
  }
}
