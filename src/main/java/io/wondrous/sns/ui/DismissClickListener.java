/*
 * Click handler that dismisses the given photo picker; PhotoPickerFragment attaches it to its
 * title.
 */
package io.wondrous.sns.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final PhotoPickerFragment dialog;

    DismissClickListener(PhotoPickerFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
