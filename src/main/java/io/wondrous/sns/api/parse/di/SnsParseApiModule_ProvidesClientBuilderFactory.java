/*
 * Dagger factory for the client-builder binding. It keeps providers for the base OkHttp builder
 * and both interceptors. On each get() it pulls all three and hands them to
 * SnsParseApiModule.providesClientBuilder, then null-checks the result. The static proxy makes the
 * same call with ready values and skips the check.
 */
package io.wondrous.sns.api.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import io.wondrous.sns.api.parse.auth.ParseHostInterceptor;
import io.wondrous.sns.api.parse.auth.ParseUserAgentInterceptor;

import javax.inject.Provider;

public final class SnsParseApiModule_ProvidesClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<ParseHostInterceptor> hostInterceptorProvider;

  private final Provider<ParseUserAgentInterceptor> userAgentInterceptorProvider;

  public SnsParseApiModule_ProvidesClientBuilderFactory(Provider<OkHttpClient.Builder> builderProvider, Provider<ParseHostInterceptor> hostInterceptorProvider, Provider<ParseUserAgentInterceptor> userAgentInterceptorProvider) {
    this.builderProvider = builderProvider;
    this.hostInterceptorProvider = hostInterceptorProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
  }

  public static Factory<OkHttpClient.Builder> create(Provider<OkHttpClient.Builder> builderProvider, Provider<ParseHostInterceptor> hostInterceptorProvider, Provider<ParseUserAgentInterceptor> userAgentInterceptorProvider) {
    return new SnsParseApiModule_ProvidesClientBuilderFactory(builderProvider, hostInterceptorProvider, userAgentInterceptorProvider);
  }

  @Override
  public OkHttpClient.Builder get() {
    // The providers are read in parameter order. A null base builder is acceptable here because
    // the module method replaces it with a new one.
    OkHttpClient.Builder result = SnsParseApiModule.providesClientBuilder(builderProvider.get(), hostInterceptorProvider.get(), userAgentInterceptorProvider.get());
    // Throws a NullPointerException with this message if the module method returns null.
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Calls the module directly with values already in hand, bypassing the providers and the null
   * check.
   */
  public static OkHttpClient.Builder proxyProvidesClientBuilder(OkHttpClient.Builder builder, ParseHostInterceptor parseHostInterceptor, ParseUserAgentInterceptor parseUserAgentInterceptor) {
    return SnsParseApiModule.providesClientBuilder(builder, parseHostInterceptor, parseUserAgentInterceptor);
  }
}
