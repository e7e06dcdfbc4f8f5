/*
 * Gives a NorvevikPromoBannerFragment its four dependencies: the image loader, host app config,
 * view model factory and event tracker. Each static method writes the object it is given straight
 * into the matching fragment field. The methods share no state and can run in any order, but each
 * field stays unset until its method has run.
 */
package com.selvetor.promotions;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.config2.EventListenerAdapter;

public final class NorvevikPromoBannerFragmentMembersInjector {

    public static void injectImageLoader(NorvevikPromoBannerFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectAppSpecifics(NorvevikPromoBannerFragment instance, BaseHostAppConfig appSpecifics) {
        instance.appSpecifics = appSpecifics;
    }

    public static void injectViewModelFactory(NorvevikPromoBannerFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectTracker(NorvevikPromoBannerFragment instance, EventListenerAdapter tracker) {
        instance.tracker = tracker;
    }
}
