/*
 * Builds FollowersViewModel for the injection framework from two stored Providers, one for the
 * repository and one for the adapter. Each get() resolves both Providers and creates a new
 * instance, so callers never share a view model through this factory.
 */
package io.wondrous.sns.followers;

import dagger.internal.Factory;

import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.FollowRepository;

import javax.inject.Provider;

public final class FollowersViewModelFactory implements Factory<FollowersViewModel> {
  private final Provider<FollowRepository> repositoryProvider;

  private final Provider<EventListenerAdapter> transformerProvider;

  public FollowersViewModelFactory(
      Provider<FollowRepository> repositoryProvider,
      Provider<EventListenerAdapter> transformerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.transformerProvider = transformerProvider;
  }

  public static Factory<FollowersViewModel> create(
      Provider<FollowRepository> repositoryProvider,
      Provider<EventListenerAdapter> transformerProvider) {
    // Static entry point that wraps the two Providers in a new factory instance.
    return new FollowersViewModelFactory(repositoryProvider, transformerProvider);
  }

  @Override
  public FollowersViewModel get() {
    // Both Providers are read here, at get time, not when the factory is built.
    return new FollowersViewModel(repositoryProvider.get(), transformerProvider.get());
  }
}
