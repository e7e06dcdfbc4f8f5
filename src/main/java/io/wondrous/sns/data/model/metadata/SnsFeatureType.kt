/*
 * Maps API feature text to enum constants, falling back to UNKNOWN.
 */
package io.wondrous.sns.data.model.metadata

enum class SnsFeatureType(private val apiValue: String) {
    BATTLES("battles"),
    TREASURE_DROP("treasuredrop"),
    UNKNOWN("unknown");

    companion object {
        @JvmStatic
        fun from(text: String?): SnsFeatureType {
            // This is an exact, case-sensitive linear match, so null or text such as "Battles"
            // yields UNKNOWN.
            return values().find { it.apiValue == text } ?: UNKNOWN
        }
    }
}
