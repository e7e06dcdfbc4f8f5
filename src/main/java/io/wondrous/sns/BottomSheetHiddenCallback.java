/*
 * When the host's bottom sheet reaches the hidden state, removes this callback from the sheet and
 * then expands the guest sheet.
 */
package io.wondrous.sns;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class BottomSheetHiddenCallback extends BottomSheetBehavior.BottomSheetCallback {

    final LiveBroadcastActivity host;

    BottomSheetHiddenCallback(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            // Detaching first makes this a one-shot callback, so a later hide of the same sheet
            // does not expand the guest sheet again.
            host.bottomSheet.setBottomSheetCallback((BottomSheetBehavior.BottomSheetCallback) null);
            host.expandGuestSheet();
        }
    }

    /**
     * Slide progress is ignored; only the hidden state matters.
     */
    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
