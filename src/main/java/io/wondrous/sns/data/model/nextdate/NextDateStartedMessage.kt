/*
 * Carries started-game data; its application tag and incompatible action come from the
 * NextDateRealtimeMessage defaults.
 */
package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.model.MessageType

data class NextDateStartedMessage(
    val nextDateGameData: SnsNextDateGameData
) : NextDateRealtimeMessage {

    override val type = MessageType.NEXT_DATE_GAME_STARTED
}
