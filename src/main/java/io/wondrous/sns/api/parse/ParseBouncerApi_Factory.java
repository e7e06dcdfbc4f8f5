/*
 * Dagger factory for ParseBouncerApi: get() pulls a ParseClient from its provider and builds a new
 * api on each call, and create wraps a provider into a factory.
 */
package io.wondrous.sns.api.parse;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParseBouncerApi_Factory implements Factory<ParseBouncerApi> {
  private final Provider<ParseClient> clientProvider;

  public ParseBouncerApi_Factory(Provider<ParseClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ParseBouncerApi get() {
    return new ParseBouncerApi(clientProvider.get());
  }

  public static Factory<ParseBouncerApi> create(Provider<ParseClient> clientProvider) {
    return new ParseBouncerApi_Factory(clientProvider);
  }
}
