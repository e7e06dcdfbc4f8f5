package io.wondrous.sns.feed2

import androidx.recyclerview.widget.DiffUtil

import io.wondrous.sns.data.model.battles.SnsBattle

/**
 * Items are matched by battleId, so a refreshed page updates an existing row instead of adding a
 * new one.
 */
internal val comparator = object : DiffUtil.ItemCallback<SnsBattle>() {
    override fun a(oldItem: SnsBattle, newItem: SnsBattle) =
            c.h.b.d_2.a(oldItem.battleId, newItem.battleId)

    override fun b(oldItem: SnsBattle, newItem: SnsBattle) =
            oldItem.battleId === newItem.battleId
}
