/*
 * Forwards a tap on a viewer row to the binder's listener as a footer click, and ignores it while
 * that listener is null.
 */
package io.wondrous.sns.ui.adapters;

import android.view.View;

class AdapterClickForwarder implements View.OnClickListener {

    final ViewerBinder binder;

    AdapterClickForwarder(ViewerBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        if (binder.listener != null) {
            binder.listener.onFooterClick(v);
        }
    }
}
