/*
 * Forwards video engine errors to an Android Handler and can cancel that Handler's pending work
 * when released.
 */
package io.wondrous.sns.broadcast;

import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.TimeUnit;

public class VideoEventHandler extends IRtcEngineEventHandler {

    private static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
    private final boolean loggingEnabled;
    /**
     * Not final, because setHandler replaces it and release sets it to null.
     */
    private Handler handler;

    public VideoEventHandler(@NonNull Handler handler, boolean loggingEnabled) {
        this.handler = handler;
        this.loggingEnabled = loggingEnabled;
    }

    public void setHandler(@NonNull Handler handler) {
        if (this.handler != handler) {
            this.handler = handler;
        }
    }

    @Override
    public void onError(int error) {
        if (loggingEnabled) Log.v("VideoEventHandler", "onError : " + error);
        switch (error) {
            // Only code -1 is forwarded, as empty message 15; other codes are only logged when
            // logging is on.
            case -1:
                // report the engine failure to the handler
                handler.sendEmptyMessage(15);
                break;
        }
    }

    public void release() {
        if (loggingEnabled) Log.v("VideoEventHandler", "onDestroy");
        // cancel handler
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
