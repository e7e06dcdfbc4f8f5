package io.wondrous.sns.ui.views.lottie

/**
 * Animation given as inline json text.
 */
data class JsonAnimationMedia(
    val json: String,
    override val soundUri: String? = null,
    /**
     * optional. it matches an arbitrary object to an animation source
     */
    val tag: Any? = null,
    override val priority: Int = 0
) : AnimationMedia()
