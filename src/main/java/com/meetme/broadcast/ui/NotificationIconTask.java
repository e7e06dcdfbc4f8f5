/*
 * Loads a large notification icon off the main thread through a caller-supplied IconCallback,
 * given a URL string, then on the main thread sets it on the builder and reposts the notification
 * under the same id, replacing the shown one. A failed or empty load leaves the notification as it
 * was. Afterwards the task drops its references.
 */
package com.meetme.broadcast.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class NotificationIconTask extends AsyncTask<String, Void, Bitmap> {

    private Context mContext;
    private NotificationCompat.Builder mBuilder;
    /**
     * Only ids above -1 are posted in onPostExecute.
     */
    private int mNotificationId = -1;
    private IconCallback mCallback;

    public NotificationIconTask(Context context, NotificationCompat.Builder builder, @NonNull
            IconCallback iconCallback, int notificationId) {
        // Keeps the application context, so the task holds no shorter-lived component.
        mContext = context.getApplicationContext();
        mBuilder = builder;
        mNotificationId = notificationId;
        mCallback = iconCallback;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        if (params != null && params.length > 0 && mCallback != null) {
            try {
                // Only the first string is used; any exception from the loader yields null, which
                // skips the update.
                return mCallback.loadBitmap(mContext, params[0]);
            } catch (Exception e) {
                // Safe to not handle
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap icon) {
        if (icon != null && mContext != null && mBuilder != null && mNotificationId > -1) {
            mBuilder.setLargeIcon(icon);
            NotificationManagerCompat.from(mContext).notify(mNotificationId, mBuilder.build());
        }
        // References are released whether or not the icon was posted.
        mBuilder = null;
        mContext = null;
        mCallback = null;
    }

    public interface IconCallback {
        Bitmap loadBitmap(@NonNull Context context, @NonNull String url);
    }
}
