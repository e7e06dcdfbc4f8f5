/*
 * Declares the id, amount and winner that a jackpot implementation exposes.
 */
package io.wondrous.sns.data.model.treasuredrop

interface TreasureDropJackpot {

    val treasureDropId: String

    val amount: Int

    val winner: String
}
