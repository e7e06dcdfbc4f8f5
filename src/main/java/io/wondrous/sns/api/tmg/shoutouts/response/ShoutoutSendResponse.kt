/*
 * Holds the server's reply to a sent shout-out; both fields are nullable, and productId is visible
 * only within this module.
 */
package io.wondrous.sns.api.tmg.shoutouts.response

import com.google.gson.annotations.SerializedName

data class ShoutoutSendResponse(

        @SerializedName("shoutoutId")
        val shoutoutId: String? = null,

        @SerializedName("productId")
        internal val productId: String? = null

)
