/*
 * Creates the VidooAuthRepository, the type that the in-app purchase, location, photo uploader and
 * session token factories in this package take as a dependency, from FirebaseAuth, Firebase
 * Functions, Firestore and VidooPreference. The providers are stored unresolved; get() resolves
 * them in that order and passes them to the module, which must not return null.
 */
package com.norvevik.vidoo.domain.di;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.norvevik.vidoo.domain.repos.VidooAuthRepository;
import com.norvevik.vidoo.storage.VidooPreference;

import javax.inject.Provider;

public final class VidooAuthRepositoryFactory implements dagger.internal.Factory<VidooAuthRepository> {
  private final RepositoryModule module;

  private final Provider<FirebaseAuth> authProvider;

  private final Provider<FirebaseFunctions> functionsProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<VidooPreference> preferenceProvider;

  public VidooAuthRepositoryFactory(
      RepositoryModule module,
      Provider<FirebaseAuth> authProvider,
      Provider<FirebaseFunctions> functionsProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<VidooPreference> preferenceProvider) {
    this.module = module;
    this.authProvider = authProvider;
    this.functionsProvider = functionsProvider;
    this.firestoreProvider = firestoreProvider;
    this.preferenceProvider = preferenceProvider;
  }

  public static VidooAuthRepositoryFactory create(
      RepositoryModule module,
      Provider<FirebaseAuth> authProvider,
      Provider<FirebaseFunctions> functionsProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<VidooPreference> preferenceProvider) {
    return new VidooAuthRepositoryFactory(module, authProvider, functionsProvider, firestoreProvider, preferenceProvider);
  }

  /**
   * Static, so the repository can be built without a factory when all four dependencies are at
   * hand; the null check is the only validation applied here.
   */
  public static VidooAuthRepository provideVidooAuthRepository(
      RepositoryModule instance, FirebaseAuth auth, FirebaseFunctions functions, FirebaseFirestore firestore, VidooPreference preference) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideVidooAuthRepository(auth, functions, firestore, preference), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Every call resolves the four providers again and reruns the module method, so any
   * single-instance behaviour has to come from outside this class.
   */
  @Override
  public VidooAuthRepository get() {
    return provideVidooAuthRepository(module, authProvider.get(), functionsProvider.get(), firestoreProvider.get(), preferenceProvider.get());
  }
}
