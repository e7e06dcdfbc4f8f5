/*
 * Ends the dialog's panel-collapse animation by hiding the header and gradient views and marking
 * the overlay as shown. It is the counterpart of BroadcastPanelExpandListener, which sets
 * isOverlayVisible back to false.
 */
package io.wondrous.sns.miniprofile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meetme.util.android.ViewUtils;

class BroadcastPanelCollapseListener extends AnimatorListenerAdapter {
    final MiniProfileDialog owner;

    BroadcastPanelCollapseListener(final MiniProfileDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
        super.onAnimationCancel(animation);
        // Dropping every listener on cancel keeps the end handler below from applying the
        // collapsed layout to an interrupted animation.
        animation.removeAllListeners();
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);

        ViewUtils.setVisibility(View.GONE, this.owner.overflowIcon, this.owner.arrowDownView, this.owner.actionButton,
            this.owner.nameView, this.owner.usernameView, this.owner.topGradient, this.owner.bottomGradient);
        // INVISIBLE rather than GONE keeps the favorite button's layout space while the other
        // views collapse away.
        owner.favoriteButton.setVisibility(View.INVISIBLE);
        owner.isOverlayVisible = true;
    }

}
