/*
 * Shows treasure-drop winner counts as buttons with at most one selected. The selection is tracked
 * by position in mSelectedPosition and changed only through selectItem.
 */
package io.wondrous.sns.treasuredrop

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.recycler.ItemListAdapter

import io.wondrous.sns.R

import java.text.NumberFormat
import java.util.Locale

class TreasureDropWinnersAdapter(private val mCallback: TreasureDropWinnersListener) : ItemListAdapter<Int, TreasureDropWinnersViewHolder>() {

    /**
     * Starts at NO_POSITION, which matches no row, so nothing is selected until selectItem is
     * called.
     */
    private var mSelectedPosition = RecyclerView.NO_POSITION
    private val numberInstance: NumberFormat = NumberFormat.getNumberInstance(Locale.getDefault())

    private fun setSelectedWinners(holder: TreasureDropWinnersViewHolder, position: Int) {
        if (mSelectedPosition == position) {
            holder.selectWinners(true)
        } else {
            holder.selectWinners(false)
        }
    }

    /**
     * Selecting does not toggle: calling it again with the same position keeps that row selected.
     * Every row is rebound so the old selection clears. For example, moving from 0 to 2 rebinds
     * row 0 as unselected and row 2 as selected.
     */
    fun selectItem(position: Int) {
        mSelectedPosition = position
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TreasureDropWinnersViewHolder, position: Int) {
        holder.btn.text = numberInstance.format(getItem(position))
        setSelectedWinners(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TreasureDropWinnersViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.sns_treasure_drop_winners, parent, false)
        return TreasureDropWinnersViewHolder(view).apply {
            // Clicks only report the position; the highlight changes only when selectItem is
            // called.
            btn.setOnClickListener { mCallback.onWinnersClicked(adapterPosition) }
        }
    }
}
