/*
 * Builds a BattlesTagViewModel on demand from a provider of BattlesRepository.
 */
package io.wondrous.sns.battles.tags;

import dagger.internal.Factory;

import io.wondrous.sns.data.BattlesRepository;

import javax.inject.Provider;

public final class BattlesTagViewModel_Factory implements Factory<BattlesTagViewModel> {
  private final Provider<BattlesRepository> repositoryProvider;

  public BattlesTagViewModel_Factory(Provider<BattlesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BattlesTagViewModel get() {
    // The provider is queried on every call, so each call yields a new view model.
    return new BattlesTagViewModel(repositoryProvider.get());
  }

  public static Factory<BattlesTagViewModel> create(
      Provider<BattlesRepository> repositoryProvider) {
    // Same as calling the constructor with this provider.
    return new BattlesTagViewModel_Factory(repositoryProvider);
  }
}
