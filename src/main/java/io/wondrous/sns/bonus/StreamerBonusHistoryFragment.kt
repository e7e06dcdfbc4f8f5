/*
 * Shows a paged list of monthly streamer bonus history inside a multi-state view with
 * pull-to-refresh. onCreate injects the view model factory and payout dialog helper and sets the
 * activity title. onViewCreated wires the refresh listener, then setupViews attaches the adapter
 * and observes the view model. List updates go to the adapter and may record a payout request for
 * the first item. Content state updates are mapped to panels of the multi-state view.
 */
package io.wondrous.sns.bonus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.wondrous.sns.base.BaseFragment2
import io.wondrous.sns.bonus.adapter.BonusHistoryAdapter
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialogHelper
import io.wondrous.sns.data.model.SnsStreamerBonusMonthData
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.StringResources
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import javax.inject.Inject

class StreamerBonusHistoryFragment : BaseFragment2() {

    companion object {

        @JvmStatic
        fun newInstance(): StreamerBonusHistoryFragment {
            return StreamerBonusHistoryFragment()
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var dialogHelper: StreamerBonusPayoutDialogHelper

    private lateinit var adapter: BonusHistoryAdapter

    // Set by pull-to-refresh so the next loading state does not show the loading view
    private var skipLoadingState = false

    /**
     * Created lazily on first read, which happens in setupViews after onCreate has injected
     * viewModelFactory; an earlier read would hit the uninitialized lateinit.
     */
    private val viewModel: StreamerBonusHistoryViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(StreamerBonusHistoryViewModel::class.java)
    }

    private fun setupViews() {
        adapter = BonusHistoryAdapter()

        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(
                ViewIds.sns_bonus_history_recycler_view).let {
            it.layoutManager = LinearLayoutManager(requireContext())
        }

        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(
                ViewIds.sns_bonus_history_recycler_view).let {
            it.adapter = adapter
        }

        viewModel.pagedList.observe(this, object : Observer<PagedList<SnsStreamerBonusMonthData>> {
            override fun onChanged(list: PagedList<SnsStreamerBonusMonthData>?) {
                adapter.submitList(list)

                // Only the first item of each delivered list is checked for payout eligibility. A
                // null or empty list skips the check, and every new list delivery repeats it.
                list?.let {
                    val monthData = list.firstOrNull()
                    monthData?.let {
                        if (dialogHelper.isEligiblePayout(monthData)) {
                            dialogHelper.recordPayoutRequest(monthData)
                        }
                    }
                }
            }
        })

        viewModel.contentState.observe(this, object : Observer<ContentState> {
            override fun onChanged(state: ContentState?) {
                renderState(state)
            }
        })
    }

    private fun showLoadingState() {
        // The flag is consumed by the first LOADING state after a refresh. That one state leaves
        // the view unchanged, and any later LOADING shows the loading view again.
        if (skipLoadingState) {
            skipLoadingState = false
            return
        }

        requireView().findViewById<SnsMultiStateView>(
                ViewIds.sns_bonus_history_multi_state_view).showLoading()
    }

    private fun renderState(state: ContentState?) {
        // A null state, seen before any value is computed, falls to the else branch and leaves the
        // view as it is.
        when (state) {
            ContentState.LOADING -> showLoadingState()
            // NO_LOADING comes from a canceled load, so the content panel is shown without
            // switching to the loaded-content view.
            ContentState.NO_LOADING -> requireView().findViewById<SnsMultiStateView>(ViewIds.sns_bonus_history_multi_state_view).showContentPanel()
            ContentState.CONTENT -> requireView().findViewById<SnsMultiStateView>(ViewIds.sns_bonus_history_multi_state_view).showContent()
            ContentState.EMPTY_DATA -> requireView().findViewById<SnsMultiStateView>(ViewIds.sns_bonus_history_multi_state_view).showEmpty()
            ContentState.ERROR -> requireView().findViewById<SnsMultiStateView>(ViewIds.sns_bonus_history_multi_state_view).showGenericError()
            ContentState.ERROR_NO_CONNECTION -> requireView().findViewById<SnsMultiStateView>(ViewIds.sns_bonus_history_multi_state_view).showNetworkError()
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before viewModel is first read, because its lazy initializer uses the injected
        // factory.
        SnsLiveResolver.resolveSnsLive(context).streamerBonusComponent.inject(this)
        requireActivity().title = getString(StringResources.sns_streamer_bonus_history)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutRes.sns_fragment_streamer_bonus_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<SnsMultiStateView>(
                ViewIds.sns_bonus_history_multi_state_view).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Set before invalidating, so the LOADING state reported by the reload that
                // follows is skipped.
                skipLoadingState = true
                viewModel.invalidatePagedList()
                requireView().findViewById<SnsMultiStateView>(
                        ViewIds.sns_bonus_history_multi_state_view).showContentPanel()
            }
        })

        // Runs after the refresh listener is set; it needs the inflated view because it calls
        // requireView.
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
