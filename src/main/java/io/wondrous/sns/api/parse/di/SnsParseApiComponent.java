/*
 * Declares the Dagger component that exposes the SnsParseApi accessors, together with its Builder.
 * The @Named qualifiers let modules inject the plain string and flag inputs by name. Singleton
 * scope lets scoped bindings be shared within one component instance.
 */
package io.wondrous.sns.api.parse.di;

import android.content.Context;

import okhttp3.OkHttpClient;

import io.wondrous.sns.api.parse.SnsParseApi;
import io.wondrous.sns.api.parse.auth.ParseTokenProvider;
import io.wondrous.sns.callbacks.AuthCallback2;

import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public interface SnsParseApiComponent extends SnsParseApi {
    interface Builder {
        Builder context(Context context);

        Builder tokenProvider(ParseTokenProvider tokenProvider);

        Builder applicationId(@Named("application-id") String applicationId);

        Builder clientBuilder(OkHttpClient.Builder clientBuilder);

        Builder clientKey(@Named("client-key") String clientKey);

        Builder debugging(@Named("debugging") Boolean debugging);

        Builder faceMaskAssetsUrl(@Named("face-mask-assets-url") String faceMaskAssetsUrl);

        Builder liveQueryUrl(@Named("live-query-url") String liveQueryUrl);

        Builder logger(AuthCallback2 logger);

        Builder parseServerUrl(@Named("server-url") String parseServerUrl);

        /**
         * The implementing build() requires context, token provider and logger; the other inputs
         * are optional.
         */
        SnsParseApiComponent build();
    }
}
