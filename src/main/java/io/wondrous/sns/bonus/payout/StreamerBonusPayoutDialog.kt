/*
 * Dialog that tells a streamer the bonus paid for a month: the month, percentage and diamond count
 * travel in fragment arguments and are formatted into the body text once the view exists. In
 * parallel it watches the live config, and only when monthly bonus history is enabled does it
 * restyle the dismiss button and reveal a second button that opens the history screen through the
 * host app config. Dependencies are injected in onCreate, and the config subscription lives only
 * between onViewCreated and onDestroyView.
 */
package io.wondrous.sns.bonus.payout

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.meetme.utils.rxjava.plusAssign
import io.reactivex.Observable
import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.R
import io.wondrous.sns.analytics.AnalyticsEvent
import io.wondrous.sns.base.BaseDialogFragment
import io.wondrous.sns.bonus.StreamerBonusScreenType
import io.wondrous.sns.config2.EventListenerAdapter
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.SnsStreamerBonusMonthData
import io.wondrous.sns.di.SnsLiveResolver
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlin.jvm.JvmStatic

internal class StreamerBonusPayoutDialog : BaseDialogFragment() {

    @Inject
    lateinit var appSpecifics: BaseHostAppConfig

    @Inject
    lateinit var configRepository: ConfigRepository

    @Inject
    lateinit var tracker: EventListenerAdapter

    companion object {
        private const val KEY_AWARD_TIMESTAMP = "award_month_timestamp"
        private const val KEY_BONUS_DIAMONDS = "bonus_diamonds"
        private const val KEY_BONUS_PERCENTAGE = "bonus_percentage"

        /**
         * The award month is stored as epoch milliseconds so it fits in a Bundle; the arguments
         * outlive re-creation of the fragment, and bindPayoutMessage reads them back.
         */
        @JvmStatic
        fun newInstance(streamerBonusData: SnsStreamerBonusMonthData): StreamerBonusPayoutDialog {
            return StreamerBonusPayoutDialog().apply {
                arguments = Bundle().apply {
                    putLong(KEY_AWARD_TIMESTAMP, streamerBonusData.awardMonth.time)
                    putInt(KEY_BONUS_DIAMONDS, streamerBonusData.awardBonusDiamonds)
                    putFloat(KEY_BONUS_PERCENTAGE, streamerBonusData.bonusPercent)
                }
            }
        }
    }

    /**
     * Uses the default locale, so in a US locale 12345 diamonds format as "12,345".
     */
    private val numberFormat = NumberFormat.getInstance()
    /**
     * Holds the config subscription; it is cleared in onDestroyView so the callback cannot call
     * requireView after the view is gone.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set before any later
        // lifecycle callback can reach them.
        SnsLiveResolver.resolveSnsLive(requireContext())
            .streamerBonusComponent
            .inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Must be requested on the dialog before it shows content, which is why it happens here
        // rather than in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_streamer_bonus_payout_dialog, container, false)
    }

    override fun onDestroyView() {
        // clear rather than dispose keeps the container usable if the view is created again for
        // the same fragment instance.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.sns_streamer_bonus_payout_dismiss).setOnClickListener { dismiss() }

        // Config errors are turned into an empty stream, so the dialog simply keeps its plain
        // dismiss button; each true emission calls bindButtons again.
        disposables += configRepository.liveConfig
            .map { config -> config.isStreamerMonthlyBonusHistoryEnabled }
            .onErrorResumeNext(Observable.empty())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { isHistoryEnabled ->
                    if (isHistoryEnabled) {
                        bindButtons()
                    }
                },
                { /* do nothing */ }
            )

        // Runs synchronously, so the message is set before the config result arrives.
        bindPayoutMessage()
    }

    private fun bindPayoutMessage() {
        // Without arguments the body text is left as the layout defines it; absent keys inside the
        // Bundle read as 0.
        arguments?.let { dialogArguments ->
            val awardMonthTimestamp = dialogArguments.getLong(KEY_AWARD_TIMESTAMP)
            val bonusDiamonds = dialogArguments.getInt(KEY_BONUS_DIAMONDS)
            val bonusPercentage = dialogArguments.getFloat(KEY_BONUS_PERCENTAGE)

            // Decoded in UTC, the zone the helper uses when it matches award months, so the
            // displayed month is the same one that was checked.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = awardMonthTimestamp }
            val monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())

            val contentMessageView = requireView().findViewById<TextView>(R.id.sns_streamer_bonus_payout_content_message)
            // The percentage is inserted through Float's toString, so 5f appears as "5.0", while
            // the diamonds go through numberFormat.
            contentMessageView.text =
                getString(R.string.sns_streamer_bonus_payout_body, monthName, "$bonusPercentage", numberFormat.format(bonusDiamonds))
        }
    }

    private fun bindButtons() {
        val dismissButton = requireView().findViewById<Button>(R.id.sns_streamer_bonus_payout_dismiss)
        dismissButton.text = getString(R.string.sns_streamer_bonus_payout_dismiss)
        // Looks the dismiss button up again instead of reusing dismissButton; it is the same view
        // id.
        ViewCompat.setBackgroundTintList(
            requireView().findViewById<Button>(R.id.sns_streamer_bonus_payout_dismiss),
            ContextCompat.getColorStateList(requireContext(), R.color.sns_button_color_gray_light)
        )

        val viewBonusButton = requireView().findViewById<Button>(R.id.sns_streamer_bonus_payout_view_bonus)
        // Revealed only on this path, so without history enabled the view-bonus button keeps the
        // layout's own visibility.
        viewBonusButton.visibility = View.VISIBLE

        requireView().findViewById<Button>(R.id.sns_streamer_bonus_payout_view_bonus).setOnClickListener {
            // Tracks the event, starts the host app's bonus history screen, then closes the
            // dialog.
            tracker.track(AnalyticsEvent.MONTHLY_BONUS_PAYOUT_DIALOG_OPENED_BONUS_HISTORY)
            val intent = appSpecifics.createBonusIntent(requireContext(), StreamerBonusScreenType.HISTORY)
            requireActivity().startActivity(intent)
            dismiss()
        }
    }
}
