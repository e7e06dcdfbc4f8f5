package io.wondrous.sns.chat.ui.views;

class LaneHideTask implements Runnable {

    final LaneFadeTask fadeTask;

    LaneHideTask(LaneFadeTask task) {
        this.fadeTask = task;
    }

    @Override
    public void run() {
        // Resetting first puts this lane in OFFSCREEN_EMPTY, which refillLane depends on.
        fadeTask.lane.reset();
        //give OTHER lane a chance to slide in new message
        fadeTask.lane.outer.refillLane(fadeTask.lane);
    }

}
