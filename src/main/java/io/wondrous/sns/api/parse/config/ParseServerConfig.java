/*
 * Read-only view of a Parse server URL, application ID and live query server.
 */
package io.wondrous.sns.api.parse.config;

public interface ParseServerConfig {

    String getParseServer();

    String getAppId();

    String getLiveQueryServer();
}
