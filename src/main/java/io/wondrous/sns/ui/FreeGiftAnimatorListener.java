/*
 * Animator listener that starts the view's bounceAnimator once the animator it is attached to
 * finishes, chaining the two animations in sequence.
 */
package io.wondrous.sns.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FreeGiftAnimatorListener extends AnimatorListenerAdapter {

    final FreeGiftView view;

    FreeGiftAnimatorListener(FreeGiftView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.bounceAnimator.start();
    }
}
