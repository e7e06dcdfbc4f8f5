/*
 * Creates a LocationRepository for Dagger from the auth repository, Firestore, the VidooPreference
 * store and a SchedulerProvider. The constructor only keeps the four providers; each get()
 * resolves them in that order, passes them to the module and checks the result for null.
 */
package com.norvevik.vidoo.domain.di;

import com.google.firebase.firestore.FirebaseFirestore;
import com.norvevik.vidoo.domain.repos.LocationRepository;
import com.norvevik.vidoo.domain.repos.SchedulerProvider;
import com.norvevik.vidoo.domain.repos.VidooAuthRepository;
import com.norvevik.vidoo.storage.VidooPreference;

import javax.inject.Provider;

public final class LocationRepositoryFactory implements dagger.internal.Factory<LocationRepository> {
  private final RepositoryModule module;

  private final Provider<VidooAuthRepository> authRepositoryProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<VidooPreference> preferenceProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * All four providers have distinct types, so passing them in the wrong order fails to compile
   * rather than wiring the wrong dependency.
   */
  public LocationRepositoryFactory(
      RepositoryModule module,
      Provider<VidooAuthRepository> authRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<VidooPreference> preferenceProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
    this.firestoreProvider = firestoreProvider;
    this.preferenceProvider = preferenceProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static LocationRepositoryFactory create(
      RepositoryModule module,
      Provider<VidooAuthRepository> authRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<VidooPreference> preferenceProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new LocationRepositoryFactory(module, authRepositoryProvider, firestoreProvider, preferenceProvider, schedulerProvider);
  }

  public static LocationRepository provideLocationRepository(RepositoryModule instance,
      VidooAuthRepository authRepository, FirebaseFirestore firestore,
      VidooPreference preference, SchedulerProvider scheduler) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideLocationRepository(authRepository, firestore, preference, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Every call asks each provider again and the factory keeps no instance, so a provider that
   * returns new objects gives each repository its own dependencies.
   */
  @Override
  public LocationRepository get() {
    return provideLocationRepository(module, authRepositoryProvider.get(), firestoreProvider.get(), preferenceProvider.get(), schedulerProvider.get());
  }
}
