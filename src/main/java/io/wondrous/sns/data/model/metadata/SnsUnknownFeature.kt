/*
 * Keeps a feature as its raw type string and untyped payload map, together with its
 * unsupported-feature action.
 */
package io.wondrous.sns.data.model.metadata

import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class SnsUnknownFeature(
        val type: String,
        val payload: Map<String, Any>,
        override val unsupportedAction: UnsupportedFeatureAction
) : SnsFeature
