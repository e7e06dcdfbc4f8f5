/*
 * Supplies the SdkLogoutHandler by passing an SnsParseApi and an OAuthInterceptor to
 * SnsModule.provideSdkLogoutHandler. get() resolves both providers in that order and then
 * delegates to the static method, which can also be called directly.
 */
package com.norvevik.vidoo.sns.di;

import com.norvevik.vidoo.auth.SdkLogoutHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.SnsParseApi;
import io.wondrous.sns.oauth.OAuthInterceptor;

import javax.inject.Provider;

public final class SdkLogoutHandlerFactory implements Factory<SdkLogoutHandler> {
  private final SnsModule module;

  private final Provider<SnsParseApi> snsParseApiProvider;

  /**
   * This provider yields the OAuthInterceptor that the module receives as its second argument.
   */
  private final Provider<OAuthInterceptor> oauthConfigProvider;

  public SdkLogoutHandlerFactory(SnsModule module, Provider<SnsParseApi> snsParseApiProvider,
      Provider<OAuthInterceptor> oauthConfigProvider) {
    this.module = module;
    this.snsParseApiProvider = snsParseApiProvider;
    this.oauthConfigProvider = oauthConfigProvider;
  }

  @Override
  public SdkLogoutHandler get() {
    // The Parse API is resolved before the interceptor; an exception from the first provider
    // prevents the second from being called.
    return provideSdkLogoutHandler(module, snsParseApiProvider.get(), oauthConfigProvider.get());
  }

  public static SdkLogoutHandlerFactory create(SnsModule module,
      Provider<SnsParseApi> snsParseApiProvider, Provider<OAuthInterceptor> oauthConfigProvider) {
    return new SdkLogoutHandlerFactory(module, snsParseApiProvider, oauthConfigProvider);
  }

  public static SdkLogoutHandler provideSdkLogoutHandler(SnsModule instance,
      SnsParseApi snsParseApi, OAuthInterceptor oauthConfig) {
    // A null handler from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideSdkLogoutHandler(snsParseApi, oauthConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
