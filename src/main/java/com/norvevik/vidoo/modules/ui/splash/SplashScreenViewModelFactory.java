/*
 * Builds a SplashScreenViewModel from five dependencies: the auth, configs, location and settings
 * repositories and a scheduler provider. The constructor only stores one javax.inject Provider per
 * dependency, and nothing is resolved until get() runs. Each get() asks every provider again and
 * passes the results, in a fixed positional order, to the view model constructor. Whether two view
 * models share a repository instance therefore depends on the providers that were passed in.
 */
package com.norvevik.vidoo.modules.ui.splash;

import com.norvevik.vidoo.domain.repos.ConfigsRepository;
import com.norvevik.vidoo.domain.repos.LocationRepository;
import com.norvevik.vidoo.domain.repos.SchedulerProvider;
import com.norvevik.vidoo.domain.repos.VidooAuthRepository;

import dagger.internal.Factory;

import io.wondrous.sns.data.SettingsRepository;

import javax.inject.Provider;

public final class SplashScreenViewModelFactory
    implements Factory<SplashScreenViewModel> {
  /**
   * Held unresolved so that each call to get() can ask for the repository at that moment rather
   * than at construction.
   */
  private final Provider<VidooAuthRepository> vidooAuthRepositoryProvider;

  private final Provider<ConfigsRepository> configsRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public SplashScreenViewModelFactory(
      Provider<VidooAuthRepository> vidooAuthRepositoryProvider,
      Provider<ConfigsRepository> configsRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.vidooAuthRepositoryProvider = vidooAuthRepositoryProvider;
    this.configsRepositoryProvider = configsRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Arguments are evaluated left to right, so the providers are asked in the order listed; if one
   * throws, the later ones are never called. The order must match the SplashScreenViewModel
   * constructor's parameters.
   */
  @Override
  public SplashScreenViewModel get() {
    return new SplashScreenViewModel(vidooAuthRepositoryProvider.get(), configsRepositoryProvider.get(), locationRepositoryProvider.get(), settingsRepositoryProvider.get(), schedulerProvider.get());
  }

  /**
   * Static counterpart of the constructor that takes the same five providers in the same order and
   * stores them without resolving any.
   */
  public static SplashScreenViewModelFactory create(
      Provider<VidooAuthRepository> vidooAuthRepositoryProvider,
      Provider<ConfigsRepository> configsRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new SplashScreenViewModelFactory(vidooAuthRepositoryProvider, configsRepositoryProvider, locationRepositoryProvider, settingsRepositoryProvider, schedulerProvider);
  }
}
