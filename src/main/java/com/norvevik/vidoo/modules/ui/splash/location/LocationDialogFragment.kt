/*
 * A dialog that asks whether to go on to the location permission request and reports the answer
 * through UserInteractionCallback before closing itself. onAttach finds the callback and onDetach
 * drops it. Each of the two buttons reports its choice, false for not now and true for permission,
 * then dismisses.
 */
package com.norvevik.vidoo.modules.ui.splash.location

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.norvevik.vidoo.R
import com.norvevik.vidoo.base.BaseDialogFragment
import kotlinx.android.synthetic.main.location_dialog_layout.*

class LocationDialogFragment : BaseDialogFragment() {

    private var callback: UserInteractionCallback? = null

    override fun getLayoutResId(): Int = R.layout.location_dialog_layout

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the host context. If neither implements the
        // interface, attaching throws at once.
        callback = parentFragment as? UserInteractionCallback
                ?: context as? UserInteractionCallback
                        ?: throw IllegalAccessError("your $parentFragment or $context must implement UserInteractionCallback")
    }

    override fun onDetach() {
        // After detaching, the dialog keeps no reference to its host, and the safe calls in the
        // click listeners then report nothing.
        callback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        notNowBtn.setOnClickListener {
            callback?.onPermissionChoice(false)
            dismiss()
        }
        locationPermissionBtn.setOnClickListener {
            callback?.onPermissionChoice(true)
            dismiss()
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            LocationDialogFragment().apply {
                // Back presses and outside taps cannot close it, so the dialog ends only through
                // one of its two buttons.
                isCancelable = false
                show(fragmentManager, LocationDialogFragment::class.java.simpleName)
            }
        }
    }

    interface UserInteractionCallback {
        fun onPermissionChoice(isYes: Boolean)
    }
}
