/*
 * Supplies ParseLeaderboardApi instances for injection by taking a ParseClient from the provider
 * on each get call.
 */
package io.wondrous.sns.api.parse;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParseLeaderboardApi_Factory implements Factory<ParseLeaderboardApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseLeaderboardApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseLeaderboardApi get() {
    // Each call builds a fresh instance around the client the provider returns at that moment.
    return new ParseLeaderboardApi(clientProvider.get());
  }

  public static Factory<ParseLeaderboardApi> create(Provider<ParseClient> clientProvider) {
    return new ParseLeaderboardApi_Factory(clientProvider);
  }
}
