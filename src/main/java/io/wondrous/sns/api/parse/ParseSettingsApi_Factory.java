/*
 * Supplies ParseSettingsApi instances for injection by requesting a ParseClient from the provider
 * on every get call.
 */
package io.wondrous.sns.api.parse;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParseSettingsApi_Factory implements Factory<ParseSettingsApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseSettingsApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseSettingsApi get() {
    // Each call builds a new instance; the provider is queried again each time.
    return new ParseSettingsApi(clientProvider.get());
  }

  public static Factory<ParseSettingsApi> create(Provider<ParseClient> clientProvider) {
    return new ParseSettingsApi_Factory(clientProvider);
  }
}
