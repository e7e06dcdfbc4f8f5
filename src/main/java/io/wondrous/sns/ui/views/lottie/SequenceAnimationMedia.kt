/*
 * Holds an ordered list of animation URLs. skipFirstUrl yields the remainder and keeps the sound,
 * tag and priority.
 */
package io.wondrous.sns.ui.views.lottie

data class SequenceAnimationMedia(
    val urls: List<String>,
    override val soundUri: String? = null,
    /**
     * optional. it matches an arbitrary object to an animation source
     */
    val tag: Any? = null,
    override val priority: Int = 0
) : AnimationMedia() {
    /**
     * Evaluated at construction, so an empty urls list throws.
     */
    val firstUrl: String = urls[0]

    fun skipFirstUrl(): AnimationMedia? {
        if (urls.size <= 1) {
            return null
        }
        // Two URLs collapse to a single UrlAnimationMedia, while [a, b, c] becomes a sequence of
        // [b, c].
        if (urls.size == 2) {
            return UrlAnimationMedia(urls[1], soundUri, tag, priority)
        }
        return SequenceAnimationMedia(urls.slice(1 until urls.size), soundUri, tag, priority)
    }
}
