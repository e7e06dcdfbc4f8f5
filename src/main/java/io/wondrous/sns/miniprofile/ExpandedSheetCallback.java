/*
 * Bottom-sheet callback that ignores slide events and waits for the sheet to reach the expanded
 * state, then clears the callback on the owning sheet's behavior.
 */
package io.wondrous.sns.miniprofile;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class ExpandedSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    final MiniProfileBottomSheet chatFragment;

    ExpandedSheetCallback(MiniProfileBottomSheet MiniProfileBottomSheet) {
        chatFragment = MiniProfileBottomSheet;
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            // Passing null clears the behavior's callback, so the first expansion is a one-shot
            // trigger and later drags or collapses are no longer reported here.
            chatFragment.bottomSheetBehavior.setBottomSheetCallback((BottomSheetBehavior.BottomSheetCallback) null);
        }
    }
}
