package io.wondrous.sns;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Puts the viewers sheet back into viewers mode once the diamond view of it is hidden.
 */
class ViewersSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    final LiveBroadcastActivity host;

    ViewersSheetCallback(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            // Removes itself on the first hide, so diamond mode is reset once; later state changes
            // reach no callback.
            host.bottomSheet.setBottomSheetCallback(null);
            // The viewers fragment may be absent; the sheet callback is cleared either way.
            if (host.viewersFragment != null) {
                host.viewersFragment.setDiamondMode(false, 0);
            }
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
