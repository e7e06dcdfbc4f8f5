/*
 * Supplies ParseFollowApi instances for injection, pulling a ParseClient from the given provider
 * whenever get is called.
 */
package io.wondrous.sns.api.parse;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParseFollowApi_Factory implements Factory<ParseFollowApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseFollowApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseFollowApi get() {
    // Each call constructs a new ParseFollowApi and asks the provider for a client again.
    return new ParseFollowApi(clientProvider.get());
  }

  public static Factory<ParseFollowApi> create(Provider<ParseClient> clientProvider) {
    return new ParseFollowApi_Factory(clientProvider);
  }
}
