package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

/**
 * A message sent when the streamer level changes.
 * The [previousLevelId] property may be absent.
 * The [newLevelId] property is always populated.
 */
class TmgLevelsStreamerLevelChangedMessage(
    @SerializedName("now") val newLevelId: String,
    @SerializedName("previous") val previousLevelId: String? = null,
    @SerializedName("incompatibleAction") override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE,
    @SerializedName("reference") internal val reference: String? = null
) : TmgRealtimeMessage {
    /**
     * The type is fixed in code rather than read from JSON, so every instance reports the levels
     * change type.
     */
    override val type: MessageType = MessageType.LEVELS_STREAMER_LEVEL_CHANGED
    /**
     * Marks this message as coming from the levels application, whatever the payload holds.
     */
    override val application: String = "levels"
}
