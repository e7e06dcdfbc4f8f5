package io.wondrous.sns;

/**
 * Moves on to the next broadcast after a join timed out.
 */
class SkipBroadcastRunnable implements Runnable {

    final LiveBroadcastActivity host;

    SkipBroadcastRunnable(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The timeout can fire while the activity is finishing; no next broadcast is loaded then.
        if (!host.isActivityFinishing()) {
            host.onNextBroadcast(false);
        }
    }
}
