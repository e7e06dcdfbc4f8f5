/*
 * Gson model of one new-fans page: the JSON users array as newFansList, plus paging metadata.
 */
package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName

data class TmgStreamNewFansResponse(
    @SerializedName("metadata")
    val metadata: Metadata,
    @SerializedName("users")
    val newFansList: List<TmgNewFan>
)
