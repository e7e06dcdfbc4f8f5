/*
 * When the guest Snackbar closes, re-enables the guest button and drops the host's reference to
 * the Snackbar. It then either clears the guest broadcast or refreshes its status.
 */
package io.wondrous.sns;

import com.google.android.material.snackbar.Snackbar;

class SnackbarActionCallback extends Snackbar.Callback {

    final LiveBroadcastActivity host;

    SnackbarActionCallback(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        host.guestButton.setEnabled(true);
        host.guestSnackbar = null;
        // Event 1: dismissed through the action, event 3: dismissed manually.
        if (!host.isInForeground() || 1 == event || 3 == event) {
            host.clearGuestBroadcast();
        } else {
            // Reached only in the foreground, for the other dismiss events, such as a swipe or a
            // timeout.
            host.refreshGuestStatus();
        }
    }
}
