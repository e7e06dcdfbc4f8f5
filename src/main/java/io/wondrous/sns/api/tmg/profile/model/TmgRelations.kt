/*
 * Holds following and blocked flags from JSON via Gson, each false by default in Kotlin
 * construction.
 */
package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.annotations.SerializedName

data class TmgRelations(
    @SerializedName("following")
    val following: Boolean = false,
    @SerializedName("blocked")
    val blocked: Boolean = false
)
