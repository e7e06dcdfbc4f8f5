/*
 * Dagger factory for UnsupportedViewModel. Each call to get builds a new instance, asking both
 * providers for their repositories at that moment, and the static create is an alternative to
 * calling the constructor.
 */
package io.wondrous.sns.broadcast.unsupported;

import dagger.internal.Factory;

import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.VideoRepository;

import javax.inject.Provider;

public final class UnsupportedViewModelFactory implements Factory<UnsupportedViewModel> {
  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<FollowRepository> followRepositoryProvider;

  public UnsupportedViewModelFactory(
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider) {
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.followRepositoryProvider = followRepositoryProvider;
  }

  @Override
  public UnsupportedViewModel get() {
    // Providers are read on every call, not at construction, so whatever each provider returns
    // then is used.
    return new UnsupportedViewModel(
        videoRepositoryProvider.get(), followRepositoryProvider.get());
  }

  public static Factory<UnsupportedViewModel> create(
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider) {
    return new UnsupportedViewModelFactory(videoRepositoryProvider, followRepositoryProvider);
  }
}
