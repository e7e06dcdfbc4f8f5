package io.wondrous.sns.util

import it.sephiroth.android.library.tooltip.e_2.a_2
import it.sephiroth.android.library.tooltip.e_2.b_2
import it.sephiroth.android.library.tooltip.e_2.c_2
import it.sephiroth.android.library.tooltip.e_2.f_2

class TooltipHelper : c_2 {
    /**
     * Holds tooltips added through c and dropped through a or b.
     */
    private val tooltips = ArrayList<f_2>()

    override fun a(tooltitp: f_2, first: Boolean, second: Boolean) {
    }

    override fun c(tooltitp: f_2) {
        tooltips.add(tooltitp)
    }

    override fun b(tooltitp: f_2) {
        tooltips.remove(tooltitp)
    }

    override fun a(tooltitp: f_2) {
        tooltips.remove(tooltitp)
    }

    fun createTooltip(anchorViewId: Int): b_2 {
        return b_2(anchorViewId)
                .apply {
                    a(a_2.a)
                    a(this@TooltipHelper)
                }
    }

    fun createDefaultTooltip(): b_2 {
        return b_2()
                .apply {
                    a(a_2.a)
                    a(this@TooltipHelper)
                }
    }

    fun dismissAll() {
        // Iterates the live list. If calling c() removes an entry from tooltips, the iteration
        // would be modified while it runs.
        tooltips.forEach {
            it.c()
        }
    }

    fun dismissById(id: Int) {
        tooltips.forEach {
            if (it.b() == id) it.c()
        }
    }
}
