/*
 * Describes a streamer's level change as a levels realtime message, where either level may be null
 * and unsupported-feature handling defaults to IGNORE.
 */
package io.wondrous.sns.data.model.levels.realtime

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction
import io.wondrous.sns.data.model.levels.Level

data class LevelsStreamerLevelChangedMessage(
        val newLevel: Level? = null,
        val previousLevel: Level? = null,
        override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE,
        internal val reference: String? = null
) : LevelsRealtimeMessage {
    /**
     * This is set in the class body rather than the constructor, so data-class equals, hashCode
     * and copy leave it out.
     */
    override val type: MessageType = MessageType.LEVELS_STREAMER_LEVEL_CHANGED
}
