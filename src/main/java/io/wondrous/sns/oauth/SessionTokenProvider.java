/*
 * Supplies the session token that OAuthInterceptor exchanges for an access token.
 */
package io.wondrous.sns.oauth;

public interface SessionTokenProvider {
    String getSessionToken();
}
