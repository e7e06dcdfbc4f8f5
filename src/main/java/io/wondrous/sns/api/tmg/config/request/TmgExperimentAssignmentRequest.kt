/*
 * Gson request body that pairs an experiment phase id with its variant id.
 */
package io.wondrous.sns.api.tmg.config.request

import com.google.gson.annotations.SerializedName

data class TmgExperimentAssignmentRequest(
        @field:SerializedName("phaseId") val phaseId: Int,
        @field:SerializedName("variantId") val variantId: Int
)
