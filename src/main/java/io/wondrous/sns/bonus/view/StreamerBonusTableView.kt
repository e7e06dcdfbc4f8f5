package io.wondrous.sns.bonus.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import io.wondrous.sns.R
import io.wondrous.sns.data.model.SnsMilestone
import io.wondrous.sns.data.model.SnsStreamerBonusConfig
import java.text.NumberFormat

/**
 * The bonus tiers of the month: a title row, then one row a tier with the hours to stream, the
 * diamonds to earn and the bonus percent the tier gives.
 */
class StreamerBonusTableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TableLayout(context, attrs) {

    private val numberFormat = NumberFormat.getInstance()

    fun bindConfig(config: SnsStreamerBonusConfig) {
        // Clears earlier rows so that a rebind does not append a second table.
        removeAllViews()
        addRow(context.getString(R.string.sns_streamer_bonus_table_title_hours_streamed),
            context.getString(R.string.sns_streamer_bonus_table_title_diamonds_earned),
            context.getString(R.string.sns_streamer_bonus_table_title_bonus_percent))
        // Time and diamond tiers pair by index; extra entries in the longer list are not shown.
        val tiers = minOf(config.timeMilestones.size, config.diamondMilestones.size)
        // Integer division floors, so 90 minutes shows as 1 hour. The percent is the sum of both
        // tiers' percentages; for example, 2 and 3 show as 5%.
        for (i in 0 until tiers) {
            // time milestones are in minutes, shown as hours
            addRow(range(config.timeMilestones, i) { it / 60 },
                range(config.diamondMilestones, i) { it },
                "${numberFormat.format(config.timeMilestones[i].percentage + config.diamondMilestones[i].percentage)}%")
        }
    }

    /** "from-to" up to the next tier; the last tier is open-ended ("from+"). */
    private fun range(milestones: List<SnsMilestone>, index: Int, unit: (Int) -> Int): String {
        val from = numberFormat.format(unit(milestones[index].value))
        // A tier ends where the next one in the same list starts.
        return if (index + 1 < milestones.size) {
            context.getString(R.string.sns_streamer_bonus_table_cell_diapason_text, from,
                numberFormat.format(unit(milestones[index + 1].value)))
        } else {
            context.getString(R.string.sns_streamer_bonus_table_cell_diapason_last_value_text, from)
        }
    }

    private fun addRow(vararg cells: String) {
        val row = TableRow(context)
        cells.forEach { text -> row.addView(TextView(context).apply { this.text = text }) }
        addView(row)
    }
}
