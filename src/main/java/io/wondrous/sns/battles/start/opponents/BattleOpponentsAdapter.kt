/*
 * Shows candidate battle opponents as a list of rows with avatar, first name and a favorite badge,
 * and reports a tapped row to a listener. The attached RecyclerView is kept so a click can be
 * turned back into an adapter position and then into the matching user. releaseReferences drops
 * both the listener and the RecyclerView.
 */
package io.wondrous.sns.battles.start.opponents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.recycler.ItemListAdapter

import io.wondrous.sns.ImageLoader
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.resources.DrawableRes
import io.wondrous.sns.resources.LayoutRes

internal class BattleOpponentsAdapter(
    private val imageLoader: ImageLoader,
    private var listener: MutualFollowersListener?
) : ItemListAdapter<SnsUserDetails, BattleOpponentViewHolder>() {

    /**
     * Set only while attached and needed by the click handler to map the tapped view to a
     * position; clicks before attach or after detach do nothing.
     */
    private var recyclerView: RecyclerView? = null
    private var favoriteBadgeVisible = true

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BattleOpponentViewHolder {
        val holder =
            BattleOpponentViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.sns_battles_opponent, parent, false)
            )
        // Attached once per holder rather than on every bind, so the position is looked up at
        // click time instead of being captured when the row is bound.
        holder.itemView.setOnClickListener {
            recyclerView?.getChildAdapterPosition(it)?.let { position ->
                if (position != -1) {
                    listener?.run {
                        onOpponentClicked(getItem(position))
                    }
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BattleOpponentViewHolder, i: Int) {
        val item = getItem(i)
        holder.nameView.text = item.firstName
        val avatar = item.profilePicSquare
        // Users without a square profile picture get the bundled default avatar, which also
        // replaces any image left over from the row's previous user.
        if (avatar == null) {
            holder.avatarView.setImageResource(DrawableRes.sns_ic_default_profile_50)
        } else {
            imageLoader.loadWithOptions(
                avatar,
                holder.avatarView,
                ImageLoader.ImageOptions(false, true, true)
            )
        }

        // Set on every bind because recycled rows keep whatever visibility they had before.
        holder.favoriteBadgeView.visibility = if (favoriteBadgeVisible) View.VISIBLE else View.GONE
    }

    /**
     * After this call, clicks are ignored because both the listener and the RecyclerView are null.
     */
    fun releaseReferences() {
        listener = null
        recyclerView = null
    }

    interface MutualFollowersListener {

        fun onOpponentClicked(user: SnsUserDetails)
    }
}
