/*
 * Pairs a platform menu item with a mutable new-badge flag.
 */
package io.wondrous.sns.livetools.adapter

import android.view.MenuItem

data class ToolsMenuItem(val menuItem: MenuItem, var isNew: Boolean = false)
