/*
 * Holds the button of one treasure-drop product row; disabling it is how the products adapter
 * marks an amount unavailable.
 */
package io.wondrous.sns.treasuredrop

import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.R

class TreasureDropViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

    val btn: Button = view.findViewById(R.id.product_btn)

    fun changeAvailableProducts(isProductAvailable: Boolean) {
        btn.isEnabled = isProductAvailable
    }
}
