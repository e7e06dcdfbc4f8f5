/*
 * Dagger Factory that builds a new ParseUserAgentInterceptor on each get() from the Context its
 * provider supplies. The component wraps it in DoubleCheck so only one interceptor is kept per
 * component.
 */
package io.wondrous.sns.api.parse.auth;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParseUserAgentInterceptor_Factory implements Factory<ParseUserAgentInterceptor> {
  private final Provider<Context> contextProvider;

  public ParseUserAgentInterceptor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ParseUserAgentInterceptor get() {
    return new ParseUserAgentInterceptor(contextProvider.get());
  }

  /**
   * Static entry point the component uses; it only stores the provider and does not call it.
   */
  public static Factory<ParseUserAgentInterceptor> create(
      Provider<Context> contextProvider) {
    return new ParseUserAgentInterceptor_Factory(contextProvider);
  }
}
