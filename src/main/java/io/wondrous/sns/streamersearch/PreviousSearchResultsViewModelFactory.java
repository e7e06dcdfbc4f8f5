/*
 * Creates a PreviousSearchResultsViewModel from a profile repository provider and an RxTransformer
 * provider. Both providers are resolved on each get, so every call yields a new view model.
 */
package io.wondrous.sns.streamersearch;

import dagger.internal.Factory;

import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

public final class PreviousSearchResultsViewModelFactory implements Factory<PreviousSearchResultsViewModel> {
  private final Provider<SnsProfileRepository> snsProfileRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  /**
   * Keeps the providers and leaves resolution to get.
   */
  public PreviousSearchResultsViewModelFactory(Provider<SnsProfileRepository> snsProfileRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    this.snsProfileRepositoryProvider = snsProfileRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
  }

  public static Factory<PreviousSearchResultsViewModel> create(
      Provider<SnsProfileRepository> snsProfileRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    return new PreviousSearchResultsViewModelFactory(snsProfileRepositoryProvider, rxTransformerProvider);
  }

  @Override
  public PreviousSearchResultsViewModel get() {
    // The repository comes first and the transformer second, matching the view model constructor.
    return new PreviousSearchResultsViewModel(snsProfileRepositoryProvider.get(), rxTransformerProvider.get());
  }
}
