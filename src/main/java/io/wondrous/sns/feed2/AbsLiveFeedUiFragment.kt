/*
 * Base fragment for one live feed tab: it inflates a themed grid list, wires pull-to-refresh,
 * hides and shows floating buttons while scrolling, and scrolls back to the top when its tab is
 * requested again. Subclasses supply liveFeedTab, requestFeedLoad and shouldOpenStreamer.
 * initFeedTheme must run first, because onAttach, onCreateView and onViewCreated all read
 * feedTheme. Both view models are scoped to the activity, so fragments in the same activity share
 * them. parentViewModel.tabRequest triggers snapToTop, and the request is cleared once the scroll
 * settles or the feed reloads.
 */
package io.wondrous.sns.feed2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.meetme.util.android.FabUtils
import com.meetme.util.android.ResultDispatcher
import com.meetme.util.android.recycler.RecyclerViewUtils
import com.meetme.util.android.ui.SnsTabEmptyStateView
import io.wondrous.sns.BackPressHandler
import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.EmptyState
import io.wondrous.sns.R
import io.wondrous.sns.base.BaseFragment2
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.streamerprofile.ProfileDialogRouter
import io.wondrous.sns.util.ProfileDialogLauncher
import io.wondrous.sns.util.ProfileDialogLauncherImpl
import io.wondrous.sns.util.navigation.Navigator
import javax.inject.Inject

abstract class AbsLiveFeedUiFragment : BaseFragment2() {

    @Inject protected lateinit var appSpecifics: BaseHostAppConfig
    @Inject protected lateinit var navFactory: Navigator.Factory
    @Inject protected lateinit var miniProfileManager: ProfileDialogLauncher
    @Inject protected lateinit var streamerProfileManager: ProfileDialogRouter
    @Inject protected lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject protected lateinit var liveFlags: BackPressHandler

    /**
     * Created in onCreate from navFactory and used by showUserProfile to open profile dialogs.
     */
    protected lateinit var navigator: Navigator
    /**
     * Set only by initFeedTheme; as a lateinit, any read before that call throws.
     */
    protected lateinit var feedTheme: LiveFeedCardTheme
    protected lateinit var recyclerView: RecyclerView
    protected lateinit var refreshLayout: SwipeRefreshLayout
    protected lateinit var emptyView: SnsTabEmptyStateView
    protected lateinit var errorView: SnsTabEmptyStateView

    protected lateinit var parentViewModel: LiveFeedViewModel
    protected lateinit var navViewModel: LiveFeedViewModel2

    /**
     * Looked up in onAttach from the enclosing fragment or activity; while it is null, none of the
     * FAB hide or show logic runs.
     */
    private var fabHolder: FabUtils.ViewFinder? = null
    protected val simpleName: String = javaClass.simpleName
    /**
     * Lazy, so appSpecifics is read on first access after injection rather than at construction,
     * and only once.
     */
    protected open val advancedFiltersEnabled: Boolean by lazy { appSpecifics.isAdvancedFiltersEnabled() }

    protected abstract fun requestFeedLoad()
    protected abstract val liveFeedTab: LiveFeedTab
    protected abstract fun shouldOpenStreamer(objectId: String): Boolean

    /**
     * Subclasses may swap the layout, but it must still contain the list, refreshLayout, emptyView
     * and errorView ids looked up in onViewCreated.
     */
    protected open val layoutResId: Int = R.layout.sns_fragment_live_feed

    /**
     * Fallback that stops any fling and jumps straight to the first item when the smooth scroll
     * has not gone idle in time.
     */
    private val snapRunnable = Runnable {
        recyclerView.stopScroll()
        recyclerView.scrollToPosition(0)
    }

