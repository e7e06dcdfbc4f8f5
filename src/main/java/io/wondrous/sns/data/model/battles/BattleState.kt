/*
 * Battle lifecycle states keyed by API string.
 */
package io.wondrous.sns.data.model.battles

enum class BattleState(val apiValue: String) {
    CREATED("created"),
    PENDING("pending"),
    ACTIVE("active"),
    COOLDOWN("cooldown"),
    ENDED("ended"),
    UNKNOWN("unknown");

    companion object {
        /**
         * No constant has a null apiValue, so null input, like any unmatched value, returns
         * UNKNOWN.
         */
        @JvmStatic
        fun from(value: Any?) = values().firstOrNull { it.apiValue == value } ?: UNKNOWN
    }
}
