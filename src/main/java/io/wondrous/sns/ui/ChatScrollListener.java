package io.wondrous.sns.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * When scrolling settles at the very bottom, dismisses the new-messages banner, but only once its
 * show animation has finished.
 */
class ChatScrollListener extends RecyclerView.OnScrollListener {

    final ChatMessagesFragment fragment;

    ChatScrollListener(ChatMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // canScrollVertically(1) returning false means the list is already at the bottom.
        if (this.fragment.autoScrollEnabled && !recyclerView.canScrollVertically(1) && this.fragment.newCommentsView.getAnimation() != null && this.fragment.newCommentsView.getAnimation().hasEnded()) {
            this.fragment.hideNewCommentsView();
        }
    }
}
