/*
 * For a view Animation (not an Animator), hides the target once the animation ends. It sets
 * INVISIBLE, so the view keeps its space in the layout. Only the end callback of the empty base
 * listener is overridden.
 */
package io.wondrous.sns.miniprofile;

import android.view.View;
import android.view.animation.Animation;

import com.meetme.util.android.ViewAnimations;

class BroadcastViewHideListener extends ViewAnimations.EmptyAnimationListener {
    final MiniProfileDialog owner;
    final View target;

    BroadcastViewHideListener(final MiniProfileDialog owner, final View target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.target.setVisibility(View.INVISIBLE);
    }

}
