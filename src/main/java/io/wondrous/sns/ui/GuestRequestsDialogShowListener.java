/*
 * When the guest-requests sheet appears, finds its container by the Material library's
 * design_bottom_sheet id and sets the peek height to the fragment's dialog height, so the sheet
 * opens at 80% of the screen.
 */
package io.wondrous.sns.ui;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

class GuestRequestsDialogShowListener implements DialogInterface.OnShowListener {

    final GuestRequestsFragment fragment;

    GuestRequestsDialogShowListener(GuestRequestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The cast holds because GuestRequestsFragment.onCreateDialog registers this listener on a
        // BottomSheetDialog.
        BottomSheetDialog dialogShow = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = dialogShow.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet)
                .setPeekHeight(fragment.getDialogHeight());
    }
}
