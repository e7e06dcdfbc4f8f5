package com.meetme.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Base receiver that subclasses extend to get broadcast messages already unpacked into a message
 * id and a channel name.
 */
public abstract class BroadcastNotificationReceiver extends BroadcastReceiver {

    /**
     * Broadcast action for interacting with the broadcast service
     */
    public static final String ACTION_BROADCAST_INTERACTION = "com.meetme.broadcast.BroadcastVideoReceiver.ACTION_BROADCAST_INTERACTION";

    /**
     * String key holding the message id
     */
    public static final String KEY_MESSAGE = "com.meetme.broadcast.BroadcastVideoReceiver.MESSAGE";

    /**
     * String key for holding the current channel name
     */
    public static final String KEY_CHANNEL_NAME = "com.meetme.broadcast.BroadcastVideoReceiver.CHANNEL_NAME";

    /**
     * Unknown broadcast message. This typically means that the intent has no message at all.
     */
    public static final int MESSAGE_UNKNOWN = -1;

    /**
     * Messages for broadcasting
     */
    public static final int MESSAGE_STOP_BROADCAST = 1;
    /**
     * These ids are matched by value in BroadcastService, so renumbering them changes which
     * messages stop the service.
     */
    public static final int MESSAGE_LIKE_BROADCAST = 2;
    public static final int MESSAGE_STREAM_ENDED = 3;

    /**
     * Broadcast messages defined in this receiver
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BroadcastMessage {
    }

    /**
     * Creates an intent that when broadcasted will notify any receivers of <code>message</code>.
     *
     * @param message a message constant from {@link BroadcastNotificationReceiver}
     * @return the broadcast message to send
     */
    public static Intent createMessageIntent(@BroadcastMessage int message) {
        // Builds an intent with the service-side action, not ACTION_BROADCAST_INTERACTION. The
        // service's MessageReceiver must relay it before this receiver sees it.
        return BroadcastService.createMessageIntent(message);
    }

    protected abstract void onReceivedMessage(@NonNull Context context, @BroadcastMessage int message, String channelName);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored. A missing message extra arrives as
        // MESSAGE_UNKNOWN, and a missing channel arrives as null.
        if (ACTION_BROADCAST_INTERACTION.equals(intent.getAction())) {
            @BroadcastMessage
            final int message = intent.getIntExtra(KEY_MESSAGE, MESSAGE_UNKNOWN);
            final String channel = intent.getStringExtra(KEY_CHANNEL_NAME);
            onReceivedMessage(context, message, channel);
        }
    }

}
