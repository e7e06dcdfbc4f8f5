/*
 * StartBroadcastViewModelFactory is a Dagger Factory that builds a BroadcastSetupViewModel from
 * four stored providers. The constructor only keeps the providers. Each get() reads all four and
 * builds a new view model, passing them positionally as video, config, profile and rx transformer.
 * The static create method returns a new factory over the same providers.
 */
package io.wondrous.sns.broadcast.setup;

import dagger.internal.Factory;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

public final class StartBroadcastViewModelFactory implements Factory<BroadcastSetupViewModel> {
  private final Provider<VideoRepository> videoRepository;

  private final Provider<ConfigRepository> configRepository;

  private final Provider<ProfileRepository> profileRepository;

  private final Provider<RxTransformer> rxTransformer;

  public StartBroadcastViewModelFactory(
      Provider<VideoRepository> videoRepository,
      Provider<ConfigRepository> configRepository,
      Provider<ProfileRepository> profileRepository,
      Provider<RxTransformer> rxTransformer) {
    this.videoRepository = videoRepository;
    this.configRepository = configRepository;
    this.profileRepository = profileRepository;
    this.rxTransformer = rxTransformer;
  }

  /**
   * Builds a new view model on every call and does not cache it. A failing provider stops
   * construction and the exception reaches the caller.
   */
  @Override
  public BroadcastSetupViewModel get() {
    return
        new BroadcastSetupViewModel(
            videoRepository.get(), configRepository.get(), profileRepository.get(), rxTransformer.get());
  }

  public static Factory<BroadcastSetupViewModel> create(
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    return new StartBroadcastViewModelFactory(
        videoRepositoryProvider, configRepositoryProvider, profileRepositoryProvider, rxTransformerProvider);
  }
}
