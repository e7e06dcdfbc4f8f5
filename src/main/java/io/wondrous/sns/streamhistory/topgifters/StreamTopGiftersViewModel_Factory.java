/*
 * Builds StreamTopGiftersViewModel instances from a provider of StreamHistoryRepository. Each
 * get() call asks the provider for a repository at that moment and creates a new view model. The
 * static create method is a shorthand for the constructor.
 */
package io.wondrous.sns.streamhistory.topgifters;

import dagger.internal.Factory;

import io.wondrous.sns.data.StreamHistoryRepository;

import javax.inject.Provider;

public final class StreamTopGiftersViewModel_Factory implements Factory<StreamTopGiftersViewModel> {
  private final Provider<StreamHistoryRepository> repositoryProvider;

  public StreamTopGiftersViewModel_Factory(
      Provider<StreamHistoryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public StreamTopGiftersViewModel get() {
    // No caching here: two get() calls give two view models, each with whatever repository the
    // provider returns then.
    return new StreamTopGiftersViewModel(repositoryProvider.get());
  }

  public static Factory<StreamTopGiftersViewModel> create(
      Provider<StreamHistoryRepository> repositoryProvider) {
    return new StreamTopGiftersViewModel_Factory(repositoryProvider);
  }
}
