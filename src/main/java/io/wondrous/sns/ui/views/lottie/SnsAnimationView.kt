package io.wondrous.sns.ui.views.lottie

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieTask

/**
 * Lottie view that loads an AnimationMedia, plays it, and reports load or failure to one
 * AnimationMediaListener. Sequence media are played one URL at a time.
 */
class SnsAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    private var media: AnimationMedia? = null
    private var compositionTask: LottieTask<LottieComposition>? = null
    private var callback: AnimationMediaListener? = null
    private var frameCallback: LottieProgressListener? = null
    private var markerListener: AnimationFrameMarkerListenerAdapter? = null

    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    /**
     * Check if there are more animations to play in this media instance
     *
     * @return true if the media is an [SequenceAnimationMedia] with more than one URL
     */
    val hasMoreInSequence: Boolean
        get() = media?.let { it is SequenceAnimationMedia && it.urls.size > 1 } ?: false

    /**
     * Plays the next animation in an [SequenceAnimationMedia] list.
     */
    fun playNextInSequence() {
        // Callers must check hasMoreInSequence first. Calling this with a single URL left throws.
        if (!hasMoreInSequence) {
            throw IllegalStateException("playNextInSequence() is invalid when !hasMoreInSequence")
        }
        // The remaining URLs are played as new media. The check enforces that a next item exists.
        val nextMedia = (media as SequenceAnimationMedia).skipFirstUrl()
        check(nextMedia != null)
        playMedia(nextMedia)
    }

    /**
     * Hiding with GONE also clears the drawable through setVisibility. The task reference is
     * dropped, but its listeners stay registered on the task.
     */
    override fun onDetachedFromWindow() {
        visibility = GONE
        compositionTask = null
        super.onDetachedFromWindow()
    }

    /**
     * Sets a callback to be notified when the animation is loaded or error occurs.
     *
     * @param callback The callback.
     */
    fun setCallback(callback: AnimationMediaListener?) {
        this.callback = callback
    }

    /**
     * Sets a callback that is called on each frame marker while an animation is playing.
     *
     * @param frameCallback The callback.
     */
    fun setFrameCallback(frameCallback: LottieProgressListener?) {
        this.frameCallback = frameCallback
    }

    /**
     * A GONE view releases its image so nothing stale shows when it becomes visible again.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility == GONE) {
            setImageDrawable(null)
        }
        super.setVisibility(visibility)
    }

    /**
     * Pre-fetches AnimationMedia assets.
     *
     * @param media The assets to pre-fetch.
     */
    fun prefetchMedia(media: AnimationMedia) {
        // Loading starts here and the returned tasks are discarded. Media types other than these
        // three are ignored, including JSON media.
        when (media) {
            is UrlAnimationMedia -> LottieCompositionFactory.fromUrl(context, media.url)
            is SequenceAnimationMedia -> media.urls.forEach { url -> LottieCompositionFactory.fromUrl(context, url) }
            is AssetAnimationMedia -> LottieCompositionFactory.fromAsset(context, media.assetPath)
            else -> Unit
        }
    }

    /**
     * Loads and plays the given animation media.
     *
     * @param media The media to play.
     */
    fun playMedia(media: AnimationMedia) {
        // The media is stored before its type is checked. An unsupported type then returns early
        // with this media still set and nothing loaded.
        this.media = media
        removeMarkerListener()
        // The factory is deferred so unsupported types return before any load starts.
        val taskFactory: Function0<LottieTask<LottieComposition>> = when (media) {
            is UrlAnimationMedia -> {
                { LottieCompositionFactory.fromUrl(context, media.url) }
            }
            is JsonAnimationMedia -> {
                { LottieCompositionFactory.fromJsonString(media.json, null) }
            }
            is SequenceAnimationMedia -> {
                { LottieCompositionFactory.fromUrl(context, media.firstUrl) }
            }
            is AssetAnimationMedia -> {
                { LottieCompositionFactory.fromAsset(context, media.assetPath) }
            }
            else -> {
                return
            }
        }
        removeMarkerListener()
        compositionTask = taskFactory().apply {
            // The marker adapter is created only when a frame callback is set and the composition
            // has markers. It is kept so the next playMedia or a() can detach it.
            addListener(LottieListener<LottieComposition> { composition ->
                if (this@SnsAnimationView.media !== media) return@LottieListener
                frameCallback?.let { frameCallback ->
                    if (composition.markers.isNotEmpty()) {
                        AnimationFrameMarkerListenerAdapter(this@SnsAnimationView, frameCallback, composition.markers).apply {
                            markerListener = this
                            this@SnsAnimationView.addAnimatorUpdateListener(this)
                        }
                    }
                }
                // Playback restarts from progress 0, so a reused view does not resume the previous
                // animation's position.
                setComposition(composition)
                setProgress(0f)
                this@SnsAnimationView.playAnimation()
                callback?.onAnimationLoaded(this@SnsAnimationView, media)
            })
            // On failure the media is cleared, so hasMoreInSequence becomes false.
            addFailureListener(LottieListener<Throwable> { error ->
                if (this@SnsAnimationView.media !== media) return@LottieListener
                this@SnsAnimationView.media = null
                callback?.onAnimationFailed(this@SnsAnimationView, media, error)
            })
        }
    }

    /**
     * Also detaches the marker adapter, clears the image and forgets the media.
     */
    override fun cancelAnimation() {
        super.cancelAnimation()
        removeMarkerListener()
        setImageDrawable(null)
        media = null
    }

    /**
     * Removes any [AnimationFrameMarkerListenerAdapter] currently attached to the view.
     */
    private fun removeMarkerListener() {
        // Does nothing when no adapter is attached, so repeated calls are harmless.
        markerListener?.apply {
            this@SnsAnimationView.removeUpdateListener(this)
            markerListener = null
        }
    }
}
