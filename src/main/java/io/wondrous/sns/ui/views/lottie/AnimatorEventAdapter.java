/*
 * Turns animator events into queue steps for its controller. When an animation ends, the view
 * plays the next part of its sequence if there is one; otherwise the controller's playing flag is
 * cleared and its queue advances. A cancel clears the flag and detaches the view without
 * advancing.
 */
package io.wondrous.sns.ui.views.lottie;

import android.animation.Animator;

class AnimatorEventAdapter implements Animator.AnimatorListener {

    final BaseAnimationController host;

    AnimatorEventAdapter(BaseAnimationController host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animator animation) { }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (host.animationView.getHasMoreInSequence()) {
            host.animationView.playNextInSequence();
        } else {
            // playNext returns without doing anything while isPlaying is true, so the flag must be
            // cleared first.
            host.isPlaying = false;
            host.playNext();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        host.isPlaying = false;
        host.detachCurrentView();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
