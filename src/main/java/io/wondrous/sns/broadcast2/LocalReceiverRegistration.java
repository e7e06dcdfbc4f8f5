package io.wondrous.sns.broadcast2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Simple wrapper to handle registration with the LocalBroadcastManager
 *
 * Using this class a client can control exactly when it receives broadcast messages from
 * the local manager
 */
public class LocalReceiverRegistration {

    private final IntentFilter filter;
    private final LocalBroadcastManager localBroadcastManager;
    /**
     * One fixed forwarder per registration, so unregister removes exactly the object that register
     * added.
     */
    private final BroadcastReceiver forwarder;
    boolean isRegistered;
    final BroadcastReceiver receiver;

    public LocalReceiverRegistration(Context context, IntentFilter filter, BroadcastReceiver receiver) {
        this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
        this.receiver = receiver;
        this.filter = filter;
        this.forwarder = new GatedReceiver(this);
    }

    /**
     * A second register without an unregister first throws instead of adding the forwarder twice.
     */
    public void register() {
        if (isRegistered) {
            throw new IllegalStateException("Receiver is already registered");
        }

        localBroadcastManager.registerReceiver(forwarder, filter);
        // Set only after registerReceiver returns, so a failed registration leaves the flag false.
        isRegistered = true;
    }

    public void unregister() {
        // The flag is cleared first so the gate stops forwarding at once, even for deliveries
        // already on their way.
        isRegistered = false;
        localBroadcastManager.unregisterReceiver(forwarder);
    }
}
