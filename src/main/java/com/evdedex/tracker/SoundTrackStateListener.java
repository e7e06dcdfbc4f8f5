/*
 * Resumes the manager's sound player when a face is tracked and pauses it otherwise. It is called
 * for every drawn frame, and does nothing while no player is set.
 */
package com.evdedex.tracker;

class SoundTrackStateListener implements TrackerFilterPipeline.TrackStateListener {
    final AGTrackerManager manager;

    SoundTrackStateListener(AGTrackerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTrackStateChanged(boolean hasTrackItem) {
        if (manager.soundPlayer == null) {
            return;
        }
        if (hasTrackItem) {
            manager.soundPlayer.resumeSound();
        } else {
            manager.soundPlayer.pauseSound();
        }
    }
}
