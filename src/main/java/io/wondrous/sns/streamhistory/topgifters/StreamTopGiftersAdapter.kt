/*
 * Paged RecyclerView adapter that shows a stream's top gifters. Each row has an avatar, name,
 * formatted location, diamond count and a rank badge. The diff callback treats rows with the same
 * networkUserId as the same item and rebinds them when equals reports a change. The inner view
 * holder reads the adapter's getItem and shared formatters, and it works out each rank from its
 * current adapter position. Row taps pass the gifter at that position to the click listener.
 */
package io.wondrous.sns.streamhistory.topgifters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.R
import io.wondrous.sns.data.model.SnsTopGifter
import io.wondrous.sns.util.UserDisplayUtils
import io.wondrous.sns.util.extensions.inflate
import java.text.NumberFormat

internal class StreamTopGiftersAdapter(
    private val imageLoader: ImageLoader,
    private val itemsClickListener: (SnsTopGifter) -> Unit
) : PagedListAdapter<SnsTopGifter, StreamTopGiftersAdapter.StreamTopGifterViewHolder>(
    StreamTopGifterDiffItemCallback()
) {
    /**
     * Created once and shared by every holder. It formats using the default locale, so 12345 shows
     * as "12,345" under a US locale.
     */
    private val numberFormat: NumberFormat = NumberFormat.getNumberInstance()

    /**
     * Disk-cached loads that show the round empty avatar as a placeholder while the image loads.
     */
    private val imageOptions = ImageLoader.ImageOptions.CACHE_DISK
        .toBuilder()
        .setPlaceholderRes(R.drawable.sns_empty_avatar_round)
        .build()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StreamTopGifterViewHolder(parent)

    override fun onBindViewHolder(holder: StreamTopGifterViewHolder, i: Int) {
        // getItem can return null for a placeholder that has not been loaded yet; bind is skipped
        // in that case.
        getItem(i)?.let { holder.bind(it) }
    }

    private class StreamTopGifterDiffItemCallback : DiffUtil.ItemCallback<SnsTopGifter>() {
        override fun areContentsTheSame(oldItem: SnsTopGifter, newItem: SnsTopGifter): Boolean {
            return oldItem == newItem
        }

        /**
         * Identity is the user id alone. areContentsTheSame then uses equals, so a change in any
         * field, such as the diamond count, triggers a rebind.
         */
        override fun areItemsTheSame(oldItem: SnsTopGifter, newItem: SnsTopGifter): Boolean {
            return oldItem.networkUserId == newItem.networkUserId
        }
    }

    internal inner class StreamTopGifterViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.sns_stream_top_gifter_item, false)
    ) {
        private val photo: ImageView = itemView.findViewById(R.id.sns_top_gifter_photo)
        private val fullName: TextView = itemView.findViewById(R.id.sns_top_gifter_full_name)
        private val location: TextView = itemView.findViewById(R.id.sns_top_gifter_location)
        private val diamonds: TextView = itemView.findViewById(R.id.sns_top_gifter_diamonds_count)
        private val positionIcon: ImageView = itemView.findViewById(R.id.sns_top_gifter_position)
        private val positionNumber: TextView = itemView.findViewById(R.id.sns_top_gifter_number_position)

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while a row is being removed or laid out, and
                // getItem(-1) would fail.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // The item is looked up when the click happens rather than captured at bind
                    // time, so it matches the row's current position.
                    getItem(adapterPosition)?.let(itemsClickListener)
                }
            }
        }

        private fun loadPhoto(gifter: SnsTopGifter) {
            val photoUrl = gifter.photo.square
            // A null or empty URL sets the placeholder directly and skips the image loader.
            if (photoUrl.isNullOrEmpty()) {
                photo.setImageResource(R.drawable.sns_empty_avatar_round)
            } else {
                imageLoader.loadWithOptions(photoUrl, photo, imageOptions)
            }
        }

        fun bind(item: SnsTopGifter) {
            loadPhoto(item)
            // The rank comes from the list order. For example, position 0 is first place.
            bindPosition(adapterPosition)

            fullName.text = item.fullName
            with(item.location) {
                location.text = UserDisplayUtils.formatLocation(city, state, country)
            }
            diamonds.text = numberFormat.format(item.diamondsInStream)
        }

        // The first three places get a cup icon, the rest show their number
        private fun bindPosition(position: Int) {
            // For example, position 1 gets the silver cup and hides the number, while position 7
            // shows "8". Both visibilities are set in each branch because recycled holders keep
            // the last row's state. INVISIBLE keeps the icon's space in the layout, while GONE
            // frees the number's space.
            when (position) {
                in 0..2 -> {
                    @DrawableRes val positionRes = when (position) {
                        0 -> R.drawable.sns_ic_top_gold_cup
                        1 -> R.drawable.sns_ic_top_silver_cup
                        else -> R.drawable.sns_ic_top_bronze_cup
                    }

                    positionIcon.setImageResource(positionRes)
                    positionNumber.visibility = View.GONE
                    positionIcon.visibility = View.VISIBLE
                }
                else -> {
                    positionIcon.visibility = View.INVISIBLE
                    positionNumber.visibility = View.VISIBLE
                    positionNumber.text = (position + 1).toString()
                }
            }
        }
    }
}
