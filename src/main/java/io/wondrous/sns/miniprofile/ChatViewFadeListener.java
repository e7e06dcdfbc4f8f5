/*
 * Makes the target visible when its fade animation starts and, when hideOnEnd is set, sets it GONE
 * at the end. It serves the bottom sheet as BroadcastViewFadeListener serves the dialog.
 */
package io.wondrous.sns.miniprofile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ChatViewFadeListener extends AnimatorListenerAdapter {
    final MiniProfileBottomSheet owner;
    final View target;
    /**
     * True for fade-outs that should free the view's layout space. False leaves the view visible
     * after a fade-in.
     */
    final boolean hideOnEnd;

    ChatViewFadeListener(final MiniProfileBottomSheet owner, final View target, final boolean hideOnEnd) {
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
        // The view must be visible before the first frame or the fade would not be drawn.
        this.target.setVisibility(View.VISIBLE);
    }
}
