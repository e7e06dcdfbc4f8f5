/*
 * Shows a paged, searchable list of blocked users. The user can select several of them, unblock
 * them after a confirmation dialog, and undo or retry through snackbars. The view model owns all
 * data and selection. The fragment observes its LiveData (paged list, content state, list and
 * unblock network states, selection, errors) and renders them into a multi-state view, a recycler
 * view fed through a merge adapter, a progress bar and an action mode. User input flows back as
 * view-model calls. Injection in onAttach must come before the lazy view model is first read,
 * because its factory is injected.
 */
package io.wondrous.sns.blockedusers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.meetme.util.android.AlertDialogFragment
import com.meetme.util.android.recycler.merge.MergeAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.NetworkState
import io.wondrous.sns.R
import io.wondrous.sns.base.BaseFragment2
import io.wondrous.sns.blockedusers.adapter.BlockedUserDiffItemCallback
import io.wondrous.sns.blockedusers.adapter.BlockedUsersAdapter
import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.ui.views.SnsSearchView
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import io.wondrous.sns.util.OnBackPressedListener

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class BlockedUsersMainFragment : BaseFragment2(), AlertDialogFragment.ResultListener, OnBackPressedListener {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var imageLoader: ImageLoader

    private lateinit var blockedAdapter: BlockedUsersAdapter
    private lateinit var mergeAdapter: MergeAdapter
    /**
     * Built over mergeAdapter with a callback to viewModel.retry. It is driven by networkState and
     * hidden by the first loading state after a pull-to-refresh.
     */
    lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper
    private lateinit var search: SnsSearchView
    private lateinit var actionMode: UnblockActionMode
    /**
     * Null until onCreateOptionsMenu runs. openSearch and closeSearch use safe calls, so before
     * that they leave the menu untouched.
     */
    private var searchMenuItem: MenuItem? = null

    // Set by pull-to-refresh so the next loading state only hides the retry view
    private var refreshing: Boolean = false

    /**
     * Created on first access with the injected factory, so nothing may read it before onAttach
     * has run the injection. The first read happens in initRecyclerView.
     */
    private val viewModel: BlockedUsersViewModel
            by lazy {
                ViewModelProviders.of(this, viewModelFactory).get(BlockedUsersViewModel::class.java)
            }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Checked here because initSearchView, openSearch, closeSearch and updateActionMode all
        // cast the activity to AppCompatActivity. A wrong host therefore fails at attach time
        // instead.
        if (activity !is AppCompatActivity) {
            throw IllegalAccessError("This fragment should be attached to AppCompatActivity")
        }
        // Fills both viewModelFactory and imageLoader. initRecyclerView needs both.
        SnsLiveResolver.resolveSnsLive(context).blockedUsersComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.sns_fragment_blocked_users, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pull-to-refresh sets refreshing first, so the next LOADING content state only hides the
        // retry view instead of showing the full loading panel. The adapter is cleared so rows
        // from before the reset are not shown while reloading.
        requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view)
                .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        refreshing = true
                        viewModel.reset()
                        blockedAdapter.submitList(null)
                    }
                })
        // Order matters: initRecyclerView assigns blockedAdapter and mergeAdapter, which the
        // refresh listener, the unblock listener and the search subscription all use later.
        setHasOptionsMenu(true)
        initRecyclerView()
        initUnblockActionMode()
        initSearchView()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.sns_action_mode_search, menu)
        searchMenuItem = menu?.findItem(R.id.menu_search)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            R.id.menu_search -> {
                openSearch()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only an OK result for the unblock confirmation request triggers the unblock. Cancel or any
     * other code leaves the selection as it was.
     */
    override fun onActivityResult2(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            R.id.sns_request_confirm_unblock -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        viewModel.unblockSelectedUsers()
                    }
                }
            }
        }
    }

    /**
     * Consumes the back press only while the search view is visible, closing it. Otherwise it
     * returns false so the caller handles back.
     */
    fun onBackPressed(): Boolean {
        return if (search.visibility == View.VISIBLE) {
            closeSearch()
            return true
        } else {
            false
        }
    }

    private fun initRecyclerView() {
        // Each row's selection toggle is forwarded to the view model. showUnblockDialog later
        // reads the result from each item's isSelected.
        blockedAdapter = BlockedUsersAdapter(imageLoader, { user, isInSelected ->
            viewModel.toggleUserSelection(user, isInSelected)
        }, BlockedUserDiffItemCallback())

        mergeAdapter = MergeAdapter()
        mergeAdapter.setPrimaryAdapter(blockedAdapter)

        pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), mergeAdapter) {
            viewModel.retry()
        }

        requireView().findViewById<RecyclerView>(R.id.sns_blocked_users_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@BlockedUsersMainFragment.context)
            adapter = mergeAdapter
            (itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
        }

        // The paged list feeds the adapter, content state drives the multi-state view, and the
        // list network state drives the retry helper.
        viewModel.pagedList.observe(this, Observer {
            blockedAdapter.submitList(it)
        })

        viewModel.contentState.observe(this, Observer {
            renderContentState(it)
        })

        viewModel.networkState.observe(this, Observer {
            pageLoadRetryViewHelper.updateForState(it)
        })
    }

    private fun initUnblockActionMode() {

        // Destroying the action mode deselects every user. Its action item opens the confirmation
        // dialog instead of unblocking directly.
        actionMode = UnblockActionMode().apply {
            setDestroyListener {
                viewModel.deselectAllUsers()
            }
            setActionItemListener {
                showUnblockDialog()
            }
        }

        viewModel.unblockModeVisibility.observe(this, Observer {
            updateActionMode(it)
        })

        viewModel.unblockModeSelectedUsersAmount.observe(this, Observer {
            // The subtitle shows the selected count; a null count clears it to an empty string.
            actionMode.setSubtitle(it?.toString() ?: "")
        })

        // The view model reports a changed position, and the row at that position is redrawn
        // through mergeAdapter.
        viewModel.unblockListener = { _, position ->
            mergeAdapter.notifyItemChanged(position)
        }

        // The map emitted here is what renderUnblockUndo offers to restore.
        viewModel.selectedUsers.observe(this, Observer {
            renderUnblockUndo(it)
        })

        viewModel.unblockNetworkState.observe(this, Observer {
            renderNetworkState(it)
        })

        // The emitted value is ignored; every emission shows the same error snackbar.
        viewModel.error.observe(this, Observer {
            showErrorSnackbar()
        })
    }

    private fun initSearchView() {
        (activity as AppCompatActivity).supportActionBar?.apply {
            setDisplayShowCustomEnabled(true)
            val layout = R.layout.sns_search_view
            setCustomView(layout)
            val toolbar = customView?.parent as Toolbar
            toolbar.setContentInsetsAbsolute(0, 0)
            search = customView as SnsSearchView
            search.visibility = View.GONE
            val params = Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            search.layoutParams = params
            val searchHint = getString(R.string.sns_blocked_users_search_hint)
            search.setSearchHint(searchHint)
            // The hint icon acts as the close button for search.
            search.setOnSearchHintIconClickListener(View.OnClickListener {
                closeSearch()
            })
            bindSearchQuery()
        }
    }

    private fun openSearch() {
        search.show()
        searchMenuItem?.isVisible = false
        (activity as AppCompatActivity).supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
        }
    }

    private fun closeSearch() {
        search.hide()
        searchMenuItem?.isVisible = true
        (activity as AppCompatActivity).supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
    }

    /**
     * Debounce waits one second of quiet typing before querying. observeOn brings results back to
     * the main thread before the adapter is touched. distinctUntilChanged after the debounce drops
     * a repeat: settling on "ab", then typing "abc" and deleting back to "ab" within a second
     * emits "ab" again, which is skipped.
     */
    private fun bindSearchQuery() {
        addDisposable(
                search.queryTextChanges()
                        .asObservable()
                        .debounce(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .distinctUntilChanged()
                        .subscribe {
                            // The list is cleared before the new query is set, so old results
                            // vanish while the new pages load.
                            blockedAdapter.submitList(null)
                            viewModel.searchQuery = it.toString()
                        })
    }

    /**
     * Maps each content state to one panel of the multi-state view. A null state falls to the else
     * branch and leaves the current panel as it is.
     */
    private fun renderContentState(state: BlockedUsersContentState?) {
        when (state) {
            BlockedUsersContentState.LOADING -> {
                updateLoadingState()
            }
            BlockedUsersContentState.NO_LOADING -> {
                requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view).showContentPanel()
            }
            BlockedUsersContentState.CONTENT -> {
                requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view).showContent()
            }
            BlockedUsersContentState.EMPTY_DATA -> {
                requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view).showEmpty()
            }
            BlockedUsersContentState.EMPTY_SEARCH_DATA -> {
                // Shows a different empty panel from EMPTY_DATA, so a search with no match is
                // rendered apart from having no blocked users.
                requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view).showEmptyState(1)
            }
            BlockedUsersContentState.ERROR -> {
                requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view).showGenericError()
            }
            BlockedUsersContentState.ERROR_NO_INTERNET -> {
                requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view).showNetworkError()
            }
            else -> {}
        }
    }

    /**
     * The refresh flag is used once. Only the first LOADING after a pull-to-refresh hides the
     * retry view; later LOADING states show the full loading panel again.
     */
    private fun updateLoadingState() {
        if (refreshing) {
            pageLoadRetryViewHelper.hideRetryView()
            refreshing = false
        } else {
            requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view).showLoading()
        }
    }

    /**
     * Renders the unblock request's state. The progress bar is visible while loading and hidden on
     * success or cancel; a failure also hides it and adds the error snackbar. A null state changes
     * nothing.
     */
    private fun renderNetworkState(state: NetworkState?) {
        when (state?.status) {
            NetworkState.Status.LOADING -> {
                requireView().findViewById<ProgressBar>(R.id.sns_blocked_users_progress_bar).visibility = View.VISIBLE
            }
            NetworkState.Status.CANCELED,
            NetworkState.Status.SUCCESS -> {
                requireView().findViewById<ProgressBar>(R.id.sns_blocked_users_progress_bar).visibility = View.GONE
            }
            NetworkState.Status.FAILED -> showLoadFailed()
            else -> {}
        }
    }

    /**
     * A null or empty map shows nothing. With more than one entry the message carries the count,
     * for example three users give the plural text with 3; with exactly one it names that user.
     * Undo re-blocks the same map.
     */
    private fun renderUnblockUndo(unblockedUsers: Map<Int, SnsBlockedUser>?) {
        if (!unblockedUsers.isNullOrEmpty()) {
            val msg = if (unblockedUsers.size > 1) {
                getString(R.string.sns_blocked_users_unblock_undo_multiple, unblockedUsers.size)
            } else {
                getString(R.string.sns_blocked_users_unblock_undo_single, unblockedUsers.values.first().fullName)
            }
            // view is null once the view is destroyed, and then no snackbar is made.
            view?.let {
                Snackbar.make(it, msg, Snackbar.LENGTH_LONG)
                        .setAction(R.string.btn_undo, View.OnClickListener {
                            viewModel.blockUsers(unblockedUsers)
                        })
                        .show()
            }
        }
    }

    /**
     * Both false and null finish the action mode; only true starts it.
     */
    private fun updateActionMode(isVisible: Boolean?) {
        if (isVisible == true) {
            actionMode.start(activity as AppCompatActivity)
        } else {
            actionMode.finish()
        }
    }

    /**
     * The retry action asks the view model to rerun whatever operation it has pending.
     */
    private fun showErrorSnackbar() {
        val view: View? = view
        view?.let {
            Snackbar.make(it, R.string.sns_blocked_users_snack_bar_error, Snackbar.LENGTH_LONG)
                    .setAction(R.string.sns_blocked_users_snack_bar_retry, View.OnClickListener {
                        viewModel.runPendingRetry()
                    })
                    .show()
        }
    }

    private fun showLoadFailed() {
        requireView().findViewById<ProgressBar>(R.id.sns_blocked_users_progress_bar).visibility = View.GONE
        showErrorSnackbar()
    }

    private fun showUnblockDialog() {
        // Only items already loaded into the current paged list are scanned for selection.
        val value = viewModel.pagedList.value

        value?.let { users ->
            val userList = ArrayList<SnsBlockedUser>()
            users.forEach {
                if (it.isSelected) userList.add(it)
            }

            // More than one selected user gives a body text with the count; otherwise the body
            // names the first selected user. The confirm button text is the same in both cases.
            val (text, confirmationText) =
                    if (userList.size > 1) {
                        Pair(getString(R.string.sns_blocked_users_unblock_dialog_body, userList.size),
                                R.string.sns_blocked_users_unblock_dialog_confirmation)
                    } else {
                        Pair(getString(R.string.sns_blocked_user_unblock_dialog_body, userList.first().fullName),
                                R.string.sns_blocked_users_unblock_dialog_confirmation)
                    }

            // The dialog is shown under the unblock request code, which onActivityResult2 checks
            // before unblocking.
            AlertDialogFragment.Builder().apply {
                setMessageRes(R.string.sns_blocked_users_unblock_dialog_title)
                setTitle(text)
                setNegativeButtonRes(R.string.cancel)
                setPositiveButtonRes(confirmationText)
            }
                    .create()
                    .showWithRequestCode(
                            fragmentManager,
                            "blockedUsers:unblock",
                            R.id.sns_request_confirm_unblock)
        }
    }

    companion object {

        /**
         * Takes no arguments; the fragment needs no bundle because all its data comes from the
         * view model.
         */
        fun newInstance() = BlockedUsersMainFragment()
    }
}
