/*
 * Dagger Factory that stores providers for the gift repository and the image loader and builds a
 * GiftPillViewModel from them.
 */
package io.wondrous.sns.conversation;

import dagger.internal.Factory;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.GiftsRepository;

import javax.inject.Provider;

public final class GiftPillViewModel_Factory implements Factory<GiftPillViewModel> {

    private final Provider<GiftsRepository> giftsRepositoryProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    public GiftPillViewModel_Factory(
            Provider<GiftsRepository> giftsRepositoryProvider, Provider<ImageLoader> imageLoaderProvider) {
        this.giftsRepositoryProvider = giftsRepositoryProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    public static Factory<GiftPillViewModel> create(
            Provider<GiftsRepository> giftsRepositoryProvider, Provider<ImageLoader> imageLoaderProvider) {
        return new GiftPillViewModel_Factory(giftsRepositoryProvider, imageLoaderProvider);
    }

    @Override
    public GiftPillViewModel get() {
        // Creates a new view model on every call, with both dependencies fetched from their
        // providers at that time.
        return new GiftPillViewModel(giftsRepositoryProvider.get(), imageLoaderProvider.get());
    }
}
