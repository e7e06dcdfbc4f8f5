/*
 * Relays the new holder's side of a ChatItemAnimator change animation to the host's change
 * callbacks. It passes false where OldHolderChangeListener passes true for the outgoing holder.
 */
package io.wondrous.sns;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

class NewHolderChangeListener extends AnimatorListenerAdapter {
    final ChatItemAnimator host;
    final ChatItemAnimator.ChangeInfo item;
    final ViewPropertyAnimator animator;
    final View view;

    NewHolderChangeListener(ChatItemAnimator host, ChatItemAnimator.ChangeInfo item, ViewPropertyAnimator animator, View view) {
        this.host = host;
        this.item = item;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.host.dispatchChangeStarting(this.item.newHolder, false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.animator.setListener(null);
        // Translation is zeroed on end, whether the animation completed or was cancelled, so the
        // incoming row rests at its layout position before the host is told it finished.
        this.view.setTranslationX(0.0F);
        this.view.setTranslationY(0.0F);
        this.host.dispatchChangeFinished(this.item.newHolder, false);
        this.host.changeAnimations.remove(this.item.newHolder);
        this.host.dispatchFinishedWhenDone();
    }
}
