/*
 * Keeps the type as a field and the payload as an untyped map, unlike the models that have a fixed
 * TYPE.
 */
package io.wondrous.sns.api.tmg.metadata.model

import com.google.gson.annotations.SerializedName

data class TmgSnsUnknownFeature(
        @SerializedName("type")
        val type: String,
        @SerializedName("payload")
        val payload: Map<String, Any>,
        @SerializedName("incompatibleAction")
        override val incompatibleAction: String
) : TmgSnsFeature
