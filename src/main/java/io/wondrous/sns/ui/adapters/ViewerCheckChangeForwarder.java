/*
 * Passes a checkbox change to the binder's listener as a follow state change for the checkbox's
 * parent view, and ignores it while no listener is set.
 */
package io.wondrous.sns.ui.adapters;

import android.view.View;
import android.widget.CompoundButton;

class ViewerCheckChangeForwarder implements CompoundButton.OnCheckedChangeListener {

    final ViewerBinder binder;

    ViewerCheckChangeForwarder(ViewerBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (binder.listener != null) {
            binder.listener.onFollowStateChanged((View) buttonView.getParent(), isChecked);
        }
    }
}
