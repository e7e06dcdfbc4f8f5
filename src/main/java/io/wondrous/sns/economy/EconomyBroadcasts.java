/*
 * Sends and receives in-process "economy changed" broadcasts. Senders post an Intent for ACTION
 * whose int "action" extra is ACTION_RESET or ACTION_UPDATE. createReceiver wraps a listener in an
 * EconomyReceiver filtered on the same ACTION, so the listener sees only these intents.
 */
package io.wondrous.sns.economy;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.wondrous.sns.broadcast2.LocalReceiverRegistration;

public class EconomyBroadcasts {

    public static final String ACTION = "io.wondrous.sns.economy_changed";

    public static final int ACTION_RESET = 0;
    public static final int ACTION_UPDATE = 3;

    public static void sendUpdate(Context context) {
        sendBroadcast(context, ACTION_UPDATE);
    }

    public static void sendReset(Context context) {
        sendBroadcast(context, ACTION_RESET);
    }

    private static void sendBroadcast(Context context, int action) {
        Intent intent = new Intent(ACTION);
        // The "action" key must match the one EconomyReceiver reads.
        intent.putExtra("action", action);
        // LocalBroadcastManager delivers only within this app's process, never to other apps.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static LocalReceiverRegistration createReceiver(Context context, EconomyListener listener) {
        return new LocalReceiverRegistration(context, new IntentFilter(ACTION),
                new EconomyReceiver(listener));
    }
}
