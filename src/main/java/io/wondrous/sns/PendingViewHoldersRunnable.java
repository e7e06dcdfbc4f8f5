/*
 * Starts the add animation for each view holder in one deferred batch through the owner's
 * animateAddImpl, then empties the batch and removes it from additionsList.
 */
package io.wondrous.sns;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

class PendingViewHoldersRunnable implements Runnable {

    final ChatItemAnimator owner;
    final ArrayList pending;

    PendingViewHoldersRunnable(ChatItemAnimator owner, ArrayList pending) {
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public void run() {
        // The raw list is cast without a check, so every element must be a
        // RecyclerView.ViewHolder.
        for (RecyclerView.ViewHolder item : (ArrayList<RecyclerView.ViewHolder>) pending) {
            owner.animateAddImpl(item);
        }
        pending.clear();
        owner.additionsList.remove(pending);
    }
}
