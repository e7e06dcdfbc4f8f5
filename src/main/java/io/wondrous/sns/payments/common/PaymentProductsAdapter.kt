/*
 * Shows a paged list of products, one text row each, with the amount, currency and price. DiffUtil
 * treats rows with the same id as the same item and rebinds only when the products are not equal.
 */
package io.wondrous.sns.payments.common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.data.model.Product

/**
 * One row a product of the catalogue: the credits it gives and its price.
 */
class PaymentProductsAdapter : PagedListAdapter<Product, PaymentProductsAdapter.Holder>(DIFF) {

    /**
     * The platform row layout's root is a TextView, so it serves as both the holder's view and its
     * text.
     */
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * getItem returns null for a placeholder that has not loaded yet, and the row then shows
         * no text. A product with value 100 and cost "$0.99" shows as "100", its currency, "·",
         * then "$0.99".
         */
        holder.text.text = getItem(position)?.let { "${it.value} ${it.exchangeCurrency} · ${it.humanReadableCost}" }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Product>() {
            // Matching ids keep the row's identity across list updates; equal products then skip
            // rebinding.
            override fun areItemsTheSame(oldItem: Product, newItem: Product) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Product, newItem: Product) = oldItem == newItem
        }
    }
}
