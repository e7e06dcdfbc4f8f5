/*
 * Shows a confirmation dialog without a title, offering to cancel, end only the game, or end the
 * whole stream. The two end buttons report a result code through ResultDispatcher and then
 * dismiss. Cancel dismisses without sending any result. The dialog is shown and looked up under
 * its class simple name as the tag, so dismissDialog finds the instance that showDialog added.
 */
package io.wondrous.sns.nextdate.streamer

import com.meetme.util.android.FragmentTransactions
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.ResultDispatcher
import io.wondrous.sns.base.BaseDialogFragment
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.ViewIds

class StreamerEndNextDateDialog : BaseDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance() = StreamerEndNextDateDialog()

        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager) {
            val fragment = newInstance()
            fragment.setTargetFragment(
                fragment.targetFragment,
                ViewIds.sns_request_end_next_date_game_dialog
            )
            fragment.show(fragmentManager, StreamerEndNextDateDialog::class.java.simpleName)
        }

        @JvmStatic
        fun dismissDialog(activity: AppCompatActivity) {
            // The cast is to a nullable type, so a missing dialog yields null rather than
            // throwing. A different fragment type under this tag would still throw
            // ClassCastException.
            val dialog = FragmentTransactions.findFragmentByTagInActivity(activity, StreamerEndNextDateDialog::class.java.simpleName) as StreamerEndNextDateDialog?
            if (dialog != null) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Sends the result for this fragment through ResultDispatcher first, then dismisses. Callers
     * here always pass a null intent, so only the code carries meaning.
     */
    private fun dismissWithResult(resultCode: Int, result: Intent?) {
        ResultDispatcher.dispatchActivityResult(this, resultCode, result)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Requesting the window feature must happen before content is set, which is why it runs
        // right after the base dialog is built. It removes the default title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        return inflater.inflate(LayoutRes.sns_next_date_end_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancel only dismisses, so no result code reaches the dispatcher in that case.
        requireView().findViewById<Button>(ViewIds.sns_next_date_end_dialog_cancel_btn).apply {
            setOnClickListener {
                dismiss()
            }
        }
        requireView().findViewById<Button>(ViewIds.sns_next_date_end_dialog_end_game_btn).apply {
            setOnClickListener {
                // result code for ending only the game
                dismissWithResult(10, null)
            }
        }
        requireView().findViewById<Button>(ViewIds.sns_next_date_end_dialog_end_stream_btn).apply {
            setOnClickListener {
                // result code for ending the whole stream
                dismissWithResult(11, null)
            }
        }
    }
}
