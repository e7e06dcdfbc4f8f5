/*
 * Adapts a Kotlin lambda to Toolbar.OnMenuItemClickListener, passing on each clicked item and
 * always reporting it as handled.
 */
package com.norvevik.vidoo.base

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

private class BaseDialogFragmentMenuItemListener(
    private val onItemClick: (MenuItem) -> Unit
) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        onItemClick(item)
        return true
    }

}
