/*
 * Shows a fixed education dialog from a layout, sized in onStart to full screen width and content
 * height, with one control that closes it through EducationDismissClickListener.
 */
package io.wondrous.sns.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;

import io.wondrous.sns.base.BaseDialogFragment;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.ViewIds;

public class BouncerEducationDialogFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sns_bouncer_education_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the same full-width, wrap-height sizing as BouncerDialogFragment, applied once the
        // window exists.
        getDialog().getWindow().setLayout(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View closeBtn = view.findViewById(ViewIds.sns_dialog_dismiss);
        closeBtn.setOnClickListener(new EducationDismissClickListener(this));
    }
}