    /**
     * When RecyclerViewUtils.canScroll reports true, this smooth-scrolls to item 0 and clears the
     * tab request once the scroll goes idle. Otherwise the list is already settled, so it reloads
     * the feed and clears the request at once.
     */
    private fun snapToTop() {
        if (RecyclerViewUtils.canScroll(recyclerView, 0)) {
            // The listener removes itself and the pending fallback on the first idle state, so it
            // fires once per request and does not pile up over repeated tab taps.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView.removeCallbacks(snapRunnable)
                        recyclerView.removeOnScrollListener(this)
                        parentViewModel.clearTabRequest()
                    }
                }
            })
            recyclerView.smoothScrollToPosition(0)
            // Dropping any earlier post first means a repeated request restarts the 1500 ms
            // timeout instead of stacking two fallbacks.
            recyclerView.removeCallbacks(snapRunnable)
            recyclerView.postDelayed(snapRunnable, 1500) // Add timeout to scrollToPosition in case it doesn't finish
        } else {
            requestFeedLoad()
            parentViewModel.clearTabRequest()
        }
    }

    /**
     * Only a ProfileDialogLauncherImpl has this switch; any other launcher ignores the value.
     */
    protected fun setMiniProfileEnabled(value: Boolean) {
        if (miniProfileManager is ProfileDialogLauncherImpl) {
            (miniProfileManager as ProfileDialogLauncherImpl).setUseLegacyDialog(value)
        }
    }

    open protected fun onRefreshRequested() {

    }

    protected open fun onEmptyScreenAction(emptyScreenType: EmptyStateType) {

    }

    // Must be called before the fragment is attached
    protected fun initFeedTheme(columnSpacingDp: Int, columnSpan: Int) {
        feedTheme = LiveFeedCardTheme(context, columnSpacingDp, columnSpan)
    }

    /**
     * The host config decides between the streamer profile and the user actions dialog; both
     * receive the subclass's shouldOpenStreamer verdict for this user.
     */
    protected fun showUserProfile(userDetails: SnsUserDetails) {
        if (appSpecifics.isStreamerProfileAllowed()) {
            navigator.showStreamerProfile(
                streamerProfileManager,
                this,
                userDetails,
                shouldOpenStreamer(userDetails.objectId),
                "Streamer Search"
            )
        } else {
            navigator.showUserActions(
                miniProfileManager,
                this,
                userDetails,
                this.shouldOpenStreamer(userDetails.objectId)
            )
        }
    }

    /**
     * The superclass gets the themed context from feedTheme instead of the one passed in, so
     * feedTheme must already exist here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(feedTheme.themeContext)
        fabHolder = ResultDispatcher.findFragmentOrActivity(this, FabUtils.ViewFinder::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentActivity = requireActivity()
        // Obtained through the activity, so other fragments in the same activity get these same
        // instances.
        navViewModel = ViewModelProviders.of(fragmentActivity, viewModelFactory).get(LiveFeedViewModel2::class.java)
        parentViewModel = ViewModelProviders.of(fragmentActivity, viewModelFactory).get(LiveFeedViewModel::class.java)
        navigator = navFactory.createForFragment(this)
        // The observer is bound to the fragment lifecycle and reacts only when the requested tab
        // equals this fragment's own tab.
        parentViewModel.tabRequest.observe(this, Observer {
            if (it == liveFeedTab) {
                snapToTop()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Uses the theme's inflater so the layout picks up the card theme; attachToRoot is false
        // because the fragment manager adds the view itself.
        return feedTheme.themeInflater
            .inflate(layoutResId, container, false)
    }

    override fun onPause() {
        // Cancels a pending snap fallback so it does not run while the fragment is paused.
        recyclerView.removeCallbacks(snapRunnable)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(android.R.id.list)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        emptyView = view.findViewById(R.id.emptyView)
        errorView = view.findViewById(R.id.errorView)

        val context = feedTheme.cardContext
        val columnSpan = feedTheme.columnSpan
        // The grid uses the card context and the theme's column count. For example, columnSpan 2
        // gives two cards per row.
        recyclerView.layoutManager = GridLayoutManager(context, columnSpan)

        val columnSpacing = feedTheme.columnSpacing
        val decoration = GridSpacingItemDecoration(columnSpacing, columnSpan)
        // Edge spacing at the sides and top follows the theme's flush flags.
        decoration.setIncludeSideEdge(feedTheme.isFlushToSides)
        decoration.setIncludeTopEdge(feedTheme.isFlushToTop)
        recyclerView.addItemDecoration(decoration)

        // Add fab out of the way behavior (fab 1: go live, fab 2: filters)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A positive dy (content moving up) hides the FABs and a negative dy shows them;
                // dy of 0 changes nothing. FAB 2 is touched only when advanced filters are
                // enabled.
                fabHolder
                    ?.apply {
                        when {
                            dy > 0 -> {
                                findViewById2(1)?.let { FabUtils.animateFabHide(it, true) }
                                if (advancedFiltersEnabled) {
                                    findViewById2(2)?.let { FabUtils.animateFabHide(it, true) }
                                }
                            }
                            dy < 0 -> {
                                findViewById2(1)?.let { FabUtils.animateFabShow(it, true) }
                                if (advancedFiltersEnabled) {
                                    findViewById2(2)?.let { FabUtils.animateFabShow(it, true) }
                                }
                            }
                        }
                    }
            }
        })

        // Set the initial state of the loading animation
        refreshLayout.setRefreshing(true)
        // A pull reloads the feed, halts any fling, then calls the subclass hook.
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                requestFeedLoad()
                recyclerView.stopScroll()
                onRefreshRequested()
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // With no FAB holder found at attach time there is nothing to show.
        if (fabHolder == null) {
            return
        }

        // Becoming visible shows FAB 1 without animation, but becoming hidden does not hide it.
        if (isVisibleToUser) {
            setFabVisible(true)
        }
    }

    /**
     * Acts only on FAB 1 and never animates, unlike the scroll listener.
     */
    protected fun setFabVisible(visible: Boolean) {
        fabHolder?.run {
            findViewById2(1)?.apply {
                if (visible) {
                    FabUtils.animateFabShow(this, false)
                } else {
                    FabUtils.animateFabHide(this, false)
                }
            }
        }
    }

    /**
     * Only a true argument has any effect, and it sets both flags to false. For example,
     * updateViewModels(true) calls setFeedActive(false) and setLoading(false), while
     * updateViewModels(false) does nothing.
     */
    protected open fun updateViewModels(viewVisible: Boolean) {
        if (viewVisible) {
            parentViewModel.setFeedActive(!viewVisible)
            navViewModel.setLoading(!viewVisible)
        }
    }

    protected open fun showEmptyState(emptyScreenType: EmptyStateType) {
        // A value of -1 means no resource, so the view keeps whatever text it already had.
        if (emptyScreenType.buttonStringId != -1) {
            emptyView.setButtonText(getString(emptyScreenType.buttonStringId))
        }
        if (emptyScreenType.messageStringId != -1) {
            emptyView.setMessage(emptyScreenType.messageStringId)
        }
        // This replaces any earlier listener, so the button acts on the latest state type.
        emptyView.setButtonClickListener { onEmptyScreenAction(emptyScreenType) }
    }

    /**
     * A null state leaves the error view exactly as it was.
     */
    protected fun showErrorState(emptyState: EmptyState?) {
        if (emptyState == null) {
            return
        }
        errorView.setImage(emptyState.image)
        errorView.setMessage(emptyState.getEmptyText(context))
        errorView.setButtonText(emptyState.getButtonText(context))
        errorView.setButtonVisibility(View.VISIBLE)
        // States without a branch keep the click listener set by an earlier call, while the image,
        // text and button visibility above are still updated.
        when (emptyState) {
            EmptyState.UPGRADE_APP -> {
                errorView.apply {
                    setButtonClickListener { navViewModel.scrollToTop() }
                }
            }
            EmptyState.SUSPENDED -> errorView.apply {
                setButtonClickListener {
                    navViewModel.clearFilters()
                }
            }
            // The retry marks the feed active and not loading, then reloads.
            EmptyState.NO_CONNECTION -> errorView.apply {
                setButtonClickListener {
                    updateViewModels(true)
                    requestFeedLoad()
                }
            }
            EmptyState.MAINTENANCE -> errorView.apply {
                setButtonClickListener {
                    navViewModel.clearFilters()
                }
            }
            else -> {

            }
        }
    }

}
