/*
 * Shows a paged list of dates as rows holding the other user's photo, name and an age, gender and
 * location line. The fragment submits paged lists, and DiffUtil compares them through
 * DateDiffItemCallback. Rows bind only the userInfo of each SnsDateData. A row click hands the
 * whole SnsDateData to the constructor's clickListener.
 */
package io.wondrous.sns.nextdate.dateshistory

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.data.model.SnsDateData
import io.wondrous.sns.data.model.SnsDateUser
import io.wondrous.sns.resources.DrawableRes
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.util.UserDisplayUtils
import io.wondrous.sns.util.extensions.inflate

internal class DatesAdapter(
    private val imageLoader: ImageLoader,
    private val clickListener: (SnsDateData) -> Unit
) : PagedListAdapter<SnsDateData, DatesAdapter.UserItemViewHolder>(DateDiffItemCallback()) {

    /**
     * Built once and shared by all rows, so every remote photo load uses the round empty avatar as
     * its placeholder.
     */
    private val imageOptions: ImageLoader.ImageOptions = ImageLoader.ImageOptions.builder()
        .apply { setPlaceholderRes(DrawableRes.sns_empty_avatar_round) }
        .build()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserItemViewHolder {
        return UserItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: UserItemViewHolder, position: Int) {
        // With paging placeholders getItem can return null for a row not loaded yet; such a row is
        // left unbound.
        getItem(position)?.let {
            holder.bind(it.userInfo)
        }
    }

    inner class UserItemViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(LayoutRes.sns_next_date_user_item_view, false)) {

        private val photoView: ImageView = itemView.findViewById(ViewIds.sns_next_date_user_photo)
        private val nameView: TextView = itemView.findViewById(ViewIds.sns_next_date_user_name)
        private val infoView: TextView = itemView.findViewById(ViewIds.sns_next_date_user_information)

        init {
            itemView.setOnClickListener {
                val currentPosition = adapterPosition
                // A click on a row that is detached or waiting for a new layout reports
                // NO_POSITION and is ignored.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    getItem(adapterPosition)?.let {
                        clickListener(it)
                    }
                }
            }
        }

        fun bind(item: SnsDateUser) {
            nameView.text = item.fullName
            infoView.text = formatInfo(itemView.context, item)
            loadPhoto(item.photo)
        }

        private fun loadPhoto(photo: String?) {
            // A null or empty URL skips the image loader and sets the placeholder drawable
            // directly.
            if (photo.isNullOrEmpty()) {
                photoView.setImageResource(DrawableRes.sns_empty_avatar_round)
            } else {
                imageLoader.loadWithOptions(photo, photoView, imageOptions)
            }
        }

        private fun formatInfo(context: Context, user: SnsDateUser): String {
            // Produces text such as "27 / <gender label> / <location>"; the location text comes
            // entirely from UserDisplayUtils.formatLocation.
            return "${user.age} / " +
                    "${UserDisplayUtils.getGenderLabel(context, user.gender)} / " +
                    UserDisplayUtils.formatLocation(user.location.city, user.location.state, user.location.country)
        }
    }

    private class DateDiffItemCallback : DiffUtil.ItemCallback<SnsDateData>() {
        override fun areContentsTheSame(oldItem: SnsDateData, newItem: SnsDateData): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: SnsDateData, newItem: SnsDateData): Boolean {
            // Identity is gameId: two entries with the same gameId count as one row, and
            // areContentsTheSame then uses equals to decide whether it needs rebinding.
            return oldItem.gameId == newItem.gameId
        }
    }
}
