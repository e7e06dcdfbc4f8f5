/*
 * When a Snackbar closes, re-enables the guest button and page swiping. It then starts the guest
 * broadcast unless the user dismissed it through the action.
 */
package io.wondrous.sns;

import com.google.android.material.snackbar.Snackbar;

class SnackbarDismissCallback extends Snackbar.Callback {

    final LiveBroadcastActivity host;

    SnackbarDismissCallback(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        host.guestButton.setEnabled(true);

        host.viewPager.setCanSwipe(true);
        // pendingGuestBroadcast is cleared only on this early exit. The button and swiping above
        // are re-enabled in every case.
        if (!host.isInForeground() || !host.isGuestBroadcastActive() || host.getBroadcastFragment() == null) {
            // Don't continue.
            host.pendingGuestBroadcast = null;
            return;
        }

        // Event 1: the Snackbar was dismissed through its action.
        if (1 != event) {
            // Any other dismissal, for example a timeout or a swipe, starts the guest broadcast.
            host.startGuestBroadcast();
        }
    }
}
