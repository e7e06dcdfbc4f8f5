/*
 * Gson model mapping the "tags" array to TmgTag items; empty by default.
 */
package io.wondrous.sns.api.tmg.battles.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.battles.model.TmgTag

data class TagsResponse(
    @SerializedName("tags")
    val tags: List<TmgTag> = emptyList()
)
