/*
 * Carries the paging cursor; it is null when the JSON value is null or absent.
 */
package io.wondrous.sns.api.tmg.streamerbonus.response

import com.google.gson.annotations.SerializedName

data class Metadata(

    @SerializedName("nextCursor")
    val nextCursor: String?
)
