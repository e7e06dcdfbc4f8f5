/*
 * Supplies ParseUpcomingShowsApi instances for injection, taking a ParseClient from the provider
 * each time get is called.
 */
package io.wondrous.sns.api.parse;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParseUpcomingShowsApi_Factory implements Factory<ParseUpcomingShowsApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseUpcomingShowsApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseUpcomingShowsApi get() {
    // Each call creates a separate instance and asks the provider for a client again.
    return new ParseUpcomingShowsApi(clientProvider.get());
  }

  public static Factory<ParseUpcomingShowsApi> create(Provider<ParseClient> clientProvider) {
    return new ParseUpcomingShowsApi_Factory(clientProvider);
  }
}
