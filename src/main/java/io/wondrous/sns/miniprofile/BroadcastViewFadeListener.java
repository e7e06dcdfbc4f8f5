/*
 * Shows the target view when its fade animation starts and, if hideOnEnd is set, removes it from
 * layout when the fade finishes.
 */
package io.wondrous.sns.miniprofile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BroadcastViewFadeListener extends AnimatorListenerAdapter {

    final MiniProfileDialog owner;
    final View target;
    /**
     * True for fade-outs, which end with the view GONE. False for fade-ins, which leave it
     * visible.
     */
    final boolean hideOnEnd;

    BroadcastViewFadeListener(final MiniProfileDialog owner, final View target, final boolean hideOnEnd) {
        this.owner = owner;
        this.target = target;
        this.hideOnEnd = hideOnEnd;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        if (this.hideOnEnd) {
            this.target.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        // A view that is GONE or INVISIBLE would not draw the fade, so it is made visible before
        // the first frame.
        this.target.setVisibility(View.VISIBLE);
    }

}
