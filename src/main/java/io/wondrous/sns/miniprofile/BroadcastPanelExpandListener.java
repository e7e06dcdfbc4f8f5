/*
 * When the dialog's panel-expand animation starts, shows the name, username and gradients, then
 * picks which header controls to show. The choice depends on owner flags read at that moment. For
 * the user's own profile only the down arrow appears. For anyone else the favorite, overflow and
 * action controls depend on follow state and which features are enabled.
 */
package io.wondrous.sns.miniprofile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meetme.util.android.ViewUtils;

class BroadcastPanelExpandListener extends AnimatorListenerAdapter {
    final MiniProfileDialog owner;

    BroadcastPanelExpandListener(final MiniProfileDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
        super.onAnimationCancel(animation);
        // Clearing listeners on cancel stops any later callbacks on this animator from reaching
        // this listener.
        animation.removeAllListeners();
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        super.onAnimationStart(animation);
        ViewUtils.setVisibility(View.VISIBLE, this.owner.nameView, this.owner.usernameView, this.owner.topGradient,
            this.owner.bottomGradient);
        owner.isOverlayVisible = false;

        if (owner.isOwnProfile) {
            owner.overflowIcon.setVisibility(View.GONE);
            owner.actionButton.setVisibility(View.GONE);
            owner.favoriteButton.setVisibility(View.INVISIBLE);
            owner.arrowDownView.setVisibility(View.VISIBLE);
        } else {
            // Boolean.TRUE.equals treats a null follow state like false, so an unknown state
            // leaves the favorite button as the collapse left it.
            if (Boolean.TRUE.equals(owner.followedState)) {
                owner.favoriteButton.setVisibility(View.VISIBLE);
            }
            if (owner.isMenuEnabled) {
                owner.overflowIcon.setVisibility(View.VISIBLE);
            }
            // A report or block option puts the action button in the arrow's place. With neither,
            // the arrow is the only way to close.
            if (owner.isReportEnabled || owner.isBlockEnabled) {
                owner.actionButton.setVisibility(View.VISIBLE);
            } else {
                owner.arrowDownView.setVisibility(View.VISIBLE);
            }
        }
    }
}
