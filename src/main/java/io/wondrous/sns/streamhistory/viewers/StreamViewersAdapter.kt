/*
 * Rows come from a paged list, and the diff callback decides which ones rebind: rows match by
 * networkUserId and rebind only when the viewer is no longer equal. A tap looks up the item at the
 * holder's current position, not the one the row was bound with.
 */
package io.wondrous.sns.streamhistory.viewers

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.R
import io.wondrous.sns.data.model.SnsViewer
import io.wondrous.sns.util.UserDisplayUtils
import io.wondrous.sns.util.extensions.inflate

/**
 * Paged rows of the viewers of a past broadcast: photo, name and location; a tap hands the viewer
 * to clickListener.
 */
class StreamViewersAdapter(
    private val imageLoader: ImageLoader,
    private val clickListener: (SnsViewer) -> Unit
) : PagedListAdapter<SnsViewer, StreamViewersAdapter.ViewerViewHolder>(ViewerDiffItemCallback()) {

    /**
     * Loads are disk-cached, and the empty round avatar shows while a photo arrives.
     */
    private val imageOptions = ImageLoader.ImageOptions.CACHE_DISK
        .toBuilder()
        .setPlaceholderRes(R.drawable.sns_empty_avatar_round)
        .build()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewerViewHolder(parent)

    override fun onBindViewHolder(holder: ViewerViewHolder, position: Int) {
        // getItem is null for a position whose page has not loaded yet, so the row keeps what it
        // showed before.
        getItem(position)?.let { holder.bind(it) }
    }

    inner class ViewerViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.sns_stream_user_item_view, false)) {

        private val photoView = itemView.findViewById<ImageView>(R.id.sns_user_photo)
        private val nameView = itemView.findViewById<TextView>(R.id.sns_user_name)
        private val locationView = itemView.findViewById<TextView>(R.id.sns_user_location)

        init {
            itemView.setOnClickListener {
                // NO_POSITION means the row is leaving the list or is not laid out yet, so the tap
                // is ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    getItem(adapterPosition)?.let(clickListener)
                }
            }
        }

        fun bind(viewer: SnsViewer) {
            nameView.text = viewer.fullName
            locationView.text = UserDisplayUtils.formatLocation(viewer.location.city, viewer.location.state, viewer.location.country)
            val photoUrl = viewer.photo.square
            // A null or empty URL shows the default avatar at once instead of calling the loader.
            if (photoUrl.isNullOrEmpty()) {
                photoView.setImageResource(R.drawable.sns_empty_avatar_round)
            } else {
                imageLoader.loadWithOptions(photoUrl, photoView, imageOptions)
            }
        }
    }

    private class ViewerDiffItemCallback : DiffUtil.ItemCallback<SnsViewer>() {
        override fun areItemsTheSame(oldItem: SnsViewer, newItem: SnsViewer) = oldItem.networkUserId == newItem.networkUserId

        override fun areContentsTheSame(oldItem: SnsViewer, newItem: SnsViewer) = oldItem == newItem
    }
}
