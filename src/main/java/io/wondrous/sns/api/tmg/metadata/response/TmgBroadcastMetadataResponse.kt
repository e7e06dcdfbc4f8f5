/*
 * Gson maps a broadcast metadata response's "features" key into this list of features.
 */
package io.wondrous.sns.api.tmg.metadata.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsFeature

data class TmgBroadcastMetadataResponse(
        @SerializedName("features") val features: List<TmgSnsFeature> = emptyList()
)
