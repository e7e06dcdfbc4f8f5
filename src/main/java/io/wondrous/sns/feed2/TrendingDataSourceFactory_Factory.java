/*
 * Dependency injection factory for the trending data source factory. It resolves the repository,
 * settings and transformer providers on each get and passes them to a new factory.
 */
package io.wondrous.sns.feed2;

import dagger.internal.Factory;

import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

public final class TrendingDataSourceFactory_Factory
    implements Factory<TrendingBroadcastsDataSource.TrendingDataSourceFactory> {
  private final Provider<VideoRepository> repositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<RxTransformer> transformerProvider;

  public TrendingDataSourceFactory_Factory(
      Provider<VideoRepository> repositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RxTransformer> transformerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.transformerProvider = transformerProvider;
  }

  /**
   * Each call resolves all three providers again and builds a separate factory.
   */
  @Override
  public TrendingBroadcastsDataSource.TrendingDataSourceFactory get() {
    return new TrendingBroadcastsDataSource.TrendingDataSourceFactory(
        repositoryProvider.get(), settingsRepositoryProvider.get(), transformerProvider.get());
  }

  /**
   * Static entry point that only stores the providers; nothing is resolved until get is called.
   */
  public static Factory<TrendingBroadcastsDataSource.TrendingDataSourceFactory> create(
      Provider<VideoRepository> repositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RxTransformer> transformerProvider) {
    return new TrendingDataSourceFactory_Factory(
        repositoryProvider, settingsRepositoryProvider, transformerProvider);
  }
}
