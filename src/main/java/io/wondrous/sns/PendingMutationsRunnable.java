/*
 * Runs one deferred batch of MoveInfo entries through the owner's animateMoveImpl, using each
 * entry's holder and its from and to coordinates, then empties the batch and removes it from
 * movesList.
 */
package io.wondrous.sns;

import java.util.ArrayList;

class PendingMutationsRunnable implements Runnable {

    final ChatItemAnimator owner;
    final ArrayList pending;

    PendingMutationsRunnable(ChatItemAnimator owner, ArrayList pending) {
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public void run() {
        // The raw list is cast without a check, so any element that is not a MoveInfo throws
        // ClassCastException.
        for (ChatItemAnimator.MoveInfo item : (ArrayList<ChatItemAnimator.MoveInfo>) pending) {
            owner.animateMoveImpl(
                    item.holder, item.fromX, item.fromY, item.toX, item.toY);
        }
        pending.clear();
        owner.movesList.remove(pending);
    }
}
