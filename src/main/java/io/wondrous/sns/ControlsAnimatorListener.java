package io.wondrous.sns;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Forgets the finished controls animation, so the next change starts without cancelling it.
 */
class ControlsAnimatorListener extends AnimatorListenerAdapter {

    final LiveBroadcastActivity host;

    ControlsAnimatorListener(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clear the tag only if it still holds this animator, because a newer animation may have
        // replaced it since this one started.
        if (host.headerView.getTag(R.id.view_tag_animator) == animation) {
            host.headerView.setTag(R.id.view_tag_animator, null);
        }
    }
}
