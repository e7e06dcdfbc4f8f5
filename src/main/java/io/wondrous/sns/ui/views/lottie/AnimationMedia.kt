package io.wondrous.sns.ui.views.lottie

sealed class AnimationMedia : Comparable<AnimationMedia> {
    abstract val priority: Int
    abstract val soundUri: String?

    /**
     * Default order where animation with higher priority go to the head of the queue
     */
    override fun compareTo(other: AnimationMedia): Int {
        // Reversed comparison, so priority 5 sorts before priority 1.
        return other.priority.compareTo(priority)
    }
}
