/*
 * Wraps ToolsMenuItem entries in a single-view-type recycler adapter. It creates one
 * MenuItemViewHolder per row, sharing one click listener. deselectItem clears the new badge on
 * matching rows.
 */
package io.wondrous.sns.livetools.adapter

import android.view.View
import android.view.ViewGroup

import com.meetme.util.android.recycler.SingleViewTypeAdapter

class LiveToolsMenuListAdapter(menuItems: List<ToolsMenuItem>,
        private val clickListener: OnMenuItemClickListener)
    : SingleViewTypeAdapter<ToolsMenuItem, View, MenuItemViewHolder>(menuItems) {

    /**
     * Matches by menu item id, not object identity, so every row with that id loses its new flag
     * and is redrawn; an unmatched id changes nothing.
     */
    fun deselectItem(item: ToolsMenuItem) {
        for (i in 0 until itemCount) {
            if (getItem(i).menuItem.itemId == (item.menuItem.itemId)) {
                getItem(i).isNew = false
                notifyItemChanged(i)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        return MenuItemViewHolder(parent, clickListener)
    }
}
