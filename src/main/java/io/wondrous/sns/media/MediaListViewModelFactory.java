/*
 * Dagger factory for MediaListViewModel.
 */
package io.wondrous.sns.media;

import io.wondrous.sns.data.MediaRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MediaListViewModelFactory implements Factory<MediaListViewModel> {
  private final Provider<MediaRepository> repositoryProvider;

  public MediaListViewModelFactory(Provider<MediaRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaListViewModel get() {
    // Each get() builds a new view model with the repository the provider returns at that moment,
    // so nothing is cached here.
    return new MediaListViewModel(repositoryProvider.get());
  }

  public static Factory<MediaListViewModel> create(Provider<MediaRepository> repositoryProvider) {
    return new MediaListViewModelFactory(repositoryProvider);
  }
}
