/*
 * Shows one user's level progress: the current level title and badge, points, a progress bar, a
 * row of level-group tabs, and a rewards grid for the selected group. Injection in onAttach must
 * come before onCreate, because onCreate reads the lazy view model and passes it the user id from
 * the arguments. onViewCreated binds each view to a view model LiveData. Choosing a tab sends that
 * tab's LevelGroup back to the view model, which then updates the rewards header and the reward
 * items. Any error is tracked, shown as a toast, and closes the host activity.
 */
package io.wondrous.sns.levels.progress

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.meetme.util.android.Toaster
import com.meetme.util.android.recycler.merge.MergeAdapter
import com.squareup.phrase.Phrase
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.base.BaseFragment2
import io.wondrous.sns.config2.EventListenerAdapter
import io.wondrous.sns.data.model.levels.LevelGroup
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.resources.DimenRes
import io.wondrous.sns.resources.DrawableRes
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.MenuResources
import io.wondrous.sns.resources.StringResources
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.ui.adapters.TextViewRecyclerAdapter
import io.wondrous.sns.util.extensions.findTabByTag
import io.wondrous.sns.util.navigation.Navigator
import io.wondrous.sns.util.tabs.adapter.EmptyTabListener
import java.text.NumberFormat
import javax.inject.Inject

