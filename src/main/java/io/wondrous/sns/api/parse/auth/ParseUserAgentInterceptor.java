/*
 * Builds one User-Agent string at construction from the app package name, its version code and the
 * device API level. It then sets that string on every outgoing request, replacing any User-Agent
 * already present.
 */
package io.wondrous.sns.api.parse.auth;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Adds a Parse Android SDK style User-Agent header to each request.
 */
@Singleton
public class ParseUserAgentInterceptor implements Interceptor {

    private static final String PARSE_VERSION = "1.19.0";

    private static final String HEADER_USER_AGENT = "User-Agent";

    private final Context mContext;
    private final String mUserAgent;

    @Inject
    public ParseUserAgentInterceptor(Context context) {
        // The application context is kept rather than the passed one, so this singleton does not
        // hold on to a shorter-lived context.
        mContext = context.getApplicationContext();
        // userAgent() reads mContext, so this call must stay after the assignment above.
        mUserAgent = userAgent();
    }

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        // Add the User-Agent header to each request.
        builder.header(HEADER_USER_AGENT, mUserAgent);

        return chain.proceed(builder.build());
    }

    /**
     * Example: package "com.example" with versionCode 42 on API 29 gives "Parse Android SDK 1.19.0
     * (com.example/42) API Level 29". If the package lookup fails, the middle part stays
     * "unknown".
     */
    private String userAgent() {
        String appId = "unknown";
        try {
            String packageName = mContext.getPackageName();
            appId = packageName + "/" + mContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException nnfe) {
            // Remain unknown.
        }
        return "Parse Android SDK " + PARSE_VERSION + " (" + appId + ") API Level " + Build.VERSION.SDK_INT;
    }
}
