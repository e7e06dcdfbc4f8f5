package io.wondrous.sns.battles.pending

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.meetme.util.android.BundleUtils
import com.meetme.util.android.ResultDispatcher
import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.R
import io.wondrous.sns.base.BaseBottomSheetDialogFragment2
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.util.AnimatedEllipseTextView
import javax.inject.Inject

/**
 * Reports its final status to the caller through ResultDispatcher when dismissed, whatever the
 * reason for the dismissal.
 */
class BattlesPendingDialog : BaseBottomSheetDialogFragment2() {
    /*
     * Note, the state of this dialog keeps its initial value unless the cancel button is clicked
     * or the challenge is rejected; in both cases the state is set to cancel (3).
     */
    @Inject lateinit var appSpecifics: BaseHostAppConfig
    private lateinit var cancelButton: Button
    private lateinit var pendingBattleMessage: AnimatedEllipseTextView
    private lateinit var rejectedChallengeMessage: TextView

    // 1 = finding an opponent, 2 = waiting for the opponent, 3 = canceled
    private var battlePendingStatus: Int = 0

    override fun getTheme()= R.style.Sns_Theme_BattlesPendingDialogStyle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SnsLiveResolver.resolveSnsLive(requireContext()).inject(this)
        // We start with some default here, but this will get changed if the
        // user clicks the cancel button.
        val isInstant = arguments?.getBoolean(EXTRA_IS_INSTANT) == true
        // A missing argument counts as not instant, so the state starts at 2, waiting for the
        // opponent.
        battlePendingStatus = if (isInstant) 1 else 2
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.sns_battles_pending_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dimming is removed so the screen behind stays fully visible while waiting.
        dialog.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        cancelButton = view.findViewById<Button>(R.id.sns_battles_pending_cancel_button).also {
            it.setOnClickListener {
                if (appSpecifics.isLoggingEnabled) {
                    Log.i(TAG, "Pending Battle Canceled")
                }
                // Must be set before dismissing, because onDismiss reads it to pick the result
                // code.
                battlePendingStatus = 3
                dialog.dismiss()
            }
        }

        pendingBattleMessage = view.findViewById<AnimatedEllipseTextView>(R.id.sns_battles_pending_message).also {
            val message = if (battlePendingStatus == 1) {
                getString(R.string.sns_battles_pending_dialog_finding_opponent)
            } else {
                getString(R.string.sns_battles_pending_dialog_waiting_opponent)
            }
            it.setPrecedingText(message)
            it.startAnimation()
        }

        rejectedChallengeMessage = view.findViewById(R.id.sns_battles_challenge_rejected_message)

        arguments?.let {
            // Auto dismiss after 2000 ms keeps the status the dialog started with, so the result
            // is RESULT_OK. The host may have saved its state by then, so state loss is allowed.
            if (it.getBoolean("should_auto_dismiss")) {
                view.postDelayed({
                    dismissAllowingStateLoss()
                }, 2000)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Only status 3 gives RESULT_CANCELED; 1 and 2 give RESULT_OK, and the status is always
        // sent as an extra.
        ResultDispatcher.dispatchActivityResult(this, if(battlePendingStatus== 3) Activity.RESULT_CANCELED else Activity.RESULT_OK, Intent().apply {
            putExtra(EXTRA_BATTLE_PENDING_STATUS, battlePendingStatus)
        })

        super.onDismiss(dialog)
    }

    /**
     * Lets the host close the dialog with a chosen status; the status is set before dismiss so
     * onDismiss reports it. State loss is allowed, as this also runs after a delay or on a server
     * event while the host may have saved its state.
     */
    fun dismissWithStatus(battlePendingStatus: Int) {
        this.battlePendingStatus = battlePendingStatus
        dismissAllowingStateLoss()
    }

    /**
     * Calling this before onViewCreated throws, because both message views are lateinit.
     */
    fun showRejectedThenDismiss() {
        pendingBattleMessage.visibility = View.INVISIBLE
        rejectedChallengeMessage.visibility = View.VISIBLE

        // The rejection text stays up for one second, then the dialog closes with status 3. If the
        // view is already gone, nothing is posted.
        view?.postDelayed({
            dismissWithStatus(3)
        }, 1000)
    }

    companion object {
        const val EXTRA_BATTLE_PENDING_STATUS = "BATTLE_PENDING_STATUS"
        private const val EXTRA_IS_INSTANT = "EXTRA_IS_INSTANT"
        private val TAG: String = BattlesPendingDialog::class.java.simpleName

        @JvmStatic
        fun newInstance(isInstant: Boolean, shouldAutoDismiss: Boolean): BattlesPendingDialog {
            return BattlesPendingDialog().apply {
                val builder = BundleUtils.newBuilder()
                builder.putBoolean(EXTRA_IS_INSTANT, isInstant)
                builder.putBoolean("should_auto_dismiss", shouldAutoDismiss)
                arguments = builder.build()
            }
        }
    }
}
