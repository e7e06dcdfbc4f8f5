/*
 * Inflates one menu item without attaching it, using the parent only for its context, so the
 * caller must add rootView itself. bind sets the item's icon and label, and the child views are
 * looked up lazily the first time bind runs.
 */
package io.wondrous.sns.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.ViewIds

class MagicMenuItemHolder(parent: ViewGroup) {

    val rootView: LinearLayout =
        LayoutInflater.from(parent.context).inflate(LayoutRes.sns_magic_menu_item, null) as LinearLayout

    private val iconImage: ImageView by lazy { rootView.findViewById<ImageView>(ViewIds.sns_magic_menu_icon) }
    private val textView: TextView by lazy { rootView.findViewById<TextView>(ViewIds.sns_magic_menu_text) }

    fun bind(iconRes: Int, textRes: Int) {
        iconImage.setImageResource(iconRes)
        textView.setText(textRes)
    }
}
