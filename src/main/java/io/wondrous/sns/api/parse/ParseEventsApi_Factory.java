/*
 * Dagger factory for ParseEventsApi: get() takes a ParseClient from its provider and builds a new
 * api on each call, while create wraps a provider.
 */
package io.wondrous.sns.api.parse;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParseEventsApi_Factory implements Factory<ParseEventsApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseEventsApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseEventsApi get() {
    return new ParseEventsApi(clientProvider.get());
  }

  public static Factory<ParseEventsApi> create(Provider<ParseClient> clientProvider) {
    return new ParseEventsApi_Factory(clientProvider);
  }
}
