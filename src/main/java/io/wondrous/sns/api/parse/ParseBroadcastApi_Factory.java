/*
 * Dagger factory for ParseBroadcastApi that pulls a Context and an AuthCallback2 from its
 * providers. get() builds a new api on each call, and because the api creates its RxLiveQuery in
 * its constructor, every instance built here has a separate one.
 */
package io.wondrous.sns.api.parse;

import android.content.Context;

import dagger.internal.Factory;

import io.wondrous.sns.callbacks.AuthCallback2;

import javax.inject.Provider;

public final class ParseBroadcastApi_Factory implements Factory<ParseBroadcastApi> {
  private final Provider<Context> contextProvider;

  /**
   * Holds the AuthCallback2 provider; create receives it as authCallbackProvider.
   */
  private final Provider<AuthCallback2> loggerProvider;

  public ParseBroadcastApi_Factory(Provider<Context> contextProvider,
      Provider<AuthCallback2> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ParseBroadcastApi get() {
    return new ParseBroadcastApi(contextProvider.get(), loggerProvider.get());
  }

  public static Factory<ParseBroadcastApi> create(Provider<Context> contextProvider,
      Provider<AuthCallback2> authCallbackProvider) {
    return new ParseBroadcastApi_Factory(contextProvider, authCallbackProvider);
  }
}
