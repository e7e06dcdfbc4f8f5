/*
 * Click listener for the refresh action button inside an error or empty panel; a click triggers
 * the multi-state view's refresh handling.
 */
package io.wondrous.sns.ui.views.multistateview;

import android.view.View;

/**
 * A click listener for {@link SnsMultiStateView}
 */
class ActionClickListener implements View.OnClickListener {

    final SnsMultiStateView host;

    ActionClickListener(SnsMultiStateView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.onRefreshRequested();
    }
}
