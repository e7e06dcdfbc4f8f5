/*
 * Gson model of the paging block; nextCursor is nullable, so callers must handle null.
 */
package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName

data class Metadata(
    @SerializedName("nextCursor")
    val nextCursor: String?
)
