/*
 * Base for paged Rx-backed sources that map a fetched page to its items and the key of the next
 * page. loadInitial fetches the first page on the calling thread and reports to the initial-state
 * callback. loadAfter fetches later pages on the io scheduler and reports to the after-state
 * callback. The factory copies both callbacks into every source it creates, so states keep
 * reaching the same listeners after an invalidation swaps in a new source.
 */
package io.wondrous.sns

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.meetme.utils.rxjava.plusAssign

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import io.wondrous.sns.data.rx.Result

abstract class PaginationDataSource<Key, Data, Page>
    : PageKeyedDataSource<Key, Data>(), Retryable {

    /**
     * Callbacks set here only reach sources created after they are assigned, because create copies
     * them at that moment.
     */
    abstract class Factory<Key, Data> : DataSource.Factory<Key, Data>() {

        var initialStateCallback: ((NetworkState) -> Unit)? = null
        var afterStateCallback: ((NetworkState) -> Unit)? = null

        override fun create(): DataSource<Key, Data> = createSource().apply {
            this.initialStateCallback = this@Factory.initialStateCallback
            this.afterStateCallback = this@Factory.afterStateCallback
        }

        abstract fun createSource(): PaginationDataSource<Key, Data, *>
    }

    /**
     * Null until the factory copies them in; every call is null-safe, so a source without
     * callbacks loads silently.
     */
    private var initialStateCallback: ((NetworkState) -> Unit)? = null
    private var afterStateCallback: ((NetworkState) -> Unit)? = null

    private val disposables = CompositeDisposable()
    /**
     * Set only when a loadAfter fails and cleared when any load starts, so retry repeats just the
     * latest failed later-page load.
     */
    private var retryAction: (() -> Unit)? = null

    abstract fun getNextKey(page: Page): Key?

    abstract fun getItems(page: Page): List<Data>

    abstract fun fetchFirstPage(pageSize: Int): Single<Page>

    abstract fun fetchPage(pageSize: Int, lastKey: Key): Single<Page>

    /**
     * Does nothing when no later-page load has failed, including after a failed first page.
     */
    override fun retry() {
        retryAction?.invoke()
    }

    /**
     * Disposing in-flight page loads fires their doOnDispose, so listeners get CANCELED rather
     * than a result for a source that is no longer used.
     */
    override fun invalidate() {
        disposables.dispose()
        super.invalidate()
    }

    /**
     * A null next key from getNextKey tells the paging library there are no more pages.
     */
    override fun loadAfter(params: LoadParams<Key>, callback: LoadCallback<Key, Data>) {
        retryAction = null
        this.afterStateCallback?.invoke(NetworkState.loadingState)
        disposables += fetchPage(params.requestedLoadSize, params.key)
            .subscribeOn(Schedulers.io())
            .doOnDispose { afterStateCallback?.invoke(NetworkState.canceledState) }
            .subscribe({ list ->
                callback.onResult(getItems(list), getNextKey(list))
                afterStateCallback?.invoke(NetworkState.successState)
            }, {
                afterStateCallback?.invoke(NetworkState.failed(it))
                // The same params and callback are kept, so the retry asks again for the page that
                // failed.
                retryAction = { loadAfter(params, callback) }
            })
    }

    /**
     * loadInitial always passes null as the previous key, so paging never asks for earlier pages
     * and this only clears the retry.
     */
    override fun loadBefore(params: LoadParams<Key>, callback: LoadCallback<Key, Data>) {
        retryAction = null
    }

    /**
     * Blocks until the first page arrives; errors are turned into a Result so blockingGet does not
     * throw. On failure callback.onResult is never called and no retry is stored, so the way to
     * recover is invalidating the source.
     */
    override fun loadInitial(params: LoadInitialParams<Key>, callback: LoadInitialCallback<Key, Data>) {
        retryAction = null
        initialStateCallback?.invoke(NetworkState.loadingState)
        fetchFirstPage(params.requestedLoadSize)
            .map { Result.success(it) }
            .onErrorReturn { Result.fail(it) }
            .blockingGet()
            .let {
                if (it.isSuccess) {
                    callback.onResult(getItems(it.data), null, getNextKey(it.data))
                    initialStateCallback?.invoke(NetworkState.successState)
                } else {
                    initialStateCallback?.invoke(NetworkState.failed(it.error))
                }
            }
    }
}
