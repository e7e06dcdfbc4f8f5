/*
 * Shows paged monthly bonus history as cards and gives each card a color from a string array,
 * cycling by adapter position. The colors are loaded when the adapter is attached to a
 * RecyclerView, which has to happen before any bind.
 */
package io.wondrous.sns.bonus.adapter

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.R
import io.wondrous.sns.data.model.SnsStreamerBonusMonthData
import io.wondrous.sns.util.Mockable

@Mockable
class BonusHistoryAdapter : PagedListAdapter<SnsStreamerBonusMonthData, MonthViewHolder>(BonusMonthDiffCallback) {

    /**
     * Reading this before onAttachedToRecyclerView throws UninitializedPropertyAccessException.
     */
    private lateinit var cardColorsArray: Array<String>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        return MonthViewHolder(parent)
    }

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        getItem(position)?.let {
            // Colors repeat by position, e.g. 5 colors and position 7 give index 2. An empty array
            // makes the modulo throw. Null items, such as paging placeholders, are left unbound.
            holder.bind(it, cardColorsArray[position % cardColorsArray.size])
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        cardColorsArray = recyclerView.context.resources.getStringArray(R.array.snsBonusHistoryCardColors)
    }

    /**
     * Item identity uses full equality, while content sameness compares only awardMonth.
     */
    object BonusMonthDiffCallback : DiffUtil.ItemCallback<SnsStreamerBonusMonthData>() {
        override fun areItemsTheSame(oldItem: SnsStreamerBonusMonthData, newItem: SnsStreamerBonusMonthData): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: SnsStreamerBonusMonthData, newItem: SnsStreamerBonusMonthData): Boolean {
            return oldItem.awardMonth == newItem.awardMonth
        }
    }
}
