/*
 * Supplies the OAuthConfig straight from SnsModule.provideOAuthConfig, with no other inputs; each
 * get() calls the module again.
 */
package com.norvevik.vidoo.sns.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.oauth.OAuthConfig;

public final class OauthConfigFactory implements Factory<OAuthConfig> {
  private final SnsModule module;

  public OauthConfigFactory(SnsModule module) {
    this.module = module;
  }

  @Override
  public OAuthConfig get() {
    return provideOauthConfig(module);
  }

  public static OauthConfigFactory create(SnsModule module) {
    return new OauthConfigFactory(module);
  }

  public static OAuthConfig provideOauthConfig(SnsModule instance) {
    // A null result from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOAuthConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
