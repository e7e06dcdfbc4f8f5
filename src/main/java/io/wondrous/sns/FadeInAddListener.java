/*
 * Relays the start and end of the fade-in that ChatItemAnimator runs for an added chat row to the
 * host's add callbacks, and keeps the host's addAnimations set current.
 */
package io.wondrous.sns;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

class FadeInAddListener extends AnimatorListenerAdapter {
    final ChatItemAnimator host;
    final RecyclerView.ViewHolder holder;
    final View view;
    final ViewPropertyAnimator animator;

    FadeInAddListener(ChatItemAnimator host, RecyclerView.ViewHolder holder, View view, ViewPropertyAnimator animator) {
        this.host = host;
        this.holder = holder;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.host.dispatchAddStarting(this.holder);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A ViewPropertyAnimator keeps its listener for later animations on the same view, so
        // clearing it stops this listener from firing for another holder.
        this.animator.setListener(null);
        this.host.dispatchAddFinished(this.holder);
        this.host.addAnimations.remove(this.holder);
        this.host.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled fade can stop part way, so alpha is forced back to fully opaque.
        this.view.setAlpha(1.0F);
    }
}
