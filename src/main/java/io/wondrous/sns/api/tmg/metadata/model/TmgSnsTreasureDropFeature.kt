/*
 * Treasure-drop feature whose JSON payload is parsed by Gson into a TmgSnsTreasureDrop, alongside
 * its incompatibleAction.
 */
package io.wondrous.sns.api.tmg.metadata.model

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.treasuredrop.model.TmgSnsTreasureDrop

data class TmgSnsTreasureDropFeature(
    @SerializedName("payload")
    val treasureDrop: TmgSnsTreasureDrop,
    @SerializedName("incompatibleAction")
    override val incompatibleAction: String
) : TmgSnsFeature {
    companion object {
        /**
         * TYPE is the feature kind string for treasure drops.
         */
        const val TYPE = "treasuredrop"
    }
}
