/*
 * Pages new-fan entries into rows showing the fan's name, formatted location and photo.
 * PagedListAdapter supplies the items, and StreamNewFanDiffItemCallback decides which rows change
 * between lists. A click looks up the current item by adapter position and passes it to the
 * listener given to the constructor.
 */
package io.wondrous.sns.streamhistory.newfans

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.R
import io.wondrous.sns.data.model.SnsStreamNewFanData
import io.wondrous.sns.livetools.LiveToolsTopFansView
import io.wondrous.sns.util.UserDisplayUtils
import io.wondrous.sns.util.extensions.inflate

class StreamNewFansAdapter (
    private val imageLoader: ImageLoader,
    private val clickListener: (SnsStreamNewFanData) -> Unit
) : PagedListAdapter<SnsStreamNewFanData, StreamNewFansAdapter.UserItemViewHolder>(StreamNewFanDiffItemCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UserItemViewHolder {
        return UserItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: UserItemViewHolder, position: Int) {
        // getItem returns null for paged placeholders that are not loaded yet. The holder is then
        // left unbound and keeps whatever it showed before.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    inner class UserItemViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.sns_stream_user_item_view, false)) {

        private val photoView = itemView.findViewById<ImageView>(R.id.sns_user_photo)
        private val nameView = itemView.findViewById<TextView>(R.id.sns_user_name)
        private val locationView = itemView.findViewById<TextView>(R.id.sns_user_location)

        init {
            itemView.setOnClickListener {
                // -1 is RecyclerView's NO_POSITION. The click is ignored when the holder has no
                // current row, and also when the paged item at that row is still null.
                if (adapterPosition != -1) {
                    val affordance = getItem(adapterPosition)
                    affordance?.let { data ->
                        clickListener.invoke(data)
                    }
                }
            }
        }

        fun bind(model: SnsStreamNewFanData) {
            nameView.text = model.userName
            // The location text is built from the city, state and country fields of the model's
            // location.
            locationView.text = UserDisplayUtils.formatLocation(
                model.location.city,
                model.location.state,
                model.location.country
            )

            loadPhoto(model.photo)
        }

        private fun loadPhoto(photoUrl: String?) {
            photoUrl.let {
                // A null or empty URL shows the round empty avatar instead of starting a load.
                if (it.isNullOrEmpty()) {
                    photoView.setImageResource(R.drawable.sns_empty_avatar_round)
                } else {
                    imageLoader.loadWithOptions(it, photoView, LiveToolsTopFansView.defaultImageOptions)
                }
            }
        }
    }

    /**
     * DiffUtil checks contents only for pairs that areItemsTheSame accepts. Here two entries count
     * as the same item only when equals holds. Their contents count as unchanged when
     * networkUserId matches.
     */
    private class StreamNewFanDiffItemCallback : DiffUtil.ItemCallback<SnsStreamNewFanData>() {

        override fun areItemsTheSame(oldItem: SnsStreamNewFanData, newItem: SnsStreamNewFanData) =
            oldItem.equals(newItem)

        override fun areContentsTheSame(oldItem: SnsStreamNewFanData, newItem: SnsStreamNewFanData): Boolean =
            oldItem.networkUserId == newItem.networkUserId
    }

}
