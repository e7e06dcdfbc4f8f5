/*
 * Dependency injection factory for the nearby data source factory. It keeps four providers and
 * builds a new factory from them on each get. Three providers are resolved at that point, and the
 * location provider is passed through as it is.
 */
package io.wondrous.sns.feed2;

import android.location.Location;

import dagger.internal.Factory;

import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

/**
 * Builds the nearby factory from providers; the location provider is passed instead of resolved,
 * so the factory gets the location anew for each source and not just once at injection.
 */
public final class NearbyDataSourceFactory_Factory
    implements Factory<NearbyBroadcastsDataSource.NearbyDataSourceFactory> {
  private final Provider<VideoRepository> repositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<RxTransformer> transformerProvider;

  private final Provider<Location> locationProvider;

  public NearbyDataSourceFactory_Factory(
      Provider<VideoRepository> repositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RxTransformer> transformerProvider,
      Provider<Location> locationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.transformerProvider = transformerProvider;
    this.locationProvider = locationProvider;
  }

  /**
   * Builds a new factory on each call; the repository, settings and transformer are resolved now
   * and stay fixed in that factory.
   */
  @Override
  public NearbyBroadcastsDataSource.NearbyDataSourceFactory get() {
    return new NearbyBroadcastsDataSource.NearbyDataSourceFactory(
        repositoryProvider.get(),
        settingsRepositoryProvider.get(),
        transformerProvider.get(),
        locationProvider);
  }

  /**
   * Static entry point that wraps the four providers without resolving any of them.
   */
  public static Factory<NearbyBroadcastsDataSource.NearbyDataSourceFactory> create(
      Provider<VideoRepository> repositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RxTransformer> transformerProvider,
      Provider<Location> locationProvider) {
    return new NearbyDataSourceFactory_Factory(
        repositoryProvider, settingsRepositoryProvider, transformerProvider, locationProvider);
  }
}
