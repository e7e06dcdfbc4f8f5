package io.wondrous.sns.ui.views.lottie;

/**
 * A listener which fires when the animation queue in {@link BaseAnimationController}
 * is fully depleted
 */
public interface QueueEmptyListener {

    /**
     * Fires when the animation queue is fully depleted and no further animation
     * is left to play.
     */
    void onQueueEmpty();

}
