/*
 * Supplies ParseProfileApi instances for injection, reading a ParseClient from the provider
 * whenever get is invoked.
 */
package io.wondrous.sns.api.parse;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParseProfileApi_Factory implements Factory<ParseProfileApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseProfileApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseProfileApi get() {
    // Each call constructs a new ParseProfileApi around the client returned right then.
    return new ParseProfileApi(clientProvider.get());
  }

  public static Factory<ParseProfileApi> create(Provider<ParseClient> clientProvider) {
    return new ParseProfileApi_Factory(clientProvider);
  }
}
