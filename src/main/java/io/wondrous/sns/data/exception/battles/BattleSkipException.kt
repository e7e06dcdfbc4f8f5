/*
 * Data class error carrying maxSkipsPerDay; equality compares that value.
 */
package io.wondrous.sns.data.exception.battles

import io.wondrous.sns.data.exception.SnsException

data class BattleSkipException(val maxSkipsPerDay: Int) : SnsException("You reached your maximum skips for the day")
