/*
 * When the hide animation ends, hides the profile's header controls and marks the overlay as
 * expanded.
 */
package io.wondrous.sns.streamerprofile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meetme.util.android.ViewUtils;

/**
 * Encapsulates the animating of hiding the streamer profile.
 */
class ProfileHideAnimatorListener extends AnimatorListenerAdapter {

    final StreamerProfileDialogFragment profile;

    ProfileHideAnimatorListener(StreamerProfileDialogFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ViewUtils.setVisibility(View.GONE, profile.overflowButton, profile.arrowDownView, profile.actionButton, profile.nameText, profile.usernameText, profile.topGradient, profile.bottomGradient);
        // INVISIBLE rather than GONE keeps the pill's space in the layout.
        profile.favoritePill.setVisibility(View.INVISIBLE);
        // ProfileShowAnimatorListener sets this back to false when a show animation starts.
        profile.overlayExpanded = true;
    }
}
