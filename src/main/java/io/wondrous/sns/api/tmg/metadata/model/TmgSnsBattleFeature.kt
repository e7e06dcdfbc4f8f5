/*
 * Battle feature whose JSON payload is parsed by Gson into a TmgSnsBattle.
 */
package io.wondrous.sns.api.tmg.metadata.model

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.battles.model.TmgSnsBattle

data class TmgSnsBattleFeature(
        @SerializedName("payload")
        val battle: TmgSnsBattle,
        @SerializedName("incompatibleAction")
        override val incompatibleAction: String
) : TmgSnsFeature {
    companion object {
        /**
         * TYPE is the feature kind string for battles.
         */
        const val TYPE = "battles"
    }
}
