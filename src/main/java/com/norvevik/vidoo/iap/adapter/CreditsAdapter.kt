/*
 * Shows credit packages in a RecyclerView through ListAdapter, which diffs each submitted list
 * using the callback below. Tapping a row passes that row's package to the constructor callback.
 */
package com.norvevik.vidoo.iap.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norvevik.vidoo.data.model.CreditPackagesModel

class CreditsAdapter(private val callback: (CreditPackagesModel) -> Unit) :
    ListAdapter<CreditPackagesModel, CreditsViewHolder>(diffCallback) {
    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<CreditPackagesModel>() {
            override fun areContentsTheSame(oldItem: CreditPackagesModel, newItem: CreditPackagesModel): Boolean {
                return oldItem == newItem
            }

            // Rows count as the same item when their sku matches, so a package whose other fields
            // change is rebound in place instead of being removed and reinserted.
            override fun areItemsTheSame(oldItem: CreditPackagesModel, newItem: CreditPackagesModel): Boolean {
                return oldItem.sku == newItem.sku
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditsViewHolder {
        val holder = CreditsViewHolder(parent)
        // The listener is attached once per holder and reads the position only at click time, so
        // recycled holders report their current item.
        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            // A holder that no longer has an adapter position, for example while its row is being
            // removed, ignores the tap instead of calling getItem with an invalid index.
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            callback(getItem(position))
        }
        return holder
    }

    override fun onBindViewHolder(holder: CreditsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
