/*
 * Maps API end-reason strings to constants, falling back to UNKNOWN when nothing matches.
 */
package io.wondrous.sns.data.model.battles

enum class BattleEndReason(val apiValue: String?) {
    NORMAL(null),
    MAINTENANCE("maintenance"),
    UNKNOWN("unknown");

    companion object {
        /**
         * A null input matches NORMAL, because its apiValue is null.
         */
        @JvmStatic
        fun from(value: Any?) = values().firstOrNull { it.apiValue == value } ?: UNKNOWN
    }
}
