/*
 * Produces the OkHttpClient for the API layer. It passes four inputs to
 * TmgApiModule.providesOkHttpClient: a base OkHttpClient, a UserAgentInterceptor, a
 * ServerDateInterceptor and the TmgApiConfig. The constructor and create() only keep the four
 * providers. Each get() resolves them in that fixed order and then refuses a null result. The
 * static proxy lets callers build the same client from objects they already hold, without any
 * providers.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import io.wondrous.sns.api.tmg.TmgApiConfig;

import javax.inject.Provider;

public final class TmgApiModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Supplies the client passed as the first argument to providesOkHttpClient, which is separate
   * from the client this factory hands out.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<UserAgentInterceptor> interceptorProvider;

  /**
   * Source of the interceptor that providesOkHttpClient receives alongside the user-agent one.
   */
  private final Provider<ServerDateInterceptor> serverDateInterceptorProvider;

  private final Provider<TmgApiConfig> configProvider;

  public TmgApiModule_ProvidesOkHttpClientFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<UserAgentInterceptor> interceptorProvider,
      Provider<ServerDateInterceptor> serverDateInterceptorProvider,
      Provider<TmgApiConfig> configProvider) {
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
    this.serverDateInterceptorProvider = serverDateInterceptorProvider;
    this.configProvider = configProvider;
  }

  /**
   * Each call pulls fresh values from every provider, so scoping decides whether interceptors and
   * config are reused between calls; a null return from the module throws NullPointerException
   * with the message below.
   */
  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        TmgApiModule.providesOkHttpClient(
            clientProvider.get(),
            interceptorProvider.get(),
            serverDateInterceptorProvider.get(),
            configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the same four providers in a new factory; argument order must match the constructor.
   */
  public static Factory<OkHttpClient> create(
      Provider<OkHttpClient> clientProvider,
      Provider<UserAgentInterceptor> interceptorProvider,
      Provider<ServerDateInterceptor> serverDateInterceptorProvider,
      Provider<TmgApiConfig> configProvider) {
    return new TmgApiModule_ProvidesOkHttpClientFactory(
        clientProvider, interceptorProvider, serverDateInterceptorProvider, configProvider);
  }

  /**
   * Proxies {@link TmgApiModule#providesOkHttpClient(OkHttpClient,UserAgentInterceptor,ServerDateInterceptor,TmgApiConfig)}.
   */
  public static OkHttpClient proxyProvidesOkHttpClient(
      OkHttpClient client,
      UserAgentInterceptor interceptor,
      ServerDateInterceptor serverDateInterceptor,
      TmgApiConfig config) {
    // Calls the module method directly with the given objects and skips the null check that get()
    // applies.
    return TmgApiModule.providesOkHttpClient(client, interceptor, serverDateInterceptor, config);
  }
}
