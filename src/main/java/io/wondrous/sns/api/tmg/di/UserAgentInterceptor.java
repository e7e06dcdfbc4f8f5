/*
 * OkHttp interceptor that puts a fixed User-Agent header on outgoing requests that lack one. The
 * constructor builds the string once from the given application name, the device's Android SDK
 * level and release, a fixed sns label and OkHttp's own user-agent. The same string is reused for
 * every request. Requests that already carry a User-Agent pass through untouched.
 */
package io.wondrous.sns.api.tmg.di;

import android.os.Build;

import androidx.annotation.NonNull;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Version;

import java.io.IOException;

public class UserAgentInterceptor implements Interceptor {

    private static final String HEADER_USER_AGENT = "User-Agent";

    /**
     * Built once at construction, so device and library values are fixed for this interceptor's
     * lifetime.
     */
    private final String mUserAgent;

    public UserAgentInterceptor(@NonNull String userAgent) {
        mUserAgent = buildUserAgent(userAgent);
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        // A User-Agent set earlier in the chain or by the caller takes precedence and is never
        // replaced.
        if (request.header(HEADER_USER_AGENT) != null) {
            return chain.proceed(request);
        }

        Request.Builder modifiedRequestBuilder = request.newBuilder();
        // Only reached when no User-Agent header exists, so this adds the header rather than
        // overwriting one.
        modifiedRequestBuilder.header(HEADER_USER_AGENT, mUserAgent);

        return chain.proceed(modifiedRequestBuilder.build());
    }

    private String buildUserAgent(String applicationName) {
        // For an application name of MyApp on SDK 30 with release 11, the text begins "MyApp
        // android/30 (11) sns/", then the fixed version, " (release) " and Version.userAgent().
        StringBuilder userAgentBuilder = new StringBuilder()
                .append(applicationName)
                .append(" ")
                .append("android/")
                .append(Build.VERSION.SDK_INT)
                .append(" (")
                .append(Build.VERSION.RELEASE)
                .append(")")
                .append(" sns/")
                .append("2.34.0-dev4-SNAPSHOT")
                .append(" (")
                .append("release")
                .append(")")
                .append(" ")
                .append(Version.userAgent());
        return userAgentBuilder.toString();
    }
}
