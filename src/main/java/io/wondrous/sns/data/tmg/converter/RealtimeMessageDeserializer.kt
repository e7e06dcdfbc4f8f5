/*
 * Turns a realtime JSON message into the concrete TmgRealtimeMessage subclass named by its "type"
 * field. deserialize reads the type and hands the object to toRealtimeMessage, which picks a class
 * and lets the Gson context build it. Any exception while building is caught and returned as a
 * TmgErrorMessage that carries the type, so one malformed message of a known kind yields a value
 * instead of an exception.
 */
package io.wondrous.sns.data.tmg.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.wondrous.sns.data.messages.TmgBattleBroadcastMessage
import io.wondrous.sns.data.messages.TmgBattleChallengeCancelledMessage
import io.wondrous.sns.data.messages.TmgBattleChallengeMessage
import io.wondrous.sns.data.messages.TmgBattleCreatedMessage
import io.wondrous.sns.data.messages.TmgBattleEndMessage
import io.wondrous.sns.data.messages.TmgBattleStartMessage
import io.wondrous.sns.data.messages.TmgBattleStatusMessage
import io.wondrous.sns.data.messages.TmgBattleTopFansListMessage
import io.wondrous.sns.data.messages.TmgBattleVoteMessage
import io.wondrous.sns.data.messages.TmgBattlesRematchMessage
import io.wondrous.sns.data.messages.TmgErrorMessage
import io.wondrous.sns.data.messages.TmgLevelsStreamerLevelChangedMessage
import io.wondrous.sns.data.messages.TmgNextDateGameStartedMessage
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.messages.TmgTreasureDropGenericMessage
import io.wondrous.sns.data.messages.TmgTreasureDropJackpotMessage
import io.wondrous.sns.data.messages.TmgUnknownMessage
import io.wondrous.sns.data.messages.TmgVideoCallMessage
import io.wondrous.sns.data.model.MessageType

import java.lang.reflect.Type

class RealtimeMessageDeserializer : JsonDeserializer<TmgRealtimeMessage> {

    /**
     * The object cast and the "type" read run before the try in toRealtimeMessage. A non-object
     * element, or a missing or non-string type, therefore throws out of this method rather than
     * becoming a TmgErrorMessage.
     */
    override fun deserialize(element: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TmgRealtimeMessage {
        val jsonObject = element.asJsonObject
        return toRealtimeMessage(
                context,
                jsonObject,
                MessageType.from(jsonObject.get("type").asString)
        )
    }

    /**
     * Each known type maps to one concrete class built through the Gson context. A type with no
     * branch becomes a TmgUnknownMessage that names it.
     */
    private fun toRealtimeMessage(
            context: JsonDeserializationContext,
            json: JsonObject,
            messageType: MessageType
    ): TmgRealtimeMessage = try {
        // The surrounding try covers every branch, so an exception from any context.deserialize
        // call is reported together with the type that was being built.
        when (messageType) {
            MessageType.BATTLE_CREATED -> context.deserialize(
                    json, TmgBattleCreatedMessage::class.java
            )
            MessageType.BATTLE_VOTE -> context.deserialize(
                    json, TmgBattleVoteMessage::class.java
            )
            MessageType.BATTLE_ROUND_START -> context.deserialize(
                    json, TmgBattleStartMessage::class.java
            )
            MessageType.BATTLE_NEW_CHALLENGE -> context.deserialize(
                    json, TmgBattleChallengeMessage::class.java
            )
            MessageType.BATTLE_CANCEL_CHALLENGE -> context.deserialize(
                    json, TmgBattleChallengeCancelledMessage::class.java
            )
            MessageType.BATTLE_ENDED -> context.deserialize(
                    json, TmgBattleEndMessage::class.java
            )
            MessageType.BATTLE_STATUS_UPDATE -> context.deserialize(
                    json, TmgBattleStatusMessage::class.java
            )
            MessageType.BATTLE_BROADCAST_UPDATE -> context.deserialize(
                    json, TmgBattleBroadcastMessage::class.java
            )
            // Init and ended are both built as TmgTreasureDropGenericMessage, so the class alone
            // does not tell them apart.
            MessageType.TREASURE_DROP_ENDED, MessageType.TREASURE_DROP_INIT -> context.deserialize(
                    json, TmgTreasureDropGenericMessage::class.java
            )
            MessageType.TREASURE_DROP_JACKPOT -> context.deserialize(
                    json, TmgTreasureDropJackpotMessage::class.java
            )
            MessageType.BATTLE_TOP_FANS -> context.deserialize(
                    json, TmgBattleTopFansListMessage::class.java
            )
            MessageType.BATTLE_REMATCH -> context.deserialize(
                    json, TmgBattlesRematchMessage::class.java
            )
            MessageType.LEVELS_STREAMER_LEVEL_CHANGED -> context.deserialize(
                    json, TmgLevelsStreamerLevelChangedMessage::class.java
            )
            MessageType.NEXT_DATE_GAME_STARTED -> context.deserialize(
                    json, TmgNextDateGameStartedMessage::class.java
            )
            // All six video call types share TmgVideoCallMessage; TmgConverter later switches on
            // the message's type to pick the matching call message.
            MessageType.VIDEO_CALL_ACCEPT_CALL, MessageType.VIDEO_CALL_CALL,
            MessageType.VIDEO_CALL_CANCEL, MessageType.VIDEO_CALL_HANG_UP,
            MessageType.VIDEO_CALL_REJECT, MessageType.VIDEO_CALL_TIMEOUT -> context.deserialize(
                    json, TmgVideoCallMessage::class.java
            )
            // typed as the supertype, so the deserialize calls above are not inferred as TmgUnknownMessage
            else -> TmgUnknownMessage("Unable to handle type $messageType") as TmgRealtimeMessage
        }
    } catch (exception: Exception) {
        // Swallow the exception and send the underlying error
        TmgErrorMessage(exception, messageType)
    }
}
