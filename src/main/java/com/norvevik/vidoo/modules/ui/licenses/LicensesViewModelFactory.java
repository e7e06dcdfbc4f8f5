/*
 * Creates a LicensesViewModel from two providers, the scheduler provider and the licenses
 * repository, and resolves neither until get() is called.
 */
package com.norvevik.vidoo.modules.ui.licenses;

import com.norvevik.vidoo.domain.repos.LicensesRepository;
import com.norvevik.vidoo.domain.repos.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LicensesViewModelFactory implements Factory<LicensesViewModel> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<LicensesRepository> licensesRepository;

  public LicensesViewModelFactory(Provider<SchedulerProvider> schedulerProvider,
      Provider<LicensesRepository> licensesRepository) {
    this.schedulerProvider = schedulerProvider;
    this.licensesRepository = licensesRepository;
  }

  @Override
  public LicensesViewModel get() {
    // The scheduler provider goes first, matching the ViewModel constructor. Both providers are
    // consulted again on every call, and each call builds a separate ViewModel.
    return new LicensesViewModel(schedulerProvider.get(), licensesRepository.get());
  }

  public static LicensesViewModelFactory create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<LicensesRepository> licensesRepository) {
    return new LicensesViewModelFactory(schedulerProvider, licensesRepository);
  }
}
