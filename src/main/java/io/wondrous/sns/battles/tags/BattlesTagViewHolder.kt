/*
 * Holds the label view of one tag row, which the adapter fills with text and toggles as selected.
 */
package io.wondrous.sns.battles.tags

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.resources.ViewIds

class BattlesTagViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val label: TextView = view.findViewById(ViewIds.sns_tag)
}
