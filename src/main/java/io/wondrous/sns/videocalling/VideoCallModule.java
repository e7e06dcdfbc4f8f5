/*
 * Supplies video quality settings by reading them from the host app configuration passed in.
 */
package io.wondrous.sns.videocalling;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.config.VideoQualitySettings;

public final class VideoCallModule {

    public static VideoQualitySettings provideVideoConfig(BaseHostAppConfig build) {
        return build.getVideoConfig();
    }

}
