/*
 * Shows error panels in the shared content container. The generic error is cached under key 0 and
 * the network error under key 1, and the network error falls back to the generic one when its
 * layout id is 0. The refresh action is bound in each panel that is shown.
 */
package io.wondrous.sns.ui.views.multistateview;

import android.view.ViewGroup;

class ErrorStateHelper extends StateViewHelper {

    private final MultiStateActions listener;
    private final int genericErrorLayoutId;
    private final int networkErrorLayoutId;
    private final int specificErrorLayoutId;

    ErrorStateHelper(MultiStateActions listener,
                     ViewGroup container,
                     int genericErrorLayoutId,
                     int networkErrorLayoutId,
                     int specificErrorLayoutId) {
        super(container);
        this.listener = listener;
        this.genericErrorLayoutId = genericErrorLayoutId;
        this.networkErrorLayoutId = networkErrorLayoutId;
        this.specificErrorLayoutId = specificErrorLayoutId;
    }

    void showGenericErrorState() {
        inflateView(0, genericErrorLayoutId);
        listener.bindRefreshAction(currentView);
    }

    void showNetworkErrorState() {
        if (networkErrorLayoutId > 0) {
            inflateView(1, networkErrorLayoutId);
            listener.bindRefreshAction(currentView);
        } else {
            showGenericErrorState();
        }
    }
}
