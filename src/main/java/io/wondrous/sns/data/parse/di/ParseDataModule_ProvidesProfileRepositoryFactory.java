/*
 * Wraps ParseDataModule.providesProfileRepository for on-demand use. It stores a converter
 * provider and a profile-API provider and reads them only inside get(). Each get() builds a new
 * ParseProfileRepository, so any sharing between callers has to come from outside this class.
 */
package io.wondrous.sns.data.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.ParseProfileApi;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

public final class ParseDataModule_ProvidesProfileRepositoryFactory implements Factory<ProfileRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseProfileApi> snsApiProvider;

  public ParseDataModule_ProvidesProfileRepositoryFactory(
      Provider<ParseConverter> converterProvider, Provider<ParseProfileApi> snsApiProvider) {
    this.converterProvider = converterProvider;
    this.snsApiProvider = snsApiProvider;
  }

  @Override
  public ProfileRepository get() {
    // A null from the module is rejected with an exception rather than returned.
    return Preconditions.checkNotNull(
        ParseDataModule.providesProfileRepository(
            converterProvider.get(), snsApiProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, in converter-then-API order.
   */
  public static Factory<ProfileRepository> create(
      Provider<ParseConverter> converterProvider, Provider<ParseProfileApi> snsApiProvider) {
    return new ParseDataModule_ProvidesProfileRepositoryFactory(converterProvider, snsApiProvider);
  }

  /**
   * Calls the module method straight away with given values; there is no provider lookup and no
   * null check.
   */
  public static ProfileRepository proxyProvidesProfileRepository(
      ParseConverter converter, ParseProfileApi snsApi) {
    return ParseDataModule.providesProfileRepository(converter, snsApi);
  }
}
