/*
 * Produces BroadcastRepository objects lazily. Whenever get() is called, it asks its converter and
 * broadcast-API providers for values and forwards them to
 * ParseDataModule.providesBroadcastRepository. Apart from the two provider references fixed at
 * construction, no state is kept between calls.
 */
package io.wondrous.sns.data.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.ParseBroadcastApi;
import io.wondrous.sns.data.BroadcastRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

public final class ParseDataModule_ProvidesBroadcastRepositoryFactory implements Factory<BroadcastRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseBroadcastApi> broadcastApiProvider;

  public ParseDataModule_ProvidesBroadcastRepositoryFactory(
      Provider<ParseConverter> converterProvider, Provider<ParseBroadcastApi> broadcastApiProvider) {
    this.converterProvider = converterProvider;
    this.broadcastApiProvider = broadcastApiProvider;
  }

  @Override
  public BroadcastRepository get() {
    // The converter is fetched before the API, matching the module's parameter order. A null
    // result fails fast through checkNotNull rather than reaching the caller.
    return Preconditions.checkNotNull(
        ParseDataModule.providesBroadcastRepository(
            converterProvider.get(), broadcastApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; it exists so callers can obtain the factory through a static method.
   */
  public static Factory<BroadcastRepository> create(
      Provider<ParseConverter> converterProvider, Provider<ParseBroadcastApi> broadcastApiProvider) {
    return new ParseDataModule_ProvidesBroadcastRepositoryFactory(converterProvider, broadcastApiProvider);
  }

  /**
   * Direct pass-through to the module method, with no providers involved and no null check on the
   * result.
   */
  public static BroadcastRepository proxyProvidesBroadcastRepository(
      ParseConverter parseConverter, ParseBroadcastApi broadcastApi) {
    return ParseDataModule.providesBroadcastRepository(parseConverter, broadcastApi);
  }
}
