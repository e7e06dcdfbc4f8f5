/*
 * Builds and posts the notification for a live broadcast. showNotification checks the video and
 * its user details, builds the notification, creates its channel, lets the BroadcastService assign
 * the notification id, posts it, and then starts a task that loads the square profile picture. The
 * channel id is set from the host config's broadcast action, and createChannel reads it back.
 */
package io.wondrous.sns.broadcast;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.meetme.broadcast.BroadcastNotificationReceiver;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.ui.NotificationIconTask;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;

import java.io.IOException;

public class BroadcastNotificationHelper {

    private static final String logTag = "Ba";

    public static void showNotification(AppCompatActivity activity,
                                        BroadcastService broadcastService,
                                        BaseHostAppConfig hostAppConfig,
                                        ImageLoader imageLoader,
                                        SnsVideo video) {
        // Without an active video that has user details, nothing is shown; the error is logged
        // only when the host app enables logging.
        if (video == null || !video.isActive() || video.getUserDetails() == null) {
            if (hostAppConfig.isLoggingEnabled()) {
                Log.e(logTag, "Error retrieving current broadcast");
            }
            return;
        }

        SnsUserDetails userDetails = video.getUserDetails();

        // Both values are needed: the first name fills the body text and the picture URL feeds the
        // icon task. If either is empty the method returns without logging.
        if (TextUtils.isEmpty(userDetails.getProfilePicSquare()) || TextUtils.isEmpty(userDetails.getFirstName())) {
            return;
        }

        NotificationCompat.Builder b = buildNotification(activity, hostAppConfig, video);

        // The notification is built once so the channel setup, the service and the notification
        // manager all receive the same object.
        Notification builtNotification = b.build();

        // On Android O and later, a notification posted to a channel that does not exist is not
        // shown, so the channel is created before posting.
        createChannel(activity, builtNotification, R.string.sns_live_broadcasts);

        // The id returned by the service is used for posting and is also handed to the icon task.
        int notificationId = broadcastService.onAppVisibilityChange(true, builtNotification);

        NotificationManagerCompat.from(activity).notify(notificationId, builtNotification);

        // Load the profile picture and update the notification
        new NotificationIconTask(activity, b,
                (context, url) -> {
                    try {
                        return imageLoader.loadBitmap(url);
                    } catch (IOException e) {
                        if (hostAppConfig.isLoggingEnabled()) {
                            Log.e(logTag, "Error loading notification bitmap", e);
                        }
                        return null;
                    }
                },
                notificationId)
                .execute(userDetails.getProfilePicSquare());

    }

    /**
     * The video must have user details, because its first name is read without a null check.
     */
    public static NotificationCompat.Builder buildNotification(Activity context, BaseHostAppConfig config, @NonNull SnsVideo video) {
        SnsUserDetails userDetails = video.getUserDetails();

        TypedValue typedValue = new TypedValue();
        // With resolveRefs set to true, data holds the theme's primary color, which is used as the
        // notification color.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        int notificationBackground = typedValue.data;

        // The second argument is the channel id, taken from the host config's broadcast action.
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, config.getBroadcastAction());
        b.setContentTitle(context.getString(R.string.sns_broadcast_notif_title, config.getAppComponent().getName()));
        b.setContentText(context.getString(R.string.sns_broadcast_notif_body, userDetails.getFirstName()));

        // getExtraFlags serves as the drawable resource id for both the large and the small icon.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), config.getExtraFlags());
        b.setLargeIcon(largeIcon);
        b.setSmallIcon(config.getExtraFlags());
        b.setPriority(NotificationCompat.PRIORITY_MAX);
        b.setColor(notificationBackground);
        // The leave action sends a broadcast made by BroadcastNotificationReceiver; FLAG_ONE_SHOT
        // lets this PendingIntent fire only once.
        PendingIntent leavePendingIntent = PendingIntent.getBroadcast(context, 0,
                BroadcastNotificationReceiver.createMessageIntent(1),
                PendingIntent.FLAG_ONE_SHOT);
        b.addAction(R.drawable.ic_bc_close, context.getString(R.string.sns_broadcast_leave), leavePendingIntent);

        BroadcastIntentBuilder intentBuilder = new BroadcastIntentBuilder(context, config);
        intentBuilder.setVideo(video);
        // Tapping the notification sends the Intent built with this video's broadcast id; this
        // PendingIntent is also one-shot.
        PendingIntent returnIntent = PendingIntent.getActivity(context, 0, intentBuilder.getIntent(), PendingIntent.FLAG_ONE_SHOT);

        b.setContentIntent(returnIntent);
        return b;
    }

    public static void createChannel(Context context, Notification notification, int notificationChannelDefaultTitle) {
        // Channels exist only from Android O onward, and a notification without a channel id needs
        // none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                TextUtils.isEmpty(notification.getChannelId())) {
            return;
        }

        NotificationManager
                notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager == null) {
            return;
        }

        String channelId = notification.getChannelId();
        // The user-visible name of the channel.
        String channelName = context.getString(notificationChannelDefaultTitle);

        // Creating a channel with an id that already exists does not reset the settings the user
        // chose for it.
        NotificationChannel mChannel =
                new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);

        notificationManager.createNotificationChannel(mChannel);
    }
}
