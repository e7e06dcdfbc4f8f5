/*
 * Two states for the next-date broadcast: inactive and settings.
 */
package io.wondrous.sns.ui.drawables

enum class NextDateBroadcastState {
    NEXT_DATE_INACTIVE,
    NEXT_DATE_SETTINGS,
}
