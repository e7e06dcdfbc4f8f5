/*
 * The constructor and create only store the three providers. Nothing is resolved until get, which
 * calls each provider and passes the results to the RegistrationViewModel constructor in the order
 * auth repository, tracker, location repository. get builds a new view model on each call, and
 * whether the dependencies are shared depends on the providers' own scoping.
 */
package com.norvevik.vidoo.auth.registration;

import com.norvevik.vidoo.domain.repos.LocationRepository;
import com.norvevik.vidoo.domain.repos.VidooAuthRepository;
import com.norvevik.vidoo.tracking.VidooTrackerCallback;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a RegistrationViewModel, resolving its three providers on every get call.
 */
public final class RegistrationViewModelFactory implements Factory<RegistrationViewModel> {
  private final Provider<VidooAuthRepository> authRepository;

  private final Provider<VidooTrackerCallback> tracker;

  private final Provider<LocationRepository> locationRepository;

  public RegistrationViewModelFactory(Provider<VidooAuthRepository> authRepository,
      Provider<VidooTrackerCallback> tracker, Provider<LocationRepository> locationRepository) {
    this.authRepository = authRepository;
    this.tracker = tracker;
    this.locationRepository = locationRepository;
  }

  @Override
  public RegistrationViewModel get() {
    // The providers are called in argument order, so a provider that throws stops get before the
    // view model is built.
    return new RegistrationViewModel(authRepository.get(), tracker.get(), locationRepository.get());
  }

  public static RegistrationViewModelFactory create(Provider<VidooAuthRepository> authRepository,
      Provider<VidooTrackerCallback> tracker, Provider<LocationRepository> locationRepository) {
    return new RegistrationViewModelFactory(authRepository, tracker, locationRepository);
  }
}
