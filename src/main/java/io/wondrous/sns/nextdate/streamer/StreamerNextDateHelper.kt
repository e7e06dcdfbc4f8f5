/*
 * Runs the streamer's side of the next-date game through one image button, a view model and three
 * dialogs. A tap on the inactive button calls activate(); the first call shows an info dialog,
 * whose Play result comes back through onActivityResult and calls activate() again, which then
 * starts the game with the saved filter. The view model's startSuccess hands control to the base
 * class's activate(). While the game is active, a tap opens the filter dialog and a back press
 * opens the end dialog, whose result either deactivates or notifies the listener. Preference flags
 * make each tooltip and the info dialog show only once.
 */
package io.wondrous.sns.nextdate.streamer

import com.meetme.util.android.Toaster
import android.app.Activity
import android.content.Intent
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.meetme.util.android.PreferenceHelper
import io.wondrous.sns.R
import io.wondrous.sns.nextdate.BaseNextDateHelper
import io.wondrous.sns.nextdate.NextDateListener
import io.wondrous.sns.nextdate.NextDateViewModel
import io.wondrous.sns.preferences.BooleanPreference
import io.wondrous.sns.ui.drawables.NextDateBroadcastState
import io.wondrous.sns.util.TooltipHelper
import it.sephiroth.android.library.tooltip.Tooltip

class StreamerNextDateHelper(
        activity: AppCompatActivity,
        viewModel: NextDateViewModel,
        nextDateListener: NextDateListener,
        val broadcastId: String
) : BaseNextDateHelper(activity, viewModel, nextDateListener) {

    private val nextDateButton: ImageButton = activity.findViewById(R.id.nextDateBtn)
    private val infoDialogSeenFlag = BooleanPreference(
            PreferenceHelper.getPreferences(activity), KEY_HAS_SEEN_INFO_DIALOG
    )
    private val startTooltipSeenFlag = BooleanPreference(
            PreferenceHelper.getPreferences(activity), KEY_HAS_SEEN_START_TOOLTIP
    )
    private val settingsTooltipSeenFlag = BooleanPreference(
            PreferenceHelper.getPreferences(activity),
            KEY_HAS_SEEN_SETTINGS_TOOLTIP
    )
    private val filterPreference = StreamerNextDateFilterPreference(
            PreferenceHelper.getPreferences(activity)
    )

    init {
        nextDateButton.setOnClickListener {
            // When the game is active, a tap opens the filter dialog; otherwise it activates only
            // if the listener reports the game available, and any other tap is ignored.
            when {
                activated -> {
                    StreamerNextDateFilterDialogFragment.showDialog(
                            activity.supportFragmentManager,
                            broadcastId
                    )
                }
                nextDateListener.isNextDateAvailable() -> {
                    activate()
                }
            }
        }
        // Calls the base activate() rather than this class's override, which would call startGame
        // again once the info flag is set.
        viewModel.startSuccess.observe(activity, Observer { super.activate() })
        viewModel.startFailure.observe(activity, Observer {
            Toaster.show(activity, R.string.sns_blocked_users_snack_bar_error, Toast.LENGTH_LONG)
        })
    }

    override fun handlesBackPress(): Boolean {
        // While active, the back press is consumed and the end dialog is shown instead of leaving.
        return if (activated) {
            StreamerEndNextDateDialog.showDialog(activity.supportFragmentManager)
            true
        } else {
            super.handlesBackPress()
        }
    }

    override fun activate() {
        // The flag is set as soon as the info dialog is shown, so closing it without playing still
        // counts as seen and the next tap starts the game directly.
        if (infoDialogSeenFlag.value) {
            val filter = filterPreference.loadFilter()
            viewModel.startGame(
                    broadcastId, filter.peopleCloseInAge, filter.peopleNearMe,
                    filter.gender.toLowerCase()
            )
        } else {
            StreamerNextDateInfoDialog.showDialog(activity.supportFragmentManager)
            infoDialogSeenFlag.value = true
        }
    }

    fun showSettingsTooltip() {
        // The flag is written right after showing, so this tooltip appears at most once for this
        // preferences store; showStartTooltip below works the same way.
        if (!settingsTooltipSeenFlag.value) {
            Tooltip.make(
                    nextDateButton.context,
                    buildTooltip(
                            ID_SETTINGS_TOOLTIP,
                            R.string.sns_next_date_settings_tooltip
                    )
            ).show()
            settingsTooltipSeenFlag.value = true
        }
    }

    fun showStartTooltip() {
        if (!startTooltipSeenFlag.value) {
            Tooltip.make(
                    nextDateButton.context,
                    buildTooltip(
                            ID_START_TOOLTIP,
                            R.string.sns_next_date_start_game_tooltip
                    )
            ).show()
            startTooltipSeenFlag.value = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // The info dialog's Play button returns RESULT_OK under this request code; the second
            // activate() finds the seen flag already true and starts the game.
            requestCode == R.id.sns_request_next_date_play_game
                    && resultCode == Activity.RESULT_OK -> activate()
            requestCode == R.id.sns_request_end_next_date_game_dialog -> {
                // Result code 10 deactivates and 11 passes the dismissal to the listener; any
                // other code does nothing.
                when (resultCode) {
                    10 ->
                        deactivate()
                    11 ->
                        nextDateListener.onNextDateDismissed()
                }
            }
        }
    }

    override var activated: Boolean
        get() = super.activated
        /**
         * The button's drawable level is the enum ordinal, so the image follows activated, and
         * reordering NextDateBroadcastState would change which drawable each state shows.
         */
        protected set(activated) {
            super.activated = activated
            if (activated) {
                nextDateButton.setImageLevel(NextDateBroadcastState.NEXT_DATE_SETTINGS.ordinal)
            } else {
                nextDateButton.setImageLevel(NextDateBroadcastState.NEXT_DATE_INACTIVE.ordinal)
            }
        }

    override fun deactivate() {
        super.deactivate()
        // Closes whichever of the three dialogs may still be showing, so none stays open after the
        // game ends; each lookup tolerates a missing dialog.
        StreamerNextDateInfoDialog.dismissDialog(activity)
        StreamerEndNextDateDialog.dismissDialog(activity)
        StreamerNextDateFilterDialogFragment.dismissDialog(activity)
    }

    /**
     * Anchors the tooltip above the button with no arrow and the next-date style, and gives it
     * close policies plus a 3000 ms timeout.
     */
    private fun buildTooltip(tooltipId: Int, messageRes: Int): Tooltip.Builder {
        return TooltipHelper().createTooltip(tooltipId).apply {
            withStyleId(R.style.Sns_TooltipLayout_NextDate)
            anchor(nextDateButton, Tooltip.Gravity.TOP)
            withArrow(false)
            text(nextDateButton.resources, messageRes)
            val options = Tooltip.ClosePolicy().apply {
                insidePolicy(true, false)
                outsidePolicy(true, true)
            }
            closePolicy(options, 3000)
            build()
        }
    }

    companion object {

        private const val KEY_HAS_SEEN_INFO_DIALOG =
                "key_next_date_has_seen_info_dialog"
        private const val KEY_HAS_SEEN_START_TOOLTIP =
                "key_next_date_has_seen_start_tooltip"
        private const val KEY_HAS_SEEN_SETTINGS_TOOLTIP =
                "key_next_date_has_seen_settings_tooltip"

        /**
         * Separate ids keep the start and settings tooltips apart when both are created from
         * TooltipHelper.
         */
        private const val ID_START_TOOLTIP = 1
        private const val ID_SETTINGS_TOOLTIP = 2
    }
}
