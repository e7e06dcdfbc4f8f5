/*
 * A single static setter that stores an ImageLoader in a LiveToolsTopFansView's imageLoader field.
 */
package io.wondrous.sns.livetools;

import io.wondrous.sns.ImageLoader;

public final class LiveToolsTopFansViewMembersInjector {
    public static void injectConfig(LiveToolsTopFansView liveToolsTopFansView, ImageLoader imageLoader) {
        liveToolsTopFansView.imageLoader = imageLoader;
    }
}
