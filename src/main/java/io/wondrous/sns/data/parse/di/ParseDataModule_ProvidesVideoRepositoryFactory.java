/*
 * Supplies a VideoRepository to Dagger. It pulls a converter, the Parse video API, a
 * social-network string and an expiring-cache factory from their providers and passes them to
 * ParseDataModule.providesVideoRepository. The providers are stored at construction and only
 * resolved inside get, so each get call asks every provider again.
 */
package io.wondrous.sns.data.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.ParseVideoApi;
import io.wondrous.sns.cache.ExpiringCache;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

public final class ParseDataModule_ProvidesVideoRepositoryFactory implements Factory<VideoRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseVideoApi> videoApiProvider;

  private final Provider<String> socialNetworkProvider;

  private final Provider<ExpiringCache.Factory> cacheFactoryProvider;

  public ParseDataModule_ProvidesVideoRepositoryFactory(
      Provider<ParseConverter> converterProvider,
      Provider<ParseVideoApi> videoApiProvider,
      Provider<String> socialNetworkProvider,
      Provider<ExpiringCache.Factory> cacheFactoryProvider) {
    this.converterProvider = converterProvider;
    this.videoApiProvider = videoApiProvider;
    this.socialNetworkProvider = socialNetworkProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  @Override
  public VideoRepository get() {
    // A null repository from the module method is rejected here with a NullPointerException
    // carrying the message below, instead of being injected.
    return Preconditions.checkNotNull(
        ParseDataModule.providesVideoRepository(
            converterProvider.get(),
            videoApiProvider.get(),
            socialNetworkProvider.get(),
            cacheFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on each call. No provider is resolved until get is called on it.
   */
  public static Factory<VideoRepository> create(
      Provider<ParseConverter> converterProvider,
      Provider<ParseVideoApi> videoApiProvider,
      Provider<String> socialNetworkProvider,
      Provider<ExpiringCache.Factory> cacheFactoryProvider) {
    return new ParseDataModule_ProvidesVideoRepositoryFactory(
        converterProvider,
        videoApiProvider,
        socialNetworkProvider,
        cacheFactoryProvider);
  }

  /**
   * Calls the module method directly with ready values, skipping the providers and the null check
   * that get performs.
   */
  public static VideoRepository proxyProvidesVideoRepository(
      ParseConverter converter,
      ParseVideoApi videoApi,
      String socialNetwork,
      ExpiringCache.Factory cacheFactory) {
    return ParseDataModule.providesVideoRepository(converter, videoApi, socialNetwork, cacheFactory);
  }
}
