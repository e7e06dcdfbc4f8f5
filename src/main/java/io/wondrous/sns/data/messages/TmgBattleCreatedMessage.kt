/*
 * Describes a newly created battle as a realtime message: its tag, its round, pill and cooldown
 * durations in seconds, and its streamers.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.battles.model.TmgBattleStreamer
import io.wondrous.sns.data.model.battles.SnsTag

data class TmgBattleCreatedMessage(
    @SerializedName("battleId")
    val battleId: String,
    @SerializedName("tag")
    val tag: String,
    @SerializedName("roundDurationSeconds")
    val roundDurationSeconds: Int = 0,
    @SerializedName("timeRemainingPillDurationSeconds")
    val timeRemainingPillDurationSeconds: Int = 0,
    @SerializedName("cooldownSeconds")
    val cooldownSeconds: Int = 0,
    @SerializedName("streamers")
    val streamers: List<TmgBattleStreamer> = emptyList(),
) : TmgBattleRealtimeMessage() {

    /**
     * Wraps the raw tag in an SnsTag at construction; as a var, it can be replaced later.
     */
    var convertedTag: SnsTag = SnsTag(tag)

    init {
        // Throws IllegalArgumentException unless there are exactly two streamers, so the empty
        // default list is rejected.
        require(streamers.size == 2)
    }
}
