package io.wondrous.sns.api.parse;

import d.a.c_2;

import javax.inject.Provider;

/**
 * Injection factory that builds a fresh ParseBouncerApi per get from the client provider.
 */
public final class ParseBouncerApi_Factory implements c_2<ParseBouncerApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseBouncerApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseBouncerApi get() {
    return new ParseBouncerApi(clientProvider.get());
  }

  public static c_2<ParseBouncerApi> create(Provider<ParseClient> clientProvider) {
    return new ParseBouncerApi_Factory(clientProvider);
  }
}
