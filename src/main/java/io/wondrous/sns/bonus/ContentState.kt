/*
 * Enumerates the display states the history view model emits and the history fragment renders.
 */
package io.wondrous.sns.bonus

enum class ContentState {
    LOADING, NO_LOADING, CONTENT, ERROR, ERROR_NO_CONNECTION, EMPTY_DATA
}
