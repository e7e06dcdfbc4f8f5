/*
 * Lists the treasure drop options, each with an amount and a winner count.
 */
package io.wondrous.sns.data.model.treasuredrop

data class TreasureDropCatalog(
    val options: List<TreasureDropOption>
)
