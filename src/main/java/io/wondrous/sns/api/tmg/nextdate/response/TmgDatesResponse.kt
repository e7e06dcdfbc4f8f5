/*
 * One page of date history, with metadata that carries the next cursor.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

internal data class TmgDatesResponse (
        @SerializedName("dates") val dates: List<TmgDateData>,
        @SerializedName("metadata") val metadata: Metadata
)
