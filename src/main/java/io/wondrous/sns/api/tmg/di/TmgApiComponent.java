/*
 * Dagger component that exposes the API library as one singleton-scoped graph. Its builder
 * receives the callback, HTTP client, config and app characteristics, and each setter returns the
 * builder so calls can be chained before build().
 */
package io.wondrous.sns.api.tmg.di;

import okhttp3.OkHttpClient;

import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.callbacks.AuthCallback2;

import javax.inject.Singleton;

@Singleton
public interface TmgApiComponent extends TmgApiLibrary {

    interface Builder {
        Builder logger(AuthCallback2 authCallback);

        Builder client(OkHttpClient okHttpClient);

        Builder config(TmgApiConfig config);

        Builder appCharacteristics(AppCharacteristics provider);

        TmgApiComponent build();
    }
}
