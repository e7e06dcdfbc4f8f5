/*
 * Shows a one-time intro dialog for battles as a floating window with no title, which the user can
 * close only with its OK button. showOnce reads a stored boolean flag, sets it to true and only
 * then shows the dialog, so the flag is written before the dialog appears. onCreateDialog
 * configures the window, onCreateView clears its background and inflates the layout, and
 * onViewCreated wires the button.
 */
package io.wondrous.sns.battles.nue

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.PreferenceHelper
import io.wondrous.sns.R
import io.wondrous.sns.base.BaseDialogFragment
import kotlinx.android.synthetic.main.sns_battles_nue_dialog.view.*

class BattlesNueDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Back presses and outside taps are both ignored, leaving the OK button as the only
            // way to close it.
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // onCreateDialog has already run at this point, so the dialog and its window exist before
        // the layout is inflated.
        dialog.window.also {
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }

        return inflater.inflate(R.layout.sns_battles_nue_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(view) {
            sns_battle_nue_okay_btn.setOnClickListener {
                dismiss()
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance() = BattlesNueDialog()

        /**
         * Stays false until showOnce first runs for this context's preferences.
         */
        private const val PREF_KEY_BATTLES_NUE_VIEWED = "battles_nue_viewed"

        @JvmStatic
        fun showOnce(context: Context, fragmentManager: FragmentManager) {
            // Example: the first call reads false, stores true and shows the dialog; every later
            // call reads true and does nothing, even if that first dialog was never seen.
            if (!PreferenceHelper.getBoolean(context, PREF_KEY_BATTLES_NUE_VIEWED, false)) {
                PreferenceHelper.putBoolean(context, PREF_KEY_BATTLES_NUE_VIEWED, true)
                newInstance().show(fragmentManager, BattlesNueDialog::class.java.simpleName)
            }
        }
    }
}
