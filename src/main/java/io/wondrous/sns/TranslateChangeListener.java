/*
 * Relays the start and end of a ChatItemAnimator move animation to the host's move callbacks and
 * drops the holder from moveAnimations when done. The deltas are the offsets the move covered on
 * each axis, and they matter only on cancel.
 */
package io.wondrous.sns;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

class TranslateChangeListener extends AnimatorListenerAdapter {
    final ChatItemAnimator host;
    final RecyclerView.ViewHolder holder;
    final int deltaX;
    final View view;
    final int deltaY;
    final ViewPropertyAnimator animator;

    TranslateChangeListener(ChatItemAnimator host, RecyclerView.ViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animator) {
        this.host = host;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.host.dispatchMoveStarting(this.holder);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clears this listener from the shared ViewPropertyAnimator so that a later animation on
        // the same view doesn't call it.
        this.animator.setListener(null);
        this.host.dispatchMoveFinished(this.holder);
        this.host.moveAnimations.remove(this.holder);
        this.host.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Only the axes that actually moved are reset: with deltaX 0 and deltaY 40, just
        // translationY is set back to 0.
        if (this.deltaX != 0) {
            this.view.setTranslationX(0.0F);
        }

        if (this.deltaY != 0) {
            this.view.setTranslationY(0.0F);
        }

    }
}
