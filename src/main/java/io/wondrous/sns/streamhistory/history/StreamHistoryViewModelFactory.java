/*
 * Creates a StreamHistoryViewModel from a single StreamHistoryRepository provider. create wraps
 * the constructor, and get resolves the provider again on every call, returning a new view model
 * each time.
 */
package io.wondrous.sns.streamhistory.history;

import dagger.internal.Factory;

import io.wondrous.sns.data.StreamHistoryRepository;

import javax.inject.Provider;

public final class StreamHistoryViewModelFactory implements Factory<StreamHistoryViewModel> {
  private final Provider<StreamHistoryRepository> streamHistoryRepositoryProvider;

  public StreamHistoryViewModelFactory(
      Provider<StreamHistoryRepository> streamHistoryRepositoryProvider) {
    this.streamHistoryRepositoryProvider = streamHistoryRepositoryProvider;
  }

  public static Factory<StreamHistoryViewModel> create(
      Provider<StreamHistoryRepository> streamHistoryRepositoryProvider) {
    return new StreamHistoryViewModelFactory(streamHistoryRepositoryProvider);
  }

  @Override
  public StreamHistoryViewModel get() {
    // Whether the repository instance is shared depends on what the provider returns.
    return new StreamHistoryViewModel(streamHistoryRepositoryProvider.get());
  }
}
