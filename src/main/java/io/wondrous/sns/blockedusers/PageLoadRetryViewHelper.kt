/*
 * Manages one loading/retry row inside a MergeAdapter to show the state of page loads. The row is
 * added hidden when the helper is built, with the retry callback already wired, and updateForState
 * then sets its mode and visibility from each NetworkState.
 */
package io.wondrous.sns.blockedusers

import android.content.Context
import com.meetme.util.android.recycler.merge.MergeAdapter
import io.wondrous.sns.NetworkState
import io.wondrous.sns.blockedusers.adapter.LoadingRetryView
import io.wondrous.sns.blockedusers.adapter.ViewMode
import io.wondrous.sns.resources.ViewIds

class PageLoadRetryViewHelper(context: Context, private val mergeAdapter: MergeAdapter, retryListener: () -> Unit) {
    private val retryView: LoadingRetryView = LoadingRetryView(context).also {
        it.onRetryClickListener = retryListener
        mergeAdapter.addView(it, ViewIds.sns_load_retry_view_type)
        mergeAdapter.setViewVisible(it, false)
    }

    private fun showLoading() {
        retryView.viewMode = ViewMode.LOADING
        mergeAdapter.setViewVisible(retryView, true)
    }

    private fun showRetry() {
        retryView.viewMode = ViewMode.RETRY
        mergeAdapter.setViewVisible(retryView, true)
    }

    /**
     * LOADING shows the spinner mode and FAILED shows the retry mode, while SUCCESS and CANCELED
     * hide the row; a null state leaves it unchanged.
     */
    fun updateForState(networkState: NetworkState?) {
        when (networkState?.status) {
            NetworkState.Status.LOADING -> showLoading()
            NetworkState.Status.SUCCESS,
            NetworkState.Status.CANCELED -> hideRetryView()
            NetworkState.Status.FAILED -> showRetry()
            else -> {}
        }
    }

    fun hideRetryView() = mergeAdapter.setViewVisible(retryView, false)
}
