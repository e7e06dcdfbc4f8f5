package io.wondrous.sns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the chat input's local "action_gift_send" broadcast and tells the host's economy that a
 * gift was sent, as the battle gift menu does, so the balance is fetched again.
 */
class GiftSentReceiver extends BroadcastReceiver {

    final LiveBroadcastActivity host;

    GiftSentReceiver(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without the flag default to false and trigger no balance reload.
        if (intent.getBooleanExtra("isGiftSend", false)) {
            host.appConfig.getNavigator().onGiftSent();
        }
    }
}
