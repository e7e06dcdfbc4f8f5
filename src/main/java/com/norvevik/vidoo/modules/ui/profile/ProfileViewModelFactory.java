/*
 * Creates a ProfileViewModel from four providers: the auth repository, the SnsCreditsRepository,
 * the SnsDiamondsRepository and the scheduler provider. The constructor and the static create
 * method only store these providers. No dependency is built until get() asks each of them, so the
 * factory can exist before any of its dependencies has been created.
 */
package com.norvevik.vidoo.modules.ui.profile;

import com.norvevik.vidoo.domain.repos.SchedulerProvider;
import com.norvevik.vidoo.domain.repos.SnsCreditsRepository;
import com.norvevik.vidoo.domain.repos.SnsDiamondsRepository;
import com.norvevik.vidoo.domain.repos.VidooAuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModelFactory implements Factory<ProfileViewModel> {
  private final Provider<VidooAuthRepository> authRepository;

  private final Provider<SnsCreditsRepository> creditsRepository;

  private final Provider<SnsDiamondsRepository> diamondsRepository;

  private final Provider<SchedulerProvider> schedulerProvider;

  public ProfileViewModelFactory(Provider<VidooAuthRepository> authRepository,
      Provider<SnsCreditsRepository> creditsRepository,
      Provider<SnsDiamondsRepository> diamondsRepository,
      Provider<SchedulerProvider> schedulerProvider) {
    this.authRepository = authRepository;
    this.creditsRepository = creditsRepository;
    this.diamondsRepository = diamondsRepository;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Argument order is auth, credits, diamonds, scheduler. The credits and diamonds repositories
    // are separate types, so swapping them would not compile.
    return new ProfileViewModel(authRepository.get(), creditsRepository.get(), diamondsRepository.get(), schedulerProvider.get());
  }

  public static ProfileViewModelFactory create(Provider<VidooAuthRepository> authRepository,
      Provider<SnsCreditsRepository> creditsRepository,
      Provider<SnsDiamondsRepository> diamondsRepository,
      Provider<SchedulerProvider> schedulerProvider) {
    return new ProfileViewModelFactory(authRepository, creditsRepository, diamondsRepository, schedulerProvider);
  }
}
