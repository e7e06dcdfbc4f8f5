/*
 * A URLSpan whose click goes to the given listener instead of URLSpan's own handling.
 */
package com.norvevik.vidoo.auth.widget

import android.text.style.URLSpan
import android.view.View

internal class SpannableBuilderUrl(
    private val listener: View.OnClickListener,
    private val text: CharSequence,
    url: String
) : URLSpan(url) {

    override fun onClick(widget: View) {
        listener.onClick(widget)
    }
}
