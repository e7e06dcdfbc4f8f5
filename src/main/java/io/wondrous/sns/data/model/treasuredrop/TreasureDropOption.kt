/*
 * One catalog choice: an id, an amount and a winner count.
 */
package io.wondrous.sns.data.model.treasuredrop

data class TreasureDropOption(
    val id: String,
    val amount: Int,
    val winners: Int
)
