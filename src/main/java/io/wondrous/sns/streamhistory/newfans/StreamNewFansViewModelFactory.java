/*
 * Creates a StreamNewFansViewModel from a single StreamHistoryRepository provider. create wraps
 * the constructor, and get resolves the provider again on every call, returning a new view model
 * each time.
 */
package io.wondrous.sns.streamhistory.newfans;

import dagger.internal.Factory;

import io.wondrous.sns.data.StreamHistoryRepository;

import javax.inject.Provider;

public final class StreamNewFansViewModelFactory implements Factory<StreamNewFansViewModel> {
  private final Provider<StreamHistoryRepository> streamHistoryRepositoryProvider;

  public StreamNewFansViewModelFactory(
      Provider<StreamHistoryRepository> streamHistoryRepositoryProvider) {
    this.streamHistoryRepositoryProvider = streamHistoryRepositoryProvider;
  }

  public static Factory<StreamNewFansViewModel> create(
      Provider<StreamHistoryRepository> streamHistoryRepositoryProvider) {
    return new StreamNewFansViewModelFactory(streamHistoryRepositoryProvider);
  }

  @Override
  public StreamNewFansViewModel get() {
    // Whether the repository instance is shared depends on what the provider returns.
    return new StreamNewFansViewModel(streamHistoryRepositoryProvider.get());
  }
}
