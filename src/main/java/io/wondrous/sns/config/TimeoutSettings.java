/*
 * Timeout settings contract; DEFAULT returns the TimeoutDefaults constants through
 * TimeoutSettingsImpl.
 */
package io.wondrous.sns.config;

public interface TimeoutSettings {

    TimeoutSettings DEFAULT = new TimeoutSettingsImpl();

    int getRetryCount();
    long getTimeoutMillis();
    boolean isEnabled();
}
