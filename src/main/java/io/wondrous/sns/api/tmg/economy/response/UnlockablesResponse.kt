/*
 * Gson-parsed unlockables page: total count and items, neither with a default, so callers must
 * pass both.
 */
package io.wondrous.sns.api.tmg.economy.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.economy.model.UnlockablesResponseItem

data class UnlockablesResponse (
        @SerializedName("total") val total: Int,
        @SerializedName("items") val items: List<UnlockablesResponseItem>
)
