package io.wondrous.sns.oauth;

import d.a.c_2;

import javax.inject.Provider;

/**
 * Each get() builds a new OAuthInterceptor, and each one starts with its own empty token cache.
 */
public final class OAuthInterceptorFactory implements c_2<OAuthInterceptor> {
    private final Provider<OAuthConfig> configProvider;

    private final Provider<SessionTokenProvider> sessionProviderProvider;

    public OAuthInterceptorFactory(
            Provider<OAuthConfig> configProvider,
            Provider<SessionTokenProvider> sessionProviderProvider
    ) {
        this.configProvider = configProvider;
        this.sessionProviderProvider = sessionProviderProvider;
    }

    public static c_2<OAuthInterceptor> create(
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
