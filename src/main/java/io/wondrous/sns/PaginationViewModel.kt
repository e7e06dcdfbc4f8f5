/*
 * Builds a paged list from a factory of PaginationDataSource and turns the first-page load state
 * plus the list into one ContentState for the screen. Later-page states go to networkState. Both
 * callbacks use postValue because the sources report from background threads. invalidateDataSource
 * and retry act on the source behind the current list.
 */
package io.wondrous.sns

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.util.Mockable
import io.wondrous.sns.util.extensions.isNetworkException

@Mockable
abstract class PaginationViewModel<Data, Source : PaginationDataSource.Factory<String, Data>>(protected val sourceFactory: Source) : RxViewModel() {

    companion object

    open val networkState = MutableLiveData<NetworkState>()
    open val pagedList: LiveData<PagedList<Data>>

    open val contentState: LiveData<ContentState>

    init {
        // Pages of 10, a first load of 20, the next page requested 10 items before the end, and no
        // placeholders.
        val pagedListConfig = PagedList.Config.Builder()
            .setPrefetchDistance(10)
            .setInitialLoadSizeHint(20)
            .setPageSize(10)
            .setEnablePlaceholders(false)
            .build()
        pagedList = LivePagedListBuilder(sourceFactory, pagedListConfig).build()
        val initialLoadNetworkState = MutableLiveData<NetworkState>()
        sourceFactory.initialStateCallback = {
            initialLoadNetworkState.postValue(it)
        }
        sourceFactory.afterStateCallback = {
            networkState.postValue(it)
        }
        // Recomputed whenever the paged list or the first-page state changes; later-page states do
        // not affect it.
        contentState = CompositeLiveData(
            object: CompositeLiveData.OnAnyChanged<ContentState> {
                override fun evaluate(): ContentState {
                    return computeContentState(initialLoadNetworkState.value, pagedList.value)
                }
            }).addSources(true, pagedList, initialLoadNetworkState)
    }

    /**
     * The paging library then builds a new source from the factory, which gets the same callbacks.
     */
    fun invalidateDataSource() {
        pagedList.value?.dataSource?.invalidate()
    }

    /**
     * Only later-page failures are stored for retry; after a failed first page, use
     * invalidateDataSource instead.
     */
    fun retry() {
        val dataSource = pagedList.value?.dataSource
        if (dataSource is Retryable) {
            dataSource.retry()
        }
    }

    /**
     * No state yet means LOADING. For example, a first page that succeeds with no items gives
     * EMPTY_DATA, and a failure caused by a network error gives ERROR_NO_CONNECTION.
     */
    private fun computeContentState(
        networkState: NetworkState?,
        pagedList: PagedList<Data>?
    ): ContentState {
        networkState?.let {
            return when(it.status) {
                NetworkState.Status.LOADING -> ContentState.LOADING
                NetworkState.Status.SUCCESS -> listContentState(pagedList)
                NetworkState.Status.FAILED -> errorContentState(it.error)
                NetworkState.Status.CANCELED -> ContentState.NO_LOADING
            }
        }
        return ContentState.LOADING
    }

    private fun errorContentState(error: Throwable?): ContentState =
        if (error?.isNetworkException() == true) ContentState.ERROR_NO_CONNECTION else ContentState.ERROR

    private fun listContentState(list: PagedList<Data>?): ContentState {
        list ?: return ContentState.LOADING
        return if (!list.isEmpty()) ContentState.CONTENT else ContentState.EMPTY_DATA
    }
}
