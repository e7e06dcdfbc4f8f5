/*
 * A one-shot global-layout callback that hides the host's loading view after the end header is
 * laid out, but only if the host still shows the same broadcast that the fragment bound.
 */
package io.wondrous.sns.broadcast.end;

import android.view.View;
import android.view.ViewTreeObserver;

import io.wondrous.sns.data.model.SnsVideo;

class BroadcastEndLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BroadcastEndFragment fragment;
    final View view;

    BroadcastEndLayoutListener(BroadcastEndFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removes itself first, so the many later layout passes don't repeat this work; bindVideo
        // adds a new listener for each bind.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // After onDetach the listener is null, so a layout pass that lands late does nothing.
        if (fragment.listener != null) {
            SnsVideo broadcast = fragment.listener.getBroadcast();

            if (broadcast == null) {
                fragment.errorReporter.trackException(new NullPointerException("FIXME! Broadcast is null"));
                return;
            }

            // If we haven't navigated away...
            if (broadcast.getObjectId().equals(fragment.broadcast.getObjectId())) {
                fragment.listener.hideLoadingView();
            }
        }
    }
}
