/*
 * Pairs a Lottie marker with one frame point and its boundary.
 */
package io.wondrous.sns.ui.views.lottie

import com.airbnb.lottie.model.Marker

internal data class AnimationFrameMarker(
    val marker: Marker,
    val frame: Float,
    val boundary: MarkerBoundary
)
