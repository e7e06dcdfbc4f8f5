/*
 * Paging metadata deserialized with Gson. Its defaults give cursor "0", no next cursor and no more
 * pages.
 */
package io.wondrous.sns.api.tmg

import com.google.gson.annotations.SerializedName

data class TmgMetadata(

        @SerializedName("cursor")
        val cursor: String = "0",

        @SerializedName("nextCursor")
        val nextCursor : String? = null,

        /**
         * has more page
         */
        @SerializedName("more")
        val hasMore: Boolean = false


)
