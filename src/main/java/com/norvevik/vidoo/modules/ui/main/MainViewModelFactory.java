/*
 * Builds a MainViewModel from an auth repository provider and a configs repository provider.
 */
package com.norvevik.vidoo.modules.ui.main;

import com.norvevik.vidoo.domain.repos.ConfigsRepository;
import com.norvevik.vidoo.domain.repos.VidooAuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModelFactory implements Factory<MainViewModel> {
  private final Provider<VidooAuthRepository> authRepository;

  private final Provider<ConfigsRepository> configsRepository;

  public MainViewModelFactory(Provider<VidooAuthRepository> authRepository,
      Provider<ConfigsRepository> configsRepository) {
    this.authRepository = authRepository;
    this.configsRepository = configsRepository;
  }

  @Override
  public MainViewModel get() {
    // Both providers are resolved on each call, auth repository first to match the ViewModel
    // constructor, so every call yields a new MainViewModel.
    return new MainViewModel(authRepository.get(), configsRepository.get());
  }

  public static MainViewModelFactory create(Provider<VidooAuthRepository> authRepository,
      Provider<ConfigsRepository> configsRepository) {
    return new MainViewModelFactory(authRepository, configsRepository);
  }
}
