/*
 * Lists battle tags as toggleable chips, with at most one selected at a time. A tap on a row is
 * mapped to its adapter position and passed to toggleSelection. That method updates
 * selectedPosition, redraws the old and new rows, and tells the listener which tag is now chosen,
 * or null when the selection is cleared. Binding marks the row selected when its position equals
 * selectedPosition.
 */
package io.wondrous.sns.battles.tags

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.recycler.ItemListAdapter

import io.wondrous.sns.data.model.battles.SnsTag
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.StringResources

class BattlesTagAdapter(
    private var listener: BattlesTagAdapterListener?
) : ItemListAdapter<SnsTag, BattlesTagViewHolder>() {

    private var recyclerView: RecyclerView? = null
    /**
     * -1 means no tag is selected. Otherwise it is an index into the item list, and it is not
     * shifted when items are added or removed.
     */
    private var selectedPosition = -1

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
    }

    /**
     * Example: with 2 selected, tapping 5 redraws 2 and 5 and reports item 5; tapping 5 again sets
     * -1, redraws only 5 and reports null.
     */
    private fun toggleSelection(position: Int) {
        val previousPosition = selectedPosition
        // if the same item was clicked then unselect it
        if (previousPosition == position) {
            selectedPosition = -1
        } else {
            selectedPosition = position
        }

        if (previousPosition != -1) {
            notifyItemChanged(previousPosition)
        }

        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition)
        }

        listener?.onTagSelected(getSelectedTag())
    }

    private fun getSelectedTag(): SnsTag? {
        return if (selectedPosition != -1) {
            getItem(selectedPosition)
        } else null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BattlesTagViewHolder {
        val holder = BattlesTagViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutRes.sns_tag_item, parent, false)
        )
        // Ignores taps before the adapter is attached and on rows without a valid position.
        holder.itemView.setOnClickListener { view ->
            recyclerView?.getChildAdapterPosition(view)?.let {
                if (it != RecyclerView.NO_POSITION) {
                    toggleSelection(it)
                }
            }
        }
        return holder
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BattlesTagViewHolder, i: Int) {
        val tag = getItem(i)
        // Builds the text from a formatted string resource with the tag's display name as the
        // argument.
        holder.label.text = holder.label.resources.getString(StringResources.sns_battle_hashtag, tag.displayName)
        // Drives the selected state of the label, so its selected look follows selectedPosition
        // after each notifyItemChanged.
        holder.label.isSelected = selectedPosition == i
    }

    fun clearListener() {
        listener = null
    }

    interface BattlesTagAdapterListener {

        fun onTagSelected(tag: SnsTag?)
    }
}
