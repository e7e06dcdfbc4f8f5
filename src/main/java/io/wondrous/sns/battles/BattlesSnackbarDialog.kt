package io.wondrous.sns.battles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.meetme.util.android.BundleUtils

import io.wondrous.sns.R
import io.wondrous.sns.base.BaseBottomSheetDialogFragment2

class BattlesSnackbarDialog : BaseBottomSheetDialogFragment2() {

    companion object {
        private const val ARG_MESSAGE = "BattlesSnackbarDialog.ARG_MESSAGE";
        private const val ARG_DURATION = "BattlesSnackbarDialog.ARG_DURATION";

        /**
         * Create a new instance of [BattlesSnackbarDialog].
         *
         * @param message to be shown in the snackbar.
         * @param duration to show the snackbar for, in milliseconds.
         * @return instance of [BattlesSnackbarDialog].
         */
        @JvmStatic
        fun newInstance(message: String, duration: Long): BattlesSnackbarDialog {
            val dialog = BattlesSnackbarDialog()
            val builder = BundleUtils.newBuilder()
            builder.putString(ARG_MESSAGE, message)
            builder.putLong(ARG_DURATION, duration)
            dialog.arguments = builder.build()
            return dialog
        }

        /**
         * Show a new instance of the [BattlesSnackbarDialog].
         *
         * @param message to be shown in the snackbar.
         * @param duration to show the snackbar for, in milliseconds.
         * @param fragmentManager to show the dialog upon.
         */
        @JvmStatic
        fun show(message: String, duration: Long, fragmentManager: FragmentManager) {
            val dialog = newInstance(message, duration)
            // Only one snackbar stays visible: an existing dialog under the same tag is dismissed
            // before the new one is shown, without a state-loss crash.
            fragmentManager.findFragmentByTag(BattlesSnackbarDialog::class.java.simpleName).let {
                if (it is BattlesSnackbarDialog) {
                    it.dismissAllowingStateLoss()
                }
            }
            // The tag is the class simple name, which the lookup above relies on to find the
            // previous dialog.
            dialog.show(fragmentManager, BattlesSnackbarDialog::class.java.simpleName)
        }
    }

    override fun getTheme(): Int {
        return R.style.Sns_Theme_BattlesPendingDialogStyle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_battles_snackbar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Removes the dim so the sheet looks like a snackbar over live content; the window exists
        // by this point, or this throws.
        dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        arguments?.let {
            val message = it.getString(ARG_MESSAGE)
            // Falls back to 5000 ms when no duration was stored; without arguments no timer is
            // posted and the dialog stays open.
            val duration = it.getLong(ARG_DURATION, 5000)
            view.findViewById<TextView>(R.id.sns_battles_snackbar_message).text = message

            // Posted on the view, so the delayed dismiss is tied to this view's lifetime.
            view.postDelayed(dismissRunnable, duration)
        }
    }

    override fun onDestroyView() {
        view?.removeCallbacks(dismissRunnable)
        super.onDestroyView()
    }

    private val dismissRunnable = Runnable {
        dismissAllowingStateLoss()
    }
}
