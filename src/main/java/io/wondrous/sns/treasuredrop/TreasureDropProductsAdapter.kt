/*
 * Shows treasure-drop amounts as locale-formatted buttons, enabling or disabling each one against
 * a second list of available amounts supplied by updateAvailableProducts.
 */
package io.wondrous.sns.treasuredrop

import android.view.LayoutInflater
import android.view.ViewGroup

import com.meetme.util.android.recycler.ItemListAdapter

import io.wondrous.sns.R

import java.text.NumberFormat
import java.util.Locale

class TreasureDropProductsAdapter(private val mCallback: TreasureDropProductListener) : ItemListAdapter<Int, TreasureDropViewHolder>() {

    /**
     * Uses the default locale's grouping, so 10000 may show as "10,000" or "10.000".
     */
    private val numberInstance: NumberFormat = NumberFormat.getNumberInstance(Locale.getDefault())
    private var changedAmounts = emptyList<Int>()

    fun updateAvailableProducts(list: List<Int>) {
        this.changedAmounts = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TreasureDropViewHolder, position: Int) {
        holder.btn.text = numberInstance.format(getItem(position))
        // The available list is matched by position. While it is empty or its length differs from
        // the item count, every button stays enabled. With items [100, 500, 1000] and available
        // [100, 0, 1000], only the 500 button is disabled.
        if (changedAmounts.isEmpty() || changedAmounts.size != itemCount) {
            holder.changeAvailableProducts(true)
        } else {
            val item = getItem(position)
            val amount = changedAmounts[position]
            if (item != null && item == amount) {
                holder.changeAvailableProducts(true)
            } else {
                holder.changeAvailableProducts(false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TreasureDropViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.sns_treasure_drop_product, parent, false)
        return TreasureDropViewHolder(view).apply {
            // Clicks report the holder's adapter position, not the amount, so the listener has to
            // look the amount up itself.
            btn.setOnClickListener { mCallback.onItemClicked(adapterPosition) }
        }
    }
}
