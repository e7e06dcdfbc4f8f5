/*
 * Static setters that assign a DatesFragment's injected fields: the view-model factory, the image
 * loader and the profile dialog launcher. Each one writes the field directly, so those fields must
 * be non-private and visible in this package.
 */
package io.wondrous.sns.nextdate.dateshistory;

import androidx.lifecycle.ViewModelProvider;


import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.util.ProfileDialogLauncher;

public final class DatesFragmentMembersInjector {
    public static void injectViewModelFactory(DatesFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectImageLoader(DatesFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectMiniProfileManager(DatesFragment instance, ProfileDialogLauncher miniProfileManager) {
        instance.miniProfileManager = miniProfileManager;
    }
}
