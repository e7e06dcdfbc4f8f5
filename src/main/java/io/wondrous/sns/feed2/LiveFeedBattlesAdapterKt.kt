/*
 * Diff callback for the battles adapter: rows are matched by passing both battleId values to
 * Preconditions.equal, and contents count as unchanged only when both battleId references are
 * identical.
 */
package io.wondrous.sns.feed2

import com.meetme.util.android.Preconditions
import androidx.recyclerview.widget.DiffUtil

import io.wondrous.sns.data.model.battles.SnsBattle

internal val comparator = object : DiffUtil.ItemCallback<SnsBattle>() {
    override fun areItemsTheSame(oldItem: SnsBattle, newItem: SnsBattle) =
            Preconditions.equal(oldItem.battleId, newItem.battleId)

    override fun areContentsTheSame(oldItem: SnsBattle, newItem: SnsBattle) =
            oldItem.battleId === newItem.battleId
}
