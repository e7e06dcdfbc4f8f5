/*
 * Declares read access to an app's name, version, id and app id.
 */
package io.wondrous.sns.analytics;

public interface AppIdentity {

    String getName();
    String getVersion();
    String getId();
    String getAppId();
}
