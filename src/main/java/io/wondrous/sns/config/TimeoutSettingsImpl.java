/*
 * Stateless TimeoutSettings whose three getters forward this to TimeoutDefaults, so DEFAULT
 * reports 60 retries, 30000 ms and enabled.
 */
package io.wondrous.sns.config;

class TimeoutSettingsImpl implements TimeoutSettings {
    
    @Override
    public int getRetryCount() {
        return TimeoutDefaults.getRetryCount(this);
    }

    @Override
    public long getTimeoutMillis() {
        return TimeoutDefaults.getTimeoutMillis(this);
    }

    @Override
    public boolean isEnabled() {
        return TimeoutDefaults.isEnabled(this);
    }

}
