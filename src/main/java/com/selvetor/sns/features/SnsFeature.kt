/*
 * Defines feature flags. All three are incubating and none sets enabledByDefault, so none is on by
 * default.
 */
package com.selvetor.sns.features

enum class SnsFeature(
        val incubating: Boolean = false,
        val enabledByDefault: Boolean = false) {
    LEVELS(
            incubating = true
    ),
    NEXTDATE(
            incubating = true
            ),
    VIDEO_CALL(
            incubating = true
            )
}
