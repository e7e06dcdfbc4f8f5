/*
 * Calls a progress callback as Lottie playback reaches each marker's start frame and, for markers
 * with a positive duration, its end frame. The constructor expands the markers into frame points
 * in a frame-ordered queue and takes the earliest. Each animator update compares the view's
 * current frame with that point, reports it, and moves on to the next. When the queue is empty,
 * the adapter removes itself as a listener.
 */
package io.wondrous.sns.ui.views.lottie

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.Marker
import java.util.PriorityQueue

internal class AnimationFrameMarkerListenerAdapter(
    private val animationView: LottieAnimationView,
    private val callback: LottieProgressListener,
    markers: List<Marker>
) : ValueAnimator.AnimatorUpdateListener {

    // markers ordered by their frame, earliest first
    private val queue = PriorityQueue<AnimationFrameMarker>(11, Comparator { m1, m2 ->
        m1.frame.compareTo(m2.frame)
    })
    /**
     * The next frame point to wait for. Null means none remain, so updates do nothing.
     */
    private var currentMarker: AnimationFrameMarker? = null

    init {
        markers.forEach { lottieMarker ->
            queue.add(
                AnimationFrameMarker(
                    lottieMarker,
                    lottieMarker.startFrame,
                    MarkerBoundary.START
                )
            )
            // For example, startFrame 10 with duration 20 yields a START point at 10 and an END
            // point at 30. A zero-duration marker gets only a START point.
            val duration = lottieMarker.durationFrames
            if (duration > 0) {
                queue.add(
                    AnimationFrameMarker(
                        lottieMarker,
                        lottieMarker.startFrame + duration,
                        MarkerBoundary.END
                    )
                )
            }
        }
        currentMarker = queue.poll()
    }

    @SuppressLint("RestrictedApi")
    override fun onAnimationUpdate(animation: ValueAnimator) {
        currentMarker?.let { marker ->
            val progress = animationView.getFrame().toFloat()
            // Only one point is handled per update, so if a frame jump passes several points, the
            // remaining ones fire on later updates.
            if (progress >= marker.frame) {
                when (marker.boundary) {
                    MarkerBoundary.START -> {
                        callback.onProgressReset(animationView, marker.marker, progress)
                    }
                    MarkerBoundary.END -> {
                        callback.onProgressUpdate(animationView, marker.marker, progress)
                    }
                }
                currentMarker = queue.poll()
                if (currentMarker == null) {
                    animationView.removeUpdateListener(this)
                }
            }
        }
    }
}
