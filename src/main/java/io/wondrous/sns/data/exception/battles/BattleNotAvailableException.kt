/*
 * Fixed-message error for a broadcast without a battle; extends Exception, not SnsException.
 */
package io.wondrous.sns.data.exception.battles

class BattleNotAvailableException : Exception("Battle is not present for the broadcast")
