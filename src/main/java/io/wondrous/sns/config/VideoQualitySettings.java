/*
 * Video preset contract; DEFAULT answers from VideoQualityDefaults through
 * VideoQualitySettingsImpl.
 */
package io.wondrous.sns.config;

public interface VideoQualitySettings {

    VideoQualitySettings DEFAULT = new VideoQualitySettingsImpl();

    String getHighPreset();
    String getLowPreset();
    String getDefaultPreset();
}
