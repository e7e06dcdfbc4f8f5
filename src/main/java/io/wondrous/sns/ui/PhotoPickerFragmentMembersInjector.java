package io.wondrous.sns.ui;


import io.wondrous.sns.ImageLoader;

public final class PhotoPickerFragmentMembersInjector {

    /**
     * Sets the image loader field used to build the grid adapter.
     */
    public static void injectImageLoader(PhotoPickerFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }
}
