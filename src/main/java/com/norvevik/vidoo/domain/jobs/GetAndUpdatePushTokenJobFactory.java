/*
 * Builds a GetAndUpdatePushTokenJob for Dagger from four providers: the application, the
 * WorkManager worker parameters, the auth repository and the shared preference store. The
 * constructor only stores the providers and resolves none of them. get() asks every provider again
 * on each call, so the job receives whatever instance each binding supplies at that moment.
 */
package com.norvevik.vidoo.domain.jobs;

import android.app.Application;

import androidx.work.WorkerParameters;

import com.norvevik.vidoo.domain.repos.VidooAuthRepository;
import com.norvevik.vidoo.storage.VidooSharedPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAndUpdatePushTokenJobFactory implements Factory<GetAndUpdatePushTokenJob> {
  private final Provider<Application> application;

  private final Provider<WorkerParameters> workerParameters;

  private final Provider<VidooAuthRepository> authRepository;

  private final Provider<VidooSharedPreference> sharedPreference;

  public GetAndUpdatePushTokenJobFactory(Provider<Application> application,
      Provider<WorkerParameters> workerParameters, Provider<VidooAuthRepository> authRepository,
      Provider<VidooSharedPreference> sharedPreference) {
    this.application = application;
    this.workerParameters = workerParameters;
    this.authRepository = authRepository;
    this.sharedPreference = sharedPreference;
  }

  @Override
  public GetAndUpdatePushTokenJob get() {
    // Argument order must match the job's constructor: application, worker parameters, auth
    // repository, then shared preference.
    return new GetAndUpdatePushTokenJob(application.get(), workerParameters.get(), authRepository.get(), sharedPreference.get());
  }

  public static GetAndUpdatePushTokenJobFactory create(Provider<Application> application,
      Provider<WorkerParameters> workerParameters, Provider<VidooAuthRepository> authRepository,
      Provider<VidooSharedPreference> sharedPreference) {
    return new GetAndUpdatePushTokenJobFactory(application, workerParameters, authRepository, sharedPreference);
  }
}
