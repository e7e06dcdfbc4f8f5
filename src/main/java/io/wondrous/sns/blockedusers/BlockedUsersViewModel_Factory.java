/*
 * Creates BlockedUsersViewModel instances from two providers, one for the relations repository and
 * one for the Rx transformer.
 */
package io.wondrous.sns.blockedusers;

import dagger.internal.Factory;

import io.wondrous.sns.data.RelationsRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

public final class BlockedUsersViewModel_Factory implements Factory<BlockedUsersViewModel> {
  private final Provider<RelationsRepository> repositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  public BlockedUsersViewModel_Factory(
      Provider<RelationsRepository> repositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
  }

  @Override
  public BlockedUsersViewModel get() {
    // Both providers are queried again on each call, the repository first, and a new view model is
    // returned each time.
    return new BlockedUsersViewModel(repositoryProvider.get(), rxTransformerProvider.get());
  }

  public static Factory<BlockedUsersViewModel> create(
      Provider<RelationsRepository> repositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    // Same as calling the constructor with these two providers.
    return new BlockedUsersViewModel_Factory(repositoryProvider, rxTransformerProvider);
  }
}
