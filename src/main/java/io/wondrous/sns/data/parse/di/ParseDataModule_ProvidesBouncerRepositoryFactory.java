/*
 * Supplies BouncerRepository instances on demand. It pulls a ParseConverter and a ParseBouncerApi
 * from two stored providers and passes them to ParseDataModule.providesBouncerRepository. The
 * providers are only read inside get(), so resolving their values waits until a repository is
 * actually requested.
 */
package io.wondrous.sns.data.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.ParseBouncerApi;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

public final class ParseDataModule_ProvidesBouncerRepositoryFactory implements Factory<BouncerRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseBouncerApi> bouncerApiProvider;

  public ParseDataModule_ProvidesBouncerRepositoryFactory(
      Provider<ParseConverter> converterProvider, Provider<ParseBouncerApi> bouncerApiProvider) {
    this.converterProvider = converterProvider;
    this.bouncerApiProvider = bouncerApiProvider;
  }

  @Override
  public BouncerRepository get() {
    // Each call reads both providers again and builds a new repository. If the module returns
    // null, checkNotNull throws with the message below instead of passing null on.
    return Preconditions.checkNotNull(
        ParseDataModule.providesBouncerRepository(
            converterProvider.get(), bouncerApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that just wraps the two providers; it is equivalent to calling the
   * constructor.
   */
  public static Factory<BouncerRepository> create(
      Provider<ParseConverter> converterProvider, Provider<ParseBouncerApi> bouncerApiProvider) {
    return new ParseDataModule_ProvidesBouncerRepositoryFactory(converterProvider, bouncerApiProvider);
  }

  /**
   * Bypasses the providers and the null check. It is for callers that already hold both values.
   */
  public static BouncerRepository proxyProvidesBouncerRepository(
      ParseConverter parseConverter, ParseBouncerApi bouncerApi) {
    return ParseDataModule.providesBouncerRepository(parseConverter, bouncerApi);
  }
}