class LevelProgressFragment : BaseFragment2() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var tracker: EventListenerAdapter

    @Inject
    lateinit var navFactory: Navigator.Factory

    /**
     * Lazy, because viewModelFactory is only set once injection runs in onAttach, and the first
     * access happens later in onCreate.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(LevelProgressViewModel::class.java)
    }
    private val navigator by lazy { navFactory.createForFragment(this) }

    /**
     * Uses default-locale grouping, so 12345 shows as "12,345" in a US English locale.
     */
    private val numberFormatter by lazy {
        NumberFormat.getNumberInstance()
    }

    /**
     * If the current level badge fails to load, the inset placeholder is shown in its place.
     */
    private val badgeImageOptions by lazy {
        ImageLoader.ImageOptions.builder()
            .setErrorRes(DrawableRes.sns_levels_badge_placeholder_inset)
            .build()
    }

    companion object {
        private const val ARG_USER_ID = "arg_user_id"

        /**
         * This is the only place the user id argument is set. onCreate unwraps it with !!, so a
         * fragment created any other way crashes there.
         */
        fun newInstance(userId: String): LevelProgressFragment {
            val fragment = LevelProgressFragment()
            val args = Bundle()
            args.putString(ARG_USER_ID, userId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onCreate, because the lazy viewModel and navigator read these injected
        // fields.
        SnsLiveResolver.resolveSnsLive(context)
            .levelsComponent
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked and the info item never appears.
        setHasOptionsMenu(true)
        viewModel.setUserId(arguments?.getString(ARG_USER_ID)!!)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuResources.sns_levels_progress_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.sns_fragment_level_progress, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The info item is consumed here; every other item goes to the base class.
            ViewIds.menu_info -> {
                navigator.showLevelsInfo()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = view.findViewById<TextView>(ViewIds.sns_level_title)
        val badge = view.findViewById<ImageView>(ViewIds.sns_level_badge)
        val indicatorCurrent = view.findViewById<TextView>(ViewIds.sns_level_indicator_current)
        val indicatorNext = view.findViewById<TextView>(ViewIds.sns_level_indicator_next)
        val points = view.findViewById<TextView>(ViewIds.sns_level_points)
        val progressBar = view.findViewById<ProgressBar>(ViewIds.sns_level_progress_bar)
        val groups = view.findViewById<TabLayout>(ViewIds.sns_level_groups)
        val rewards = LevelRewardsAdapter(imageLoader)
        val rewardsDivider = TextViewRecyclerAdapter(LayoutRes.sns_level_rewards_header, ViewIds.sns_level_rewards_header)
        // The divider adapter is added first, so the rewards header appears above the reward items
        // in the same list.
        val adapter = MergeAdapter().apply {
            addAdapter(rewardsDivider)
            addAdapter(rewards)
        }

        with(view.findViewById<RecyclerView>(ViewIds.sns_level_group_rewards_list)) {
            this.adapter = adapter
            // Assumes the layout sets a GridLayoutManager, because the cast throws otherwise. The
            // span width for each position is delegated to the MergeAdapter.
            with(layoutManager as GridLayoutManager) {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int = adapter.getSpanSize(position)
                }
            }
        }
        groups.addOnTabSelectedListener(object : EmptyTabListener() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tags are the LevelGroup objects set in addTab, so this cast holds for tabs built
                // by this fragment.
                viewModel.setSelectedLevelGroup(tab.tag as LevelGroup)
            }
        })

        viewModel.errors.observe(viewLifecycleOwner, Observer {
            // A non-null error closes the screen. Nulls are ignored.
            if (it != null) {
                tracker.trackError(it)
                Toaster.toast(requireContext(), StringResources.error_unexpected)
                requireActivity().finish()
            }
        })
        viewModel.currentLevelTitle.observe(viewLifecycleOwner, Observer { title.text = it })
        viewModel.currentLevelBadgeUrl.observe(viewLifecycleOwner, Observer {
            imageLoader.loadWithOptions(it, badge, badgeImageOptions)
        })
        viewModel.levelTitle.observe(viewLifecycleOwner, Observer { indicatorCurrent.text = it })
        viewModel.progressNextLevelName.observe(viewLifecycleOwner, Observer { indicatorNext.text = it })
        viewModel.currentPoints.observe(viewLifecycleOwner, Observer { points.text = formatPoints(it) })
        // ObserveSafeListener drops null emissions, so toInt is only called on real values.
        viewModel.progressMax.observe(viewLifecycleOwner, ObserveSafeListener { progressBar.max = it.toInt() })
        viewModel.progressCurrent.observe(viewLifecycleOwner, ObserveSafeListener { progressBar.progress = it.toInt() })
        viewModel.allVisibleUserLevelGroups.observe(viewLifecycleOwner, ObserveSafeListener {
            with(groups) {
                // The tabs are rebuilt from scratch on each emission, and the tab mode is then
                // recomputed for the new count.
                removeAllTabs()
                for (group in it) {
                    addTab(group)
                }
                updateTabMode()
            }
        })
        viewModel.currentUserLevelGroup.observe(viewLifecycleOwner, ObserveSafeListener {
            // Selects the tab whose tag matches the user's current group. If no tab matches, the
            // safe call does nothing. Selecting a different tab fires onTabSelected, which pushes
            // the group to the view model.
            groups.findTabByTag(it!!.levelGroup)?.select()
        })
        viewModel.selectedLevelGroupRewardsText.observe(viewLifecycleOwner, Observer {
            rewardsDivider.updateText(buildRewardsHeader(it))
        })
        viewModel.rewardsForSelectedLevelGroup.observe(viewLifecycleOwner, Observer {
            // A null list clears the rewards.
            rewards.setItems(it ?: emptyList())
        })
    }

    /**
     * Returns null when there is no group name, which leaves the header text null.
     */
    private fun buildRewardsHeader(levelGroupName: String?): CharSequence? {
        return levelGroupName?.let {
            Phrase.from(requireContext(), StringResources.sns_level_rewards_header_format)
                .put("level_group", it)
                .format()
        }
    }

    /**
     * A null amount gives null text. Otherwise the amount is grouped by numberFormatter and placed
     * into the points format string.
     */
    private fun formatPoints(amount: Long?): CharSequence? =
        amount?.let {
            Phrase.from(requireContext(), StringResources.sns_levels_sp_format)
                .put("current_value", numberFormatter.format(it))
                .format()
        }

    private fun TabLayout.addTab(group: UserLevelGroup) {
        val tab = newTab().apply {
            // The LevelGroup tag is what the tab listener and findTabByTag use to map a tab back
            // to its group.
            setTag(group.levelGroup)
            setCustomView(LayoutRes.sns_level_group_tile)
            setText(group.levelGroup.name)
        }
        addTab(tab)
        // Non-null, because setCustomView above inflated the tile layout.
        with(tab.customView!!) {
            // Locked groups are drawn at half opacity.
            alpha = if (group.isUnlocked) 1f else .5f
            findViewById<ImageView>(ViewIds.sns_level_group_badge).apply {
                contentDescription = group.levelGroup.name
                imageLoader.loadInto(group.imageUrlOverride, this)
            }
        }
    }

    /**
     * Up to three tabs are fixed and centered. With more tabs, they stay fixed and fill the width
     * if the tab count times the medium badge width is narrower than the screen, and scroll
     * otherwise. For example, with 60px badges on a 1080px screen, 5 tabs give 300, which is
     * fixed; 18 tabs give 1080, which is not less, so the row scrolls.
     */
    private fun TabLayout.updateTabMode() {
        if (tabCount <= 3) {
            tabMode = TabLayout.MODE_FIXED
            tabGravity = TabLayout.GRAVITY_CENTER
        } else {
            val tabWidth = resources.getDimensionPixelSize(DimenRes.sns_levels_badge_size_medium)
            if (tabWidth * tabCount < resources.displayMetrics.widthPixels) {
                tabMode = TabLayout.MODE_FIXED
                tabGravity = TabLayout.GRAVITY_FILL
            } else {
                tabMode = TabLayout.MODE_SCROLLABLE
            }
        }
    }
}
