/*
 * Gson body that serialises a channel name under the key channel.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.annotations.SerializedName

internal data class SubscribeArgs(
    @SerializedName("channel")
    val channelName: String
)
