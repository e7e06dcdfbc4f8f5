/*
 * Runnable that invalidates the item decorations of BroadcastViewersFragment's recycler view,
 * forcing them to be laid out again.
 */
package io.wondrous.sns.ui;

class ViewersRefreshRunnable implements Runnable {

    final BroadcastViewersFragment fragment;

    ViewersRefreshRunnable(BroadcastViewersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.invalidateItemDecorations();
    }

}
