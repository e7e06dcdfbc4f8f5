/*
 * Gson model of one logged experiment entry: its name, phase id and variant id.
 */
package io.wondrous.sns.api.tmg.config.internal

import com.google.gson.annotations.SerializedName

data class TmgExperimentInfo(
    @SerializedName("experimentName") val name: String,
    @SerializedName("phaseId") val phaseId: Int,
    @SerializedName("variantId") val variantId: Int
)
