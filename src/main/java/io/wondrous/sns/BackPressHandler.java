package io.wondrous.sns;

/**
 * Session flag shared by the live screens: the live screen and the broadcast end screen ask for a
 * refresh, and the feed reloads once when it sees the request.
 */
public class BackPressHandler {

    /**
     * Volatile, so a set on one thread is seen by the next read on any other thread.
     */
    private volatile boolean refreshRequested;

    public boolean isRefreshRequested() {
        return refreshRequested;
    }

    public void setRefreshRequested(boolean refreshRequested) {
        this.refreshRequested = refreshRequested;
    }
}
