/*
 * Shows the streamer's live tools as a bottom sheet that opens fully expanded, with follower,
 * diamond, top-fan and level summaries above a menu list built from an XML menu. Dependencies and
 * a stored "bonus is new" flag are set up in onAttach. onViewCreated wires click handlers and
 * observes LiveToolsViewModel, whose streamer profile, tools config and level data fill the views
 * as they arrive. Clicks on stats and menu items send an analytics event, usually tagged with the
 * streamer's gender, and then open the matching screen or dialog. If the view model reports an
 * error, an alert is shown and the sheet closes.
 */
package io.wondrous.sns.livetools

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.AlertDialogFragment
import com.meetme.util.android.BundleUtils
import com.meetme.util.android.PreferenceHelper
import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.BroadcastUtils2
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.R
import io.wondrous.sns.analytics.AnalyticsEvent
import io.wondrous.sns.base.BaseBottomSheetDialogFragment2
import io.wondrous.sns.bonus.StreamerBonusScreenType
import io.wondrous.sns.config2.EventListenerAdapter
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.data.model.userids.UserIds
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.followers.FavoritesTab
import io.wondrous.sns.levels.progress.LevelProgressActivity
import io.wondrous.sns.livetools.adapter.LiveToolsMenuListAdapter
import io.wondrous.sns.livetools.adapter.OnMenuItemClickListener
import io.wondrous.sns.livetools.adapter.ToolsMenuItem
import io.wondrous.sns.preferences.BooleanPreference
import io.wondrous.sns.ui.DiamondFansFragment
import io.wondrous.sns.ui.views.SnsStreamStatsView
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class LiveToolsDialogFragment : BaseBottomSheetDialogFragment2(), View.OnClickListener, OnMenuItemClickListener {

    /**
     * Set, like the other injected fields below, by the injector call at the start of onAttach.
     */
    @Inject internal lateinit var tracker: EventListenerAdapter
    @Inject internal lateinit var appSpecifics: BaseHostAppConfig
    @Inject internal lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject internal lateinit var imageLoader: ImageLoader

    /**
     * Created in onAttach. While true, the monthly bonus row is marked as new; it is set to false
     * the first time that row is opened.
     */
    private lateinit var isStreamerBonusNewPreference: BooleanPreference

    /**
     * Created on first access, which happens in onViewCreated, so viewModelFactory has already
     * been injected by then.
     */
    private val viewModel: LiveToolsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(LiveToolsViewModel::class.java)
    }

    private lateinit var adapter: LiveToolsMenuListAdapter

    /**
     * Injection runs before super.onAttach, so the injected fields are set before later callbacks
     * use them.
     */
    override fun onAttach(context: Context) {
        SnsLiveResolver.resolveSnsLive(context).liveToolsInjector.injectLiveToolsDialogFragment(this)
        super.onAttach(context)

        val prefs = PreferenceHelper.getPreferences(requireContext())
        // The preference needs a context, which requireContext supplies once the fragment is
        // attached.
        this.isStreamerBonusNewPreference = StreamerBonusPreference(prefs)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.sns_menu_favorites_count_label -> {
                tracker.track(AnalyticsEvent.STREAMER_TOOLS_OPENED_FAVORITES, getGenderBundle())
                startActivity(appSpecifics.createFavoritesIntent(requireContext(), FavoritesTab.FOLLOWERS))
            }
            R.id.sns_menu_top_fans_label -> {
                tracker.track(AnalyticsEvent.STREAMER_TOOLS_OPENED_TOP_FANS, getGenderBundle())
                openTopFans()
            }
            // The diamonds stat calls initializeHost on the host config and opens no screen here.
            R.id.sns_menu_diamonds_count_label -> {
                tracker.track(AnalyticsEvent.STREAMER_TOOLS_OPENED_DIAMONDS, getGenderBundle())
                appSpecifics.initializeHost(requireContext())
            }
            R.id.sns_menu_levels_view -> {
                tracker.track(AnalyticsEvent.STREAMER_TOOLS_OPENED_STREAMER_LEVEL_PROGRESS, getGenderBundle())
                openLevelProgress()
            }
        }
    }

    /**
     * Each time the dialog is shown, the listener finds the Material bottom sheet container and
     * sets it to STATE_EXPANDED, so the sheet opens at full height. The cast assumes the base
     * class builds a BottomSheetDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { dialog: DialogInterface? ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_streamer_tools, container, false)
    }

    /**
     * MenuBuilder is a restricted AppCompat class, which is why the lint warning is suppressed
     * here.
     */
    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The menu is built only to read items from the XML resource, and it is never shown as a
        // menu. The toolsConfig observer below keeps this same instance and changes which of its
        // items are visible.
        val menu = MenuBuilder(requireContext())
        val menuInflater = MenuInflater(requireContext())
        menuInflater.inflate(R.menu.sns_streamer_tools_menu, menu)

        // This first list has every item the XML marks visible, and no row is marked new yet.
        val menuList = menu.visibleItems.map {
            ToolsMenuItem(it)
        }
        adapter = LiveToolsMenuListAdapter(menuList, this)
        requireView().findViewById<RecyclerView>(R.id.sns_menu_items_list).adapter = adapter

        // The top fans label gets its click listener later, in initTopFansLabel, once leaderboard
        // data has arrived.
        requireView().findViewById<SnsStreamStatsView>(R.id.sns_menu_diamonds_count_label).setOnClickListener(this)
        requireView().findViewById<SnsStreamStatsView>(R.id.sns_menu_favorites_count_label).setOnClickListener(this)
        requireView().findViewById<LiveToolsLevelProgressView>(R.id.sns_menu_levels_view).setOnClickListener(this)


        // Any change to the error flag shows the error dialog, which also dismisses this sheet.
        viewModel.errorFlag.observe(this, Observer {
            showErrorDialog()
        })
        viewModel.liveConfig.observe(this, Observer {

        })
        // A null profile changes nothing, and the progress overlay stays up until a non-null
        // profile arrives.
        viewModel.streamerProfile.observe(this, Observer {
            if (it != null) {
                val progressBar = requireView().findViewById<FrameLayout>(R.id.sns_menu_content_progress_bar)
                progressBar.visibility = View.GONE

                it.counts?.let { userCounts ->
                    requireView().findViewById<SnsStreamStatsView>(R.id.sns_menu_favorites_count_label)
                            .setStatCount(userCounts.totalFollowers)
                    // The plural form is chosen from the follower count, so 1 and 5 may use
                    // different label strings.
                    requireView().findViewById<SnsStreamStatsView>(R.id.sns_menu_favorites_count_label)
                            .setStatLabel(resources.getQuantityString(
                                    R.plurals.sns_live_tools_menu_fans_label, userCounts.totalFollowers))
                }
                // The label is set up whenever leaderboard items exist. The avatars appear only if
                // applyTopFans gets at least three of them.
                it.leaderboardItems?.let { list ->
                    initTopFansLabel()
                    applyTopFans(list)
                }
                // If the profile has no balance, the diamond count shows 0.
                requireView().findViewById<SnsStreamStatsView>(R.id.sns_menu_diamonds_count_label).setStatCount(it.balance?.totalDiamonds
                        ?: 0)
            }
        })
        // Shows or hides the history and bonus rows, then rebuilds the adapter list from the items
        // now visible. Only the monthly bonus row can be marked new, and only while the preference
        // is true.
        viewModel.toolsConfig.observe(this, Observer {
            if (it != null) {
                menu.findItem(R.id.sns_menu_stream_history)?.isVisible = it.isStreamerBroadcastHistoryEnabled
                menu.findItem(R.id.sns_menu_monthly_bonus)?.isVisible = it.isStreamerMonthlyBonusEnabled
                val itemList = menu.visibleItems.map {
                    ToolsMenuItem(it, it.itemId == R.id.sns_menu_monthly_bonus && isStreamerBonusNewPreference.value)
                }
                adapter.setItems(itemList as MutableList<ToolsMenuItem>)
            }
        })
        viewModel.streamerLevel.observe(this, Observer {
            if (it != null) {
                bindLevelProgress(it)
            }
        })
    }

    /**
     * Most branches send an analytics event before they act. Send feedback sends none.
     */
    override fun onMenuItemClick(item: ToolsMenuItem) {
        when (item.menuItem.itemId) {
            R.id.sns_menu_bouncer -> {
                tracker.track(AnalyticsEvent.STREAMER_TOOLS_OPENED_BOUNCERS, getGenderBundle())
                startActivity(appSpecifics.createProfileIntent(requireContext()))
            }
            R.id.sns_menu_block -> {
                tracker.track(AnalyticsEvent.STREAMER_TOOLS_OPENED_BLOCKED_USERS, getGenderBundle())
                // If the tools config has not loaded, only the analytics event is sent. Otherwise
                // isBlockUsersListEnabled decides between the two host config calls.
                viewModel.toolsConfig.value?.let {
                    if (it.isBlockUsersListEnabled) {
                        startActivity(appSpecifics.createFeedbackIntent(requireContext()))
                    } else {
                        appSpecifics.setupWithContext(requireContext())
                    }
                }
            }
            R.id.sns_menu_send_feedback -> {
                // Feedback is sent only once the profile has loaded and its networkUserId is not
                // empty.
                viewModel.streamerProfile.value?.let {
                    if (it.networkUserId.isNotEmpty()) {
                        sendFeedbackEmail(it.networkUserId)
                    }
                }
            }
            R.id.sns_menu_monthly_bonus -> {
                tracker.track(AnalyticsEvent.STREAMER_TOOLS_OPENED_MONTHLY_BONUS, getGenderBundle())
                startActivity(appSpecifics.createBonusIntent(requireContext(), StreamerBonusScreenType.PROGRESS))
                // The "new" flag is cleared only on the first open, and the adapter is then told
                // to deselect this row.
                if (isStreamerBonusNewPreference.value) {
                    isStreamerBonusNewPreference.value = false
                    adapter.deselectItem(item)
                }
            }
            R.id.sns_menu_stream_history -> {
                tracker.track(AnalyticsEvent.STREAMER_TOOLS_OPENED_STREAM_HISTORY, getGenderBundle())
                startActivity(appSpecifics.createShareIntent(requireContext()))
            }
        }
    }

    /**
     * totalPoints is placed within the range from the current level's required points to the next
     * level's. For example, with 150 points and thresholds of 100 and 200, it is passed as 150
     * within 100..200.
     */
    private fun bindLevelProgress(userLevel: UserLevel) {
        requireView().findViewById<LiveToolsLevelProgressView>(R.id.sns_menu_levels_view).setLevelProgress(
                currentValue = userLevel.totalPoints,
                startValue = userLevel.currentLevel.pointsRequired,
                endValue = userLevel.nextLevel.pointsRequired
        )
        requireView().findViewById<LiveToolsLevelProgressView>(R.id.sns_menu_levels_view).setCurrentLevelName(
                name = userLevel.currentLevel.name
        )
        // The badge is loaded only when the current level has a medium image URL.
        userLevel.currentLevel.mediumImageUrl?.let {
            imageLoader.loadWithOptions(it,
                    requireView().findViewById<LiveToolsLevelProgressView>(R.id.sns_menu_levels_view).getLevelBadgeImage(),
                    imageLoaderOptions
            )
        }
        // The level group is made visible only after its progress, name and badge have been set.
        requireView().findViewById<Group>(R.id.sns_menu_levels_group).visibility = View.VISIBLE
    }

    /**
     * Built once, on the first badge load, and reused after that. A failed load shows the
     * placeholder badge.
     */
    private val imageLoaderOptions by lazy {
        ImageLoader.ImageOptions.builder()
                .enableMemoryCache()
                .setErrorRes(R.drawable.sns_levels_badge_placeholder_inset)
                .build()
    }

    /**
     * With fewer than three fans, for example two, this does nothing, so the group keeps the
     * visibility set in the layout.
     */
    private fun applyTopFans(topFans: List<StreamerProfile.LeaderboardItem>) {
        if (topFans.size >= 3) {
            requireView().findViewById<Group>(R.id.sns_menu_top_fans_group).visibility = View.VISIBLE
            requireView().findViewById<LiveToolsTopFansView>(R.id.sns_menu_top_fans_view).setTopFans(topFans)
        }
    }

    /**
     * The subject is formatted with the app definition id. The body is built from the profile id
     * and the app's version and id, and the email goes to the host's live feedback address.
     */
    private fun sendFeedbackEmail(profileId: String) {
        val subject = requireContext().getString(
                R.string.sns_feedback_email_subject, appSpecifics.appDefinition.id)
        val body = BroadcastUtils2.buildFeedbackBody(requireContext(), profileId,
                appSpecifics.appDefinition.version, appSpecifics.appDefinition.id)
        BroadcastUtils2.sendFeedbackEmail(requireContext(), appSpecifics.liveFeedbackModuleEmail, subject, body)
    }

    /**
     * Returns null when the profile has not loaded, has no gender, or its gender is UNKNOWN.
     * FEMALE maps to "female" and every other gender maps to "male".
     */
    private fun getGenderBundle(): Bundle? {
        return viewModel.streamerProfile.value?.gender?.let {
            when (it) {
                Gender.UNKNOWN -> null
                else -> BundleUtils.bundleOf("gender", if (it == Gender.FEMALE) "female" else "male")
            }
        }
    }

    /**
     * Fills the shared stat label layout through its android.R.id.icon and text1 children, then
     * registers this fragment as its click listener.
     */
    private fun initTopFansLabel() {
        requireView().findViewById<View>(R.id.sns_menu_top_fans_label).findViewById<ImageView>(android.R.id.icon).setImageResource(R.drawable.sns_ic_trophy_grey)
        requireView().findViewById<View>(R.id.sns_menu_top_fans_label).findViewById<TextView>(android.R.id.text1).setText(R.string.sns_live_tools_menu_top_gifters)
        requireView().findViewById<View>(R.id.sns_menu_top_fans_label).setOnClickListener(this)
    }

    private fun openLevelProgress() {
        LevelProgressActivity.start(requireContext(), "me")
    }

    /**
     * Does nothing until the profile has loaded. The user id passed on comes from combining
     * networkUserId with network.
     */
    private fun openTopFans() {
        viewModel.streamerProfile.value?.let {
            DiamondFansFragment.newInstance(it.firstName, UserIds.getTmgUserId(it.networkUserId, it.network),
                    "miniprofile_via_streamer_tools_top_fans")
                    .show(fragmentManager, DiamondFansFragment::class.java.simpleName)
        }
    }

    /**
     * The alert is shown with a request code so the host can handle the response, and this sheet
     * is then dismissed so only the alert stays on screen.
     */
    private fun showErrorDialog() {
        AlertDialogFragment.Builder()
                .setTitleRes(R.string.sns_live_tools_error_dialog_title)
                .setMessageRes(R.string.sns_live_tools_error_dialog_message)
                .setPositiveButtonRes(R.string.btn_ok)
                .setNegativeButtonRes(R.string.cancel)
                .showWithRequestCode(fragmentManager, "tools-error", R.id.sns_request_tools_dialog)
        dismiss()
    }

    companion object {
        /**
         * Uses the host fragment's child fragment manager and skips showing when a sheet with this
         * tag is already there, so repeated calls do not stack copies.
         */
        @JvmStatic
        fun show(fragment: Fragment) {
            val tag = LiveToolsDialogFragment::class.java.simpleName
            if (fragment.childFragmentManager.findFragmentByTag(tag) == null) {
                newInstance().show(fragment.childFragmentManager, tag)
            }
        }

        /**
         * Creates the fragment with no arguments, because it reads all its data from the view
         * model.
         */
        @JvmStatic
        fun newInstance(): LiveToolsDialogFragment {
            return LiveToolsDialogFragment()
        }
    }

}
