package io.wondrous.sns.streamerprofile;

import android.view.ViewTreeObserver;

/**
 * Sets the peek height of the profile once the content is laid out while the profile is resumed.
 * The listener removes itself before updating the peek height.
 */
class ProfileLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Reads the fragment's views and bottom sheet behavior directly.
     */
    final StreamerProfileDialogFragment profile;

    ProfileLayoutListener(StreamerProfileDialogFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onGlobalLayout() {
        // Layouts before resume are ignored, keeping the listener registered for a later pass.
        if (!profile.isResumed()) {
            return;
        }

        // Removed before the height is set so the height update cannot trigger this listener
        // again.
        profile.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        if (profile.bottomSheetBehavior != null) {
            // Peek height covers the photo and content, e.g. 300 + 200 gives 500 pixels.
            int peekHeight = profile.photoContainer.getHeight() + profile.contentLayout.getHeight();
            profile.bottomSheetBehavior.setPeekHeight(peekHeight);
        }
    }
}
