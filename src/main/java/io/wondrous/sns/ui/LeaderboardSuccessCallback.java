/*
 * Receives one page of the top-gifters leaderboard for BroadcastViewersFragment and writes it into
 * the fragment's adapter, recycler view and loading state. A page is used only while the
 * fragment's tabMode is still 1. The gifter adapter is created on the first non-empty page and
 * extended on later ones.
 */
package io.wondrous.sns.ui;

import android.view.View;

import io.reactivex.observers.DisposableSingleObserver;

import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection;
import io.wondrous.sns.ui.adapters.TopFansLeaderboardAdapter;

class LeaderboardSuccessCallback extends DisposableSingleObserver<SnsLeaderboardPaginatedCollection> {

    final BroadcastViewersFragment fragment;

    LeaderboardSuccessCallback(BroadcastViewersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SnsLeaderboardPaginatedCollection gifters) {
        // ignore the result once another tab is selected
        if (fragment.tabMode != 1) {
            return;
        }
        // An empty page shows the empty state only when no gifters are listed yet, so an empty
        // last page keeps the current list.
        if (gifters.getItems().isEmpty()) {
            fragment.showEmptyStateIf(fragment.gifterAdapter == null || fragment.gifterAdapter.isEmpty());
        } else {
            if (fragment.gifterAdapter == null) {
                fragment.gifterAdapter = new TopFansLeaderboardAdapter(gifters, fragment, fragment.sessionManager);
                fragment.recyclerView.setAdapter(fragment.gifterAdapter);
            } else {
                // After a tab switch the recycler may be showing the viewers adapter, so the
                // gifter adapter is put back before items are added.
                if (fragment.recyclerView.getAdapter() != fragment.gifterAdapter) {
                    fragment.recyclerView.setAdapter(fragment.gifterAdapter);
                }
                fragment.gifterAdapter.setNextCursor(gifters.getNextCursor());
                fragment.gifterAdapter.addItems(gifters.getItems());
            }
            fragment.hideEmptyViews();
            fragment.updateDiamondHeader(true);
            fragment.loaderView.setVisibility(View.GONE);
            fragment.isRefreshing = false;
        }
    }

    @Override
    public void onError(Throwable e) {
        fragment.loaderView.setVisibility(View.GONE);
        fragment.isRefreshing = false;
        if (fragment.viewersAdapter != null) {
            fragment.viewersAdapter.reset();
        }
        fragment.onLoadError(e);
    }
}
