package io.wondrous.sns.ui.dialogs;

import android.view.View;

/**
 * A very simple listener that simply dismisses its owning {@link BouncerEducationDialogFragment}
 * when clicked.
 */
class EducationDismissClickListener implements View.OnClickListener {

    /**
     * Dismisses the education dialog it was created for.
     */
    final BouncerEducationDialogFragment owner;

    EducationDismissClickListener(BouncerEducationDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }

}
