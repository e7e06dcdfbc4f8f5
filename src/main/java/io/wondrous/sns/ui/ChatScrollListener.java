package io.wondrous.sns.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * When scrolling settles at the very bottom, scrolls fully down, but only once the new-messages
 * banner animation has finished.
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
        if (this.fragment.autoScrollEnabled && !recyclerView.canScrollVertically(1) && this.fragment.newMessagesBanner.getAnimation() != null && this.fragment.newMessagesBanner.getAnimation().hasEnded()) {
            this.fragment.scrollToBottom();
        }
    }
}
