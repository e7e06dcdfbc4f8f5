/*
 * Creates StreamerBonusViewModel instances from three providers: the bonus repository, the config
 * repository and the Rx transformer. Only the providers are kept, so nothing is resolved until
 * get() runs.
 */
package io.wondrous.sns.bonus;

import dagger.internal.Factory;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.StreamerBonusRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

public final class StreamerBonusViewModel_Factory implements Factory<StreamerBonusViewModel> {
  private final Provider<StreamerBonusRepository> repositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  public StreamerBonusViewModel_Factory(
      Provider<StreamerBonusRepository> repositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
  }

  @Override
  public StreamerBonusViewModel get() {
    // Every call reads all three providers and returns a new view model, passing the bonus
    // repository, then the config repository, then the transformer.
    return new StreamerBonusViewModel(repositoryProvider.get(), configRepositoryProvider.get(),
        rxTransformerProvider.get());
  }

  public static Factory<StreamerBonusViewModel> create(
      Provider<StreamerBonusRepository> repositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    // Same as the constructor, taking the providers in the same order.
    return new StreamerBonusViewModel_Factory(repositoryProvider, configRepositoryProvider, rxTransformerProvider);
  }
}
