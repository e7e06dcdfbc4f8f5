/*
 * Keeps an animation on the host's guest button looping, but only while the host is in the
 * foreground. Each run is restarted from its own end callback. Outside the foreground, the
 * button's animation is cancelled instead.
 */
package io.wondrous.sns;

import android.view.animation.Animation;

import com.meetme.util.android.ViewAnimations;

class AnimationEndCallback extends ViewAnimations.EmptyAnimationListener {

    final LiveBroadcastActivity host;

    AnimationEndCallback(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (host.isInForeground()) {
            // Pause, then loop.
            animation.setStartOffset(2000L);

            // Because the same Animation object is restarted, the two-second offset set above also
            // applies to every later run.
            host.guestButton.startAnimation(animation);
        } else {
            // Stop looping.
            ViewAnimations.cancelViewAnimation(host.guestButton);
        }
    }
}
