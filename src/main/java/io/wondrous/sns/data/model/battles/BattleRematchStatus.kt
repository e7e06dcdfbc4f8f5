/*
 * Maps API rematch-status strings to constants, falling back to UNKNOWN.
 */
package io.wondrous.sns.data.model.battles

enum class BattleRematchStatus(val apiValue: String) {
    UNKNOWN("unknown"),
    RESET("reset"),
    REQUESTED("requested"),
    ACCEPTED("accepted"),
    DECLINED("declined");

    companion object {
        /**
         * Matching uses equals, so a differently cased "Accepted" yields UNKNOWN.
         */
        @JvmStatic
        fun from(value: Any?) = values().firstOrNull { it.apiValue == value } ?: UNKNOWN
    }
}
