package io.wondrous.sns.ui;

import d.b_2;

import io.wondrous.sns.ImageLoader;

public final class PhotoPickerFragmentMembersInjector implements b_2<PhotoPickerFragment> {

    /**
     * Sets the image loader field used to build the grid adapter.
     */
    public static void injectImageLoader(PhotoPickerFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }
}
