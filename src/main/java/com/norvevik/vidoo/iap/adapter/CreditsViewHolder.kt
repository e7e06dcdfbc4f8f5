/*
 * Inflates one credit-package row and fills its price and credit-count text views from a model.
 */
package com.norvevik.vidoo.iap.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.norvevik.vidoo.data.model.CreditPackagesModel
import com.norvevik.vidoo.iap.R
import java.text.NumberFormat
import java.util.Locale

class CreditsViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.credit_package_item_row, parent, false)) {

    fun bind(model: CreditPackagesModel) {
        itemView.findViewById<AppCompatTextView>(R.id.price).text = model.skuDetails?.price ?: ""
        // The amount is converted with toInt and grouped with US separators, so 1500 shows as
        // "1,500"; a null amount shows "0".
        itemView.findViewById<AppCompatTextView>(R.id.creditsAmount).text = NumberFormat.getNumberInstance(Locale.US).format(model.amount?.toInt() ?: 0)
    }
}
