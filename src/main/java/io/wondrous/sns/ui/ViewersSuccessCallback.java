/*
 * Receives one page of video viewers for BroadcastViewersFragment and shows it in the fragment's
 * viewer adapter while tabMode is 0. The first non-empty page picks and builds the adapter from
 * the fragment's live, diamond-mode and feature settings; later pages are appended to it. Except
 * for an ignored page, every success and every error clears the loader and the refreshing flag.
 */
package io.wondrous.sns.ui;

import android.view.View;

import io.reactivex.observers.DisposableSingleObserver;

import io.wondrous.sns.data.model.SnsVideoViewerPaginatedCollection;
import io.wondrous.sns.ui.adapters.ClickableViewerAdapter;
import io.wondrous.sns.ui.adapters.VideoViewerAdapter;

class ViewersSuccessCallback extends DisposableSingleObserver<SnsVideoViewerPaginatedCollection> {

    final BroadcastViewersFragment fragment;
    ViewersSuccessCallback(BroadcastViewersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SnsVideoViewerPaginatedCollection viewers) {
        // ignore the result once another tab is selected
        if (fragment.tabMode != 0) {
            return;
        }
        if (viewers.getObjects().isEmpty()) {
            fragment.showEmptyStateIf(fragment.viewersAdapter == null || fragment.viewersAdapter.isEmpty());
        } else {
            // Dropping the gifter adapter means the next non-empty gifter page builds a fresh one
            // instead of extending the old items.
            if (fragment.gifterAdapter != null) {
                fragment.gifterAdapter = null;
            }

            if (fragment.viewersAdapter == null) {
                String myBroadcasterId = null;
                if (fragment.isLive) {
                    // Only a live broadcast passes the current user's id to the adapter; otherwise
                    // the adapter gets null.
                    myBroadcasterId = fragment.profileRepository.getCurrentUserSync().getObjectId();
                }

                // Messaging needs all three conditions: live, diamond mode and the host feature
                // flag; without any one of them, the plain VideoViewerAdapter is used.
                final boolean showMessaging = fragment.isLive
                        && fragment.isDiamondMode
                        && fragment.features.canSendViewersMessageAfterBroadcasting();
                if (showMessaging) {
                    fragment.viewersAdapter = new ClickableViewerAdapter(viewers, fragment, fragment, fragment.sessionManager, myBroadcasterId);
                } else {
                    fragment.viewersAdapter = new VideoViewerAdapter(viewers, fragment, fragment.sessionManager, myBroadcasterId);
                }
                // In live diamond mode the list starts filtered to FOLLOWING, whichever adapter
                // was chosen.
                if (fragment.isLive && fragment.isDiamondMode) {
                    fragment.viewersAdapter.setFilter(VideoViewerAdapter.ViewerFilter.FOLLOWING);
                }
                fragment.recyclerView.setAdapter(fragment.viewersAdapter);
            } else {
                if (fragment.recyclerView.getAdapter() != fragment.viewersAdapter) {
                    fragment.recyclerView.setAdapter(fragment.viewersAdapter);
                }
                fragment.viewersAdapter.append(viewers);
            }
            fragment.hideEmptyViews();
            fragment.updateDiamondHeader(true);
        }
        fragment.loaderView.setVisibility(View.GONE);
        fragment.isRefreshing = false;
    }

    @Override
    public void onError(Throwable e) {
        fragment.loaderView.setVisibility(View.GONE);
        fragment.isRefreshing = false;
    }
}
