/*
 * Builds LiveFeedViewModel2 instances for the injection framework from six Providers, one for each
 * constructor argument. The Providers are stored unresolved, and each call to get reads all six
 * and builds a fresh view model. No instance is cached here.
 */
package io.wondrous.sns.feed2;

import dagger.internal.Factory;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.util.ConnectionChecker;
import io.wondrous.sns.util.StreamPermissions;

import javax.inject.Provider;

/**
 * Implements dagger.internal.Factory, so the framework can ask it for a LiveFeedViewModel2 through
 * get().
 */
public final class LiveFeedViewModelFactory implements Factory<LiveFeedViewModel2> {
  private final Provider<BaseHostAppConfig> broadcastConfigProvider;

  private final Provider<StreamPermissions> streamPermissionsProvider;

  private final Provider<ConnectionChecker> broadcastPermissionsProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<DataNagPreferences> feedRouterProvider;

  public LiveFeedViewModelFactory(
      Provider<BaseHostAppConfig> broadcastConfigProvider,
      Provider<StreamPermissions> streamPermissionsProvider,
      Provider<ConnectionChecker> broadcastPermissionsProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<DataNagPreferences> feedRouterProvider) {
    this.broadcastConfigProvider = broadcastConfigProvider;
    this.streamPermissionsProvider = streamPermissionsProvider;
    this.broadcastPermissionsProvider = broadcastPermissionsProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.feedRouterProvider = feedRouterProvider;
  }

  /**
   * Static entry point that wraps the six Providers in a new factory; the order of arguments
   * matches the constructor.
   */
  public static Factory<LiveFeedViewModel2> create(
      Provider<BaseHostAppConfig> broadcastConfigProvider,
      Provider<StreamPermissions> streamPermissionsProvider,
      Provider<ConnectionChecker> broadcastPermissionsProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<DataNagPreferences> feedRouterProvider) {
    return new LiveFeedViewModelFactory(
        broadcastConfigProvider,
        streamPermissionsProvider,
        broadcastPermissionsProvider,
        settingsRepositoryProvider,
        rxTransformerProvider,
        feedRouterProvider);
  }

  @Override
  public LiveFeedViewModel2 get() {
    // Each Provider.get() is called at this point, not at construction time, so a scoped or
    // unscoped provider decides whether dependencies are shared. The arguments must stay in the
    // constructor's parameter order, because several of them share no type that would catch a
    // swap.
    return new LiveFeedViewModel2(
        broadcastConfigProvider.get(),
        streamPermissionsProvider.get(),
        broadcastPermissionsProvider.get(),
        settingsRepositoryProvider.get(),
        rxTransformerProvider.get(),
        feedRouterProvider.get());
  }
}
