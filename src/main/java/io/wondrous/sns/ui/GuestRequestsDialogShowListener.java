package io.wondrous.sns.ui;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import c.e.b.b.f_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Gives the bottom sheet the dialog height as soon as the sheet is shown.
 */
class GuestRequestsDialogShowListener implements DialogInterface.OnShowListener {

    final GuestRequestsFragment fragment;

    GuestRequestsDialogShowListener(GuestRequestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        BottomSheetDialog dialogShow = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = dialogShow.findViewById(f_2.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet)
                .b(fragment.getDialogHeight());
    }
}
