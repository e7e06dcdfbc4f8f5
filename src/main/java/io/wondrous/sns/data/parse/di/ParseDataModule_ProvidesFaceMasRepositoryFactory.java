/*
 * Creates FaceMaskRepository instances on request by reading two providers and calling
 * ParseDataModule.providesFaceMasRepository. Unlike the other repository factories, the API comes
 * first and the converter second throughout: in the fields, the constructor, create, get() and the
 * proxy. That order mirrors the module method's signature.
 */
package io.wondrous.sns.data.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.ParseFaceMaskApi;
import io.wondrous.sns.data.FaceMaskRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

public final class ParseDataModule_ProvidesFaceMasRepositoryFactory implements Factory<FaceMaskRepository> {
  private final Provider<ParseFaceMaskApi> faceMaskApiProvider;

  private final Provider<ParseConverter> converterProvider;

  public ParseDataModule_ProvidesFaceMasRepositoryFactory(
      Provider<ParseFaceMaskApi> faceMaskApiProvider,
      Provider<ParseConverter> converterProvider) {
    this.faceMaskApiProvider = faceMaskApiProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public FaceMaskRepository get() {
    // Arguments are fetched and passed in API-then-converter order. Swapping them would not
    // compile, because the two parameter types differ.
    return Preconditions.checkNotNull(
        ParseDataModule.providesFaceMasRepository(
            faceMaskApiProvider.get(), converterProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the providers in the same API-first order as the constructor.
   */
  public static Factory<FaceMaskRepository> create(
      Provider<ParseFaceMaskApi> faceMaskApiProvider,
      Provider<ParseConverter> converterProvider) {
    return new ParseDataModule_ProvidesFaceMasRepositoryFactory(faceMaskApiProvider, converterProvider);
  }

  /**
   * Skips the providers and the null check when both values are already at hand.
   */
  public static FaceMaskRepository proxyProvidesFaceMasRepository(
      ParseFaceMaskApi faceMaskApi, ParseConverter converter) {
    return ParseDataModule.providesFaceMasRepository(faceMaskApi, converter);
  }
}
