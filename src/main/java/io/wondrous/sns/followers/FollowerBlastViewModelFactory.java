/*
 * Builds FollowerBlastViewModel for the injection framework. It stores a Provider for the
 * repository and one for the adapter. Each get() call reads both Providers and returns a new view
 * model, so nothing is cached between calls.
 */
package io.wondrous.sns.followers;

import dagger.internal.Factory;

import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.FollowRepository;

import javax.inject.Provider;

public final class FollowerBlastViewModelFactory implements Factory<FollowerBlastViewModel> {
  private final Provider<FollowRepository> repositoryProvider;

  private final Provider<EventListenerAdapter> transformerProvider;

  public FollowerBlastViewModelFactory(
      Provider<FollowRepository> repositoryProvider,
      Provider<EventListenerAdapter> transformerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.transformerProvider = transformerProvider;
  }

  public static Factory<FollowerBlastViewModel> create(
      Provider<FollowRepository> repositoryProvider,
      Provider<EventListenerAdapter> transformerProvider) {
    // Static entry point equal to calling the constructor with the same two Providers.
    return new FollowerBlastViewModelFactory(repositoryProvider, transformerProvider);
  }

  @Override
  public FollowerBlastViewModel get() {
    // Providers are read on every call, so each view model gets whatever instances the Providers
    // hand out at that moment.
    return new FollowerBlastViewModel(repositoryProvider.get(), transformerProvider.get());
  }
}
