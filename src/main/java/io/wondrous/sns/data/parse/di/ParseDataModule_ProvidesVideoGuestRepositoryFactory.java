/*
 * Creates VideoGuestRepository instances lazily for the injection graph. Its converter and
 * guest-API providers are read only when get() runs, and their values go to
 * ParseDataModule.providesVideoGuestRepository. Nothing is cached between calls, so every request
 * yields a newly built repository.
 */
package io.wondrous.sns.data.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.ParseVideoGuestApi;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

public final class ParseDataModule_ProvidesVideoGuestRepositoryFactory implements Factory<VideoGuestRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseVideoGuestApi> guestApiProvider;

  public ParseDataModule_ProvidesVideoGuestRepositoryFactory(
      Provider<ParseConverter> converterProvider,
      Provider<ParseVideoGuestApi> guestApiProvider) {
    this.converterProvider = converterProvider;
    this.guestApiProvider = guestApiProvider;
  }

  @Override
  public VideoGuestRepository get() {
    // Both providers are queried each time. If the module returns null, checkNotNull throws with
    // the message below, so callers never receive null.
    return Preconditions.checkNotNull(
        ParseDataModule.providesVideoGuestRepository(
            converterProvider.get(), guestApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, with converter-then-API order kept.
   */
  public static Factory<VideoGuestRepository> create(
      Provider<ParseConverter> converterProvider,
      Provider<ParseVideoGuestApi> guestApiProvider) {
    return new ParseDataModule_ProvidesVideoGuestRepositoryFactory(converterProvider, guestApiProvider);
  }

  /**
   * Builds the repository from values already in hand. Providers and the null check are not
   * involved.
   */
  public static VideoGuestRepository proxyProvidesVideoGuestRepository(
      ParseConverter converter, ParseVideoGuestApi snsApi) {
    return ParseDataModule.providesVideoGuestRepository(converter, snsApi);
  }
}
