/*
 * Supplies the SessionTokenProvider by handing the session token repository to
 * SnsModule.provideOAuthSessionProvider. get() resolves the repository provider and then calls the
 * static method, which rejects a null result.
 */
package com.norvevik.vidoo.sns.di;

import com.norvevik.vidoo.domain.repos.SessionTokenRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.oauth.SessionTokenProvider;

import javax.inject.Provider;

public final class OauthSessionFactory implements Factory<SessionTokenProvider> {
  private final SnsModule module;

  private final Provider<SessionTokenRepository> sessionTokenRepositoryProvider;

  public OauthSessionFactory(SnsModule module,
      Provider<SessionTokenRepository> sessionTokenRepositoryProvider) {
    this.module = module;
    this.sessionTokenRepositoryProvider = sessionTokenRepositoryProvider;
  }

  @Override
  public SessionTokenProvider get() {
    // The repository is fetched on every get(), so each call builds a new token provider unless
    // the module or its providers reuse one.
    return provideOauthSession(module, sessionTokenRepositoryProvider.get());
  }

  public static OauthSessionFactory create(SnsModule module,
      Provider<SessionTokenRepository> sessionTokenRepositoryProvider) {
    return new OauthSessionFactory(module, sessionTokenRepositoryProvider);
  }

  public static SessionTokenProvider provideOauthSession(SnsModule instance,
      SessionTokenRepository sessionTokenRepository) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideOAuthSessionProvider(sessionTokenRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
