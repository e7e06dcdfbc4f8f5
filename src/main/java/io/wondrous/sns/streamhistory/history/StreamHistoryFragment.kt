/*
 * Shows stream history entries as a paged, swipe-refreshable list, with taps that open a stream's
 * viewers, top gifters, new fans or a gifter's mini profile. Two view models built from the same
 * injected factory drive it: StreamHistoryViewModel supplies the paged list plus content and
 * network state, and LiveFeedViewModel2 emits the events that open the broadcast permission and
 * connection dialogs. Content state switches panels of one multi-state view, while network state
 * goes to a retry helper that works on a merge adapter wrapping the list adapter. Dialog results
 * come back through onActivityResult, which can start a broadcast or hand the result to
 * LiveFeedViewModel2.
 */
package io.wondrous.sns.streamhistory.history

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import androidx.paging.PagedList

import com.meetme.util.android.AlertDialogFragment
import com.meetme.util.android.recycler.merge.MergeAdapter
import com.meetme.util.android.ui.EmptyView

import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.NetworkState
import io.wondrous.sns.base.BaseFragment2
import io.wondrous.sns.blockedusers.PageLoadRetryViewHelper
import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.data.config.BroadcastChatConfig
import io.wondrous.sns.data.model.SnsHistoryTopGifter
import io.wondrous.sns.data.model.SnsStreamHistoryData
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.MenuResources
import io.wondrous.sns.resources.StringResources
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.feed2.LiveFeedViewModel2
import io.wondrous.sns.streamhistory.newfans.StreamNewFansFragment
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersFragment
import io.wondrous.sns.streamhistory.viewers.StreamViewersFragment
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import io.wondrous.sns.util.ProfileDialogLauncher
import io.wondrous.sns.util.navigation.Navigator
import io.wondrous.sns.util.permission.PermissionRequestFragment

import javax.inject.Inject

