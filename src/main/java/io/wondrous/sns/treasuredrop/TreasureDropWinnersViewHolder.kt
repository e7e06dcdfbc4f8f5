/*
 * Holds one winner-count button and renders selection by setting its selected state and switching
 * its text from black to white.
 */
package io.wondrous.sns.treasuredrop

import android.graphics.Color
import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.R

class TreasureDropWinnersViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

    val btn: Button = view.findViewById(R.id.winners_btn)

    fun selectWinners(areWinnersSelected: Boolean) {
        btn.isSelected = areWinnersSelected
        if (!areWinnersSelected) {
            btn.setTextColor(Color.BLACK)
        } else {
            btn.setTextColor(Color.WHITE)
        }
    }
}
