/*
 * Holds the jackpot amount and winner for one treasure drop.
 */
package io.wondrous.sns.data.model.treasuredrop

data class SnsTreasureDropJackpot(
    val treasureDropId: String,
    val amount: Int,
    val winner: String
)
