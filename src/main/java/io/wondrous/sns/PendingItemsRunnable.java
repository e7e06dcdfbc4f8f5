/*
 * Replays one deferred batch of ChangeInfo entries through the owner's animateChangeImpl, then
 * empties the batch and removes it from changesList.
 */
package io.wondrous.sns;

import java.util.ArrayList;

class PendingItemsRunnable implements Runnable {

    final ChatItemAnimator owner;
    final ArrayList pending;

    PendingItemsRunnable(ChatItemAnimator owner, ArrayList pending) {
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public void run() {
        // The raw list is cast without a check, so any element that is not a ChangeInfo throws
        // ClassCastException here.
        for (ChatItemAnimator.ChangeInfo change : (ArrayList<ChatItemAnimator.ChangeInfo>) pending) {
            owner.animateChangeImpl(change);
        }
        pending.clear();
        owner.changesList.remove(pending);
    }
}
