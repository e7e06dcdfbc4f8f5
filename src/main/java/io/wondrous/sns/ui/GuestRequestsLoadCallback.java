/*
 * Handles the outcome of the viewer fetch started by GuestRequestsFragment.loadViewers, working on
 * the fragment's package-visible fields. A TemporarilyUnavailableException shows a maintenance
 * message and closes the sheet. Every other outcome, including other errors, builds the adapter
 * from the listener's pending broadcasts rather than from the fetched response.
 */
package io.wondrous.sns.ui;

import android.view.View;


import io.reactivex.functions.BiConsumer;

import com.meetme.util.android.Toaster;

import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.model.SnsVideoViewerPaginatedCollection;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.ui.adapters.GuestBroadcastAdapter;

class GuestRequestsLoadCallback implements BiConsumer<SnsVideoViewerPaginatedCollection, Throwable> {

    final GuestRequestsFragment fragment;

    GuestRequestsLoadCallback(GuestRequestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(SnsVideoViewerPaginatedCollection response, Throwable throwable) {
        // instanceof is false for a null throwable, so a successful fetch takes the else branch.
        if (throwable instanceof TemporarilyUnavailableException) {
            Toaster.show(fragment.getActivity(), StringResources.sns_guest_maintenance_error);
            fragment.dismiss();
        } else {
            fragment.adapter = new GuestBroadcastAdapter(
                    fragment.listener.getBroadcasts(),
                    fragment,
                    fragment.createAdapterConfig(),
                    fragment.lastSeenTime,
                    fragment.tracker
            );
            fragment.recyclerView.setAdapter(fragment.adapter);

            // Swaps the loader for the list and hides the empty view.
            fragment.emptyView.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.loadingBar.setVisibility(View.GONE);
        }
    }
}
