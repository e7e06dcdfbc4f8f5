/*
 * Groups a game id, creation date and status string with the SnsDateUser it belongs to.
 */
package io.wondrous.sns.data.model

import java.util.Date

data class SnsDateData(
        val gameId: String,
        val createDate: Date,
        val status: String,
        val userInfo: SnsDateUser
)
