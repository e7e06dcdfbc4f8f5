/*
 * Holds the numSkips and maxSkips counts of a battle skip response.
 */
package io.wondrous.sns.data.model.battles

data class BattleSkipResponse(
    val numSkips: Int,
    val maxSkips: Int
)
