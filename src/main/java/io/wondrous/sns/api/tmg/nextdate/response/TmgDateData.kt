/*
 * One past date: game id, a numeric creation time, a status string and the other user.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

internal data class TmgDateData(
        @SerializedName("gameId") val gameId: String,
        @SerializedName("createDate") val createDate: Long,
        @SerializedName("status") val status: String,
        @SerializedName("userInfo") val user: TmgDateUser
)
