/*
 * Inflates one month card and fills it from SnsStreamerBonusMonthData. The number, percent and
 * month formatters use the default locale; each holder creates them once and reuses them on every
 * bind. The card color string is parsed on each bind and applied both as a multiply tint on the
 * percent badge background and as the solid color of the side strip.
 */
package io.wondrous.sns.bonus.adapter

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.R
import io.wondrous.sns.data.model.SnsStreamerBonusMonthData
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class MonthViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
                .inflate(R.layout.sns_bonus_history_month_card, parent, false)
) {
    
    private val awardMonthView : TextView = itemView.findViewById(R.id.sns_award_month)
    private val awardDiamondsView : TextView = itemView.findViewById(R.id.sns_award_diamonds)
    private val awardBonusDiamondsView : TextView = itemView.findViewById(R.id.sns_award_bonus_diamonds)
    private val streamedHoursView : TextView = itemView.findViewById(R.id.sns_streamed_hours)
    private val bonusPercentView : TextView = itemView.findViewById(R.id.sns_bonus_percent)
    private val coloredSideView : View = itemView.findViewById(R.id.sns_card_colored_side)

    private val diamondFormat = NumberFormat.getInstance()
    /**
     * "MMM" gives the abbreviated month name, formatted in the device's default time zone.
     */
    private val monthFormat = SimpleDateFormat("MMM", Locale.getDefault())
    /**
     * Whole percents print without decimals, with at most two fraction digits otherwise, e.g.
     * 0.125 becomes "12.5%".
     */
    private val percentFormat = NumberFormat.getPercentInstance().apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 2
    }

    fun bind(monthData: SnsStreamerBonusMonthData, cardColor : String) {
        awardMonthView.text = monthFormat.format(monthData.awardMonth.time)
        awardDiamondsView.text = diamondFormat.format(monthData.awardDiamonds)
        awardBonusDiamondsView.text = itemView.context.getString(
                R.string.sns_streamer_bonus_history_award_bonus_diamonds, diamondFormat.format(monthData.awardBonusDiamonds))
        streamedHoursView.text = itemView.context.getString(
                R.string.sns_streamer_bonus_history_live_hours, TimeUnit.MINUTES.toHours(monthData.streamedTimeInMinutes.toLong()))
        // bonusPercent is treated as a whole-number percent: 15 becomes 0.15, which the percent
        // formatter prints as "15%".
        bonusPercentView.text = percentFormat.format(monthData.bonusPercent / 100f)
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. MULTIPLY
        // tints the existing badge drawable rather than replacing it.
        bonusPercentView.background.setColorFilter(Color.parseColor(cardColor), PorterDuff.Mode.MULTIPLY)
        coloredSideView.setBackgroundColor(Color.parseColor(cardColor))
    }
}
