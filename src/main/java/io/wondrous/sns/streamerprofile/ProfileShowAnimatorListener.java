/*
 * When the show animation starts, makes the profile's header controls visible again and clears
 * overlayExpanded, undoing what ProfileHideAnimatorListener did.
 */
package io.wondrous.sns.streamerprofile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meetme.util.android.ViewUtils;

/**
 * Encapsulates the animating of showing the streamer profile.
 */
class ProfileShowAnimatorListener extends AnimatorListenerAdapter {

    final StreamerProfileDialogFragment profile;

    ProfileShowAnimatorListener(StreamerProfileDialogFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        ViewUtils.setVisibility(View.VISIBLE, profile.overflowButton, profile.nameText, profile.usernameText, profile.topGradient, profile.bottomGradient);

        profile.overlayExpanded = false;
        // wasFollowing is a Boolean. A null value leaves the pill as it is, and only an explicit
        // false shows it.
        if (profile.wasFollowing != null && !profile.wasFollowing) {
            profile.favoritePill.setVisibility(View.VISIBLE);
        }

        // This listener makes exactly one of actionButton and arrowDownView visible, chosen by
        // isReportEnabled.
        if (profile.isReportEnabled) {
            profile.actionButton.setVisibility(View.VISIBLE);
        } else {
            profile.arrowDownView.setVisibility(View.VISIBLE);
        }
    }
}
