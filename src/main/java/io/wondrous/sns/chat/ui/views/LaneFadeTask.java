/*
 * Runs after a lane's delay: it marks the lane inactive so matching gifts stop joining it, then
 * fades it out and hands off to LaneHideTask.
 */
package io.wondrous.sns.chat.ui.views;

class LaneFadeTask implements Runnable {

    final AnimatingGiftMessagesView.GiftLane lane;

    LaneFadeTask(AnimatingGiftMessagesView.GiftLane lane) {
        this.lane = lane;
    }

    @Override
    public void run() {
        lane.active = false;
        lane.container.animate().alpha(0f).withEndAction(new LaneHideTask(this))
                .start();
    }
}
