/*
 * Shows a streamer's diamonds, fans and battle-win counts in a horizontal row inflated from a
 * layout, each count beside its label. Each setter formats its number with the device locale's
 * digit grouping and picks the label's plural form from the same count. Setting the wins count
 * also reveals the battle-wins block.
 */
package io.wondrous.sns.streamerprofile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import io.wondrous.sns.R
import java.text.NumberFormat
import java.util.Locale

class StreamerProfileStatsView @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    /**
     * Grouping follows the locale, so 12345 shows as "12,345" under an English locale and "12.345"
     * under a German one.
     */
    private val numberFormat = NumberFormat.getNumberInstance(Locale.getDefault())
    private val diamondsCountView: TextView
    private val diamondsLabelView: TextView
    private val fansCountView: TextView
    private val fansLabelView: TextView
    private val winsCountView: TextView
    private val winsLabelView: TextView
    private var battleWinsView: View

    /**
     * Inflating into this view must come before the findViewById lookups, because the child views
     * only exist after it.
     */
    init {
        LinearLayout.inflate(context, R.layout.sns_streamer_profile_stats, this)
        orientation = HORIZONTAL
        diamondsCountView = findViewById(R.id.sns_streamer_diamonds_count)
        diamondsLabelView = findViewById(R.id.sns_streamer_diamonds_count_label)
        fansCountView = findViewById(R.id.sns_streamer_fans_count)
        fansLabelView = findViewById(R.id.sns_streamer_fans_count_label)
        winsCountView = findViewById(R.id.sns_streamer_battle_win_count)
        winsLabelView = findViewById(R.id.sns_streamer_wins_count_label)
        battleWinsView = findViewById(R.id.sns_streamer_profile_battle_wins)
    }

    fun setDiamondsCount(count: Int) {
        diamondsCountView.text = numberFormat.format(count.toLong())
        // The count selects the plural form: in English, 1 picks the "one" string and 5 picks the
        // "other" string.
        diamondsLabelView.text = resources.getQuantityString(R.plurals.sns_streamer_profile_diamonds, count)
    }

    fun setFollowersCount(count: Int) {
        fansCountView.text = numberFormat.format(count.toLong())
        fansLabelView.text = resources.getQuantityString(R.plurals.sns_streamer_profile_fans, count)
    }

    fun setWinsCount(count: Int) {
        winsCountView.text = numberFormat.format(count.toLong())
        // getQuantityText returns a styled CharSequence, so markup in the plural resource is kept,
        // unlike getQuantityString in the other setters.
        winsLabelView.text = resources.getQuantityText(R.plurals.sns_streamer_profile_wins, count)
        // This is the only setter that changes visibility, so the battle-wins block appears once a
        // wins count has been set.
        battleWinsView.visibility = View.VISIBLE
    }
}
