/*
 * Pages through the blocked-users list for the Paging library, keyed by the string page tokens
 * that RelationsRepository returns. loadInitial serves the first page from the shared
 * BlockedUsersPagesCache when it has data; otherwise it fetches, stores the users and next token
 * in the cache, and reports progress through initialLoadListener. loadAfter does the same for
 * later pages and reports through pageLoadListener. A failed load stores a closure that retry
 * replays. Factory gives every source it creates the same cache, so a source created after
 * invalidation starts from the users already loaded.
 */
package io.wondrous.sns.blcokedusers

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.meetme.utils.rxjava.plusAssign

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import io.wondrous.sns.NetworkState
import io.wondrous.sns.Retryable
import io.wondrous.sns.data.RelationsRepository
import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.data.model.SnsBlockedUsersPage

class BlockedUsersDataSource(
    private val repository: RelationsRepository,
    private val pagesCache: BlockedUsersPagesCache,
    private val query: String?,
    private val initialLoadListener: ((NetworkState) -> Unit)?,
    private val pageLoadListener: ((NetworkState) -> Unit)?
): PageKeyedDataSource<String, SnsBlockedUser>(), Retryable {

    private val disposables = CompositeDisposable()
    private var retryAction: (() -> Unit)? = null

    /**
     * Clearing disposes any pending requests, which fires their doOnDispose handlers before the
     * source is marked invalid.
     */
    override fun invalidate() {
        disposables.clear()
        super.invalidate()
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, SnsBlockedUser>) {
        // Reset at the start of each load so retry only replays the most recent failed load.
        retryAction = null
        if (pagesCache.isPresent()) {
            // The cached list is returned with no previous key and the stored next token, so
            // paging resumes where the earlier source stopped without a network call.
            callback.onResult(pagesCache.get() ?: emptyList(), null, pagesCache.nextPageToken)
            initialLoadListener?.invoke(NetworkState.successState)
        } else {
            initialLoadListener?.invoke(NetworkState.loadingState)
            disposables += fetchPage(query, params.requestedLoadSize)
                .doOnDispose { pageLoadListener?.invoke(NetworkState.canceledState) }
                .subscribe(
                    { handleInitialPage(callback, it) },
                    { handleInitialError(it, params, callback) }
                )
        }
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, SnsBlockedUser>) {
        // Loading before the first page is not supported
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, SnsBlockedUser>) {
        retryAction = null
        pageLoadListener?.invoke(NetworkState.loadingState)
        disposables += fetchPage(query, params.requestedLoadSize, params.key)
            .doOnDispose { pageLoadListener?.invoke(NetworkState.canceledState) }
            .subscribe(
                { handlePage(callback, it) },
                { handlePageError(it, params, callback) }
            )
    }

    /**
     * Starts at page "0" when no key is given. An empty page that still has a next token is
     * skipped by fetching that token instead: an empty page "0" pointing to "20" resolves to page
     * "20". The chain ends on the first page that has users or a null nextPage.
     */
    private fun fetchPage(
        query: String?,
        perPage: Int,
        page: String = "0"
    ): Single<SnsBlockedUsersPage> {
        return repository.getBlockedUsersPage(query, perPage, page)
            .flatMap {
                if (it.nextPage != null && it.users.isEmpty()) {
                    // empty page with more to come: fetch the next one
                    fetchPage(query, perPage, it.nextPage)
                } else {
                    Single.just(it)
                }
            }
    }

    private fun handleInitialPage(callback: LoadInitialCallback<String, SnsBlockedUser>, response: SnsBlockedUsersPage) {
        val users = response.users.map {
            SnsBlockedUser(it.userId, it.icon, it.fullName, it.blockedAt)
        }
        // put appends, so the cache holds the pages in the order they were loaded.
        pagesCache.put(users)
        pagesCache.nextPageToken = response.nextPage
        callback.onResult(users, null, response.nextPage)
        initialLoadListener?.invoke(NetworkState.successState)
    }

    private fun handleInitialError(error: Throwable, params: LoadInitialParams<String>, callback: LoadInitialCallback<String, SnsBlockedUser>) {
        initialLoadListener?.invoke(NetworkState.failed(error))
        // The closure captures the original params and callback, so retry re-runs the same initial
        // request.
        retryAction = { loadInitial(params, callback) }
    }

    private fun handlePage(callback: LoadCallback<String, SnsBlockedUser>, response: SnsBlockedUsersPage) {
        val users = response.users.map {
            SnsBlockedUser(it.userId, it.icon, it.fullName, it.blockedAt)
        }
        pagesCache.put(users)
        pagesCache.nextPageToken = response.nextPage
        callback.onResult(users, response.nextPage)
        pageLoadListener?.invoke(NetworkState.successState)
    }

    private fun handlePageError(error: Throwable, params: LoadParams<String>, callback: LoadCallback<String, SnsBlockedUser>) {
        pageLoadListener?.invoke(NetworkState.failed(error))
        retryAction = { loadAfter(params, callback) }
    }

    override fun retry() {
        retryAction?.invoke()
    }

    class Factory(private val repository: RelationsRepository) : DataSource.Factory<String, SnsBlockedUser>() {

        /**
         * Created once per factory and shared by every data source it creates, which lets a new
         * source restore earlier pages.
         */
        val pagesCache: BlockedUsersPagesCache = BlockedUsersPagesCache()

        /**
         * Read when create runs, so changes reach only sources created afterwards.
         */
        var query: String? = null
        var initialLoadListener: ((NetworkState) -> Unit)? = null
        var pageLoadListener: ((NetworkState) -> Unit)? = null

        override fun create(): DataSource<String, SnsBlockedUser> {
            return BlockedUsersDataSource(
                repository, pagesCache, query, initialLoadListener, pageLoadListener
            )
        }
    }
}
