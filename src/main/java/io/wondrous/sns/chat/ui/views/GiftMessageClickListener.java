/*
 * Forwards a click on one gift lane to the enclosing view's GiftClickListener, passing the key of
 * the message that lane currently shows.
 */
package io.wondrous.sns.chat.ui.views;

import android.view.View;

class GiftMessageClickListener implements View.OnClickListener {

    final AnimatingGiftMessagesView view;
    final AnimatingGiftMessagesView.GiftLane lane;

    GiftMessageClickListener(AnimatingGiftMessagesView view, AnimatingGiftMessagesView.GiftLane lane) {
        this.view = view;
        this.lane = lane;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after the lanes were built still gets
        // clicks; with none set, the click does nothing.
        AnimatingGiftMessagesView.GiftClickListener listener = view.listener;
        if (listener != null) {
            listener.onGiftClicked(lane.message.key);
        }
    }
}
