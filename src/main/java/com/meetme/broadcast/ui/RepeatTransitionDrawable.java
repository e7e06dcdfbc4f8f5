package com.meetme.broadcast.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

public class RepeatTransitionDrawable extends TransitionDrawable implements Handler.Callback {

    private static final int MSG_REVERSE_ANIM = 1;
    private static final int MSG_START_ANIM = 2;
    private int mRepeatCount = 0;
    private int mTotalRepeats = 0;
    private Handler mHandler = new Handler(this);
    private int mDuration;

    /**
     * A transition drawable that ramps between two drawables.
     *
     * @param layers List of drawables to ramp between
     * @param repeat number of times to repeat the transition before stopping.
     * @param duration the duration of each ramp between drawables
     */
    public RepeatTransitionDrawable(@NonNull Drawable[] layers, int repeat, int duration) {
        super(layers);
        mRepeatCount = repeat;
        mDuration = duration;
    }

    /**
     * A transition drawable that ramps between two drawables and repeats indefinitely.
     *
     * @param layers List of drawables to ramp between
     * @param duration the duration of each ramp between drawables
     */
    public RepeatTransitionDrawable(@NonNull Drawable[] layers, int duration) {
        this(layers, -1, duration);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REVERSE_ANIM:
                // A negative repeat count means repeat forever; otherwise each forward or reverse
                // ramp counts as one repeat.
                if (mRepeatCount < 0 || mTotalRepeats < mRepeatCount) {
                    // reverseTransition queues the next start, so each message type schedules the
                    // other and the loop continues until the count runs out.
                    reverseTransition(mDuration);
                    mTotalRepeats++;
                }
                return true;

            case MSG_START_ANIM:
                if (mRepeatCount < 0 || mTotalRepeats < mRepeatCount) {
                    startTransition(mDuration);
                    mTotalRepeats++;
                }
                return false;
        }
        return false;
    }

    @Override
    public void reverseTransition(int duration) {
        super.reverseTransition(duration);
        // The delay uses mDuration, not the duration argument, so the next step follows the
        // configured ramp length.
        mHandler.sendEmptyMessageDelayed(MSG_START_ANIM, mDuration);
    }

    /**
     * Repeat counting continues from its previous total, so after stop() a finite drawable
     * restarted this way may run fewer ramps.
     */
    public void start() {
        startTransition(mDuration);
    }

    @Override
    public void startTransition(int duration) {
        super.startTransition(duration);
        mHandler.sendEmptyMessageDelayed(MSG_REVERSE_ANIM, mDuration);
    }

    /**
     * Removing every pending message breaks the start/reverse chain; the drawable stays in
     * whichever state it last reached.
     */
    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
