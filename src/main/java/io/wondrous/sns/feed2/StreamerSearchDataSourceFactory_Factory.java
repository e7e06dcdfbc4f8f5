/*
 * Dependency injection factory that builds the streamer search data source factory from the video
 * repository provider. The repository is resolved on each get, and each get returns a new factory.
 */
package io.wondrous.sns.feed2;

import dagger.internal.Factory;

import io.wondrous.sns.data.VideoRepository;

import javax.inject.Provider;

public final class StreamerSearchDataSourceFactory_Factory
    implements Factory<SnsDataSourceStreamerSearch.Factory> {
  private final Provider<VideoRepository> repositoryProvider;

  public StreamerSearchDataSourceFactory_Factory(Provider<VideoRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SnsDataSourceStreamerSearch.Factory get() {
    return new SnsDataSourceStreamerSearch.Factory(repositoryProvider.get());
  }

  public static Factory<SnsDataSourceStreamerSearch.Factory> create(
      Provider<VideoRepository> repositoryProvider) {
    return new StreamerSearchDataSourceFactory_Factory(repositoryProvider);
  }
}
