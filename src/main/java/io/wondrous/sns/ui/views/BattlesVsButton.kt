package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import io.wondrous.sns.resources.DrawableRes
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.ViewIds

/**
 * The button that starts a battle, with a count badge over it.
 */
class BattlesVsButton : FrameLayout {

    private val vsButton: ImageButton
    private val badge: TextView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        View.inflate(context, LayoutRes.sns_battles_vs_btn, this);
        vsButton = findViewById(ViewIds.sns_battles_vs_button)
        badge = findViewById(ViewIds.sns_battles_badge)
    }

    /**
     * Set the notification badge to a number between 1 and 9, or "9+" for larger counts.
     * Counts below 1 result in a hidden notification badge.
     */
    fun setBadgeCount(count: Int) {
        // For example, 5 shows "5" and 42 shows "9+". Zero and negative counts hide the badge and
        // clear its text.
        if (1 <= count && 9 >= count) {
            badge.text = count.toString()
            badge.visibility = View.VISIBLE
        } else if (10 <= count && Integer.MAX_VALUE >= count) {
            badge.text = "9+"
            badge.visibility = View.VISIBLE
        } else {
            badge.text = null
            badge.visibility = View.GONE
        }
    }

    /**
     * Set the clickListener for the button used to initiate Battles
     */
    fun setVsClickListener(clickListener: OnClickListener) {
        vsButton.setOnClickListener(clickListener)
    }

    /**
     * Update the ring indicating we're waiting to connect to Battles.
     * Changes the VS button image.
     */
    fun setWaitingIndicator(isWaiting: Boolean) {
        if (isWaiting) {
            vsButton.setImageResource(DrawableRes.sns_ic_battles_vs_waiting)
        } else {
            vsButton.setImageResource(DrawableRes.sns_ic_battles_vs)
        }
    }
}
