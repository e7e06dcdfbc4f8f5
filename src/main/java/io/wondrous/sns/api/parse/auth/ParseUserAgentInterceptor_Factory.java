package io.wondrous.sns.api.parse.auth;

import android.content.Context;

import d.a.c_2;

import javax.inject.Provider;

/**
 * Creates a new interceptor on every get(); single-instance reuse comes from the component's
 * wrapping.
 */
public final class ParseUserAgentInterceptor_Factory implements c_2<ParseUserAgentInterceptor> {
  private final Provider<Context> contextProvider;

  public ParseUserAgentInterceptor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ParseUserAgentInterceptor get() {
    return new ParseUserAgentInterceptor(contextProvider.get());
  }

  public static c_2<ParseUserAgentInterceptor> create(
      Provider<Context> contextProvider) {
    return new ParseUserAgentInterceptor_Factory(contextProvider);
  }
}
