/*
 * Supplies TmgProfileRepository instances for injection from providers of the profile API and the
 * converter. Each get call constructs a fresh repository from newly requested provider values,
 * whereas the constructor and create only store the providers.
 */
package io.wondrous.sns.data;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

public final class TmgProfileRepository_Factory implements Factory<TmgProfileRepository> {
  private final Provider<TmgProfileApi> profileApiProvider;

  private final Provider<TmgConverter> converterProvider;

  public TmgProfileRepository_Factory(Provider<TmgProfileApi> profileApiProvider,
      Provider<TmgConverter> converterProvider) {
    this.profileApiProvider = profileApiProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public TmgProfileRepository get() {
    // The profile API is passed first and the converter second, matching the TmgProfileRepository
    // constructor.
    return new TmgProfileRepository(profileApiProvider.get(), converterProvider.get());
  }

  public static Factory<TmgProfileRepository> create(Provider<TmgProfileApi> profileApiProvider,
      Provider<TmgConverter> converterProvider) {
    return new TmgProfileRepository_Factory(profileApiProvider, converterProvider);
  }
}
