/*
 * Supplies StreamViewersViewModel instances from a StreamHistoryRepository provider. The provider
 * is read on every get(), not once at construction, and create() only wraps the constructor.
 */
package io.wondrous.sns.streamhistory.viewers;

import dagger.internal.Factory;

import io.wondrous.sns.data.StreamHistoryRepository;

import javax.inject.Provider;

public final class StreamViewersViewModel_Factory implements Factory<StreamViewersViewModel> {
  private final Provider<StreamHistoryRepository> repositoryProvider;

  public StreamViewersViewModel_Factory(
      Provider<StreamHistoryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public StreamViewersViewModel get() {
    // Each call builds a separate view model, so reuse across calls is left to whoever holds the
    // result.
    return new StreamViewersViewModel(repositoryProvider.get());
  }

  public static Factory<StreamViewersViewModel> create(
      Provider<StreamHistoryRepository> repositoryProvider) {
    return new StreamViewersViewModel_Factory(repositoryProvider);
  }
}
