/*
 * Shows paged SnsBlockedUser items as rows and uses the supplied diff callback for list updates.
 * Each row shows a rounded avatar, or a default avatar when there is no icon, along with the name,
 * a selection mark and a label for when the block was made. A tap on a row sends the current item
 * and its adapter position to clickListener.
 */
package io.wondrous.sns.blockedusers.adapter

import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.resources.DrawableRes
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.StringResources
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.util.extensions.inflate
import java.util.Calendar

class BlockedUsersAdapter(
    private val imageLoader: ImageLoader,
    private val clickListener: (SnsBlockedUser, Int) -> Unit,
    diffCallback: DiffUtil.ItemCallback<SnsBlockedUser>

) : PagedListAdapter<SnsBlockedUser, BlockedUsersAdapter.BlockedUserViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockedUsersAdapter.BlockedUserViewHolder {
        return BlockedUserViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BlockedUsersAdapter.BlockedUserViewHolder, position: Int) {
        // A paged list can return null for placeholder rows that are not loaded yet, and such rows
        // are left unbound.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    inner class BlockedUserViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(LayoutRes.sns_blocked_user_item, false)) {

        init {
            // The position is read at click time because rows can shift. NO_POSITION, seen during
            // layout changes, makes the tap do nothing.
            itemView.setOnClickListener { _ ->
                this.adapterPosition.takeIf {
                    it != RecyclerView.NO_POSITION
                }?.let {
                    getItem(it)?.let { snsBlockedUser -> clickListener(snsBlockedUser, it) }
                }
            }
        }

        fun bind(item: SnsBlockedUser) {
            itemView.run {
                if (item.icon.isNullOrEmpty()) {
                    findViewById<ImageView>(ViewIds.sns_blocked_user_photo)
                            .setImageResource(DrawableRes.sns_empty_avatar_round)
                } else {
                    // The placeholder avatar shows while the image loads.
                    imageLoader.loadRounded(item.icon, findViewById(ViewIds.sns_blocked_user_photo), placeholderOptions)
                }

                findViewById<TextView>(ViewIds.sns_blocked_user_name).text = item.fullName
                findViewById<ImageView>(ViewIds.sns_blocked_user_selected).visibility =
                        if (item.isSelected) View.VISIBLE else View.GONE

                // Blocks older than a month show a generic label instead of the date
                val blockedAt = item.blockedAt
                // If it is now 15 June at 10:00, the cutoff is 15 May at 10:00. A block on 14 May
                // gets the over-a-month label, and one on 16 May shows its date.
                val oneMonthAgo = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.time
                if (blockedAt.before(oneMonthAgo)) {
                    findViewById<TextView>(ViewIds.sns_blocked_user_date).text =
                            resources.getString(StringResources.sns_blocked_users_blocked_over_month)
                } else {
                    // Only the date and year are shown, formatted for the device locale, with no
                    // time of day.
                    val dateString = DateUtils.formatDateTime(itemView.context, item.blockedAt.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
                    findViewById<TextView>(ViewIds.sns_blocked_user_date).text =
                            resources.getString(StringResources.sns_blocked_users_blocked_on, dateString)
                }
            }
        }
    }

    companion object {
        /**
         * One shared options object with disk caching and the round empty avatar as placeholder.
         */
        private val placeholderOptions = ImageLoader.ImageOptions.CACHE_DISK.toBuilder()
                .setPlaceholderRes(DrawableRes.sns_empty_avatar_round)
                .build()
    }
}
