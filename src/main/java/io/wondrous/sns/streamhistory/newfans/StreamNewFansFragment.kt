/*
 * Shows one broadcast's new fans as a paged list in a bottom sheet, with empty, error and retry
 * states supplied by the base class. Dependencies are injected in onAttach. onViewCreated then
 * builds the list adapter, wraps it in a MergeAdapter and attaches it to the recycler view. Next
 * it reads the broadcast id from the arguments and hands it to the view model before observing the
 * paged list, content state and network state. Tapping a row opens that fan's mini profile. The
 * companion builds instances and shows at most one per parent fragment.
 */
package io.wondrous.sns.streamhistory.newfans

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.recycler.merge.MergeAdapter
import com.meetme.util.android.BundleUtils
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.R
import io.wondrous.sns.blockedusers.PageLoadRetryViewHelper
import io.wondrous.sns.data.model.SnsStreamNewFanData
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.streamhistory.UserListBottomSheetFragment
import io.wondrous.sns.util.ProfileDialogLauncher
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class StreamNewFansFragment : UserListBottomSheetFragment() {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var miniProfileManager: ProfileDialogLauncher

    /**
     * Lazy because viewModelFactory is only set by injection in onAttach; reading viewModel any
     * earlier would throw UninitializedPropertyAccessException.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(StreamNewFansViewModel::class.java)
    }

    private lateinit var adapter: StreamNewFansAdapter

    private lateinit var mergeAdapter: MergeAdapter

    private lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper

    override fun getEmptyImage(): Int? = R.drawable.sns_empty_new_fan

    override fun getEmptyMessage(): Int = R.string.sns_stream_new_fans_empty_text

    val noDataIconRes: Int = R.drawable.sns_empty_new_fan

    val noDataTextRes: Int = R.string.sns_stream_new_fans_no_data_text

    override fun getErrorImage(): Int? = R.drawable.sns_empty_no_connection

    override fun getTitleRes(): Int = R.string.sns_stream_history_new_fans

    override fun onRetryClick() {
        viewModel.invalidateDataSource()
    }

    override fun onAttach(context: Context) {
        // Injection runs first, so every @Inject field is set before any later lifecycle step
        // reads it.
        SnsLiveResolver.resolveSnsLive(context).streamHistoryComponent.injectNewFans(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = StreamNewFansAdapter(imageLoader) { showMiniProfile(it) }
        mergeAdapter = MergeAdapter().apply {
            setPrimaryAdapter(adapter)
        }
        // The retry helper is given the merge adapter, not the fan adapter, so the list and the
        // helper's retry rows share one adapter.
        pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), mergeAdapter) { viewModel.retry() }
        view.findViewById<RecyclerView>(R.id.sns_stream_user_recycler_view).apply {
            adapter = mergeAdapter
        }

        // newInstance accepts a nullable id, so the argument can be missing or null. In that case
        // the sheet closes at once and no view model state is set up.
        val broadcastId = arguments?.getString(ARG_BROADCAST_ID)
        if (broadcastId == null) {
            dismiss()
            return
        }

        // The id is set before the observers are added, so the first page the list receives is
        // already for this broadcast.
        viewModel.setBroadcastId(broadcastId)
        viewModel.pagedList.observe(this, Observer { adapter.submitList(it) })
        viewModel.contentState.observe(this, Observer { setContentState(it) })
        viewModel.networkState.observe(this, Observer { pageLoadRetryViewHelper.updateForState(it) })
    }

    /**
     * Only the fan's network user id changes between calls; every other argument is a fixed
     * constant. The launch completes against the host activity.
     */
    private fun showMiniProfile(newFan: SnsStreamNewFanData) {
        miniProfileManager.prepareLaunch(
            newFan.networkUserId,
            null,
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
        private const val ARG_BROADCAST_ID = "broadcast_id"

        @JvmStatic
        fun newInstance(broadcastId: String?): StreamNewFansFragment {
            return StreamNewFansFragment().apply {
                arguments = BundleUtils.Builder()
                        .putString(ARG_BROADCAST_ID, broadcastId)
                        .build()
            }
        }

        /**
         * The class's simple name serves as the tag, so calling show again while a sheet is still
         * in the parent's child fragment manager does nothing.
         */
        @JvmStatic
        fun show(parentFragment: Fragment, broadcastId: String) {
            val tag = StreamNewFansFragment::class.java.simpleName

            if (parentFragment.childFragmentManager.findFragmentByTag(tag) == null) {
                newInstance(broadcastId)
                    .show(parentFragment.childFragmentManager, tag)
            }
        }
    }
}
