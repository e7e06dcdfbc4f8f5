package io.wondrous.sns.api.parse.di;

import d.a.c_2;
import d.a.g_2;

import h.I;

import io.wondrous.sns.api.parse.auth.ParseHostInterceptor;
import io.wondrous.sns.api.parse.auth.ParseUserAgentInterceptor;

import javax.inject.Provider;

/**
 * Factory that calls providesClientBuilder with values drawn from its three providers on every
 * get. It does not cache, so each call mutates whatever builder the builder provider returns.
 */
public final class SnsParseApiModule_ProvidesClientBuilderFactory implements c_2<I.a_2> {
  private final Provider<I.a_2> builderProvider;

  private final Provider<ParseHostInterceptor> hostInterceptorProvider;

  private final Provider<ParseUserAgentInterceptor> userAgentInterceptorProvider;

  public SnsParseApiModule_ProvidesClientBuilderFactory(Provider<I.a_2> builderProvider, Provider<ParseHostInterceptor> hostInterceptorProvider, Provider<ParseUserAgentInterceptor> userAgentInterceptorProvider) {
    this.builderProvider = builderProvider;
    this.hostInterceptorProvider = hostInterceptorProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
  }

  public static c_2<I.a_2> create(Provider<I.a_2> builderProvider, Provider<ParseHostInterceptor> hostInterceptorProvider, Provider<ParseUserAgentInterceptor> userAgentInterceptorProvider) {
    return new SnsParseApiModule_ProvidesClientBuilderFactory(builderProvider, hostInterceptorProvider, userAgentInterceptorProvider);
  }

  @Override
  public I.a_2 get() {
    // All three providers are queried on each call, in argument order.
    I.a_2 result = SnsParseApiModule.providesClientBuilder(builderProvider.get(), hostInterceptorProvider.get(), userAgentInterceptorProvider.get());
    // Fails when the module method returns null; providesClientBuilder never does, since it swaps
    // a null builder for a new one.
    g_2.a(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Calls the module method directly with given values, bypassing the providers and the null
   * check.
   */
  public static I.a_2 proxyProvidesClientBuilder(I.a_2 builder, ParseHostInterceptor parseHostInterceptor, ParseUserAgentInterceptor parseUserAgentInterceptor) {
    return SnsParseApiModule.providesClientBuilder(builder, parseHostInterceptor, parseUserAgentInterceptor);
  }
}
