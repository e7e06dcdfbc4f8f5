/*
 * Serializes as a JSON object holding a method name and typed arguments.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.annotations.SerializedName

internal data class RealtimeRpcMethod<T>(
    @SerializedName("method") val methodName: String,
    @SerializedName("args") val args: T
)
