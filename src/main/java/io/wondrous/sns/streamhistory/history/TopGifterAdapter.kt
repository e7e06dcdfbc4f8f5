/*
 * Shows a list of top gifters as item views, each with the gifter's square photo and a rank
 * marker. GifterViewHolder loads the photo through the ImageLoader passed to the adapter and falls
 * back to a round empty avatar. The bound position picks either a cup icon or a number as the
 * rank. Clicks go to clickListener, which can be set or replaced after construction.
 */
package io.wondrous.sns.streamhistory.history

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.recycler.ItemViewHolder
import com.meetme.util.android.recycler.SingleViewTypeAdapter
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.R
import io.wondrous.sns.data.model.SnsHistoryTopGifter
import io.wondrous.sns.livetools.LiveToolsTopFansView
import io.wondrous.sns.util.extensions.inflate

/**
 * Starts with an empty list, so nothing shows until setItems is called. While clickListener is
 * null, row clicks do nothing.
 */
class TopGifterAdapter(
    private val imageLoader: ImageLoader,
    var clickListener: ((SnsHistoryTopGifter) -> Unit)? = null
) : SingleViewTypeAdapter<SnsHistoryTopGifter, View, TopGifterAdapter.GifterViewHolder>(emptyList()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GifterViewHolder = GifterViewHolder(parent)

    inner class GifterViewHolder(parent: ViewGroup) : ItemViewHolder<SnsHistoryTopGifter, View>(
        parent.inflate(R.layout.sns_stream_history_top_gifter_item, false)
    ) {

        private val photoView = itemView.findViewById<ImageView>(R.id.sns_stream_history_photo)

        private val positionLabel = itemView.findViewById<ImageView>(R.id.sns_stream_history_position_label)

        private val positionLabelText = itemView.findViewById<TextView>(R.id.sns_stream_history_position_label_text)

        init {
            itemView.setOnClickListener {
                // NO_POSITION means this holder is no longer tied to an adapter row, so the click
                // is dropped rather than reported for a stale item.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // A null item ends the listener early, so the callback only ever gets a bound
                    // gifter.
                    clickListener?.invoke(item ?: return@setOnClickListener)
                }
            }

        }

        override fun bind(item: SnsHistoryTopGifter, position: Int) {
            super.bind(item, position)

            loadPhoto(item)

            bindPosition(position)
        }

        private fun loadPhoto(model: SnsHistoryTopGifter) {
            model.photo.square.let {
                // A null or empty square URL shows the placeholder drawable and never calls the
                // image loader.
                if (it.isNullOrEmpty()) {
                    photoView.setImageResource(R.drawable.sns_empty_avatar_round)
                } else {
                    imageLoader.loadWithOptions(it, photoView, LiveToolsTopFansView.defaultImageOptions)
                }
            }
        }

        // The first three positions get a cup icon, the rest show their rank as text
        private fun bindPosition(position: Int) {
            // For example, position 4 hides the cup and shows the text "5", while position 1 shows
            // the silver cup.
            if (position !in 0..2) {
                positionLabel.visibility = View.GONE
                positionLabelText.visibility = View.VISIBLE
                positionLabelText.text = (position + 1).toString()
            } else {
                val icon = when (position) {
                    0 -> R.drawable.sns_ic_top_gold_cup
                    1 -> R.drawable.sns_ic_top_silver_cup
                    else -> R.drawable.sns_ic_top_bronze_cup
                }
                positionLabel.setImageResource(icon)
                // Both views get an explicit visibility in each branch because holders are
                // recycled: a holder that last showed a number must hide it when it is reused for
                // a cup row.
                positionLabelText.visibility = View.GONE
                positionLabel.visibility = View.VISIBLE
            }
        }
    }
}
