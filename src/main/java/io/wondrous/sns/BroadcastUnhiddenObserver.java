package io.wondrous.sns;

import android.util.Log;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * The result of showing the own broadcast again; a failure is only logged.
 */
class BroadcastUnhiddenObserver extends DisposableSingleObserver<Boolean> {

    /**
     * appConfig is read from the activity when an error arrives, not when the observer is made.
     */
    final LiveBroadcastActivity host;

    BroadcastUnhiddenObserver(LiveBroadcastActivity host) {
        this.host = host;
    }

    /**
     * The result value is ignored; success needs no action.
     */
    @Override
    public void onSuccess(Boolean hidden) {
    }

    @Override
    public void onError(Throwable error) {
        // Errors are logged only when the host turns logging on, which is off by default;
        // otherwise they are dropped.
        if (host.appConfig.isLoggingEnabled()) {
            Log.e("LiveBroadcastActivity", "Unable to unhide the broadcast", error);
        }
    }
}
