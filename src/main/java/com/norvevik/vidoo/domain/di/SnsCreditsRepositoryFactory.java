/*
 * Produces an SnsCreditsRepository from the VidooPreference store and a TmgApiLibrary, both held
 * as providers and resolved only when get() runs; the module's result is checked so that null
 * never reaches a caller.
 */
package com.norvevik.vidoo.domain.di;

import com.norvevik.vidoo.domain.repos.SnsCreditsRepository;
import com.norvevik.vidoo.storage.VidooPreference;

import io.wondrous.sns.api.tmg.TmgApiLibrary;

import javax.inject.Provider;

public final class SnsCreditsRepositoryFactory implements dagger.internal.Factory<SnsCreditsRepository> {
  private final RepositoryModule module;

  private final Provider<VidooPreference> preferenceProvider;

  /**
   * Resolved second in get(), after the preference provider, because Java evaluates call arguments
   * left to right.
   */
  private final Provider<TmgApiLibrary> tmgApiProvider;

  public SnsCreditsRepositoryFactory(
      RepositoryModule module,
      Provider<VidooPreference> preferenceProvider,
      Provider<TmgApiLibrary> tmgApiProvider) {
    this.module = module;
    this.preferenceProvider = preferenceProvider;
    this.tmgApiProvider = tmgApiProvider;
  }

  public static SnsCreditsRepositoryFactory create(
      RepositoryModule module,
      Provider<VidooPreference> preferenceProvider,
      Provider<TmgApiLibrary> tmgApiProvider) {
    return new SnsCreditsRepositoryFactory(module, preferenceProvider, tmgApiProvider);
  }

  /**
   * Lets code that already has the preference and API objects build the repository directly, with
   * the same null check.
   */
  public static SnsCreditsRepository provideSnsCreditsRepository(RepositoryModule instance,
      VidooPreference preference, TmgApiLibrary tmgApi) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideSnsCreditsRepository(preference, tmgApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SnsCreditsRepository get() {
    return provideSnsCreditsRepository(module, preferenceProvider.get(), tmgApiProvider.get());
  }
}
