package io.wondrous.sns.api.parse;

import d.a.c_2;

import javax.inject.Provider;

/**
 * Builds a ParseProfileApi from the provider's ParseClient each time get is called.
 */
public final class ParseProfileApi_Factory implements c_2<ParseProfileApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseProfileApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseProfileApi get() {
    // A new instance is made on each call; the @Singleton scope is not applied here.
    return new ParseProfileApi(clientProvider.get());
  }

  public static c_2<ParseProfileApi> create(Provider<ParseClient> clientProvider) {
    return new ParseProfileApi_Factory(clientProvider);
  }
}
