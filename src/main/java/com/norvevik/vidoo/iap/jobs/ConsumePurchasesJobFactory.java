/*
 * Supplies a ConsumePurchasesJob with the application, its WorkManager worker parameters, the
 * in-app purchase repository and the auth repository. Construction only stores the four providers.
 * get() resolves all four on every call, so each job instance is wired independently.
 */
package com.norvevik.vidoo.iap.jobs;

import android.app.Application;

import androidx.work.WorkerParameters;

import com.norvevik.vidoo.domain.repos.InAppPurchaseRepository;
import com.norvevik.vidoo.domain.repos.VidooAuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsumePurchasesJobFactory implements Factory<ConsumePurchasesJob> {
  private final Provider<Application> application;

  private final Provider<WorkerParameters> workerParameters;

  private final Provider<InAppPurchaseRepository> purchaseRepository;

  private final Provider<VidooAuthRepository> authRepository;

  public ConsumePurchasesJobFactory(Provider<Application> application,
      Provider<WorkerParameters> workerParameters,
      Provider<InAppPurchaseRepository> purchaseRepository,
      Provider<VidooAuthRepository> authRepository) {
    this.application = application;
    this.workerParameters = workerParameters;
    this.purchaseRepository = purchaseRepository;
    this.authRepository = authRepository;
  }

  @Override
  public ConsumePurchasesJob get() {
    // Arguments follow the job constructor's order: application, worker parameters, purchase
    // repository, auth repository. All four types differ, so a mismatch would fail to compile
    // rather than swap values.
    return new ConsumePurchasesJob(application.get(), workerParameters.get(), purchaseRepository.get(), authRepository.get());
  }

  public static ConsumePurchasesJobFactory create(Provider<Application> application,
      Provider<WorkerParameters> workerParameters,
      Provider<InAppPurchaseRepository> purchaseRepository,
      Provider<VidooAuthRepository> authRepository) {
    return new ConsumePurchasesJobFactory(application, workerParameters, purchaseRepository, authRepository);
  }
}
