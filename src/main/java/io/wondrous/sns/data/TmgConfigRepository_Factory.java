/*
 * Dagger factory that builds a TmgConfigRepository from eight injected providers. It stores the
 * providers at construction and resolves all eight, in a fixed order, each time get is called. It
 * does nothing with the values itself.
 */
package io.wondrous.sns.data;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.config.TmgConfigApi;
import io.wondrous.sns.cache.ExpiringCache;
import io.wondrous.sns.callbacks.AuthCallback2;
import io.wondrous.sns.data.config.ConfigContainer;
import io.wondrous.sns.data.config.LegacyHostAppConfig;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.data.tmg.experiment.ExperimentAssignmentManager;
import io.wondrous.sns.data.tmg.experiment.ExperimentConfigCallbacks;

import javax.inject.Provider;

public final class TmgConfigRepository_Factory implements Factory<TmgConfigRepository> {
  /**
   * Each field holds a provider and not the dependency, so the value is fetched only when a
   * repository is built.
   */
  private final Provider<TmgConverter> tmgConverterProvider;

  private final Provider<ExperimentAssignmentManager> experimentAssignmentManagerProvider;

  private final Provider<TmgConfigApi> configApiProvider;

  private final Provider<ExpiringCache.Factory> cacheFactoryProvider;

  private final Provider<LegacyHostAppConfig> appConfigProvider;

  private final Provider<ConfigContainer.Callbacks> configContainerCallbacksProvider;

  private final Provider<ExperimentConfigCallbacks> experimentCallbacksProvider;

  private final Provider<AuthCallback2> loggerProvider;

  /**
   * Only stores the providers. None is resolved here, so building the factory has no side effects
   * on the dependencies.
   */
  public TmgConfigRepository_Factory(
      Provider<TmgConverter> tmgConverterProvider,
      Provider<ExperimentAssignmentManager> experimentAssignmentManagerProvider,
      Provider<TmgConfigApi> configApiProvider,
      Provider<ExpiringCache.Factory> cacheFactoryProvider,
      Provider<LegacyHostAppConfig> appConfigProvider,
      Provider<ConfigContainer.Callbacks> configContainerCallbacksProvider,
      Provider<ExperimentConfigCallbacks> experimentCallbacksProvider,
      Provider<AuthCallback2> loggerProvider) {
    this.tmgConverterProvider = tmgConverterProvider;
    this.experimentAssignmentManagerProvider = experimentAssignmentManagerProvider;
    this.configApiProvider = configApiProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
    this.appConfigProvider = appConfigProvider;
    this.configContainerCallbacksProvider = configContainerCallbacksProvider;
    this.experimentCallbacksProvider = experimentCallbacksProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public TmgConfigRepository get() {
    // The arguments follow the TmgConfigRepository constructor order exactly. Reordering the
    // provider reads would pass a value to the wrong parameter wherever two parameters share a
    // type.
    return new TmgConfigRepository(
        tmgConverterProvider.get(),
        experimentAssignmentManagerProvider.get(),
        configApiProvider.get(),
        cacheFactoryProvider.get(),
        appConfigProvider.get(),
        configContainerCallbacksProvider.get(),
        experimentCallbacksProvider.get(),
        loggerProvider.get());
  }

  /**
   * Takes the same eight providers in the same order as the constructor and wraps them without
   * resolving any.
   */
  public static Factory<TmgConfigRepository> create(
      Provider<TmgConverter> tmgConverterProvider,
      Provider<ExperimentAssignmentManager> experimentAssignmentManagerProvider,
      Provider<TmgConfigApi> configApiProvider,
      Provider<ExpiringCache.Factory> cacheFactoryProvider,
      Provider<LegacyHostAppConfig> appConfigProvider,
      Provider<ConfigContainer.Callbacks> configContainerCallbacksProvider,
      Provider<ExperimentConfigCallbacks> experimentCallbacksProvider,
      Provider<AuthCallback2> loggerProvider) {
    return new TmgConfigRepository_Factory(
        tmgConverterProvider,
        experimentAssignmentManagerProvider,
        configApiProvider,
        cacheFactoryProvider,
        appConfigProvider,
        configContainerCallbacksProvider,
        experimentCallbacksProvider,
        loggerProvider);
  }
}
