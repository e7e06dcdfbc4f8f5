/*
 * Shows, in a bottom sheet, the paged list of viewers of one broadcast whose id arrives in the
 * fragment arguments. Dependencies are injected in onAttach. onViewCreated then hands the id to
 * the view model, subscribes to its paged list, content state and network state, and builds the
 * adapters that those subscriptions feed. Tapping a viewer opens their mini profile. The companion
 * creates the sheet and shows it at most once per parent fragment.
 */
package io.wondrous.sns.streamhistory.viewers

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.BundleUtils
import com.meetme.util.android.recycler.merge.MergeAdapter

import io.wondrous.sns.ImageLoader
import io.wondrous.sns.R
import io.wondrous.sns.blockedusers.PageLoadRetryViewHelper
import io.wondrous.sns.data.model.SnsViewer
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.streamhistory.UserListBottomSheetFragment
import io.wondrous.sns.util.ProfileDialogLauncher

import javax.inject.Inject

class StreamViewersFragment : UserListBottomSheetFragment() {

    /**
     * Created on first use, after onAttach has injected viewModelFactory, so it must not be
     * touched before attach.
     */
    private val viewModel: StreamViewersViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(StreamViewersViewModel::class.java)
    }

    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var miniProfileManager: ProfileDialogLauncher

    private lateinit var adapter: StreamViewersAdapter
    private lateinit var mergeAdapter: MergeAdapter
    private lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper

    override fun getTitleRes(): Int = R.string.sns_viewers
    override fun getEmptyImage(): Int? = R.drawable.empty_feed
    override fun getEmptyMessage(): Int = R.string.sns_stream_viewers_empty_text
    fun noDataImageRes(): Int? = R.drawable.empty_feed
    fun noDataTextRes(): Int = R.string.sns_stream_viewers_no_data_text
    override fun getNoConnectionImage(): Int? = R.drawable.sns_empty_no_connection

    private fun initRecyclerView() {
        // Viewer rows go into the primary slot of the merge adapter. The retry helper receives the
        // merge adapter, and its retry action asks the view model to retry.
        adapter = StreamViewersAdapter(imageLoader) { viewer ->
            showMiniProfile(viewer)
        }
        mergeAdapter = MergeAdapter()
        mergeAdapter.setPrimaryAdapter(adapter)
        pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), mergeAdapter) {
            viewModel.retry()
        }
        requireView().findViewById<RecyclerView>(R.id.sns_stream_user_recycler_view).adapter = mergeAdapter
    }

    /**
     * Retry from the base sheet's error state invalidates the whole data source rather than
     * retrying a single page.
     */
    override fun onRetryClick() {
        viewModel.invalidateDataSource()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit fields are filled before any
        // base-class lifecycle code can reach them.
        SnsLiveResolver.resolveSnsLive(context).streamHistoryComponent.injectViewers(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val broadcastId = arguments?.getString(BROADCAST_ID)
        // Without a broadcast id there is nothing to load, so the sheet closes itself. This also
        // happens when newInstance was given null.
        if (broadcastId == null) {
            dismiss()
            return
        }
        viewModel.setBroadcastId(broadcastId)

        // Observers only deliver once the fragment is started, which is after this method returns,
        // so initRecyclerView below has already set adapter and pageLoadRetryViewHelper by then.
        viewModel.pagedList.observe(this, Observer {
            adapter.submitList(it)
        })
        viewModel.contentState.observe(this, Observer { contentState ->
            setContentState(contentState)
        })
        viewModel.networkState.observe(this, Observer {
            pageLoadRetryViewHelper.updateForState(it)
        })

        initRecyclerView()
    }

    private fun showMiniProfile(viewer: SnsViewer) {
        // Opens the profile for the tapped viewer's network user id under a fixed source label,
        // then attaches the launch to the hosting activity.
        miniProfileManager.prepareLaunch(
                viewer.networkUserId,
                "miniprofile_via_stream_viewers_list",
                null,
                null,
                false,
                false,
                false,
                true,
                false,
                false,
                false,
                false,
                null
            ).onActivityReady(requireActivity())
    }

    companion object {

        private const val BROADCAST_ID = "broadcast_id"

        @JvmStatic
        fun newInstance(broadcastId: String?): StreamViewersFragment {
            val fragment = StreamViewersFragment()
            fragment.arguments = BundleUtils.Builder().putString(BROADCAST_ID, broadcastId).build()
            return fragment
        }

        @JvmStatic
        fun show(fragment: Fragment, broadcastId: String) {
            // The class's simple name tags the dialog in the parent's child fragment manager, so a
            // second call while one is showing does nothing.
            val tag = StreamViewersFragment::class.java.simpleName
            val existingDialog = fragment.childFragmentManager.findFragmentByTag(tag)
            if (existingDialog == null) {
                val dialog = StreamViewersFragment.newInstance(broadcastId)
                dialog.show(fragment.childFragmentManager, tag)
            }
        }
    }

}
