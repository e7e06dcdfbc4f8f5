/*
 * Relays the start and end of the fade-out that ChatItemAnimator runs for a removed chat row to
 * the host's remove callbacks, and drops the holder from removeAnimations when done.
 */
package io.wondrous.sns;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

class FadeOutRemoveListener extends AnimatorListenerAdapter {
    final ChatItemAnimator host;
    final RecyclerView.ViewHolder holder;
    final ViewPropertyAnimator animator;
    final View view;

    FadeOutRemoveListener(ChatItemAnimator host, RecyclerView.ViewHolder holder, ViewPropertyAnimator animator, View view) {
        this.host = host;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.host.dispatchRemoveStarting(this.holder);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.animator.setListener(null);
        // The view has faded to transparent, so restoring alpha to 1 before the finished callback
        // keeps a reused view from showing up blank.
        this.view.setAlpha(1.0F);
        this.host.dispatchRemoveFinished(this.holder);
        this.host.removeAnimations.remove(this.holder);
        this.host.dispatchFinishedWhenDone();
    }
}
