/*
 * Dagger members injector that fills the imageLoader field of AnimatingGiftMessagesView.
 * injectMembers takes a fresh value from the provider on each call, and the static
 * injectImageLoader lets callers assign one directly.
 */
package io.wondrous.sns.chat.ui.views;

import dagger.MembersInjector;

import io.wondrous.sns.ImageLoader;

import javax.inject.Provider;

public final class GiftMessagesViewInjector implements MembersInjector<AnimatingGiftMessagesView> {

    private final Provider<ImageLoader> imageLoaderProvider;

    public GiftMessagesViewInjector(Provider<ImageLoader> imageLoaderProvider) {
        this.imageLoaderProvider = imageLoaderProvider;
    }

    @Override
    public void injectMembers(AnimatingGiftMessagesView target) {
        injectImageLoader(target, imageLoaderProvider.get());
    }

    public static void injectImageLoader(AnimatingGiftMessagesView view, ImageLoader imageLoader) {
        view.imageLoader = imageLoader;
    }
}
