package io.wondrous.sns.nextdate.dateshistory;

import androidx.lifecycle.N;

import d.b_2;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.util.ProfileDialogLauncher;

/**
 * Field setters for DatesFragment. Each one writes the given value straight into the field, with
 * no null check.
 */
public final class DatesFragmentMembersInjector implements b_2<DatesFragment> {
    public static void injectViewModelFactory(DatesFragment instance, N.b_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectImageLoader(DatesFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectMiniProfileManager(DatesFragment instance, ProfileDialogLauncher miniProfileManager) {
        instance.miniProfileManager = miniProfileManager;
    }
}
