/*
 * Swipe-refresh listener that passes a pull-to-refresh gesture to the multi-state view, which may
 * show its loading panel before notifying its own listener.
 */
package io.wondrous.sns.ui.views.multistateview;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A refresh listener for {@link SnsMultiStateView}
 */
class MultiStateRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SnsMultiStateView host;

    MultiStateRefreshListener(SnsMultiStateView host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        host.onRefreshRequested();
    }
}
