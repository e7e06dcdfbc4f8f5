/*
 * Shows a dialog from a fixed layout about an inappropriate description, with a transparent window
 * background and one control that dismisses it. newInstance takes no arguments, so the content
 * comes only from the layout.
 */
package io.wondrous.sns.ui.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import io.wondrous.sns.base.BaseDialogFragment;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.ViewIds;

public class InappropriateDescriptionDialogFragment extends BaseDialogFragment {

    public static final String TAG = "m";

    public static InappropriateDescriptionDialogFragment newInstance() {
        return new InappropriateDescriptionDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Color 0x0 is fully transparent, so only the inflated layout draws a background; this
            // step is skipped when the dialog has no window.
            window.setBackgroundDrawable(new ColorDrawable(0x0));
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sns_inappropriate_description_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lambda's parameter is the clicked view, despite its name.
        view.findViewById(ViewIds.sns_inappropriate_description_dismiss).setOnClickListener(dialog -> dismiss());
    }
}
