/*
 * When an animation ends, hides the owning BroadcastFragment's background overlay and loading
 * background, but only while that fragment is resumed.
 */
package io.wondrous.sns;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewsAnimatorListener extends AnimatorListenerAdapter {

    final BroadcastFragment owner;

    HideViewsAnimatorListener(BroadcastFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // If the fragment is not resumed, both views are left exactly as they were.
        if (!owner.isResumed()) {
            return;
        }

        if (owner.backgroundOverlay != null) {
            owner.backgroundOverlay.setVisibility(View.GONE);
        }
        if (owner.loadingBackground != null) {
            owner.loadingBackground.setVisibility(View.GONE);
        }
    }
}
