package io.wondrous.sns.api.parse;

import d.a.c_2;

import javax.inject.Provider;

/**
 * Builds a ParseLeaderboardApi from the provider's ParseClient each time get is called.
 */
public final class ParseLeaderboardApi_Factory implements c_2<ParseLeaderboardApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseLeaderboardApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseLeaderboardApi get() {
    // A new instance is made on each call; the @Singleton scope is not applied here.
    return new ParseLeaderboardApi(clientProvider.get());
  }

  public static c_2<ParseLeaderboardApi> create(Provider<ParseClient> clientProvider) {
    return new ParseLeaderboardApi_Factory(clientProvider);
  }
}
