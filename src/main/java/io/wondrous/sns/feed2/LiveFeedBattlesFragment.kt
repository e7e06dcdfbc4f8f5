/*
 * Battles tab of the live feed, built on AbsLiveFeedUiFragment. onCreate injects dependencies,
 * gets LiveFeedBattlesViewModel and observes its error, list, empty and invalidated LiveData.
 * onViewCreated attaches the adapter, which must exist before the first list reaches
 * updateAdapter. Pull-to-refresh and base-class reloads call requestFeedLoad, which invalidates
 * the paging source so a fresh list arrives through the same observers.
 */
package io.wondrous.sns.feed2

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList

import io.wondrous.sns.ImageLoader
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.resources.AttrRes
import io.wondrous.sns.resources.SnsStyleResources
import io.wondrous.sns.resources.StringResources

import javax.inject.Inject

class LiveFeedBattlesFragment : AbsLiveFeedUiFragment() {

    @Inject
    lateinit var imageLoader: ImageLoader

    private lateinit var viewModel: LiveFeedBattlesViewModel

    private lateinit var feedAdapter: LiveFeedBattlesAdapter

    private var loaded = false

    private val tab = LiveFeedTab.BATTLES

    override val liveFeedTab: LiveFeedTab
        get() = tab

    override val advancedFiltersEnabled: Boolean
        get() = loaded

    /**
     * Answers false until the view model's current user has arrived, so no id matches before then.
     */
    override fun shouldOpenStreamer(userId: String): Boolean {
        return viewModel.isCurrentUser(userId)
    }

    /**
     * Invalidating the current source makes the paged LiveData build a new list; nothing happens
     * if no list has loaded yet.
     */
    override fun requestFeedLoad() {
        viewModel.invalidateBattles()
    }

    override fun onAttach(context: Context) {
        initFeedTheme(AttrRes.snsLiveFeedBattlesStyle, SnsStyleResources.Sns_Feed_Battles)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that imageLoader is set by the time
        // onViewCreated reads it.
        SnsLiveResolver.resolveSnsLive(requireContext())
                .feedComponent
                .inject(this)

        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LiveFeedBattlesViewModel::class.java)
        // Each new data source first clears the error with null, which shows nothing.
        viewModel.error.observe(this, Observer<Throwable?> { throwable ->
            throwable?.let { showError(it) }
        })

        viewModel.battles.observe(this, Observer {battles ->
            if (battles != null) {
                updateAdapter(battles)
            }
        })

        // A null value counts as not empty; for example, a first page with zero battles passes
        // true and shows the empty view and the FAB.
        viewModel.empty.observe(this, Observer { empty ->
            toggleLoading(empty == true)
        })

        // Turns the spinner on when the source is invalidated and off when the next list is built.
        viewModel.invalidated.observe(this, Observer {
            refreshLayout.setRefreshing(it)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

       // The empty view stays up until the empty observer reports a list that has items.
       emptyView.visibility = View.VISIBLE

        val inflater = feedTheme.layoutInflaterForCardItems
        feedAdapter = LiveFeedBattlesAdapter(inflater, imageLoader)

        recyclerView.adapter = feedAdapter
    }

    private fun toggleLoading(loading: Boolean) {
        if (loading) {
            recyclerView.visibility = View.GONE
            errorView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            setFabVisible(true)
        } else {
            recyclerView.visibility = View.VISIBLE
            errorView.visibility = View.GONE
            emptyView.visibility = View.GONE
        }
    }

    /**
     * Logs only in debug builds, then replaces both the list and the empty view with the generic
     * error message.
     */
    private fun showError(throwable: Throwable) {
        if (appSpecifics.isDebugging()) {
            Log.e(simpleName, "Error fetching battles feed", throwable)
        }

        recyclerView.visibility = View.GONE
        emptyView.visibility = View.GONE
        errorView.visibility = View.VISIBLE

        errorView.setMessage(StringResources.sns_generic_error)
    }

    private fun updateAdapter(pagedList: PagedList<SnsBattle>) {
        // The adapter diffs the new list against the old one through the shared comparator.
        feedAdapter.submitList(pagedList)
    }
}
