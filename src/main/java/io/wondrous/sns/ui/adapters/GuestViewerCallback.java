/*
 * Waits for a guest profile fetch. On success it asks the guest adapter to rebind the holder's
 * current row. An error does nothing, so the row stays invisible.
 */
package io.wondrous.sns.ui.adapters;

import io.wondrous.sns.data.model.SnsUserDetails;
import io.reactivex.observers.DisposableSingleObserver;

class GuestViewerCallback extends DisposableSingleObserver<SnsUserDetails> {
    final GuestBroadcastAdapter guestAdapter;
    final ViewerViewHolder holder;

    GuestViewerCallback(GuestBroadcastAdapter guestAdapter, ViewerViewHolder holder) {
        this.guestAdapter = guestAdapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess(SnsUserDetails value) {
        guestAdapter.notifyItemChanged(holder.getAdapterPosition());
    }

    @Override
    public void onError(Throwable e) {
    }
}
