/*
 * Gson model of one stream history page: the JSON broadcasts array, exposed as rewards, plus
 * metadata holding the next cursor.
 */
package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName

data class TmgStreamHistoryResponse(
    @SerializedName("broadcasts")
    val rewards: List<TmgStreamHistoryData>,
    @SerializedName("metadata")
    val metadata: Metadata
)
