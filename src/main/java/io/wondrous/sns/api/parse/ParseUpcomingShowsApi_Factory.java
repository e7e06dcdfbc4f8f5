package io.wondrous.sns.api.parse;

import d.a.c_2;

import javax.inject.Provider;

/**
 * Builds a ParseUpcomingShowsApi from the provider's ParseClient each time get is called.
 */
public final class ParseUpcomingShowsApi_Factory implements c_2<ParseUpcomingShowsApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseUpcomingShowsApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseUpcomingShowsApi get() {
    // A new instance is made on each call, which matches this class having no scope.
    return new ParseUpcomingShowsApi(clientProvider.get());
  }

  public static c_2<ParseUpcomingShowsApi> create(Provider<ParseClient> clientProvider) {
    return new ParseUpcomingShowsApi_Factory(clientProvider);
  }
}
