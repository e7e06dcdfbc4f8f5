/*
 * Tells whether a frame point marks a marker's start or its end.
 */
package io.wondrous.sns.ui.views.lottie

internal enum class MarkerBoundary {
    START,
    END;
}
