/*
 * Produces a StreamerBonusHistoryViewModel from a StreamerBonusRepository provider whenever get()
 * is called.
 */
package io.wondrous.sns.bonus;

import dagger.internal.Factory;

import io.wondrous.sns.data.StreamerBonusRepository;

import javax.inject.Provider;

public final class StreamerBonusHistoryViewModel_Factory
    implements Factory<StreamerBonusHistoryViewModel> {
  private final Provider<StreamerBonusRepository> repositoryProvider;

  public StreamerBonusHistoryViewModel_Factory(
      Provider<StreamerBonusRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public StreamerBonusHistoryViewModel get() {
    // Each call makes a new view model and fetches the repository from the provider at that
    // moment, so the provider decides whether repository instances are shared.
    return new StreamerBonusHistoryViewModel(repositoryProvider.get());
  }

  public static Factory<StreamerBonusHistoryViewModel> create(
      Provider<StreamerBonusRepository> repositoryProvider) {
    return new StreamerBonusHistoryViewModel_Factory(repositoryProvider);
  }
}
