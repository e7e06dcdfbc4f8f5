/*
 * Stateless VideoQualitySettings whose getters forward this to VideoQualityDefaults, so
 * getHighPreset and getDefaultPreset return identical strings.
 */
package io.wondrous.sns.config;

class VideoQualitySettingsImpl implements VideoQualitySettings {
    
    @Override
    public String getHighPreset() {
        return VideoQualityDefaults.getHighPreset(this);
    }

    @Override
    public String getLowPreset() {
        return VideoQualityDefaults.getLowPreset(this);
    }

    @Override
    public String getDefaultPreset() {
        return VideoQualityDefaults.getDefaultPreset(this);
    }

}
