/*
 * A constraint layout that inflates the level-progress layout into itself when built, then lets
 * callers set the bar and the level name and reach the badge image view to fill it.
 */
package io.wondrous.sns.livetools

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.wondrous.sns.resources.AttrRes
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.util.extensions.inflate

class LiveToolsLevelProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrRes.snsStreamerToolsLevelProgressLayoutStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        inflate(LayoutRes.sns_live_tools_level_progress_view, true)
    }

    /**
     * The bar is scaled to the span of the current level. For example, start 100, end 300 and
     * current 250 give max 200 and progress 150. Both differences are cut to Int by toInt().
     */
    fun setLevelProgress(currentValue: Long, startValue: Long, endValue: Long) {
        findViewById<ProgressBar>(ViewIds.sns_live_tools_level_progress_bar).also { progressBar ->
            progressBar.max = (endValue - startValue).toInt()
            progressBar.progress = (currentValue - startValue).toInt()
        }
    }

    fun getLevelBadgeImage(): ImageView =
        findViewById(ViewIds.sns_live_tools_level_badge)

    fun setCurrentLevelName(name: String) {
        findViewById<TextView>(ViewIds.sns_live_tools_level_name).text = name
    }
}
