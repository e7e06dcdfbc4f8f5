/*
 * Wires a PhotoUploaderRepository from FirebaseStorage and the VidooAuthRepository: both are held
 * as providers and resolved only when get() runs, storage before auth, after which the module's
 * result is null-checked.
 */
package com.norvevik.vidoo.domain.di;

import com.google.firebase.storage.FirebaseStorage;
import com.norvevik.vidoo.domain.repos.PhotoUploaderRepository;
import com.norvevik.vidoo.domain.repos.VidooAuthRepository;

import javax.inject.Provider;

public final class PhotoUploaderRepositoryFactory implements dagger.internal.Factory<PhotoUploaderRepository> {
  private final RepositoryModule module;

  private final Provider<FirebaseStorage> storageProvider;

  private final Provider<VidooAuthRepository> authRepositoryProvider;

  public PhotoUploaderRepositoryFactory(
      RepositoryModule module,
      Provider<FirebaseStorage> storageProvider,
      Provider<VidooAuthRepository> authRepositoryProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public static PhotoUploaderRepositoryFactory create(
      RepositoryModule module,
      Provider<FirebaseStorage> storageProvider,
      Provider<VidooAuthRepository> authRepositoryProvider) {
    return new PhotoUploaderRepositoryFactory(module, storageProvider, authRepositoryProvider);
  }

  /**
   * Static entry point for callers that already hold both dependencies; it bypasses the providers
   * but keeps the same non-null guarantee.
   */
  public static PhotoUploaderRepository providePhotoUploaderRepository(RepositoryModule instance,
      FirebaseStorage storage, VidooAuthRepository authRepository) {
    return dagger.internal.Preconditions.checkNotNull(instance.providePhotoUploaderRepository(storage, authRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nothing is cached, so two calls run the module method twice.
   */
  @Override
  public PhotoUploaderRepository get() {
    return providePhotoUploaderRepository(module, storageProvider.get(), authRepositoryProvider.get());
  }
}
