/*
 * Refreshes the stats overlay's text, then reposts itself on the view's animation timing 1000 ms
 * later, so each run schedules the next about once per second.
 */
package io.wondrous.sns.ui;

import androidx.core.view.ViewCompat;

class RepeatingRunnable implements Runnable {

    private static final long TIMER = 1000L;

    final StatsOverlayView host;

    RepeatingRunnable(StatsOverlayView host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.updateText();
        ViewCompat.postOnAnimationDelayed(host, this, TIMER);
    }
}
