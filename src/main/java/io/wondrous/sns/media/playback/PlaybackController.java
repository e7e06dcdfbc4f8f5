package io.wondrous.sns.media.playback;

/**
 * Pauses and resumes a media playback with the screen that shows it.
 */
public interface PlaybackController {

    /**
     * Paired with resume as the screen showing the playback leaves and returns.
     */
    void pause();

    void resume();
}
