/*
 * Shows the paged dates history with pull-to-refresh, loading, empty and error panels, and opens a
 * mini profile when a row is tapped. Dagger injects the dependencies in onAttach, before the lazy
 * view model is first read in onViewCreated. The view model's pagedList feeds DatesAdapter, which
 * is wrapped in a MergeAdapter. networkState drives the page retry helper, and contentState picks
 * which panel the state view shows.
 */
package io.wondrous.sns.nextdate.dateshistory

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.meetme.util.android.recycler.merge.MergeAdapter
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.base.BaseFragment2
import io.wondrous.sns.blockedusers.PageLoadRetryViewHelper
import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.data.model.SnsDateUser
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.util.ProfileDialogLauncher
import javax.inject.Inject
import kotlinx.android.synthetic.main.sns_fragment_next_date_dates.*

class DatesFragment : BaseFragment2() {

    companion object {
        @JvmStatic
        fun newInstance(): DatesFragment {
            return DatesFragment()
        }
    }

    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var miniProfileManager: ProfileDialogLauncher
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Lazy because viewModelFactory is injected only in onAttach; building the view model any
    // earlier would read an uninitialized lateinit.
    private val viewModel: DatesViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(DatesViewModel::class.java)
    }

    private lateinit var adapter: DatesAdapter
    private lateinit var mergeAdapter: MergeAdapter
    private lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper

    // Set by pull-to-refresh so that the next LOADING state keeps the list visible instead of
    // showing the full loading panel; showLoading clears it.
    private var isRefreshing = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        SnsLiveResolver.resolveSnsLive(context).nextDateComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutRes.sns_fragment_next_date_dates, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.contentState.observe(this, Observer { applyContentState(it) })
        viewModel.networkState.observe(this, Observer { pageLoadRetryViewHelper.updateForState(it) })

        initRecyclerView()
        // A refresh invalidates the data source so paging reloads from the start. It also switches
        // back to the content panel in case an empty or error panel was showing.
        sns_next_date_dates_state_view.setOnRefreshListener {
            isRefreshing = true
            viewModel.invalidateDataSource()
            sns_next_date_dates_state_view.showContentPanel()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initRecyclerView() {
        adapter = DatesAdapter(imageLoader) {
            showMiniProfile(it.userInfo)
        }
        mergeAdapter = MergeAdapter()
        mergeAdapter.setPrimaryAdapter(adapter)

        // The lambda passed here is the helper's retry action, and it forwards to
        // viewModel.retry().
        pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), mergeAdapter) {
            viewModel.retry()
        }

        sns_next_date_dates_recycler_view.adapter = mergeAdapter
        viewModel.pagedList.observe(this, Observer {
            adapter.submitList(it)
        })
    }

    private fun showMiniProfile(user: SnsDateUser) {
        // Only networkUserId identifies the user; the other arguments are nulls and fixed flags,
        // of which only the eighth is true. The profile opens once the host activity is ready.
        miniProfileManager
            .prepareLaunch(
                user.networkUserId, null, null, null,
                false, false, false, true, false, false, false, false, null
            )
            .onActivityReady(activity)
    }

    // A null state, or any state not listed, leaves the current panel unchanged.
    private fun applyContentState(contentState: ContentState?) {
        when (contentState) {
            ContentState.LOADING -> showLoading()
            ContentState.NO_LOADING -> sns_next_date_dates_state_view.showContentPanel()
            ContentState.CONTENT -> sns_next_date_dates_state_view.showContent()
            ContentState.EMPTY_DATA -> sns_next_date_dates_state_view.showEmpty()
            ContentState.ERROR -> showGenericError()
            ContentState.ERROR_NO_CONNECTION -> sns_next_date_dates_state_view.showNetworkError()
            else -> {}
        }
    }

    private fun showLoading() {
        // Example: after a pull-to-refresh, the next LOADING only hides the retry view and resets
        // the flag. A later LOADING, such as one started from the error button, shows the full
        // loading panel.
        if (isRefreshing) {
            isRefreshing = false
            pageLoadRetryViewHelper.hideRetryView()
        } else {
            sns_next_date_dates_state_view.showLoading()
        }
    }

    private fun showGenericError() {
        sns_next_date_dates_state_view.showGenericError()
        // The error button reloads from scratch through invalidateDataSource instead of calling
        // retry.
        sns_next_date_dates_generic_error.setButtonClickListener { viewModel.invalidateDataSource() }
        sns_next_date_dates_generic_error.setImageVisibility(View.GONE)
    }
}
