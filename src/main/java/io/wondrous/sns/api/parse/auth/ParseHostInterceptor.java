package io.wondrous.sns.api.parse.auth;

import androidx.annotation.NonNull;

import com.meetme.util.android.Preconditions;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import io.wondrous.sns.api.parse.config.ParseAppId;
import io.wondrous.sns.api.parse.config.ParseClientKey;
import io.wondrous.sns.api.parse.config.ParseServerUrl;

import java.io.IOException;

/**
 * Allows the Parse API host url to be modified and ensures latest auth and config values are being used.
 */
public class ParseHostInterceptor implements Interceptor {

    static final String HEADER_APPLICATION_ID = "X-Parse-Application-Id";
    static final String HEADER_CLIENT_KEY = "X-Parse-Client-Key";

    private final ParseServerUrl mApiUrl;
    private final ParseClientKey mClientKey;
    private final ParseAppId mAppId;

    /**
     * Each holder is stored rather than its current string, so later set() calls on the same
     * holder reach requests without rebuilding the interceptor.
     */
    public ParseHostInterceptor(ParseServerUrl mApiUrl, ParseClientKey mClientKey, ParseAppId mAppId) {
        this.mApiUrl = Preconditions.requireNonNull(mApiUrl);
        this.mClientKey = Preconditions.requireNonNull(mClientKey);
        this.mAppId = Preconditions.requireNonNull(mAppId);
    }

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        // Update the host URL before each call. It may be updated from another source.
        if (!mApiUrl.get().equals(request.url().host())) {
            // Only scheme and host are taken from the configured URL; the request keeps its own
            // path, query and port.
            HttpUrl url = HttpUrl.parse(mApiUrl.get());

            HttpUrl.Builder newUrlBuilder = request.url().newBuilder();
            newUrlBuilder.scheme(url.scheme());
            newUrlBuilder.host(url.host());
            builder.url(newUrlBuilder.build());
        }

        // Add/Update client headers every call. It may have updated via config.
        String XParseApplicationId = request.header(HEADER_APPLICATION_ID);
        // The header is rewritten only when it differs from the current value, so a request that
        // already carries it is passed through unchanged.
        if (!Preconditions.equal(mAppId.get(), XParseApplicationId)) {
            builder.header(HEADER_APPLICATION_ID, mAppId.get());
        }

        String XParseClientKey = request.header(HEADER_CLIENT_KEY);
        if (!Preconditions.equal(mClientKey.get(), XParseClientKey)) {
            builder.header(HEADER_CLIENT_KEY, mClientKey.get());
        }

        // The rebuilt request is sent even when nothing changed, so the chain always sees a fresh
        // copy.
        return chain.proceed(builder.build());
    }
}
