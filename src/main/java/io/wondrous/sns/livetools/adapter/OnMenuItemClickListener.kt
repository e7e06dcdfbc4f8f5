/*
 * Callback through which menu rows report a tapped tools item.
 */
package io.wondrous.sns.livetools.adapter

interface OnMenuItemClickListener {
    fun onMenuItemClick(item: ToolsMenuItem)
}
