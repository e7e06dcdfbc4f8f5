/*
 * Bridges bottom-sheet state changes to the recharge sheet: when the behavior reports the hidden
 * state, it dismisses the sheet it was built with, and slide progress is ignored.
 * RechargeBottomSheet creates one with itself and attaches it when its dialog shows.
 */
package io.wondrous.sns.recharge;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class RechargeSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    final RechargeBottomSheet sheet;

    RechargeSheetCallback(RechargeBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Only the hidden state triggers dismissal; every other state is ignored.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            sheet.dismiss();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
