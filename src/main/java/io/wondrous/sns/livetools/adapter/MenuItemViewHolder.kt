/*
 * Renders one tools menu row. Each holder inflates its layout once and finds the title, icon and
 * new-badge views at construction. bind then fills those views from the current item.
 */
package io.wondrous.sns.livetools.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.meetme.util.android.recycler.ItemViewHolder

import io.wondrous.sns.R
import io.wondrous.sns.util.extensions.inflate

class MenuItemViewHolder(parent: ViewGroup,
    private val clickListener: OnMenuItemClickListener) : ItemViewHolder<ToolsMenuItem, View>(parent.inflate(R.layout.sns_streamer_tools_menu_item_view, false)) {

    private val titleView: TextView = itemView.findViewById(android.R.id.text1)
    private val iconView: ImageView = itemView.findViewById(android.R.id.icon)
    private val newLabel: TextView = itemView.findViewById(R.id.sns_tools_new_label)

    init {
        // The click handler is set once and reads the holder's current item at tap time, so
        // rebinding needs no new listener; a tap while no item is bound sends nothing.
        itemView.setOnClickListener {
            item?.let { clickListener.onMenuItemClick(it) }
        }
    }

    override fun bind(item: ToolsMenuItem, position: Int) {
        super.bind(item, position)
        titleView.text = item.menuItem.title
        iconView.setImageDrawable(item.menuItem.icon)
        // GONE rather than INVISIBLE, so a row without the badge leaves no empty space for it.
        newLabel.visibility = if (item.isNew) View.VISIBLE else View.GONE
    }
}
