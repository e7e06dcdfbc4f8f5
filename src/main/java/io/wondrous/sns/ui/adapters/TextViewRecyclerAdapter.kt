/*
 * Shows one text value inside a layout item and lets callers replace that text. onCreateViewHolder
 * stores the text view as a tag on the item view, keyed by its own id, and onBindViewHolder reads
 * that tag to set the current text.
 */
package io.wondrous.sns.ui.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meetme.util.android.recycler.merge.LayoutAdapter
import com.meetme.util.android.recycler.merge.LayoutAdapter.LayoutHolder

class TextViewRecyclerAdapter(layoutId: Int, private val textViewId: Int) : LayoutAdapter<View>(layoutId) {

    private var text: CharSequence? = null

    override fun onBindViewHolder(holder: LayoutHolder<View>, position: Int) {
        super.onBindViewHolder(holder, position)
        // Depends on the tag set in onCreateViewHolder, and the cast fails if the layout has no
        // TextView with textViewId.
        val textView = holder.itemView.getTag(textViewId) as TextView
        textView.text = text
    }

    fun updateText(text: CharSequence?) {
        this.text = text
        // Only the item at position 0 is rebound, so the text is shown in the first item.
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutHolder<View> {
        val holder = super.onCreateViewHolder(parent, viewType)
        // cache the text view on the item view so binding skips the lookup
        holder.itemView.let {
            it.setTag(textViewId, it.findViewById(textViewId))
        }
        return holder
    }
}
