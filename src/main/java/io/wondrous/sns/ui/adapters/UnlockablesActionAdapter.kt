/*
 * Provides an item inflated from sns_unlockables_action_item and forwards each click on it to the
 * callback's onFooterClick, passing the clicked view.
 */
package io.wondrous.sns.ui.adapters

import android.view.View
import android.view.ViewGroup
import com.meetme.util.android.recycler.merge.LayoutAdapter
import com.meetme.util.android.recycler.merge.LayoutAdapter.LayoutHolder
import io.wondrous.sns.resources.LayoutRes

class UnlockablesActionAdapter(private val callback: AdapterEventListener) : LayoutAdapter<View>(LayoutRes.sns_unlockables_action_item) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutHolder<View> {
        val layoutHolder = super.onCreateViewHolder(parent, viewType)
        // The listener is attached once, when the holder is created, so binding does not add it
        // again.
        layoutHolder.itemView.setOnClickListener {
            callback.onFooterClick(it)
        }
        return layoutHolder
    }
}
