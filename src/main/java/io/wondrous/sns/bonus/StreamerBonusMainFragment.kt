/*
 * Shows a streamer's monthly bonus progress screen and lets the host activity switch to the bonus
 * history screen. The host must implement StreamerBonusScreenNavigator, and onCreate injects the
 * ViewModel factory and tracker before the lazy viewModel is first read. onViewCreated subscribes
 * to three ViewModel streams. The history flag toggles the options menu, the bonus configs fill
 * the labels, table and period text, and the content state switches between progress bar, content
 * and error view. The first load starts only when the ViewModel holds no state yet. The error
 * view's retry button calls the same load again.
 */
package io.wondrous.sns.bonus

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.meetme.util.android.ui.EmptyView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import io.wondrous.sns.R
import io.wondrous.sns.analytics.AnalyticsEvent
import io.wondrous.sns.base.BaseFragment2
import io.wondrous.sns.bonus.view.BonusView
import io.wondrous.sns.bonus.view.StreamerBonusTableView
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.config2.EventListenerAdapter
import io.wondrous.sns.util.extensions.booleanOrFalse
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class StreamerBonusMainFragment : BaseFragment2() {

    companion object {
        @JvmStatic
        fun newInstance() = StreamerBonusMainFragment()
    }

    /**
     * Filled by the injection in onCreate; reading viewModel before that throws because this
     * lateinit is still unset.
     */
    @field:[Inject]
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @field:[Inject]
    lateinit var tracker: EventListenerAdapter

    /**
     * Set from the host context in onAttach and used to open the history screen from the menu.
     */
    private lateinit var screenNavigator: StreamerBonusScreenNavigator

    /**
     * Lazy, so the provider is only asked once viewModelFactory is injected; the ViewModel is
     * scoped to this fragment.
     */
    private val viewModel: StreamerBonusViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(StreamerBonusViewModel::class.java)
    }

    /**
     * Uses the default locale's number pattern, so in an English locale 12345 is shown as 12,345.
     */
    private val decimalFormat = DecimalFormat()

    /**
     * These are getters, not cached fields: each access runs findViewById on requireView(), so
     * they throw when there is no view yet or after it is destroyed.
     */
    private val sns_streamer_bonus_error_view get() = requireView().findViewById<EmptyView>(R.id.sns_streamer_bonus_error_view)
    private val sns_bonus_view get() = requireView().findViewById<BonusView>(R.id.sns_bonus_view)
    private val sns_streamer_bonus_diamonds_earned_value get() = requireView().findViewById<TextView>(R.id.sns_streamer_bonus_diamonds_earned_value)
    private val sns_streamer_bonus_streamed_hours_value get() = requireView().findViewById<TextView>(R.id.sns_streamer_bonus_streamed_hours_value)
    private val sns_streamer_bonus_award_label get() = requireView().findViewById<TextView>(R.id.sns_streamer_bonus_award_label)
    private val sns_streamer_bonus_award_value get() = requireView().findViewById<TextView>(R.id.sns_streamer_bonus_award_value)
    private val sns_streamer_bonus_table get() = requireView().findViewById<StreamerBonusTableView>(R.id.sns_streamer_bonus_table)
    private val sns_streamer_bonus_start_period get() = requireView().findViewById<TextView>(R.id.sns_streamer_bonus_start_period)
    private val sns_streamer_bonus_remains_time get() = requireView().findViewById<TextView>(R.id.sns_streamer_bonus_remains_time)
    private val sns_screamer_bonus_content get() = requireView().findViewById<View>(R.id.sns_screamer_bonus_content)
    private val sns_streamer_bonus_progress_bar get() = requireView().findViewById<View>(R.id.sns_streamer_bonus_progress_bar)

    private fun updateTitle() {
        requireActivity().setTitle(getString(R.string.sns_streamer_bonus_activity_title))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is the only navigator source; attaching to any other context fails
        // immediately with IllegalArgumentException.
        if (context is StreamerBonusScreenNavigator) {
            this.screenNavigator = context
        } else {
            throw IllegalArgumentException("Parent Activity should implement " + StreamerBonusScreenNavigator::class.java.simpleName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Supplies viewModelFactory and tracker, which onViewCreated and the menu handler rely on.
        SnsLiveResolver.resolveSnsLive(context).streamerBonusComponent.inject(this)
    }

    /**
     * Only called after setHasOptionsMenu(true), which happens when the history-enabled flag is
     * true.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.sns_streamer_bonus_history, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_streamer_bonus, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The history item logs an analytics event and asks the host to show HISTORY; the
        // superclass result is still returned for every item.
        if (item.itemId == R.id.menu_bonus_history) {
            tracker.track(AnalyticsEvent.MONTHLY_BONUS_PROGRESS_SCREEN_OPENED_BONUS_HISTORY)
            screenNavigator.navigateTo(StreamerBonusScreenType.HISTORY)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, so the activity title is set again each time this fragment starts.
        updateTitle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null flag counts as false and hides the history menu.
        viewModel.streamerBonusHistoryEnabled.observe(this, Observer {
            setHasOptionsMenu(it.booleanOrFalse())
        })
        viewModel.bonusConfigs.observe(this, Observer {
            showConfigs(it)
        })
        viewModel.contentState.observe(this, Observer {
            showContentState(it)
        })
        // The load runs only when no state exists yet. If the ViewModel already holds a state, the
        // observers above redisplay the existing state and configs instead.
        if (viewModel.contentState.value == null) {
            viewModel.loadBonusConfigs()
        }
        sns_streamer_bonus_error_view.setButtonText(getString(R.string.try_again))
        sns_streamer_bonus_error_view.setButtonVisibility(View.VISIBLE)
        // Retry goes through the same load path, which drives contentState again.
        sns_streamer_bonus_error_view.setButtonClickListener(View.OnClickListener {
            viewModel.loadBonusConfigs()
        })
    }

    private fun showConfigs(configs: StreamerBonusConfigs?) {
        configs ?: return
        val config = configs.bonusConfig
        sns_bonus_view.setConfig(configs)
        // The numbers from the config are formatted with decimalFormat.
        sns_streamer_bonus_diamonds_earned_value.text = decimalFormat.format(config.diamondsReceived)
        // totalStreamed is divided by 60 for the streamed-hours label, e.g. 150 shows 2.5, or 2 if
        // the field is an integer type.
        sns_streamer_bonus_streamed_hours_value.text = decimalFormat.format(config.totalStreamed / 60)
        sns_streamer_bonus_award_label.text = getString(R.string.sns_streamer_bonus_streaming_award)
        sns_streamer_bonus_award_value.text = decimalFormat.format(config.expectedBonusDiamonds)
        sns_streamer_bonus_table.bindConfig(config)
        // The period text is derived from the config's server time in UTC, not from the device
        // clock.
        showPeriod(config.currentServerTimeUtc())
    }

    private fun showPeriod(calendar: Calendar) {
        // Upper-cased with the default locale, e.g. a short month name such as "Jun" becomes
        // "JUN".
        val currentMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()).toUpperCase()
        sns_streamer_bonus_start_period.text = getString(R.string.sns_streamer_bonus_start_period, currentMonth)
        // Days left is the last day of the month minus today, e.g. the 28th of a 30-day month
        // gives 2. On the last day this is 0, so the hour count is used instead.
        val remainingDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DATE)
        if (remainingDays > 0) {
            sns_streamer_bonus_remains_time.text = resources.getQuantityString(R.plurals.sns_streamer_bonus_days_left, remainingDays, remainingDays)
        } else {
            // The maximum hour of day is 23, so at 20:40 this gives 3 hours; during hour 23 it
            // gives 0 and the less-than-an-hour text is shown. Minutes are ignored.
            val remainingHours = calendar.getActualMaximum(Calendar.HOUR_OF_DAY) - calendar.get(Calendar.HOUR_OF_DAY)
            sns_streamer_bonus_remains_time.text = if (remainingHours != 0) {
                resources.getQuantityString(R.plurals.sns_streamer_bonus_hours_left, remainingHours, remainingHours)
            } else {
                getString(R.string.sns_streamer_bonus_less_than_hour_left)
            }
        }
    }

    /**
     * Each state sets the visibility of all three views, so nothing from the previous state stays
     * on screen. Both error states reuse one EmptyView and only swap its image and message. Any
     * other state leaves the views unchanged.
     */
    private fun showContentState(state: ContentState?) {
        state ?: return
        when (state) {
            ContentState.LOADING -> {
                sns_screamer_bonus_content.isVisible = false
                sns_streamer_bonus_error_view.isVisible = false
                sns_streamer_bonus_progress_bar.isVisible = true
            }
            ContentState.CONTENT -> {
                sns_screamer_bonus_content.isVisible = true
                sns_streamer_bonus_error_view.isVisible = false
                sns_streamer_bonus_progress_bar.isVisible = false
            }
            ContentState.ERROR -> {
                sns_screamer_bonus_content.isVisible = false
                sns_streamer_bonus_progress_bar.isVisible = false
                sns_streamer_bonus_error_view.isVisible = true
                sns_streamer_bonus_error_view.setImage(R.drawable.sns_graphic_qc_empty_generic)
                sns_streamer_bonus_error_view.setMessage(R.string.errors_generic_default_try_again)
            }
            ContentState.ERROR_NO_CONNECTION -> {
                sns_screamer_bonus_content.isVisible = false
                sns_streamer_bonus_progress_bar.isVisible = false
                sns_streamer_bonus_error_view.isVisible = true
                sns_streamer_bonus_error_view.setImage(R.drawable.sns_empty_no_connection)
                sns_streamer_bonus_error_view.setMessage(R.string.error_network_msv)
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
