/*
 * Declares how the Parse client's dependencies are built. Named raw strings (server-url,
 * application-id, client-key, live-query-url, face-mask-assets-url) are wrapped in typed config
 * objects, with null replaced by a default. Those config objects then feed the host interceptor,
 * the session handler and finally ParseSettings. The OkHttp builder passes through
 * providesClientBuilder, which attaches the host and user-agent interceptors and a connect timeout
 * before ParseSettings receives it. Most providers are marked @Singleton, so each config object is
 * built once per component; the client builder and the connectivity flag are not scoped.
 */
package io.wondrous.sns.api.parse.di;

import android.content.Context;

import com.meetme.util.android.NetworkUtils;
import com.parse.ParseSettings;

import okhttp3.OkHttpClient;

import io.wondrous.sns.api.parse.auth.ParseHostInterceptor;
import io.wondrous.sns.api.parse.auth.ParseTokenHolder;
import io.wondrous.sns.api.parse.auth.ParseTokenProvider;
import io.wondrous.sns.api.parse.auth.ParseUserAgentInterceptor;
import io.wondrous.sns.api.parse.config.ParseAppId;
import io.wondrous.sns.api.parse.config.ParseClientKey;
import io.wondrous.sns.api.parse.config.ParseFaceMaskAssetsUrl;
import io.wondrous.sns.api.parse.config.ParseLiveQueryUri;
import io.wondrous.sns.api.parse.config.ParseServerUrl;
import io.wondrous.sns.api.parse.util.ParseInvalidSessionHandler;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

public abstract class SnsParseApiModule {

    @Named("client-builder")
    static OkHttpClient.Builder providesClientBuilder(
            OkHttpClient.Builder builder,
            ParseHostInterceptor parseHostInterceptor,
            ParseUserAgentInterceptor parseUserAgentInterceptor) {

        // A caller may supply no builder, so a new one is made and the interceptors and timeout
        // always have a target. A builder that is given is changed in place and returned as the
        // same instance.
        if (builder == null) {

            builder = new OkHttpClient.Builder();
        }

        // OkHttp runs application interceptors in the order they were added, so the host
        // interceptor handles each request before the user-agent interceptor does.
        builder.addInterceptor(parseHostInterceptor);

        builder.addInterceptor(parseUserAgentInterceptor);


        // Sets a 5 second connect timeout.
        builder.connectTimeout(5L, TimeUnit.SECONDS);

        return builder;
    }

    @Singleton
    static ParseFaceMaskAssetsUrl providesFaceMaskAssetsUri(@Named("face-mask-assets-url") String faceMaskAssetsUrl) {
        // Null becomes an empty string, so the wrapper is never built with null; the live-query
        // and server URL providers below follow the same rule.
        return new ParseFaceMaskAssetsUrl(faceMaskAssetsUrl == null ? "" : faceMaskAssetsUrl);
    }

    @Singleton
    static ParseInvalidSessionHandler providesInvalidSessionHandler(ParseTokenProvider tokenProvider, ParseTokenHolder tokenHolder) {
        return new ParseInvalidSessionHandler(tokenProvider, tokenHolder);
    }

    @Singleton
    static ParseLiveQueryUri providesLiveQueryUri(@Named("live-query-url") String liveQueryUrl) {
        return new ParseLiveQueryUri(liveQueryUrl == null ? "" : liveQueryUrl);
    }

    @Singleton
    static ParseHostInterceptor providesMutableHostInterceptor(ParseServerUrl parseServerUrl, ParseAppId parseAppId, ParseClientKey parseClientConfig) {
        // The argument order differs here: this method takes the app id before the client key, but
        // the interceptor constructor takes the client key before the app id.
        return new ParseHostInterceptor(parseServerUrl, parseClientConfig, parseAppId);
    }

    @Named("network-connectivity")
    static Boolean providesNetworkConnectivity(Context context) {
        // Not marked @Singleton, so each injection asks NetworkUtils again and gets the connection
        // state at that moment rather than a cached value.
        return NetworkUtils.isNetworkConnected(context);
    }

    @Singleton
    static ParseAppId providesParseAppId(@Named("application-id") String applicationId) {
        // A null id falls back to a fixed default string; providesParseClient does the same for a
        // null client key.
        return new ParseAppId(applicationId == null ? "YOUR_PARSE_APP_ID" : applicationId);
    }

    @Singleton
    static ParseClientKey providesParseClient(@Named("client-key") String clientKey) {
        return new ParseClientKey(clientKey == null ? "YOUR_PARSE_CLIENT_KEY" : clientKey);
    }
    @Singleton
    static ParseServerUrl providesParseServerUrl(@Named("server-url") String serverUrl) {
        return new ParseServerUrl(serverUrl == null ? "" : serverUrl);
    }

    @Singleton
    static ParseSettings providesParseSettings(Context context,
                                               ParseInvalidSessionHandler sessionHandler,
                                               @Named("debugging") Boolean isDebugging,
                                               @Named("client-builder") OkHttpClient.Builder clientBuilder,
                                               ParseClientKey clientKey,
                                               ParseAppId applicationId,
                                               ParseServerUrl serverUrl,
                                               ParseLiveQueryUri liveQueryUri,
                                               ParseTokenHolder tokenHolder) {

        // Boolean.TRUE.equals maps a null debugging flag to false instead of throwing on unboxing.
        // The arguments are reordered to match the ParseSettings constructor (client key before
        // builder, token holder before URLs), so check both orders when editing either list.
        return new ParseSettings(context,
                sessionHandler,
                Boolean.TRUE.equals(isDebugging),
                clientKey,
                clientBuilder,
                applicationId,
                tokenHolder,
                serverUrl,
                liveQueryUri);
    }

    @Singleton
    static ParseTokenHolder providesTokenHolder(Context context) {
        // Stores the application context, so the singleton holder does not keep whatever narrower
        // context, such as an activity, was injected.
        return new ParseTokenHolder(context.getApplicationContext());
    }
}
