/*
 * Shows the top gifters of one broadcast as a paged list in a bottom sheet. onAttach injects the
 * loader, view model factory and profile launcher; onViewCreated reads the broadcast id from the
 * arguments, dismisses the sheet if it is missing, and otherwise wraps the list adapter in a
 * MergeAdapter with a page-load retry helper. It then gives the id to the view model and observes
 * three streams: the paged list feeds the adapter, content state feeds the base sheet, network
 * state feeds the retry helper. Tapping a gifter opens the mini profile.
 */
package io.wondrous.sns.streamhistory.topgifters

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
import io.wondrous.sns.data.model.SnsTopGifter
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.streamhistory.UserListBottomSheetFragment
import io.wondrous.sns.util.ProfileDialogLauncher
import javax.inject.Inject

/**
 * Bottom sheet listing the top gifters of one broadcast, whose id comes in the arguments; a tap on
 * a gifter opens the mini profile.
 */
class StreamTopGiftersFragment : UserListBottomSheetFragment() {

    /**
     * Set by injectTopGifters in onAttach; reading any of these fields before then throws.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var miniProfileManager: ProfileDialogLauncher

    /**
     * Created on first use, scoped to this fragment, and needs viewModelFactory, so it must not be
     * touched before onAttach.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(StreamTopGiftersViewModel::class.java)
    }

    /**
     * Assigned only in onViewCreated after the id check; the observers that use it are registered
     * later, so they never see it unset.
     */
    private lateinit var adapter: StreamTopGiftersAdapter

    private lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper

    override fun getTitleRes(): Int = R.string.sns_stream_history_top_gifters

    override fun getEmptyMessage(): Int = R.string.sns_stream_top_gifters_no_data

    override fun getErrorImage(): Int? = R.drawable.sns_empty_no_connection

    /**
     * Invalidates the whole data source, unlike the per-page retry handed to
     * PageLoadRetryViewHelper, which calls retry().
     */
    override fun onRetryClick() {
        viewModel.invalidateDataSource()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the fields are in place before any later
        // callback reads them.
        SnsLiveResolver.resolveSnsLive(context).streamHistoryComponent.injectTopGifters(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val broadcastId = arguments?.getString(ARG_BROADCAST_ID)
        // newInstance accepts a null id, so this path is reachable; the sheet closes and nothing
        // else is set up.
        if (broadcastId == null) {
            dismiss()
            return
        }
        adapter = StreamTopGiftersAdapter(imageLoader) { showMiniProfile(it) }
        val mergeAdapter = MergeAdapter().apply { setPrimaryAdapter(adapter) }
        pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), mergeAdapter) { viewModel.retry() }
        // The RecyclerView gets the merge adapter, not the list adapter, so the retry helper's
        // rows can share the list.
        view.findViewById<RecyclerView>(R.id.sns_stream_user_recycler_view).adapter = mergeAdapter

        viewModel.setBroadcastId(broadcastId)
        viewModel.pagedList.observe(this, Observer { adapter.submitList(it) })
        viewModel.contentState.observe(this, Observer { setContentState(it) })
        viewModel.networkState.observe(this, Observer { pageLoadRetryViewHelper.updateForState(it) })
    }

    private fun showMiniProfile(gifter: SnsTopGifter) {
        // The flags are positional and only the eighth argument is true, so any change to
        // prepareLaunch's parameter order silently changes which flag is set; requireActivity
        // throws if the fragment is detached.
        miniProfileManager.prepareLaunch(
            gifter.networkUserId,
            "miniprofile_via_stream_top_gifters_list",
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
        /**
         * The same key writes the id in newInstance and reads it in onViewCreated.
         */
        private const val ARG_BROADCAST_ID = "broadcast_id"

        @JvmStatic
        fun newInstance(broadcastId: String?): StreamTopGiftersFragment {
            return StreamTopGiftersFragment().apply {
                arguments = BundleUtils.Builder().putString(ARG_BROADCAST_ID, broadcastId).build()
            }
        }

        @JvmStatic
        fun show(parentFragment: Fragment, broadcastId: String) {
            // The class name is the tag, so repeated calls, such as a double tap, find the
            // existing sheet and do not add a second one.
            val tag = StreamTopGiftersFragment::class.java.simpleName
            if (parentFragment.childFragmentManager.findFragmentByTag(tag) == null) {
                newInstance(broadcastId).show(parentFragment.childFragmentManager, tag)
            }
        }
    }
}
