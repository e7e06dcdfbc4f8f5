/*
 * Shows a one-time panel before the streamer's first game, with a close button and a Play button.
 * The dialog has no title and ignores touches outside it, so the user has to pick one of the two.
 * Play dispatches RESULT_OK through ResultDispatcher and then dismisses, which is what
 * StreamerNextDateHelper.onActivityResult matches under the play-game request code, while close
 * dismisses without any result. showDialog and dismissDialog both use the class's simple name as
 * the fragment tag.
 */
package io.wondrous.sns.nextdate.streamer

import com.meetme.util.android.FragmentTransactions
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.ResultDispatcher
import io.wondrous.sns.R
import io.wondrous.sns.base.BaseDialogFragment

class StreamerNextDateInfoDialog : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Sns_Dialog_Panel)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Outside taps are disabled so the panel can end only through close or Play.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.sns_next_date_info_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.sns_next_date_info_dialog_close_btn).setOnClickListener {
            // No result is dispatched here, so the helper sees nothing and the game does not
            // start.
            dismiss()
        }
        requireView().findViewById<Button>(R.id.sns_next_date_info_dialog_play_btn).setOnClickListener {
            dismissWithResult(Activity.RESULT_OK, null)
        }
    }

    private fun dismissWithResult(resultCode: Int, result: Intent?) {
        // The result is dispatched before dismiss() is called.
        ResultDispatcher.dispatchActivityResult(this, resultCode, result)
        dismiss()
    }

    companion object {

        @JvmStatic
        fun newInstance() = StreamerNextDateInfoDialog()

        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager) {
            val dialog = StreamerNextDateInfoDialog.newInstance()
            dialog.setTargetFragment(
                    dialog.getTargetFragment(),
                    R.id.sns_request_next_date_play_game
            )
            // The tag must match the one dismissDialog looks up.
            dialog.show(fragmentManager, StreamerNextDateInfoDialog::class.java.simpleName)
        }

        @JvmStatic
        fun dismissDialog(activity: AppCompatActivity) {
            // The cast is nullable, so when no dialog with this tag is found, dismissDialog does
            // nothing.
            val dialog = FragmentTransactions.findFragmentByTagInActivity(
                    activity, StreamerNextDateInfoDialog::class.java.simpleName) as StreamerNextDateInfoDialog?
            dialog?.dismiss()
        }
    }

}
