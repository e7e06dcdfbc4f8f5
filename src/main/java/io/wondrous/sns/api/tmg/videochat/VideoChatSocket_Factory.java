/*
 * Dagger factory for VideoChatSocket that resolves an OkHttpClient and a TmgApiConfig from its
 * providers on every get call and passes them to the injected constructor.
 */
package io.wondrous.sns.api.tmg.videochat;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import io.wondrous.sns.api.tmg.TmgApiConfig;

import javax.inject.Provider;

public final class VideoChatSocket_Factory implements Factory<VideoChatSocket> {
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<TmgApiConfig> configProvider;

    public VideoChatSocket_Factory(Provider<OkHttpClient> clientProvider, Provider<TmgApiConfig> configProvider) {
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
    }

    @Override
    public VideoChatSocket get() {
        // Providers are read here at get time, not when the factory is built, and a new socket is
        // made on each call; sharing one instance despite the Singleton annotation depends on the
        // component's scoping.
        return new VideoChatSocket(clientProvider.get(),
                        configProvider.get());
    }

    public static Factory<VideoChatSocket> create(Provider<OkHttpClient> clientProvider, Provider<TmgApiConfig> configProvider) {
        return new VideoChatSocket_Factory(clientProvider, configProvider);
    }
}
