/*
 * Gson model pairing TmgMetadata with a TmgSnsBattle list; neither field has a default, so both
 * must be supplied.
 */
package io.wondrous.sns.api.tmg.battles.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.TmgMetadata
import io.wondrous.sns.api.tmg.battles.model.TmgSnsBattle

data class TmgBattlesSearchResponse(
    @SerializedName("metadata")
    val metadata: TmgMetadata,

    @SerializedName("battles")
    val battles: List<TmgSnsBattle>
)
