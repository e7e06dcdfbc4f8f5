/*
 * Dagger factory for ParseChatApi that pulls a ParseClient, a Context and an AuthCallback2 from
 * three providers. get() reads each provider and builds a new api on every call. create takes the
 * same three providers and wraps them, storing its third parameter as loggerProvider.
 */
package io.wondrous.sns.api.parse;

import android.content.Context;

import dagger.internal.Factory;

import io.wondrous.sns.callbacks.AuthCallback2;

import javax.inject.Provider;

public final class ParseChatApi_Factory implements Factory<ParseChatApi> {
  private final Provider<ParseClient> clientProvider;

  private final Provider<Context> contextProvider;

  /**
   * Provides the AuthCallback2 passed as the third constructor argument.
   */
  private final Provider<AuthCallback2> loggerProvider;

  public ParseChatApi_Factory(Provider<ParseClient> clientProvider,
      Provider<Context> contextProvider, Provider<AuthCallback2> loggerProvider) {
    this.clientProvider = clientProvider;
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ParseChatApi get() {
    return new ParseChatApi(clientProvider.get(), contextProvider.get(), loggerProvider.get());
  }

  public static Factory<ParseChatApi> create(Provider<ParseClient> clientProvider,
      Provider<Context> contextProvider, Provider<AuthCallback2> authCallbackProvider) {
    return new ParseChatApi_Factory(clientProvider, contextProvider, authCallbackProvider);
  }
}
