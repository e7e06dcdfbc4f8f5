/*
 * Supplies the token endpoint's base URL and the client credentials sent as Basic authorization.
 */
package io.wondrous.sns.oauth;

public interface OAuthConfig {
    String getClientCredentials();

    String getBaseUrl();
}
