/*
 * Extends LinearLayoutManager so that, while autoScroll is on, every added child scrolls the list
 * back to position 0. This keeps the list's start in view until setAutoScroll(false) turns it off.
 */
package com.norvevik.android.pickapp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

open class ReverseLayoutManager : LinearLayoutManager {

    private var autoScroll = true

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Called for each child added during layout, so one pass with autoScroll on can request the
     * scroll several times.
     */
    override fun addView(child: View) {
        super.addView(child)

        if (autoScroll) {
            scrollToPosition(0)
        }
    }

    fun setAutoScroll(newValue: Boolean) {
        autoScroll = newValue
    }
}
