/*
 * Click listener that clears the host's guest broadcast on every click of its view.
 */
package io.wondrous.sns;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener {
    final LiveBroadcastActivity host;

    SecondaryClickListener(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.clearGuestBroadcast();
    }
}
