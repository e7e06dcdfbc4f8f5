package io.wondrous.sns.broadcast2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards all received broadcasts to the real receiver only while the owning
 * registration is registered.
 */
class GatedReceiver extends BroadcastReceiver {

    final LocalReceiverRegistration registration;

    GatedReceiver(LocalReceiverRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked on every broadcast, so messages already queued when unregister ran are dropped
        // rather than delivered late.
        if (registration.isRegistered) {
            registration.receiver.onReceive(context, intent);
        }
    }
}
