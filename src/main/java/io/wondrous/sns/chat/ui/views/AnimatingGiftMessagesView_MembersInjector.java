package io.wondrous.sns.chat.ui.views;

import io.wondrous.sns.ImageLoader;

/**
 * Sets the injected fields of AnimatingGiftMessagesView for the library's component, which lives in another
 * package and cannot reach them itself.
 */
public final class AnimatingGiftMessagesView_MembersInjector {

    public static void injectImageLoader(AnimatingGiftMessagesView instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }
}
