/*
 * Paging data for the date history, where nextCursor may be null.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

internal data class Metadata(
        @SerializedName("nextCursor")
        val nextCursor: String?
)
