package io.wondrous.sns.api.parse;

import d.a.c_2;

import javax.inject.Provider;

/**
 * Injection factory creating a new ParseEventsApi per get.
 */
public final class ParseEventsApi_Factory implements c_2<ParseEventsApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseEventsApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseEventsApi get() {
    return new ParseEventsApi(clientProvider.get());
  }

  public static c_2<ParseEventsApi> create(Provider<ParseClient> clientProvider) {
    return new ParseEventsApi_Factory(clientProvider);
  }
}
