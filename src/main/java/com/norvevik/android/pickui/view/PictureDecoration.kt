/*
 * Splits each gap of space pixels between the two neighbouring cells so every column loses the
 * same width, and puts space above every row after the first.
 */
package com.norvevik.android.pickui.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a grid of [columnCount] columns.
 */
class PictureDecoration(private val columnCount: Int, private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % columnCount
        // With 3 columns and a space of 12, left is 0, 4, 8 and right is 8, 4, 0, so each inner
        // gap is 12 and each cell gives up 8.
        outRect.left = column * space / columnCount
        outRect.right = space - (column + 1) * space / columnCount
        if (position >= columnCount) outRect.top = space
    }
}
