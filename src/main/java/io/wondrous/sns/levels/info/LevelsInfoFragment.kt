/*
 * Builds a vertical list of icon-and-text rows that explain how levels are earned, and adjusts a
 * background image to fit the layout. onViewCreated inflates one TextView per entry from
 * createRowItems into the root layout. It then registers a layout listener that may push the image
 * downward. onDestroyView unregisters that listener, so nothing stays attached to the root after
 * the view is gone.
 */
package io.wondrous.sns.levels.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import io.wondrous.sns.R
import io.wondrous.sns.base.BaseFragment2

class LevelsInfoFragment : BaseFragment2() {

    /**
     * Both values are Android resource ids: a drawable for the leading icon and a string for the
     * row text.
     */
    data class RowItemContent(val icon: Int, val text: Int)

    /**
     * Looked up again on every access through requireView(), so reading it while the fragment has
     * no view throws.
     */
    private val levels_info_root_layout: ViewGroup
        get() = requireView().findViewById(R.id.levels_info_root_layout)

    private val levels_info_background_image: View
        get() = requireView().findViewById(R.id.levels_info_background_image)

    // Moves the background image down when its top lies above three quarters of (top + bottom)
    private val layoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Runs only when the bottom edge moves, so layout passes that keep the height skip the
            // work.
            if (bottom != oldBottom) {
                // With top 0 and bottom 1000 the threshold is 750. An image whose top is at 600
                // gets translationY 150, while one at 800 is left alone.
                val minimumImageTouch = (bottom + top) * 0.75f
                val imageTop = levels_info_background_image.top.toFloat()
                if (imageTop < minimumImageTouch) {
                    levels_info_background_image.translationY = minimumImageTouch - imageTop
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
        = inflater.inflate(R.layout.sns_fragment_levels_info, container, false)

    /**
     * The listener is removed before the base teardown, while requireView() still returns the
     * root.
     */
    override fun onDestroyView() {
        levels_info_root_layout.removeOnLayoutChangeListener(layoutChangeListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rootLayout = levels_info_root_layout
        // The rows are appended after any children the layout already has, in array order.
        createRowItems().forEach { addRow(it, rootLayout) }
        rootLayout.addOnLayoutChangeListener(layoutChangeListener)
    }

    private fun addRow(content: RowItemContent, root: ViewGroup) {
        // attachToRoot is false, so the root's layout params apply but the view is added
        // explicitly below.
        layoutInflater.inflate(R.layout.sns_levels_info_text, root, false).let {
            it as TextView
            it.setText(content.text)
            // The icon is placed at the start edge with its intrinsic size, and the other three
            // slots are cleared with 0.
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(it, content.icon, 0, 0, 0)
            root.addView(it)
        }
    }

    /**
     * The array order sets the on-screen row order: diamonds, viewing minutes, battles, then more.
     */
    private fun createRowItems() = arrayOf(
        RowItemContent(R.drawable.sns_ic_level_info_diamond, R.string.sns_levels_info_row_earn_diamonds),
        RowItemContent(R.drawable.sns_ic_level_info_viewing, R.string.sns_levels_info_row_viewing_minutes),
        RowItemContent(R.drawable.sns_ic_level_info_battles, R.string.sns_levels_info_row_battles),
        RowItemContent(R.drawable.sns_ic_level_info_more, R.string.sns_levels_info_row_more)
    )

    companion object {
        fun newInstance() = LevelsInfoFragment()
    }
}
