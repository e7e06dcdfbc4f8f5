/*
 * Feeds streamer bonus history, month by month, into Android paging. It fetches pages from the
 * repository, keyed by a string page token. The first page is fetched synchronously and later
 * pages asynchronously. Each page is converted into SnsStreamerBonusMonthData rows before being
 * handed to the paging callback. Optional listeners get NetworkState updates (loading, success,
 * failed, canceled), with one listener for the first page and another for later pages. Pending
 * page requests sit in a CompositeDisposable that invalidate tears down, and the nested Factory
 * builds a fresh instance with the current listeners whenever paging asks for one.
 */
package io.wondrous.sns.streamerbonus

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.meetme.utils.rxjava.plusAssign
import io.reactivex.disposables.CompositeDisposable
import io.wondrous.sns.NetworkState
import io.wondrous.sns.data.StreamerBonusRepository
import io.wondrous.sns.data.model.SnsStreamerBonusHistoryPage
import io.wondrous.sns.data.model.SnsStreamerBonusMonthData
import io.wondrous.sns.data.rx.Result

class BonusHistoryDataSource(
        private val repository: StreamerBonusRepository,
        private val initialLoadListener: ((NetworkState) -> Unit)?,
        private val pageLoadListener: ((NetworkState) -> Unit)?
) : PageKeyedDataSource<String, SnsStreamerBonusMonthData>() {

    /**
     * Holds the subscriptions from loadAfter so invalidate can cancel them; once disposed, this
     * RxJava container disposes anything added to it later straight away.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Disposing before super.invalidate cancels in-flight page requests, which reports the
     * canceled state through the doOnDispose hook in loadAfter.
     */
    override fun invalidate() {
        compositeDisposable.dispose()
        super.invalidate()
    }

    override fun loadInitial(params: LoadInitialParams<String>,
                             callback: LoadInitialCallback<String, SnsStreamerBonusMonthData>) {
        initialLoadListener?.invoke(NetworkState.loadingState)
        // Runs synchronously; the paging library calls this off the main thread
        repository.getStreamerBonusHistory(params.requestedLoadSize)
                .map { Result.success(it) }
                .onErrorReturn { Result.fail(it) }
                .blockingGet()
                .let {
                    if (it.isSuccess()) {
                        onInitialPageLoaded(callback, it.data)
                    } else {
                        onInitialError(it.error)
                    }
                }
    }

    override fun loadAfter(params: LoadParams<String>,
                           callback: LoadCallback<String, SnsStreamerBonusMonthData>) {
        pageLoadListener?.invoke(NetworkState.loadingState)
        val disposable = repository
                .getStreamerBonusHistory(params.requestedLoadSize, params.key)
                .doOnDispose {
                    // Runs only when the subscription is disposed before it finishes, as happens
                    // when invalidate clears compositeDisposable.
                    pageLoadListener?.invoke(NetworkState.canceledState)
                }
                .subscribe(
                        { onPageLoaded(callback, it) },
                        { onPageError(it) }
                )
        compositeDisposable += disposable
    }

    override fun loadBefore(params: LoadParams<String>,
                            callback: LoadCallback<String, SnsStreamerBonusMonthData>) {
        /* ignored */
    }

    private fun onInitialPageLoaded(callback: LoadInitialCallback<String, SnsStreamerBonusMonthData>, page: SnsStreamerBonusHistoryPage) {
        val list = page.list.map {
            SnsStreamerBonusMonthData(
                    it.awardMonth,
                    it.awardDiamonds,
                    it.bonusPercent,
                    it.streamedTimeInMinutes,
                    it.awardBonusDiamonds)
        }
        // A null previous key tells paging there is nothing before the first page, so loadBefore
        // is never asked for data; page.nextPage becomes the key of the first loadAfter.
        callback.onResult(list, null, page.nextPage)
        initialLoadListener?.invoke(NetworkState.successState)
    }


    private fun onInitialError(e: Throwable) {
        initialLoadListener?.invoke(NetworkState.failed(e))
    }

    private fun onPageLoaded(callback: LoadCallback<String, SnsStreamerBonusMonthData>, page: SnsStreamerBonusHistoryPage) {
        val list = page.list.map {
            SnsStreamerBonusMonthData(
                    it.awardMonth,
                    it.awardDiamonds,
                    it.bonusPercent,
                    it.streamedTimeInMinutes,
                    it.awardBonusDiamonds)
        }
        // page.nextPage is passed back as params.key on the following loadAfter call.
        callback.onResult(list, page.nextPage)
        pageLoadListener?.invoke(NetworkState.successState)
    }

    private fun onPageError(e: Throwable) {
        pageLoadListener?.invoke(NetworkState.failed(e))
    }

    /**
     * Paging calls create again after each invalidation, so each new data source captures the
     * listeners set at that moment; a listener set afterwards reaches only sources created later.
     */
    class Factory(private val repository: StreamerBonusRepository) : DataSource.Factory<String, SnsStreamerBonusMonthData>() {
        private var pageLoadListener: ((NetworkState) -> Unit)? = null
        private var initialLoadListener: ((NetworkState) -> Unit)? = null

        fun setInitialLoadListener(initialLoadListener: ((NetworkState) -> Unit)?) {
            this.initialLoadListener = initialLoadListener
        }

        override fun create(): DataSource<String, SnsStreamerBonusMonthData> {
            return BonusHistoryDataSource(repository, initialLoadListener, pageLoadListener)
        }
    }
}
