/*
 * Shows a streamer search: a search view whose text drives the paged video feed, and a list of
 * previous search results for an empty query. Typed text is debounced, then stored in the
 * singleton data source factory's query, and the factory is passed to the view model again so that
 * it pages results for the new text. The previous-results list appears when the query becomes
 * empty and hides when a paged list arrives for a non-empty query or when loading it fails. While
 * the view exists the floating buttons' behavior is turned off, and onDestroyView clears the
 * query, hides the search view and turns them back on.
 */
package io.wondrous.sns.feed2

import com.meetme.util.android.ResultDispatcher
import com.meetme.util.android.FragmentTransactions
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import androidx.paging.PagedList

import com.meetme.util.android.FabUtils
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.R
import io.wondrous.sns.blockedusers.adapter.PreviousStreamerSearchResultsAdapter
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.streamersearch.PreviousSearchResultsViewModel
import io.wondrous.sns.ui.views.SnsSearchView
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.jvm.JvmStatic


class StreamerSearchFragment : BaseVideoFeedFragment() {

    @Inject lateinit var dataSourceFactory: SnsDataSourceStreamerSearch.Factory
    @Inject lateinit var feedViewHolderFactory: VideoItemViewHolder.Factory
    @Inject lateinit var imageLoader: ImageLoader

    /**
     * Null when no fragment or activity supplies a ViewFinder, in which case hideFabs and showFabs
     * do nothing.
     */
    private val fabHolder: FabUtils.ViewFinder? by lazy { ResultDispatcher.findFragmentOrActivity(this, FabUtils.ViewFinder::class.java) }
    private val previousResultsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(PreviousSearchResultsViewModel::class.java)
    }
    /**
     * The first access has to come after the view exists, since requireView throws otherwise; lazy
     * then keeps the view found on that first access.
     */
    private val previousResultsRecyclerView by lazy {
        requireView().findViewById<RecyclerView>(R.id.sns_search_previous_results)
    }
    private val searchView by lazy { requireView().findViewById<SnsSearchView>(R.id.sns_search_container) }

    override val layoutResId: Int = R.layout.sns_fragment_streamer_search

    override fun getFeedType() = "search_results"

    override val liveFeedTab = LiveFeedTab.UNKNOWN

    override fun getViewModelFactory2(): VideoItemViewHolder.Factory = feedViewHolderFactory

    override fun onAttach(context: Context) {
        initFeedTheme(R.attr.snsStreamerSearchStyle, R.style.Sns_Streamer_Search)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are already set while the
        // base class creates itself.
        getFeedComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        // On entering, the view fades from transparent to opaque over 300 ms; other transitions
        // use the base animator.
        if (enter) {
            val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            alphaAnimator.setDuration(300)
            return alphaAnimator
        } else {
            return super.onCreateAnimator(transit, enter, nextAnim)
        }
    }

    override fun onDestroyView() {
        // The factory is a singleton, so the query is reset here to make the next search screen
        // start empty.
        dataSourceFactory.query = ""
        searchView.hide()
        showFabs()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideFabs()
        initSearchView()
        initPreviousSearchResultRecyclerView()
        // The query is still empty at this point, so the first load returns no items.
        viewModel.setDataSourceFactory(dataSourceFactory)
    }

    private fun initPreviousSearchResultRecyclerView() {
        // Tapping a previous result asks the view model to load that profile, and the profile
        // observer below shows it.
        val previousResultAdapter = PreviousStreamerSearchResultsAdapter(imageLoader) { userDetails ->
            previousResultsViewModel.loadProfile(userDetails.objectId)
        }
        previousResultsRecyclerView.layoutManager = LinearLayoutManager(context)
        previousResultsRecyclerView.addItemDecoration(
            DividerItemDecoration(
                activity,
                LinearLayoutManager.VERTICAL
            )
        )
        previousResultsRecyclerView.setAdapter(previousResultAdapter)

        previousResultsViewModel.previousResults.observe(this, Observer { profiles ->
            profiles?.let {
                // A null or empty list leaves the adapter's current items in place.
                if (it.isNotEmpty()) {
                    previousResultAdapter.clear()
                    previousResultAdapter.setItems(it)
                    previousResultAdapter.notifyDataSetChanged()
                }
            }
        })

        previousResultsViewModel.previousSearchResultsError.observe(this, Observer {
            previousResultsRecyclerView.visibility = ViewGroup.GONE
        })

        previousResultsViewModel.profile.observe(this, Observer {
            showUserProfile(it)
        })
    }

    private fun initSearchView() {
        searchView.setOnSearchHintIconClickListener(View.OnClickListener { showSearchDialog() })

        // Example: typing "ab" and then "abc" within 600 ms emits only "abc", and an event equal
        // to the one before it is dropped.
        addDisposable(searchView.queryTextChangeEvents()
            .debounce(SEARCH_DELAY, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { e ->
                if (e.isSubmitted) {
                    searchView.clearFocus()
                }
            }
            .subscribe { e -> onQueryChanged(e.queryText().toString()) })

        searchView.show()
    }

    private fun showSearchDialog() {
        // Tapping the hint icon removes this fragment, and its onDestroyView then runs the
        // cleanup.
        FragmentTransactions.removeFragment(requireFragmentManager(), this)
    }

    private fun hideFabs() {
        fabHolder?.let {
            // Turns off the behavior of the three buttons the holder finds; showFabs turns the
            // same three back on.
            FabUtils.setFabBehaviorEnabled(it.findViewById2(2), false)
            FabUtils.setFabBehaviorEnabled(it.findViewById2(1), false)
            FabUtils.setFabBehaviorEnabled(it.findViewById2(3), false)
        }
    }

    private fun showFabs() {
        fabHolder?.let {
            FabUtils.setFabBehaviorEnabled(it.findViewById2(2), true)
            FabUtils.setFabBehaviorEnabled(it.findViewById2(1), true)
            FabUtils.setFabBehaviorEnabled(it.findViewById2(3), true)
        }
    }

    private fun onQueryChanged(query: String) {
        // an empty query brings the previous results back
        if (query.isEmpty()) {
            previousResultsRecyclerView.visibility = ViewGroup.VISIBLE
            previousResultsViewModel.loadPreviousResults(context)
        }
        // The query is stored even when empty, and handing the factory over again makes the view
        // model page results for it; an empty query loads nothing.
        dataSourceFactory.query = query
        viewModel.setDataSourceFactory(dataSourceFactory)
    }

    override fun submitPagedList(pagedList: PagedList<VideoItem>?) {
        super.submitPagedList(pagedList)
        // The previous-results list stays visible when the list that arrives was built for an
        // empty query.
        if (dataSourceFactory.query.isNotEmpty()) {
            previousResultsRecyclerView.visibility = ViewGroup.GONE
        }
    }

    companion object {
        private const val SEARCH_DELAY = 600L //ms

        @JvmStatic
        fun create() = StreamerSearchFragment()
    }
}
