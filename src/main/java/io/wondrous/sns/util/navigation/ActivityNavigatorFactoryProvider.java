/*
 * A Dagger factory for ActivityNavigatorFactory. Each get() reads the config provider afresh and
 * returns a new instance; create() wraps a provider statically.
 */
package io.wondrous.sns.util.navigation;

import dagger.internal.Factory;

import io.wondrous.sns.BaseHostAppConfig;

import javax.inject.Provider;

public final class ActivityNavigatorFactoryProvider implements Factory<ActivityNavigatorFactory> {
  private final Provider<BaseHostAppConfig> featuresProvider;

  public ActivityNavigatorFactoryProvider(Provider<BaseHostAppConfig> featuresProvider) {
    this.featuresProvider = featuresProvider;
  }

  public static Factory<ActivityNavigatorFactory> create(Provider<BaseHostAppConfig> featuresProvider) {
    return new ActivityNavigatorFactoryProvider(featuresProvider);
  }

  @Override
  public ActivityNavigatorFactory get() {
    return new ActivityNavigatorFactory(featuresProvider.get());
  }
}
