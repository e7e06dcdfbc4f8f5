/*
 * Dagger factory that builds an ExperimentAssignmentManager from a TmgConfigApi, a store provider
 * and an AuthCallback2 logger, all kept since construction. The create method wraps them without
 * calling any provider.
 */
package io.wondrous.sns.data.tmg.experiment;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.config.TmgConfigApi;
import io.wondrous.sns.callbacks.AuthCallback2;
import io.wondrous.sns.data.experiment.ExperimentInfo;

import javax.inject.Provider;

public final class ExperimentAssignmentManager_Factory implements Factory<ExperimentAssignmentManager> {
  private final Provider<TmgConfigApi> configApiProvider;

  private final Provider<ExperimentAssignmentStore<ExperimentInfo>> pendingStoreAndRecordedStoreProvider;

  private final Provider<AuthCallback2> loggerProvider;

  public ExperimentAssignmentManager_Factory(Provider<TmgConfigApi> configApiProvider,
      Provider<ExperimentAssignmentStore<ExperimentInfo>> pendingStoreAndRecordedStoreProvider,
      Provider<AuthCallback2> loggerProvider) {
    this.configApiProvider = configApiProvider;
    this.pendingStoreAndRecordedStoreProvider = pendingStoreAndRecordedStoreProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ExperimentAssignmentManager get() {
    // The store provider is called twice, filling the manager's second and third constructor
    // arguments. If that provider is unscoped, like ExperimentAssignmentStore_Factory, which
    // builds a new store on every get(), the two stores are separate objects.
    return new ExperimentAssignmentManager(configApiProvider.get(), pendingStoreAndRecordedStoreProvider.get(), pendingStoreAndRecordedStoreProvider.get(), loggerProvider.get());
  }

  public static Factory<ExperimentAssignmentManager> create(Provider<TmgConfigApi> configApiProvider,
      Provider<ExperimentAssignmentStore<ExperimentInfo>> pendingStoreAndRecordedStoreProvider,
      Provider<AuthCallback2> loggerProvider) {
    return new ExperimentAssignmentManager_Factory(configApiProvider, pendingStoreAndRecordedStoreProvider, loggerProvider);
  }
}
