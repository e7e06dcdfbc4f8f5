/*
 * Tracks tooltips while they are on screen, so they can be dismissed later. Builders made here
 * register this helper as their callback, so shown tooltips are added to the list and hidden or
 * failed ones are taken out. dismissAll and dismissById then call remove on the tracked views.
 */
package io.wondrous.sns.util

import it.sephiroth.android.library.tooltip.Tooltip.AnimationBuilder
import it.sephiroth.android.library.tooltip.Tooltip.Builder
import it.sephiroth.android.library.tooltip.Tooltip.Callback
import it.sephiroth.android.library.tooltip.Tooltip.TooltipView

class TooltipHelper : Callback {
    /**
     * Holds tooltips added through onTooltipShown and dropped through onTooltipHidden or onTooltipFailed.
     */
    private val tooltips = ArrayList<TooltipView>()

    /**
     * Closing needs no action, since the hidden callback already drops the tooltip from the list.
     */
    override fun onTooltipClose(tooltitp: TooltipView, first: Boolean, second: Boolean) {
    }

    override fun onTooltipShown(tooltitp: TooltipView) {
        tooltips.add(tooltitp)
    }

    override fun onTooltipHidden(tooltitp: TooltipView) {
        tooltips.remove(tooltitp)
    }

    override fun onTooltipFailed(tooltitp: TooltipView) {
        tooltips.remove(tooltitp)
    }

    /**
     * The tooltip anchors to the view with this id and gets the default floating animation.
     */
    fun createTooltip(anchorViewId: Int): Builder {
        return Builder(anchorViewId)
                .apply {
                    floatingAnimation(AnimationBuilder.DEFAULT)
                    withCallback(this@TooltipHelper)
                }
    }

    /**
     * Same setup as createTooltip, but with no anchor view id.
     */
    fun createDefaultTooltip(): Builder {
        return Builder()
                .apply {
                    floatingAnimation(AnimationBuilder.DEFAULT)
                    withCallback(this@TooltipHelper)
                }
    }

    fun dismissAll() {
        // Iterates the live list. If calling remove() removes an entry from tooltips, the iteration
        // would be modified while it runs.
        tooltips.forEach {
            it.remove()
        }
    }

    /**
     * Every tracked tooltip whose tooltipId matches is removed, not just the first one.
     */
    fun dismissById(id: Int) {
        tooltips.forEach {
            if (it.tooltipId == id) it.remove()
        }
    }
}
