/*
 * Supplies TmgNextDateRepository instances for injection from a next-date API provider and a
 * converter provider. Each get call builds a new repository and asks both providers again; create
 * and the constructor only hold the providers.
 */
package io.wondrous.sns.data;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

public final class TmgNextDateRepository_Factory implements Factory<TmgNextDateRepository> {
  private final Provider<TmgNextDateApi> nextDateApiProvider;

  private final Provider<TmgConverter> converterProvider;

  public TmgNextDateRepository_Factory(Provider<TmgNextDateApi> nextDateApiProvider,
      Provider<TmgConverter> converterProvider) {
    this.nextDateApiProvider = nextDateApiProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public TmgNextDateRepository get() {
    // The API value is passed first and the converter second, following the repository
    // constructor's parameter order.
    return new TmgNextDateRepository(nextDateApiProvider.get(), converterProvider.get());
  }

  public static Factory<TmgNextDateRepository> create(
      Provider<TmgNextDateApi> nextDateApiProvider, Provider<TmgConverter> converterProvider) {
    return new TmgNextDateRepository_Factory(nextDateApiProvider, converterProvider);
  }
}
