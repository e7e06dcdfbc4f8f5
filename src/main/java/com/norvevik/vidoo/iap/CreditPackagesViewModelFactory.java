/*
 * Builds a CreditPackagesViewModel from four providers: the in-app purchase repository, the
 * SnsCreditsRepository, the tracker callback and the scheduler provider. The constructor only
 * captures the providers, and get() is the only place they are dereferenced. Creating this factory
 * therefore builds no dependency, and the ViewModel is wired with whatever each provider returns
 * when get() runs.
 */
package com.norvevik.vidoo.iap;

import com.norvevik.vidoo.domain.repos.InAppPurchaseRepository;
import com.norvevik.vidoo.domain.repos.SchedulerProvider;
import com.norvevik.vidoo.domain.repos.SnsCreditsRepository;
import com.norvevik.vidoo.tracking.VidooTrackerCallback;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreditPackagesViewModelFactory implements Factory<CreditPackagesViewModel> {
  private final Provider<InAppPurchaseRepository> purchaseRepository;

  private final Provider<SnsCreditsRepository> creditsRepository;

  private final Provider<VidooTrackerCallback> tracker;

  private final Provider<SchedulerProvider> schedulerProvider;

  public CreditPackagesViewModelFactory(Provider<InAppPurchaseRepository> purchaseRepository,
      Provider<SnsCreditsRepository> creditsRepository, Provider<VidooTrackerCallback> tracker,
      Provider<SchedulerProvider> schedulerProvider) {
    this.purchaseRepository = purchaseRepository;
    this.creditsRepository = creditsRepository;
    this.tracker = tracker;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public CreditPackagesViewModel get() {
    // Order matches the ViewModel constructor: purchases, credits, tracker, schedulers. All four
    // types differ, so a wrong order fails to compile instead of silently swapping values.
    return new CreditPackagesViewModel(purchaseRepository.get(), creditsRepository.get(), tracker.get(), schedulerProvider.get());
  }

  public static CreditPackagesViewModelFactory create(
      Provider<InAppPurchaseRepository> purchaseRepository,
      Provider<SnsCreditsRepository> creditsRepository, Provider<VidooTrackerCallback> tracker,
      Provider<SchedulerProvider> schedulerProvider) {
    return new CreditPackagesViewModelFactory(purchaseRepository, creditsRepository, tracker, schedulerProvider);
  }
}
