/*
 * Provides a LicensesRepository by taking the current Gson from its provider and letting the
 * module build the repository, failing fast on a null result.
 */
package com.norvevik.vidoo.domain.di;

import com.google.gson.Gson;
import com.norvevik.vidoo.domain.repos.LicensesRepository;

import javax.inject.Provider;

public final class LicensesRepositoryFactory implements dagger.internal.Factory<LicensesRepository> {
  private final RepositoryModule module;

  private final Provider<Gson> gsonProvider;

  public LicensesRepositoryFactory(RepositoryModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static LicensesRepositoryFactory create(RepositoryModule module,
      Provider<Gson> gsonProvider) {
    return new LicensesRepositoryFactory(module, gsonProvider);
  }

  /**
   * Usable without a factory instance; the null check turns a missing repository into an immediate
   * NullPointerException with the message shown.
   */
  public static LicensesRepository provideLicensesRepository(RepositoryModule instance, Gson gson) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideLicensesRepository(gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LicensesRepository get() {
    return provideLicensesRepository(module, gsonProvider.get());
  }
}
