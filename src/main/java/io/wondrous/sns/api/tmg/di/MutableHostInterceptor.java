/*
 * Sends each outgoing OkHttp request to the origin currently held in the API config, reading it
 * again on every call so that a changed config applies to the next request. When that value is
 * null, or can't be parsed as a URL, the request never reaches the network and the caller gets a
 * locally built 503 response. Otherwise only the scheme, host and port are swapped in, and the
 * path and query are kept.
 */
package io.wondrous.sns.api.tmg.di;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import io.wondrous.sns.api.tmg.TmgApiConfig;

import java.io.IOException;

import androidx.annotation.NonNull;

public class MutableHostInterceptor implements Interceptor {

    @NonNull
    private final TmgApiConfig mApiUrl;

    public MutableHostInterceptor(@NonNull TmgApiConfig apiUrl) {
        mApiUrl = apiUrl;
    }

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        // The config is read on every call rather than cached, so a null here at startup gives
        // 503s until a base URL is set.
        if (mApiUrl.getTmgApiBaseUrl() == null) {
            return serviceUnavailable(request);
        } else if (!mApiUrl.getTmgApiBaseUrl().equals(request.url().host())) {
            // Point the request at the currently configured base URL
            final HttpUrl url = HttpUrl.parse(mApiUrl.getTmgApiBaseUrl());
            // HttpUrl.parse returns null for text it can't read as an http or https URL, such as a
            // value with no scheme, and that case also ends in the 503.
            if (url == null) {
                return serviceUnavailable(request);
            }

            final HttpUrl.Builder urlBuilder = request.url().newBuilder();
            urlBuilder.scheme(url.scheme());
            urlBuilder.host(url.host());
            urlBuilder.port(url.port());
            final HttpUrl resolvedUrl = urlBuilder.build();
            final Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.url(resolvedUrl);
            return chain.proceed(requestBuilder.build());
        } else {
            return chain.proceed(request);
        }
    }

    private Response serviceUnavailable(Request request) {
        final Response.Builder response = new Response.Builder();
        response.request(request);
        response.protocol(Protocol.HTTP_1_1);
        response.code(503);
        response.message("Service Unavailable");
        // The 503 carries an empty plain-text body, so callers that read the body get an empty
        // string rather than a missing body.
        response.body(ResponseBody.create(MediaType.parse("text/plain"), ""));
        return response.build();
    }
}
