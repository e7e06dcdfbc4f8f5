/*
 * Shows empty-state panels in the shared content container and binds the refresh action in
 * whichever panel is shown. The generic panel is cached under key 0, and the specific panel under
 * the caller's key.
 */
package io.wondrous.sns.ui.views.multistateview;

import android.view.ViewGroup;

/**
 * Handles the generic and specific empty state panels.
 */
class EmptyStateHelper extends StateViewHelper {

    private final MultiStateActions listener;
    private final int genericLayoutId;
    private final int specificLayoutId;

    EmptyStateHelper(MultiStateActions listener,
                     ViewGroup container,
                     int genericLayoutId,
                     int specificLayoutId) {
        super(container);
        this.listener = listener;
        this.genericLayoutId = genericLayoutId;
        this.specificLayoutId = specificLayoutId;
    }

    void showSpecificEmpty(int cacheId) {
        // A layout id of 0 means no specific layout was set, so the generic panel is shown
        // instead. A cacheId of 0 shares the generic panel's cache slot.
        if (specificLayoutId > 0) {
            inflateView(cacheId, specificLayoutId);
            listener.bindRefreshActionView(currentView);
        } else {
            showGenericEmpty();
        }
    }

    void showGenericEmpty() {
        inflateView(0, genericLayoutId);
        listener.bindRefreshActionView(currentView);
    }
}
