/*
 * Creates an UploadProfilePictureJob from four injected providers: the application, the
 * WorkManager worker parameters, the photo uploader repository and the auth repository. The static
 * create method and the public constructor do the same thing. Either way, the providers stay
 * unresolved until get() is called.
 */
package com.norvevik.vidoo.domain.jobs;

import android.app.Application;

import androidx.work.WorkerParameters;

import com.norvevik.vidoo.domain.repos.PhotoUploaderRepository;
import com.norvevik.vidoo.domain.repos.VidooAuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadProfilePictureJobFactory implements Factory<UploadProfilePictureJob> {
  private final Provider<Application> application;

  private final Provider<WorkerParameters> workerParameters;

  private final Provider<PhotoUploaderRepository> photoUploaderRepository;

  private final Provider<VidooAuthRepository> authRepository;

  public UploadProfilePictureJobFactory(Provider<Application> application,
      Provider<WorkerParameters> workerParameters,
      Provider<PhotoUploaderRepository> photoUploaderRepository,
      Provider<VidooAuthRepository> authRepository) {
    this.application = application;
    this.workerParameters = workerParameters;
    this.photoUploaderRepository = photoUploaderRepository;
    this.authRepository = authRepository;
  }

  @Override
  public UploadProfilePictureJob get() {
    // The photo uploader repository comes before the auth repository here. A change to the job's
    // constructor order must be mirrored in this call and in both the constructor and create
    // signatures.
    return new UploadProfilePictureJob(application.get(), workerParameters.get(), photoUploaderRepository.get(), authRepository.get());
  }

  public static UploadProfilePictureJobFactory create(Provider<Application> application,
      Provider<WorkerParameters> workerParameters,
      Provider<PhotoUploaderRepository> photoUploaderRepository,
      Provider<VidooAuthRepository> authRepository) {
    return new UploadProfilePictureJobFactory(application, workerParameters, photoUploaderRepository, authRepository);
  }
}
