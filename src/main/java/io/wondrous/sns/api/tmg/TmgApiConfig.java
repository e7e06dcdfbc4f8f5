/*
 * Adds the REST base URL and the web-socket URL to the inherited economy settings.
 */
package io.wondrous.sns.api.tmg;

import io.wondrous.sns.api.economy.config.TmgEconomyConfig;

public interface TmgApiConfig extends TmgEconomyConfig {

    String getTmgApiBaseUrl();

    String getWebSocketUrl();
}
