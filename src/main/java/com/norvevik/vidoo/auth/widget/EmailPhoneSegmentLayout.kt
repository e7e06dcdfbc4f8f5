/*
 * A two-button segmented toggle that switches between email and phone. It inflates its buttons
 * into itself after its own inflation. It tracks the selected button's view id in a field saved
 * through StateSaver, and each click swaps the selected state and the check icon before notifying
 * an optional listener.
 */
package com.norvevik.vidoo.auth.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.norvevik.vidoo.auth.AuthDrawables
import com.norvevik.vidoo.auth.AuthLayouts
import com.norvevik.vidoo.auth.ViewIds

class EmailPhoneSegmentLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0
) : LinearLayout(context, attrs, defStyleAttrs) {

    /**
     * The view id of the selected button, either ViewIds.email or ViewIds.phone. It defaults to
     * email.
     */
    @State var selectedId = ViewIds.email
    var onSegmentChangedListener : OnSegmentChangedListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The buttons exist only after this inflate, so every findViewById on their ids depends on
        // onFinishInflate having run.
        View.inflate(context, AuthLayouts.segmented_toggle_layout_items, this)

        setupSegments()
    }

    @SuppressLint("NonMatchingStateSaverCalls")
    override fun onSaveInstanceState(): Parcelable? = StateSaver.saveInstanceState(this, super.onSaveInstanceState())

    /**
     * After StateSaver restores selectedId, both buttons' isSelected flags are synced to it.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state))
        findViewById<AppCompatButton>(ViewIds.email).isSelected = selectedId == ViewIds.email
        findViewById<AppCompatButton>(ViewIds.phone).isSelected = selectedId == ViewIds.phone
    }

    private fun setupSegments() {
        // Marks the initially selected button; any value other than the phone id selects email.
        if (selectedId == ViewIds.phone) {
            findViewById<AppCompatButton>(ViewIds.phone).apply { isSelected = true }
        } else {
            findViewById<AppCompatButton>(ViewIds.email).apply { isSelected = true }
        }

        // Stores the clicked id, deselects email and removes its icon, then selects phone with the
        // done icon at the start. The listener is notified even when phone was already selected.
        findViewById<AppCompatButton>(ViewIds.phone).setOnClickListener { view ->
            selectedId = view.id

            findViewById<AppCompatButton>(ViewIds.email).apply {
                isSelected = false
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            findViewById<AppCompatButton>(ViewIds.phone).apply {
                isSelected = true
                setCompoundDrawablesRelativeWithIntrinsicBounds(AuthDrawables.ic_done, 0, 0, 0)
            }

            onSegmentChangedListener?.onSegmentSelected(view.id)
        }
        // The mirror of the phone handler, with the two buttons' roles swapped.
        findViewById<AppCompatButton>(ViewIds.email).setOnClickListener { view ->
            selectedId = view.id

            findViewById<AppCompatButton>(ViewIds.phone).apply {
                isSelected = false
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            findViewById<AppCompatButton>(ViewIds.email).apply {
                isSelected = true
                setCompoundDrawablesRelativeWithIntrinsicBounds(AuthDrawables.ic_done, 0, 0, 0)
            }

            onSegmentChangedListener?.onSegmentSelected(view.id)
        }
    }

    /**
     * Receives the view id of the newly selected button.
     */
    interface OnSegmentChangedListener {

        fun onSegmentSelected(selectedId: Int)
    }
}
