/*
 * Supplies a PodcoinPromoFragment with its image loader, host app config, view model factory and
 * tracker. Each static method assigns one argument to one field and does nothing more. The calls
 * are independent of one another, so their order is free, but a field stays empty until its own
 * call.
 */
package com.selvetor.promotions;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.config2.EventListenerAdapter;

public final class PodcoinPromoFragmentMembersInjector {

    public static void injectImageLoader(PodcoinPromoFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectAppSpecifics(PodcoinPromoFragment instance, BaseHostAppConfig appSpecifics) {
        instance.appSpecifics = appSpecifics;
    }

    public static void injectViewModelFactory(PodcoinPromoFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectTracker(PodcoinPromoFragment instance, EventListenerAdapter tracker) {
        instance.tracker = tracker;
    }
}
