/*
 * Wraps the feature list of broadcast metadata, which defaults to empty when none is given.
 */
package io.wondrous.sns.data.model.metadata

data class BroadcastMetadataResponse(
        val features: List<SnsFeature> = emptyList()
)
