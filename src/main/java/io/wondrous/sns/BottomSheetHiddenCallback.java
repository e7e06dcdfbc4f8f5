package io.wondrous.sns;

import android.view.View;

import androidx.annotation.a_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * When the sheet is fully hidden, detaches itself and expands the guest sheet.
 */
class BottomSheetHiddenCallback extends BottomSheetBehavior.a_2 {

    final LiveBroadcastActivity host;

    BottomSheetHiddenCallback(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    public void a(@a_2 View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            // Removing the callback first keeps later hide events from expanding the guest sheet
            // again.
            host.bottomSheet.a((BottomSheetBehavior.a_2) null);
            host.expandGuestSheet();
        }
    }

    @Override
    public void a(@a_2 View bottomSheet, float slideOffset) {
    }
}
