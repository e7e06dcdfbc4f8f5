/*
 * Relays economy broadcasts to one EconomyListener, choosing onReset or onUpdate from the intent's
 * int "action" extra.
 */
package io.wondrous.sns.economy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EconomyReceiver extends BroadcastReceiver {
    private final EconomyListener listener;

    EconomyReceiver(EconomyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra reads as -1, which matches neither action, so nothing is called; unknown
        // values are ignored the same way.
        if (intent.getIntExtra("action", -1) == EconomyBroadcasts.ACTION_RESET) {
            listener.onReset();
        } else if (intent.getIntExtra("action", -1) == EconomyBroadcasts.ACTION_UPDATE) {
            listener.onUpdate();
        }
    }
}
