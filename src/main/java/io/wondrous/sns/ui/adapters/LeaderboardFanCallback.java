/*
 * Finishes a top fan's profile fetch. Success asks the leaderboard adapter to rebind the holder's
 * current row. Failure sets the row to GONE so it takes no space.
 */
package io.wondrous.sns.ui.adapters;

import android.view.View;

import io.wondrous.sns.data.model.SnsUserDetails;
import io.reactivex.observers.DisposableSingleObserver;

class LeaderboardFanCallback extends DisposableSingleObserver<SnsUserDetails> {
    final TopFansLeaderboardAdapter adapter;
    final ViewerViewHolder holder;

    LeaderboardFanCallback(TopFansLeaderboardAdapter adapter, ViewerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess(SnsUserDetails value) {
        adapter.notifyItemChanged(holder.getAdapterPosition());
    }

    @Override
    public void onError(Throwable e) {
        holder.itemView.setVisibility(View.GONE);
    }
}
