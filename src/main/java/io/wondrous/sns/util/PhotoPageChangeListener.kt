/*
 * Keeps a looping photo pager in step. onPageSelected picks the page to land on and shows it in
 * the counter. onPageScrollStateChanged locks paging while the pager settles, and once the pager
 * is idle it jumps to that page without animation.
 */
package io.wondrous.sns.util

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import io.wondrous.sns.ui.adapters.NotScrollableViewPager
import io.wondrous.sns.ui.adapters.ProfilePhotoPagerAdapter

class PhotoPageChangeListener(
    private val photoViewPager: NotScrollableViewPager,
    private val photosAdapter: ProfilePhotoPagerAdapter,
    private val photoCounter: TextView
) : ViewPager.OnPageChangeListener {

    /**
     * -1 means no jump is waiting.
     */
    private var pendingPage = -1

    override fun onPageScrollStateChanged(state: Int) {
        // The dragging state returns early, so only settling and idle change paging.
        val action = when {
            state == ViewPager.SCROLL_STATE_IDLE -> {
                Action.SCROLL_COMPLETED
            }
            state == ViewPager.SCROLL_STATE_SETTLING -> {
                Action.SCROLL_BEGIN
            }
            else -> {
                return
            }
        }

        when (action) {
            Action.SCROLL_COMPLETED -> {
                photoViewPager.setPagingEnabled(true)
                if (pendingPage != -1) {
                    // The jump waits for idle, after the settle animation ends, and false skips a
                    // second animation.
                    photoViewPager.setCurrentItem(pendingPage, false)
                    pendingPage = -1
                }
            }
            Action.SCROLL_BEGIN -> {
                photoViewPager.setPagingEnabled(false)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        var newPos = position
        pendingPage = newPos

        // Simple infinite scroll: the last page jumps back to position 1,
        // and position 0 jumps to (count - 2).
        if (photosAdapter.count == newPos + 1) {
            pendingPage = 1
        } else if (newPos == 0) {
            pendingPage = photosAdapter.count - 2
        }

        newPos = pendingPage
        photoCounter.text = (newPos).toString()
    }

    private enum class Action {
        SCROLL_BEGIN,
        SCROLL_COMPLETED
    }
}
