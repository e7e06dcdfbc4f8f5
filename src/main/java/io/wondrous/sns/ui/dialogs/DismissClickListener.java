package io.wondrous.sns.ui.dialogs;

import android.view.View;

/**
 * A very simple listener that simply dismisses its owning {@link BouncerDialogFragment}
 * when clicked.
 */
class DismissClickListener implements View.OnClickListener {

    /**
     * Dismisses this specific fragment when clicked.
     */
    final BouncerDialogFragment owner;

    DismissClickListener(BouncerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }

}
