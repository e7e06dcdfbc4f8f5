/*
 * Reports whether the device has no network connection. It keeps only the application context, so
 * the single scoped instance does not hold on to an Activity.
 */
package io.wondrous.sns.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.meetme.util.android.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConnectionChecker {

    private final Context appContext;

    @Inject
    public ConnectionChecker(Context context) {
        appContext = context.getApplicationContext();
    }

    @SuppressLint("MissingPermission")
    public boolean isOffline() {
        return !NetworkUtils.isNetworkConnected(appContext);
    }
}
