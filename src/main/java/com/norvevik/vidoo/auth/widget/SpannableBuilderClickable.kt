/*
 * A ClickableSpan that passes clicks to the given listener and draws in the paint's link color
 * without an underline.
 */
package com.norvevik.vidoo.auth.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class SpannableBuilderClickable(private val listener: View.OnClickListener) : ClickableSpan() {

    override fun onClick(widget: View) {
        listener.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}
