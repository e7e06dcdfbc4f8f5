/*
 * Shows a paged list of past stream records, one card per record, and passes taps on each card to
 * two listener interfaces given by the caller. Paging supplies the items. The diff callback treats
 * two records as the same row when their broadcastId matches, and redraws a row only when the
 * records differ by equals. Each view holder looks up its child views and sets its click handlers
 * once, and those handlers fetch the current record by adapter position at tap time. bind fills in
 * the text and shows or hides the optional description and top-gifter sections along with their
 * dividers.
 */
package io.wondrous.sns.streamhistory.history

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import androidx.paging.PagedListAdapter

import io.wondrous.sns.R
import io.wondrous.sns.data.model.SnsHistoryTopGifter
import io.wondrous.sns.data.model.SnsStreamHistoryData
import io.wondrous.sns.util.extensions.inflate

import java.text.DateFormat
import java.text.NumberFormat

class StreamHistoryAdapter constructor(
    private val topGifterClickListener: OnTopGifterClickListener,
    private val itemsClickListener: OnItemsClickListener
) : PagedListAdapter<SnsStreamHistoryData, StreamHistoryAdapter.StreamHistoryViewHolder>(
    StreamHistoryDiffItemCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StreamHistoryViewHolder(parent)

    override fun onBindViewHolder(viewHolder: StreamHistoryViewHolder, position: Int) {
        // getItem returns null for a placeholder that paging has not loaded yet; in that case the
        // holder keeps whatever it showed before.
        getItem(position)?.let(viewHolder::bind)
    }

    private class StreamHistoryDiffItemCallback : DiffUtil.ItemCallback<SnsStreamHistoryData>() {
        /**
         * Uses ==, so the row is redrawn whenever equals on SnsStreamHistoryData reports any
         * difference, even when broadcastId is unchanged.
         */
        override fun areContentsTheSame(oldItem: SnsStreamHistoryData, newItem: SnsStreamHistoryData): Boolean =
            oldItem == newItem

        override fun areItemsTheSame(oldItem: SnsStreamHistoryData, newItem: SnsStreamHistoryData): Boolean =
            oldItem.broadcastId == newItem.broadcastId

    }

    /**
     * Inner, so the handlers can call the adapter's getItem and reach both listeners without a
     * separate copy.
     */
    inner class StreamHistoryViewHolder(parent: ViewGroup)
        : RecyclerView.ViewHolder(parent.inflate(R.layout.sns_stream_history_item, false)) {

        private val startDateView: TextView = itemView.findViewById(R.id.sns_stream_history_start_date)
        private val timePeriodView: TextView = itemView.findViewById(R.id.sns_stream_history_time_period)
        private val diamondsView: TextView = itemView.findViewById(R.id.sns_stream_history_diamonds)
        private val viewersView: TextView = itemView.findViewById(R.id.sns_stream_history_viewers)
        private val newFansView: TextView = itemView.findViewById(R.id.sns_stream_history_new_fans)
        private val descriptionHeaderView: View = itemView.findViewById(R.id.sns_stream_history_description_header)
        private val descriptionView: TextView = itemView.findViewById(R.id.sns_stream_history_description)
        private val topGiftersHeaderView: View = itemView.findViewById(R.id.sns_stream_history_top_gifters_header)
        private val topGifters: TopGiftersView = itemView.findViewById(R.id.sns_stream_history_top_gifters)
        private val topGiftersDividerView: View = itemView.findViewById(R.id.sns_stream_history_top_gifters_divider)
        private val baseInfoDividerView: View = itemView.findViewById(R.id.sns_stream_history_base_info_divider)
        private val diamondsContainer: FrameLayout = itemView.findViewById(R.id.sns_stream_history_diamonds_container)
        private val newFansContainer: FrameLayout = itemView.findViewById(R.id.sns_stream_history_new_fans_container)
        private val viewersContainer: FrameLayout = itemView.findViewById(R.id.sns_stream_history_viewers_container)

        /**
         * These formats follow the locale and the 12/24-hour setting of the item's context; they
         * are built once per holder rather than on every bind.
         */
        private val mediumDateFormat: DateFormat = android.text.format.DateFormat.getMediumDateFormat(itemView.context)
        private val timeFormat: DateFormat = android.text.format.DateFormat.getTimeFormat(itemView.context)
        private val numberFormat = NumberFormat.getNumberInstance()

        /**
         * The handlers never capture a bound record, because the holder is reused for other rows;
         * each tap reads the record at the current position. NO_POSITION skips taps while the
         * holder is being removed or its position is pending, and a null placeholder item is
         * ignored.
         */
        init {
            // The first lambda gets the tapped gifter, and the trailing lambda reports the whole
            // stream record through onStreamClick.
            topGifters.setTopGifterListener({ topGifterClickListener.onTopGifterClick(it) }) {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    getItem(adapterPosition)?.let { topGifterClickListener.onStreamClick(it) }
                }
            }

            diamondsContainer.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    getItem(adapterPosition)?.let { itemsClickListener.onDiamondsClick(it) }
                }
            }

            newFansContainer.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    getItem(adapterPosition)?.let { itemsClickListener.onNewFansClick(it) }
                }
            }

            viewersContainer.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    getItem(adapterPosition)?.let { itemsClickListener.onViewersClick(it) }
                }
            }
        }

        private fun bindDescription(data: SnsStreamHistoryData) {
            // A null or "" description hides both the header and the text; a description made only
            // of spaces is still shown.
            if (data.description.isNullOrEmpty()) {
                descriptionHeaderView.isVisible = false
                descriptionView.isVisible = false
            } else {
                descriptionHeaderView.isVisible = true
                descriptionView.isVisible = true
                descriptionView.text = data.description
            }
        }

        private fun bindTopGifters(data: SnsStreamHistoryData) {
            val topGifterList = data.topGifters
            // A null or empty list hides the header and the view, so setTopGifters is only called
            // with at least one gifter.
            if (topGifterList.isNullOrEmpty()) {
                topGiftersHeaderView.isVisible = false
                topGifters.isVisible = false
            } else {
                topGiftersHeaderView.isVisible = true
                topGifters.isVisible = true
                topGifters.setTopGifters(topGifterList)
            }
        }

        fun bind(item: SnsStreamHistoryData) {
            // startOfStream is formatted twice, once as a date here and once as the start time in
            // the period string below.
            startDateView.text = mediumDateFormat.format(item.startOfStream)
            timePeriodView.text = itemView.resources.getString(
                R.string.sns_stream_history_time_period,
                timeFormat.format(item.startOfStream),
                timeFormat.format(item.endOfStream)
            )

            diamondsView.text = numberFormat.format(item.diamondsCount)
            viewersView.text = numberFormat.format(item.viewersCount)
            newFansView.text = numberFormat.format(item.newFansCount)

            // Null counts as empty, the same rule the isNullOrEmpty checks use, so the dividers
            // always agree with the sections. For example, with a description of "Hi" and no
            // gifters, the base divider shows and the gifter divider stays hidden.
            val descriptionEmpty = item.description?.isEmpty() ?: true
            val topGiftersEmpty = item.topGifters?.isEmpty() ?: true

            // The divider between description and top gifters only shows when both are present,
            // the base info divider whenever at least one of them is present
            topGiftersDividerView.isVisible = !descriptionEmpty && !topGiftersEmpty
            baseInfoDividerView.isVisible = !descriptionEmpty || !topGiftersEmpty

            bindDescription(item)
            bindTopGifters(item)
        }
    }

    /**
     * onTopGifterClick gets one gifter from the row, and onStreamClick gets the record that row
     * belongs to.
     */
    interface OnTopGifterClickListener {
        fun onTopGifterClick(topGifter: SnsHistoryTopGifter)
        fun onStreamClick(streamData: SnsStreamHistoryData)
    }

    /**
     * Each method gets the record whose matching counter container was tapped.
     */
    interface OnItemsClickListener {
        fun onViewersClick(streamData: SnsStreamHistoryData)
        fun onDiamondsClick(streamData: SnsStreamHistoryData)
        fun onNewFansClick(streamData: SnsStreamHistoryData)
    }
}
