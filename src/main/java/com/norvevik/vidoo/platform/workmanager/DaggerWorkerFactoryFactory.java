/*
 * Creates a DaggerWorkerFactory from a WorkerSubComponent.Builder taken from the injected provider
 * on every get().
 */
package com.norvevik.vidoo.platform.workmanager;

import com.norvevik.vidoo.di.components.WorkerSubComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DaggerWorkerFactoryFactory implements Factory<DaggerWorkerFactory> {
  private final Provider<WorkerSubComponent.Builder> workerSubComponentBuilderProvider;

  public DaggerWorkerFactoryFactory(Provider<WorkerSubComponent.Builder> workerSubComponentBuilderProvider) {
    this.workerSubComponentBuilderProvider = workerSubComponentBuilderProvider;
  }

  @Override
  public DaggerWorkerFactory get() {
    // A fresh call to the builder provider is made for each factory built; whether the builders
    // are shared depends on that provider.
    return new DaggerWorkerFactory(workerSubComponentBuilderProvider.get());
  }

  public static DaggerWorkerFactoryFactory create(Provider<WorkerSubComponent.Builder> workerSubComponentBuilderProvider) {
    return new DaggerWorkerFactoryFactory(workerSubComponentBuilderProvider);
  }
}
