/*
 * Constant preset strings behind VideoQualitySettingsImpl; the high and default presets return the
 * same string and the low preset a different one.
 */
package io.wondrous.sns.config;

public final class VideoQualityDefaults {
    
    public static String getLowPreset(VideoQualitySettings iface) {
        return "240P_3";
    }

    public static String getHighPreset(VideoQualitySettings iface) {
        return "360P_11";
    }

    public static String getDefaultPreset(VideoQualitySettings iface) {
        return "360P_11";
    }

}
