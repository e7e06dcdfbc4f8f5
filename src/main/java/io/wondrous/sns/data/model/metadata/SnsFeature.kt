/*
 * Gives every broadcast feature an action to apply when the feature is unsupported.
 */
package io.wondrous.sns.data.model.metadata

import io.wondrous.sns.data.model.UnsupportedFeatureAction

interface SnsFeature {
    val unsupportedAction: UnsupportedFeatureAction
}
