/*
 * Supplies a SessionTokenRepository built from FirebaseAuth, VidooPreference, the
 * VidooAuthRepository and an Android Context. The four providers are captured at construction and
 * resolved together inside get(), in the order auth, preference, auth repository, context, then
 * handed to the module, whose return value must not be null.
 */
package com.norvevik.vidoo.domain.di;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.norvevik.vidoo.domain.repos.SessionTokenRepository;
import com.norvevik.vidoo.domain.repos.VidooAuthRepository;
import com.norvevik.vidoo.storage.VidooPreference;

import javax.inject.Provider;

public final class SessionTokenRepositoryFactory implements dagger.internal.Factory<SessionTokenRepository> {
  private final RepositoryModule module;

  private final Provider<FirebaseAuth> authProvider;

  private final Provider<VidooPreference> preferenceProvider;

  private final Provider<VidooAuthRepository> authRepositoryProvider;

  private final Provider<Context> contextProvider;

  public SessionTokenRepositoryFactory(
      RepositoryModule module,
      Provider<FirebaseAuth> authProvider,
      Provider<VidooPreference> preferenceProvider,
      Provider<VidooAuthRepository> authRepositoryProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.authProvider = authProvider;
    this.preferenceProvider = preferenceProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  public static SessionTokenRepositoryFactory create(
      RepositoryModule module,
      Provider<FirebaseAuth> authProvider,
      Provider<VidooPreference> preferenceProvider,
      Provider<VidooAuthRepository> authRepositoryProvider,
      Provider<Context> contextProvider) {
    return new SessionTokenRepositoryFactory(module, authProvider, preferenceProvider, authRepositoryProvider, contextProvider);
  }

  /**
   * FirebaseAuth and VidooAuthRepository are different types, so they cannot be swapped by mistake
   * in this call; a null from the module throws NullPointerException with the message below.
   */
  public static SessionTokenRepository provideSessionTokenRepository(RepositoryModule instance,
      FirebaseAuth auth, VidooPreference preference, VidooAuthRepository authRepository,
      Context context) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideSessionTokenRepository(auth, preference, authRepository, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * If any provider throws, the providers later in the argument list are not called and no
   * repository is created.
   */
  @Override
  public SessionTokenRepository get() {
    return provideSessionTokenRepository(module, authProvider.get(), preferenceProvider.get(), authRepositoryProvider.get(), contextProvider.get());
  }
}
