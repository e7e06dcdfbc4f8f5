package io.wondrous.sns.ui.views.lottie

/**
 * Animation read from an asset path.
 */
data class AssetAnimationMedia(
    val assetPath: String,
    override val soundUri: String? = null,
    /**
     * optional. it matches an arbitrary object to an animation source
     */
    val tag: Any? = null,
    override val priority: Int = 0
) : AnimationMedia()
