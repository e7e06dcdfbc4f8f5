/*
 * Binds SnsUserDetails search results into rows, each showing a rounded profile picture, the full
 * name and a summary line built by UserDisplayUtils. Items come from RecyclerListAdapter's
 * getItem. Tapping a row passes that row's user to clickListener.
 */
package io.wondrous.sns.blockedusers.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvetor.widget.adapter.RecyclerListAdapter
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.resources.DrawableRes
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.util.UserDisplayUtils
import io.wondrous.sns.util.extensions.inflate

class PreviousStreamerSearchResultsAdapter(
    private val imageLoader: ImageLoader,
    private val clickListener: (SnsUserDetails) -> Unit
) : RecyclerListAdapter<PreviousStreamerSearchResultsAdapter.ViewHolder, SnsUserDetails>() {

    override fun onBindViewHolder(holder: PreviousStreamerSearchResultsAdapter.ViewHolder, position: Int) {
        // getItem is used here as a non-null item, so every bound position is expected to hold a
        // user.
        getItem(position).let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviousStreamerSearchResultsAdapter.ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(LayoutRes.sns_previous_stremaer_search_result_item, false)) {

        /**
         * The child views are looked up once per holder, so bind does not repeat findViewById for
         * each item.
         */
        private val photoView = itemView.findViewById<ImageView>(ViewIds.sns_previous_streamer_search_photo)
        private val nameView = itemView.findViewById<TextView>(ViewIds.sns_previous_streamer_search_name)
        private val detailsView = itemView.findViewById<TextView>(ViewIds.sns_previous_streamer_search_details)

        init {
            // The position is read when the tap happens, and NO_POSITION during layout changes is
            // ignored.
            itemView.setOnClickListener { _ ->
                this.adapterPosition.takeIf {
                    it != RecyclerView.NO_POSITION
                }?.let {
                    clickListener(getItem(it))
                }
            }
        }

        fun bind(item: SnsUserDetails) {
            // The default profile drawable shows while the picture loads.
            imageLoader.loadRounded(item.profilePicSquare, photoView, placeholderOptions)
            nameView.text = item.fullName
            detailsView.text = UserDisplayUtils.formatUserSummary(itemView.context, item)
        }
    }

    /**
     * Built once for each adapter instance, with disk caching and the default profile image as
     * placeholder.
     */
    private val placeholderOptions = ImageLoader.ImageOptions.CACHE_DISK.toBuilder()
            .setPlaceholderRes(DrawableRes.sns_ic_default_profile_50)
            .build()

}
