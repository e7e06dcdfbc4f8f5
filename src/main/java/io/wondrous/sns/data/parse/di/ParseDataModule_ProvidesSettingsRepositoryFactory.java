/*
 * Produces SettingsRepository instances from a single provider. This is the one factory here with
 * no converter, matching ParseDataModule.providesSettingsRepository, which takes only the API.
 */
package io.wondrous.sns.data.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.ParseSettingsApi;
import io.wondrous.sns.data.SettingsRepository;

import javax.inject.Provider;

public final class ParseDataModule_ProvidesSettingsRepositoryFactory implements Factory<SettingsRepository> {
  private final Provider<ParseSettingsApi> snsApiProvider;

  public ParseDataModule_ProvidesSettingsRepositoryFactory(Provider<ParseSettingsApi> snsApiProvider) {
    this.snsApiProvider = snsApiProvider;
  }

  @Override
  public SettingsRepository get() {
    // Reads the API provider on every call and builds a new repository. checkNotNull throws if the
    // module returns null.
    return Preconditions.checkNotNull(
        ParseDataModule.providesSettingsRepository(snsApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor.
   */
  public static Factory<SettingsRepository> create(Provider<ParseSettingsApi> snsApiProvider) {
    return new ParseDataModule_ProvidesSettingsRepositoryFactory(snsApiProvider);
  }

  /**
   * Builds directly from an API the caller already holds, without the null check.
   */
  public static SettingsRepository proxyProvidesSettingsRepository(ParseSettingsApi snsApi) {
    return ParseDataModule.providesSettingsRepository(snsApi);
  }
}
