/*
 * Dagger factory that builds FaceMaskManagerImpl from four providers. Each get() asks every
 * provider for a value and constructs a new manager, so this factory caches nothing; whether the
 * manager or its parts are shared depends on the providers' scope. create is a static form of the
 * constructor used by generated component code.
 */
package io.wondrous.sns.facemask;

import dagger.internal.Factory;

import io.wondrous.sns.data.FaceMaskRepository;
import io.wondrous.sns.facemask.model.FaceMaskDownloader;
import io.wondrous.sns.facemask2.LastSelectedFaceMaskPreference;

import javax.inject.Provider;

public final class FaceMaskManagerImpl_Factory implements Factory<FaceMaskManagerImpl> {
  private final Provider<FaceMaskRepository> faceMaskRepositoryProvider;

  private final Provider<LastSelectedFaceMaskPreference> selectionStoreProvider;

  private final Provider<FaceMaskDownloader> downloaderProvider;

  private final Provider<FaceMaskResponseCache> responseCacheProvider;

  public FaceMaskManagerImpl_Factory(
      Provider<FaceMaskRepository> faceMaskRepositoryProvider,
      Provider<LastSelectedFaceMaskPreference> selectionStoreProvider,
      Provider<FaceMaskDownloader> downloaderProvider,
      Provider<FaceMaskResponseCache> responseCacheProvider) {
    this.faceMaskRepositoryProvider = faceMaskRepositoryProvider;
    this.selectionStoreProvider = selectionStoreProvider;
    this.downloaderProvider = downloaderProvider;
    this.responseCacheProvider = responseCacheProvider;
  }

  @Override
  public FaceMaskManagerImpl get() {
    // The provider values are passed in the order of the FaceMaskManagerImpl constructor:
    // repository, selection store, downloader, response cache.
    return new FaceMaskManagerImpl(
        faceMaskRepositoryProvider.get(),
        selectionStoreProvider.get(),
        downloaderProvider.get(),
        responseCacheProvider.get());
  }

  /**
   * Same as calling the constructor; returns the Factory interface type.
   */
  public static Factory<FaceMaskManagerImpl> create(
      Provider<FaceMaskRepository> faceMaskRepositoryProvider,
      Provider<LastSelectedFaceMaskPreference> selectionStoreProvider,
      Provider<FaceMaskDownloader> downloaderProvider,
      Provider<FaceMaskResponseCache> responseCacheProvider) {
    return new FaceMaskManagerImpl_Factory(
        faceMaskRepositoryProvider, selectionStoreProvider, downloaderProvider, responseCacheProvider);
  }
}
