/*
 * Dagger factory that builds a new OAuthInterceptor on each get call from the current config and
 * session-token providers. Nothing is cached, so two get calls give two interceptors, each holding
 * its own token state. create is a static shorthand for the constructor.
 */
package io.wondrous.sns.oauth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OAuthInterceptorFactory implements Factory<OAuthInterceptor> {
    private final Provider<OAuthConfig> configProvider;

    private final Provider<SessionTokenProvider> sessionProviderProvider;

    public OAuthInterceptorFactory(
            Provider<OAuthConfig> configProvider,
            Provider<SessionTokenProvider> sessionProviderProvider
    ) {
        this.configProvider = configProvider;
        this.sessionProviderProvider = sessionProviderProvider;
    }

    public static Factory<OAuthInterceptor> create(
            Provider<OAuthConfig> configProvider, Provider<SessionTokenProvider> sessionProviderProvider
    ) {
        return new OAuthInterceptorFactory(configProvider, sessionProviderProvider);
    }

    @Override
    public OAuthInterceptor get() {
        return new OAuthInterceptor(
                configProvider.get(),
                sessionProviderProvider.get()
        );
    }
}
