/*
 * Reports whether the device has a camera. It keeps only the application Context, so a passed-in
 * Activity is not held.
 */
package io.wondrous.sns.util;

import android.content.Context;

import com.meetme.broadcast.BroadcastUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StreamPermissions {

    private final Context appContext;

    @Inject
    public StreamPermissions(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public boolean hasCamera() {
        return BroadcastUtils.hasCamera(appContext);
    }
}
