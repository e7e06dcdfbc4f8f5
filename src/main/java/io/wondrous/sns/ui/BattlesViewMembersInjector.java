/*
 * Sets BattlesView's image loader and host-app settings by direct field assignment, so those
 * fields must stay reachable from this package.
 */
package io.wondrous.sns.ui;


import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;

public final class BattlesViewMembersInjector {

    public static void injectImageLoader(BattlesView instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectSettings(BattlesView instance, BaseHostAppConfig settings) {
        instance.appSpecifics = settings;
    }
}
