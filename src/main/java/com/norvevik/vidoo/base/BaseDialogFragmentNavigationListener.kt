/*
 * Click listener that dismisses the held BaseDialogFragment's dialog, if one exists, whichever
 * view was clicked.
 */
package com.norvevik.vidoo.base

import android.view.MenuItem
import android.view.View

private class BaseDialogFragmentNavigationListener(
    private val fragment: BaseDialogFragment,
    private val title: String,
    private val menuResId: Int?,
    private val onItemClick: ((MenuItem) -> Unit)?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.dismissDialogIfShown()
    }
}
