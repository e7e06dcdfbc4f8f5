/*
 * Builds the OkHttpClient from three injected inputs. get() resolves all three providers and hands
 * the values to the static provideOkHttpClient, which passes them to the module in the same
 * positions and rejects a null result.
 */
package com.norvevik.vidoo.sns.di;

import android.content.Context;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.oauth.OAuthInterceptor;

import javax.inject.Provider;

/**
 * Dagger factory for the HTTP client (OkHttpClient); it calls provideEconomyOkHttpClient with a Context,
 * the OAuth interceptor and the certificate pinner.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final SnsModule module;

  private final Provider<Context> contextProvider;

  /**
   * Despite its name, this provider yields the OAuthInterceptor, which becomes the second argument
   * to the module method.
   */
  private final Provider<OAuthInterceptor> oauthConfigProvider;

  /**
   * Despite its name, this provider yields the CertificatePinner, the third argument to the module
   * method.
   */
  private final Provider<CertificatePinner> interceptorProvider;

  public OkHttpClientFactory(SnsModule module, Provider<Context> contextProvider,
      Provider<OAuthInterceptor> oauthConfigProvider, Provider<CertificatePinner> interceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.oauthConfigProvider = oauthConfigProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are asked left to right: Context, then OAuthInterceptor, then CertificatePinner. A
    // fresh client is requested from the module on every call.
    return provideOkHttpClient(module, contextProvider.get(), oauthConfigProvider.get(), interceptorProvider.get());
  }

  public static OkHttpClientFactory create(SnsModule module, Provider<Context> contextProvider,
      Provider<OAuthInterceptor> oauthConfigProvider,
      Provider<CertificatePinner> interceptorProvider) {
    return new OkHttpClientFactory(module, contextProvider, oauthConfigProvider, interceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(SnsModule instance, Context context,
      OAuthInterceptor oauthConfig, CertificatePinner interceptor) {
    // A null client from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideEconomyOkHttpClient(context, oauthConfig, interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
