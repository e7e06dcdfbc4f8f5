/*
 * Builds VideoCallViewModel instances from five providers that are held from construction onward.
 * Each get call asks every provider for its current value and passes the results to the view model
 * constructor in this order: host config, profile repository, shared preferences, video call
 * repository, config repository. A new view model is built on every call. Whether the dependencies
 * are shared between view models depends on the providers, not on this class.
 */
package io.wondrous.sns.videocalling;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoCallRepository;

import javax.inject.Provider;

public final class VideoCallViewModelFactory  implements Factory<VideoCallViewModel> {
  /**
   * Supplies the BaseHostAppConfig, which is the first argument passed to the view model.
   */
  private final Provider<BaseHostAppConfig> snsComponentProvider;

  private final Provider<SnsProfileRepository> snsProfileRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<VideoCallRepository> videoCallRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public VideoCallViewModelFactory(Provider<BaseHostAppConfig> snsComponentProvider,
                                   Provider<SnsProfileRepository> snsProfileRepositoryProvider,
                                   Provider<SharedPreferences> sharedPreferencesProvider,
                                   Provider<VideoCallRepository> videoCallRepositoryProvider,
                                   Provider<ConfigRepository> configRepositoryProvider) {
    this.snsComponentProvider = snsComponentProvider;
    this.snsProfileRepositoryProvider = snsProfileRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.videoCallRepositoryProvider = videoCallRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  /**
   * Same as calling the constructor, but the result is typed as the Factory interface.
   */
  public static Factory<VideoCallViewModel> create(Provider<BaseHostAppConfig> snsComponentProvider,
                                               Provider<SnsProfileRepository> snsProfileRepositoryProvider, Provider<SharedPreferences> sharedPreferencesProvider,
                                               Provider<VideoCallRepository> videoCallRepositoryProvider,
                                               Provider<ConfigRepository> configRepositoryProvider) {
    return new VideoCallViewModelFactory(snsComponentProvider, snsProfileRepositoryProvider, sharedPreferencesProvider, videoCallRepositoryProvider, configRepositoryProvider);
  }

  @Override
  public VideoCallViewModel get() {
    // Resolves all five providers at call time, so a value a provider returns later is not seen by
    // view models already built.
    return new VideoCallViewModel(snsComponentProvider.get(), snsProfileRepositoryProvider.get(), sharedPreferencesProvider.get(), videoCallRepositoryProvider.get(), configRepositoryProvider.get());
  }
}
