/*
 * Supplies an UpdatePushTokenJob from three providers: the application, the WorkManager worker
 * parameters and the auth repository. Unlike the factory for GetAndUpdatePushTokenJob, it passes
 * no shared preference store.
 */
package com.norvevik.vidoo.domain.jobs;

import android.app.Application;

import androidx.work.WorkerParameters;

import com.norvevik.vidoo.domain.repos.VidooAuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatePushTokenJobFactory implements Factory<UpdatePushTokenJob> {
  private final Provider<Application> application;

  private final Provider<WorkerParameters> workerParameters;

  private final Provider<VidooAuthRepository> authRepository;

  public UpdatePushTokenJobFactory(Provider<Application> application,
      Provider<WorkerParameters> workerParameters, Provider<VidooAuthRepository> authRepository) {
    this.application = application;
    this.workerParameters = workerParameters;
    this.authRepository = authRepository;
  }

  @Override
  public UpdatePushTokenJob get() {
    // Each call resolves all three providers anew. The order is application, worker parameters,
    // auth repository, which matches the job's constructor.
    return new UpdatePushTokenJob(application.get(), workerParameters.get(), authRepository.get());
  }

  public static UpdatePushTokenJobFactory create(Provider<Application> application,
      Provider<WorkerParameters> workerParameters, Provider<VidooAuthRepository> authRepository) {
    return new UpdatePushTokenJobFactory(application, workerParameters, authRepository);
  }
}
