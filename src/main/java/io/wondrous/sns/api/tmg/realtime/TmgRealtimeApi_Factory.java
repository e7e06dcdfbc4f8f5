/*
 * Dagger factory for TmgRealtimeApi. It holds one Provider for each constructor argument and
 * resolves all of them each time get() is called, so every call builds a new instance; any
 * singleton scoping has to come from the component that wraps this factory. newTmgRealtimeApi
 * builds an instance directly from values instead of providers.
 */
package io.wondrous.sns.api.tmg.realtime;

import com.google.gson.Gson;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.callbacks.AuthCallback2;

import javax.inject.Provider;

public final class TmgRealtimeApi_Factory implements Factory<TmgRealtimeApi> {

    /**
     * The providers are kept in the same order as the TmgRealtimeApi constructor parameters, and
     * get() relies on that order when it passes their values.
     */
    private final Provider<AuthCallback2> loggerProvider;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<TmgApiConfig> apiConfigProvider;
    private final Provider<TmgRealtimeConfig> streamConfigProvider;
    private final Provider<Gson> gsonProvider;

    public TmgRealtimeApi_Factory(Provider<AuthCallback2> loggerProvider,
                                                  Provider<OkHttpClient> clientProvider,
                                                  Provider<TmgApiConfig> apiConfigProvider,
                                                  Provider<TmgRealtimeConfig> streamConfigProvider,
                                                  Provider<Gson> gsonProvider) {
        this.loggerProvider = loggerProvider;
        this.clientProvider = clientProvider;
        this.apiConfigProvider = apiConfigProvider;
        this.streamConfigProvider = streamConfigProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * Calls each provider's get() once per call, in constructor order, then constructs the API.
     */
    @Override
    public TmgRealtimeApi get() {
        return new TmgRealtimeApi(
                loggerProvider.get(),
                clientProvider.get(),
                apiConfigProvider.get(),
                streamConfigProvider.get(),
                gsonProvider.get());
    }

    /**
     * Static entry point that only wraps the providers; nothing is resolved until get() is called.
     */
    public static Factory<TmgRealtimeApi> create(
            Provider<AuthCallback2> loggerProvider,
            Provider<OkHttpClient> clientProvider,
            Provider<TmgApiConfig> apiConfigProvider,
            Provider<TmgRealtimeConfig> streamConfigProvider,
            Provider<Gson> gsonProvider) {
        return new TmgRealtimeApi_Factory(
                loggerProvider,
                clientProvider,
                apiConfigProvider,
                streamConfigProvider,
                gsonProvider);
    }

    /**
     * Bypasses the providers and passes the given values straight to the package-private
     * constructor.
     */
    public static TmgRealtimeApi newTmgRealtimeApi(AuthCallback2 logger,
                                                   OkHttpClient okHttpClient,
                                                   TmgApiConfig apiConfig,
                                                   TmgRealtimeConfig streamConfig,
                                                   Gson gson) {
        return new TmgRealtimeApi(logger, okHttpClient, apiConfig, streamConfig, gson);
    }
}
