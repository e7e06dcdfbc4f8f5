/*
 * Feeds a data-only RemoteMessage, built from a Bundle, to NotificationService.onMessageReceived.
 * It then inspects the single notification posted to the NotificationManager shadow. The title,
 * text and timestamp must come from the message's fields. The content intent must be an
 * ACTION_VIEW for the message's route that the package manager resolves to RoutingActivity.
 */
package com.norvevik.vidoo.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.firebase.messaging.RemoteMessage;
import com.norvevik.vidoo.modules.ui.routing.RoutingActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message becomes a notification whose tap opens the message's route through the routing screen. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void aPushShowsItsTextAndOpensItsRoute() {
        // The service is only created, not started; onMessageReceived is called on it directly.
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        Bundle message = new Bundle();
        message.putString("route", "liveapp://broadcast/42");
        message.putString("title", "Ann is live");
        message.putString("description", "Come and watch");
        // google.sent_time is the key RemoteMessage reads its sent time from, and the notification
        // must carry that value as its when timestamp.
        message.putLong("google.sent_time", 1234L);

        service.onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Ann is live", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come and watch", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1234L, notification.when);
        // The shadow returns the intent the PendingIntent wraps, without sending it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("liveapp://broadcast/42", tap.getDataString());
        // Resolving the tap intent through the package manager names the activity the system would
        // open for it.
        assertEquals(RoutingActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(tap, 0).activityInfo.name);
    }
}
