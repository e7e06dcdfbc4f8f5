/*
 * Maps a raw API value to a round result.
 */
package io.wondrous.sns.data.model.battles

enum class BattlesRoundResult(val apivalue: String) {
    UNKNOWN("unknown"),
    TIE("tie");

    companion object {
        @JvmStatic
        fun from(value: Any?): BattlesRoundResult {
            // Matching uses equality, so null or any unlisted value, such as "win" or 42, falls
            // back to UNKNOWN.
            return values().find { it.apivalue == value } ?: UNKNOWN
        }
    }
}
