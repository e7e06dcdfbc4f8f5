/*
 * Opens a PhotoPickerFragment dialog with the broadcast viewers fragment as its target, so the
 * picker can report back to that fragment under the select-photo request code.
 */
package io.wondrous.sns.ui;

import android.view.View;

import io.wondrous.sns.resources.ViewIds;

class SelectPhotoClickListener implements View.OnClickListener {

    final BroadcastViewersFragment fragment;
    SelectPhotoClickListener(BroadcastViewersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final PhotoPickerFragment dialog = PhotoPickerFragment.newInstance();
        dialog.setTargetFragment(this.fragment, ViewIds.sns_request_select_photo);
        dialog.show(this.fragment.getFragmentManager(), null);
    }
}
