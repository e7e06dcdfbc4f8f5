/*
 * Dagger factory for MediaViewModel. Each get() builds a new view model with the repository the
 * provider returns at that call.
 */
package io.wondrous.sns.media;

import io.wondrous.sns.data.MediaRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MediaViewModelFactory implements Factory<MediaViewModel> {
  private final Provider<MediaRepository> repositoryProvider;

  public MediaViewModelFactory(Provider<MediaRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaViewModel get() {
    return new MediaViewModel(repositoryProvider.get());
  }

  /**
   * Static entry point that wraps the given provider in a new factory.
   */
  public static Factory<MediaViewModel> create(Provider<MediaRepository> repositoryProvider) {
    return new MediaViewModelFactory(repositoryProvider);
  }
}
