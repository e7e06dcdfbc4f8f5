/*
 * Observes a user-details request and, on success, repaints the holder's current row; errors are
 * ignored.
 */
package io.wondrous.sns.ui.adapters;

import io.wondrous.sns.data.model.SnsUserDetails;
import io.reactivex.observers.DisposableSingleObserver;

class UserDetailsCallback extends DisposableSingleObserver<SnsUserDetails> {
    final ViewerViewHolder holder;
    final VideoViewerAdapter adapter;

    UserDetailsCallback(VideoViewerAdapter adapter, ViewerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess(SnsUserDetails snsUserDetails) {
        // The delivered details are not used here; the row rebinds at whatever position the holder
        // now has.
        adapter.notifyItemChanged(holder.getAdapterPosition());
    }

    @Override
    public void onError(Throwable e) {
        // no-op
    }
}
