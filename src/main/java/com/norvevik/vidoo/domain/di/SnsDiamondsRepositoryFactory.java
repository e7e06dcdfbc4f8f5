/*
 * Builds an SnsDiamondsRepository from a TmgApiLibrary and a SchedulerProvider: get() fetches both
 * from their providers on each call, passes them to the module and null-checks the result.
 */
package com.norvevik.vidoo.domain.di;

import com.norvevik.vidoo.domain.repos.SchedulerProvider;
import com.norvevik.vidoo.domain.repos.SnsDiamondsRepository;

import io.wondrous.sns.api.tmg.TmgApiLibrary;

import javax.inject.Provider;

public final class SnsDiamondsRepositoryFactory implements dagger.internal.Factory<SnsDiamondsRepository> {
  private final RepositoryModule module;

  private final Provider<TmgApiLibrary> tmgApiProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public SnsDiamondsRepositoryFactory(RepositoryModule module,
      Provider<TmgApiLibrary> tmgApiProvider, Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.tmgApiProvider = tmgApiProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Does the same as calling the constructor directly.
   */
  public static SnsDiamondsRepositoryFactory create(RepositoryModule module,
      Provider<TmgApiLibrary> tmgApiProvider, Provider<SchedulerProvider> schedulerProvider) {
    return new SnsDiamondsRepositoryFactory(module, tmgApiProvider, schedulerProvider);
  }

  public static SnsDiamondsRepository provideSnsDiamondsRepository(RepositoryModule instance,
      TmgApiLibrary tmgApi, SchedulerProvider scheduler) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideSnsDiamondsRepository(tmgApi, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No instance is retained, so each call runs the module method again with whatever the API and
   * scheduler providers return at that moment.
   */
  @Override
  public SnsDiamondsRepository get() {
    return provideSnsDiamondsRepository(module, tmgApiProvider.get(), schedulerProvider.get());
  }
}
