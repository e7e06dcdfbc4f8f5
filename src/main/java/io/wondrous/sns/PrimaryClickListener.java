/*
 * Click listener that ends the host's guest broadcast on every click of its view.
 */
package io.wondrous.sns;

import android.view.View;

class PrimaryClickListener implements View.OnClickListener {

    final LiveBroadcastActivity host;

    PrimaryClickListener(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.endGuestBroadcast();
    }
}
