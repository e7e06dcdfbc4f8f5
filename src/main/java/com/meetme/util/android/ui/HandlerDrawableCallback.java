/*
 * Routes a drawable's frame scheduling to the owning heart's Handler, turning absolute uptime
 * targets into delays; invalidation requests are ignored.
 */
package com.meetme.util.android.ui;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.annotation.NonNull;

class HandlerDrawableCallback implements Drawable.Callback {

    final HeartView.Heart heart;

    HandlerDrawableCallback(HeartView.Heart heart) {
        this.heart = heart;
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        // NoOp
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        // when is an absolute uptimeMillis time, so subtracting the current uptime gives the delay
        // postDelayed expects; a time already passed gives a negative delay, which Handler treats
        // as zero.
        heart.handler.postDelayed(what, when - SystemClock.uptimeMillis());
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        heart.handler.removeCallbacks(what);
    }

}
