/*
 * Dagger factory producing a new DatesViewModel on every get call, built from whatever
 * NextDateRepository the provider returns at that moment. Nothing is cached here, and create is a
 * static shorthand for the constructor.
 */
package io.wondrous.sns.nextdate.dateshistory;

import dagger.internal.Factory;

import io.wondrous.sns.data.NextDateRepository;

import javax.inject.Provider;

public final class DatesViewModelFactory implements Factory<DatesViewModel> {
  private final Provider<NextDateRepository> nextDateRepositoryProvider;

  public DatesViewModelFactory(Provider<NextDateRepository> nextDateRepositoryProvider) {
    this.nextDateRepositoryProvider = nextDateRepositoryProvider;
  }

  public static Factory<DatesViewModel> create(Provider<NextDateRepository> nextDateRepositoryProvider) {
    return new DatesViewModelFactory(nextDateRepositoryProvider);
  }

  @Override
  public DatesViewModel get() {
    return new DatesViewModel(nextDateRepositoryProvider.get());
  }
}
