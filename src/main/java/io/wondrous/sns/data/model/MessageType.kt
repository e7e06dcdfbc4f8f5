package io.wondrous.sns.data.model

import kotlin.jvm.JvmStatic

/**
 * Maps the type strings sent by the api to constants; several strings are reused across features,
 * so a type alone does not say which channel sent it.
 */
enum class MessageType(val apiValue: String) {
    /** Sent on the main channel when the client is connected */
    CONNECTED("connection"),

    /** Sent on the main channel */
    PUBLISH("publish"),

    /** Sent for a public event when a battle begins */
    BATTLE_CREATED("created"),

    /** Sent for a public event when a battle ends */
    BATTLE_ENDED("battleEnd"),

    /** Sent on a private channel when one streamer challenges the battle */
    BATTLE_NEW_CHALLENGE("newChallenge"),

    /** Sent on a private channel when a challenge is cancelled */
    BATTLE_CANCEL_CHALLENGE("cancelChallenge"),

    /** Sent for a public event when gifting occurs during a battle */
    BATTLE_VOTE("vote"),

    /** Sent for a public event when a battle round begins */
    BATTLE_ROUND_START("roundStart"),

    /** Sent for a public event when battle status changes */
    BATTLE_STATUS_UPDATE("statusUpdate"),

    /** Sent for a public event when a battle broadcast is updated */
    BATTLE_BROADCAST_UPDATE("broadcastUpdate"),

    /** Event received when the battle is complete containing information on current leaders */
    BATTLE_TOP_FANS("topFans"),

    /** Event received when a streamer requests a rematch */
    BATTLE_REMATCH("rematch"),

    /** Sent for a private event when the streamer's level changes */
    LEVELS_STREAMER_LEVEL_CHANGED("streamer.level-changed"),

    /** Sent for a private event when a treasure drop is started */
    TREASURE_DROP_INIT("treasuredrop-init"),

    /** Sent for a private event when a treasure drop ends */
    TREASURE_DROP_ENDED("treasuredrop-end"),

    /** Sent for a private event when a viewer receives a jackpot bonus */
    TREASURE_DROP_JACKPOT("treasuredrop-jackpot"),



    /** Sent on a private channel when the broadcaster is being asked to take a call */
    VIDEO_CALL_CALL("call"),

    /** Sent on a private channel to the caller when the broadcaster accepts the call */
    VIDEO_CALL_ACCEPT_CALL("accept_call"),

    /** Sent on a private channel when either party hangs up the call */
    VIDEO_CALL_HANG_UP("hangup"),

    /** Sent on the private streamer channel to cancel the call if the caller decides to cancel it while it's in the queue */
    VIDEO_CALL_CANCEL("cancel"),

    /** Sent on the private streamer channel to let the caller know the call has been rejected */
    VIDEO_CALL_REJECT("reject"),

    /** Sent on the private caller channel if there is a timeout while waiting for the broadcaster to answer a call */
    VIDEO_CALL_TIMEOUT("timeout"),

    /** Sent on a public channel when a next date game begins */
    NEXT_DATE_GAME_STARTED("started"),



    /** Placeholder for unknown message types -- any strings received from the api
     * which are not present in this enum will be mapped to this
     */
    UNKNOWN("unknown");



    /**
     * Lookup by apiValue takes linear time and compares exactly, so case or spacing differences
     * fall back to UNKNOWN.
     */
    companion object {
        @JvmStatic
        fun from(text: String?): MessageType {
            // The first constant whose apiValue matches wins; apiValue strings must stay unique or
            // later constants become unreachable.
            values().forEach {
                if (it.apiValue == text) {
                    return it
                }
            }
            // Null or unmatched text maps to UNKNOWN, so this never throws.
            return UNKNOWN
        }
    }
}