class StreamHistoryFragment : BaseFragment2() {
    /**
     * Both view models read the injected factory on first access, so they must not be touched
     * before onCreate has run injection; the first read happens in onViewCreated.
     */
    private val viewModel: StreamHistoryViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(StreamHistoryViewModel::class.java)
    }

    /**
     * Scoped to this fragment rather than the activity, so its events are observed only here.
     */
    private val navViewModel: LiveFeedViewModel2 by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(LiveFeedViewModel2::class.java)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navFactory: Navigator.Factory

    /**
     * Lazy because navFactory is null until injection; it is first read when a permission result
     * starts a broadcast.
     */
    private val navigator: Navigator by lazy { navFactory.createForFragment(this) }

    @Inject
    lateinit var miniProfileManager: ProfileDialogLauncher

    @Inject
    lateinit var appSpecifics: BaseHostAppConfig

    private lateinit var adapter: StreamHistoryAdapter
    private lateinit var mergeAdapter: MergeAdapter

    /**
     * Set by a swipe refresh so that the next LOADING state skips the full-screen spinner, since
     * the refresh layout already shows progress.
     */
    private var refreshing = false

    /**
     * Created in setupRecyclerView, at the end of onViewCreated.
     */
    private lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before anything reads the lateinit fields or the lazy view models
        // built from them.
        SnsLiveResolver.resolveSnsLive(context).streamHistoryComponent
            .injectHistory(this)
        // Without this, the platform would not call onCreateOptionsMenu, and the info item would
        // never appear.
        setHasOptionsMenu(true)
    }

    private fun showInfoDialog() {
        AlertDialogFragment.Builder()
            .setMessageRes(StringResources.sns_stream_history_title)
            .setTitleRes(StringResources.sns_stream_history_information_popup_body)
            .setPositiveButtonRes(StringResources.btn_ok)
            .show(requireFragmentManager(), "StreamHistoryFragment:info")
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // With a null inflater, no menu items are added.
        inflater?.inflate(MenuResources.sns_stream_history_info_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.sns_fragment_stream_history, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The info dialog is shown, but the result still comes from super, so the selection is not
        // reported as consumed here.
        if (item.itemId == ViewIds.menu_stream_history_info) {
            showInfoDialog()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        requireView().findViewById<SnsMultiStateView>(ViewIds.sns_stream_history_state_view)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Consumed by showLoading: after a pull, the LOADING state that follows the
                    // reload hides the retry row instead of showing the loading panel.
                    refreshing = true
                    viewModel.invalidateDataSource()
                    requireView().findViewById<SnsMultiStateView>(ViewIds.sns_stream_history_state_view).showContentPanel()
                }

            })

        // Observers are tied to the view lifecycle, so a recreated view replaces them rather than
        // adding more.
        viewModel.contentState.observe(viewLifecycleOwner, object : Observer<ContentState> {
            override fun onChanged(item: ContentState?) {
                updateContentState(item)
            }
        })

        // The helper is assigned later in setupRecyclerView; LiveData delivers only once the view
        // lifecycle is started, which comes after onViewCreated returns, so the helper exists by
        // the first callback.
        viewModel.networkState.observe(viewLifecycleOwner, object : Observer<NetworkState> {
            override fun onChanged(item: NetworkState?) {
                pageLoadRetryViewHelper.updateForState(item)
            }
        })
        // The event carries no payload; only its arrival matters.
        navViewModel.startBroadcastEvent.observe(viewLifecycleOwner, object : Observer<Void> {
            override fun onChanged(item: Void?) {
                showBroadcastPermissionsDialog()
            }
        })
        navViewModel.goLiveEvent.observe(viewLifecycleOwner, object : Observer<Void> {
            override fun onChanged(item: Void?) {
                showConnectionAlert()
            }
        })
        setupRecyclerView()
    }

    private fun updateContentState(contentState: ContentState?) {
        // A null state falls through to the empty else branch, leaving the current panel as it is.
        when (contentState) {
            ContentState.LOADING -> showLoading()
            ContentState.NO_LOADING -> requireView().findViewById<SnsMultiStateView>(ViewIds.sns_stream_history_state_view).showContentPanel()
            ContentState.CONTENT -> requireView().findViewById<SnsMultiStateView>(ViewIds.sns_stream_history_state_view).showContent()
            ContentState.EMPTY_DATA -> {
                requireView().findViewById<SnsMultiStateView>(ViewIds.sns_stream_history_state_view).showEmpty()
                val goLiveButton = requireView().findViewById<TextView>(ViewIds.sns_stream_history_go_live)
                // Set again on every EMPTY_DATA state, replacing the previous listener rather than
                // stacking them.
                goLiveButton.setOnClickListener({
                    navViewModel.startBroadcast()
                })
            }
            ContentState.ERROR -> showGenericError()
            ContentState.ERROR_NO_CONNECTION -> showNoInternetError()
            else -> {}
        }
    }

    private fun showLoading() {
        // Example: pull to refresh sets refreshing to true, the LOADING that follows clears it and
        // hides the retry view, and a later LOADING with no pull shows the full loading panel.
        if (refreshing) {
            refreshing = false
            pageLoadRetryViewHelper.hideRetryView()
        } else {
            requireView().findViewById<SnsMultiStateView>(ViewIds.sns_stream_history_state_view).showLoading()
        }
    }


    private fun showGenericError() {
        requireView().findViewById<SnsMultiStateView>(ViewIds.sns_stream_history_state_view).showGenericError()
        // The retry button reloads the data source from scratch rather than retrying one page, and
        // the panel's image is hidden.
        requireView().findViewById<EmptyView>(ViewIds.sns_stream_history_generic_error)
            .setButtonClickListener({ viewModel.invalidateDataSource() })
        requireView().findViewById<EmptyView>(ViewIds.sns_stream_history_generic_error).setImageVisibility(View.GONE)
    }


    private fun showNoInternetError() {
        requireView().findViewById<SnsMultiStateView>(ViewIds.sns_stream_history_state_view).showNetworkError()
        // Same handling as the generic error, on the no-connection panel.
        requireView().findViewById<EmptyView>(ViewIds.sns_stream_history_no_internet_error)
            .setButtonClickListener({ viewModel.invalidateDataSource() })
        requireView().findViewById<EmptyView>(ViewIds.sns_stream_history_no_internet_error).setImageVisibility(View.GONE)
    }

    private fun showBroadcastPermissionsDialog() {
        val bodyResId: Int
        val broadcastConfig: BroadcastChatConfig = appSpecifics
        // Picks the rationale text variant that also covers storage when photo messages may be
        // sent from a stream; appSpecifics is used through its BroadcastChatConfig type.
        bodyResId = if (broadcastConfig.canSendPhotoMessageFromStream(true)) {
            StringResources.sns_broadcast_permissions_body_w_storage
        } else {
            StringResources.sns_broadcast_permissions_body
        }
        // the result comes back to onActivityResult with request code 3
        PermissionRequestFragment.builder()
            .setTargetRequestCode(3)
            .setRationaleTitle(StringResources.sns_broadcast_permissions_title)
            .setRationaleMessage(
                getString(bodyResId, appSpecifics.appDefinition.id))
            .show(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 3 matches the one set on the permission request; on result code 1, a
        // broadcast starts and this activity finishes so it does not stay behind the broadcast
        // screen.
        if (requestCode == 3 && resultCode == 1) {
            navigator.startBroadcast()
            requireActivity().finish()
        } else if (requestCode == ViewIds.sns_request_connectionAlert_broadcaster) {
            navViewModel.onRequestResult(resultCode)
        }
    }

    private fun showConnectionAlert() {
        // The tag check stops a repeated goLiveEvent from stacking a second alert while one is
        // still showing.
        if (childFragmentManager.findFragmentByTag("connectionAlert") == null) {
            val requestCode: Int = ViewIds.sns_request_connectionAlert_broadcaster
            // The dialog's result comes back to onActivityResult under this same request code.
            val alertDialogFragment =
                AlertDialogFragment.Builder()
                    .setTitleRes(StringResources.sns_broadcast_connection_msg)
                    .setNegativeButtonRes(StringResources.cancel)
                    .setPositiveButtonRes(StringResources.btn_continue)
            alertDialogFragment.showWithRequestCode(
                childFragmentManager,
                "connectionAlert",
                requestCode
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        val onTopGiftersClickListener = object : StreamHistoryAdapter.OnTopGifterClickListener {

            override fun onStreamClick(item: SnsStreamHistoryData) {
                showTopGifters(item)
            }

            override fun onTopGifterClick(item: SnsHistoryTopGifter) {
                showMiniProfile(item)
            }

        }
        val onItemsClickListener = object : StreamHistoryAdapter.OnItemsClickListener {
            override fun onViewersClick(item: SnsStreamHistoryData) {
                StreamViewersFragment.show(this@StreamHistoryFragment, item.broadcastId)
            }

            override fun onDiamondsClick(item: SnsStreamHistoryData) {
                // Streams with zero diamonds do nothing on tap; a count of 1 or more opens the top
                // gifters list, the same screen as tapping the stream.
                if (item.diamondsCount > 0) {
                    showTopGifters(item)
                }
            }

            override fun onNewFansClick(item: SnsStreamHistoryData) {
                StreamNewFansFragment.show(this@StreamHistoryFragment, item.broadcastId)
            }
        }

        adapter = StreamHistoryAdapter(onTopGiftersClickListener, onItemsClickListener)

        // The paged adapter is the merge adapter's primary one, so the retry helper can add its
        // row through the merge adapter without touching the paged list.
        mergeAdapter = MergeAdapter()
        mergeAdapter.setPrimaryAdapter(adapter)

        // The helper's retry button calls retry(), not the full invalidation used by
        // pull-to-refresh and the error panels.
        pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), mergeAdapter, { viewModel.retry() })

        requireView().findViewById<RecyclerView>(ViewIds.sns_stream_history_recycler_view).apply {
            adapter =
                mergeAdapter
        }
        // Each new PagedList replaces the adapter's list, which includes the one produced after an
        // invalidation.
        viewModel.pagedList.observe(viewLifecycleOwner, object : Observer<PagedList<SnsStreamHistoryData>> {
            override fun onChanged(item: PagedList<SnsStreamHistoryData>?) {
                adapter.submitList(item)
            }

        })
    }

    private fun showTopGifters(item: SnsStreamHistoryData) {
        StreamTopGiftersFragment.show(this, item.broadcastId)
    }

    private fun showMiniProfile(item: SnsHistoryTopGifter) {
        // Only the gifter's network user id is passed; the launch waits until the activity is
        // ready.
        miniProfileManager.prepareLaunch(item.networkUserId, null,
            null, null, false, false,
            false, true, false, false,
            false, false, null)
            .onActivityReady(requireActivity())
    }

    companion object {

        /**
         * Static so Java callers can create the fragment without going through the companion
         * object.
         */
        @JvmStatic
        fun newInstance(): StreamHistoryFragment {
            return StreamHistoryFragment()
        }
    }
}
