/*
 * Backs the blocked-users screen with a paged list built from BlockedUsersDataSource.Factory. It
 * changes the factory's page cache and query, then invalidates the current data source to force a
 * reload. Load callbacks from the factory feed networkState and a private initial-load state, and
 * contentState is derived from that state together with the latest list. Selection toggles flip
 * isSelected on loaded items, keep the selected count and unblock-mode visibility in step, and
 * notify unblockListener. Block and unblock requests run on rxTransformer's schedulers, are held
 * in disposables, and on failure store a retryAction that runPendingRetry replays.
 */
package io.wondrous.sns.blockedusers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.meetme.utils.rxjava.plusAssign
import io.reactivex.disposables.CompositeDisposable
import io.wondrous.sns.NetworkState
import io.wondrous.sns.Retryable
import io.wondrous.sns.blcokedusers.BlockedUsersDataSource
import io.wondrous.sns.data.RelationsRepository
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.util.Mockable
import io.wondrous.sns.util.extensions.isNetworkException
import javax.inject.Inject

@Mockable
open class BlockedUsersViewModel @Inject constructor(private val repository: RelationsRepository,
                                                     private val rxTransformer: RxTransformer) : ViewModel() {

    companion object {
        private const val INITIAL_PAGE_SIZE = 10
        private const val PAGE_SIZE = 20
        private const val PRELOAD = 10
    }

    private val dataSourceFactory = BlockedUsersDataSource.Factory(repository)
    val disposables = CompositeDisposable()

    val pagedList: LiveData<PagedList<SnsBlockedUser>>
    val networkState = MutableLiveData<NetworkState>()
    val contentState: LiveData<BlockedUsersContentState>
    val unblockModeVisibility = MutableLiveData<Boolean>()
    val unblockModeSelectedUsersAmount = MutableLiveData<Int>()
    val unblockNetworkState = MutableLiveData<NetworkState>()
    val error = MutableLiveData<Throwable?>()
    val selectedUsers = MutableLiveData<Map<Int,SnsBlockedUser>?>()

    /**
     * The cached pages are cleared before the new query is applied, so results from the previous
     * query are not reused, and the reload happens only after both are updated.
     */
    var searchQuery = ""
        set(value) {
            field = value
            dataSourceFactory.pagesCache.clear()
            dataSourceFactory.query = value
            invalidatePagedList()
        }
    var unblockListener: ((SnsBlockedUser, Int) -> Unit)? = null
    private var retryAction: (() -> Unit)? = null

    init {
        // Pages are 10 items after an initial load hint of 20, and the next page loads once the
        // user is within 10 items of the end; with placeholders off, the list size counts only
        // loaded items.
        val config = PagedList.Config.Builder()
                .setPageSize(INITIAL_PAGE_SIZE)
                .setInitialLoadSizeHint(PAGE_SIZE)
                .setPrefetchDistance(PRELOAD)
                .setEnablePlaceholders(false)
                .build()
        pagedList = LivePagedListBuilder(dataSourceFactory, config)
                .build()

        // Only contentState reads this, so the state of the first load is kept apart from later
        // page loads, which go to networkState.
        val initialLoadNetworkState = MutableLiveData<NetworkState>()

        // postValue lets the factory report from a background thread; the value reaches observers
        // later on the main thread.
        dataSourceFactory.initialLoadListener = { state ->
            initialLoadNetworkState.postValue(state)
        }

        dataSourceFactory.pageLoadListener = { state ->
            networkState.postValue(state)
        }

        // Recomputed whenever either the list or the initial-load state changes.
        contentState = CompositeLiveData(object : CompositeLiveData.OnAnyChanged<BlockedUsersContentState> {
            override fun evaluate(): BlockedUsersContentState =
                    computeContentState(initialLoadNetworkState.value, pagedList.value)
        }).addSources(true, pagedList, initialLoadNetworkState)
    }

    fun retry() {
        // Does nothing when there is no list yet or when its data source does not implement
        // Retryable.
        val retryableDataSource = pagedList.value?.dataSource as? Retryable
        retryableDataSource?.retry()
    }

    /**
     * Replays the last failed block or unblock request; each action clears itself, so it runs at
     * most once per failure.
     */
    fun runPendingRetry() {
        retryAction?.invoke()
    }

    /**
     * Clearing disposables cancels any running request, and an in-flight unblock then posts a
     * canceled state through its doOnDispose.
     */
    fun reset() {
        unblockModeVisibility.postValue(false)
        unblockModeSelectedUsersAmount.postValue(0)
        disposables.clear()
        dataSourceFactory.pagesCache.clear()
        invalidatePagedList()
    }

    fun deselectAllUsers() {
        // Only selected items are toggled, so each call lowers the count by one; unloaded items
        // are not visited.
        pagedList.value?.forEachIndexed { index, snsBlockedUser ->
            if (snsBlockedUser.isSelected) applyUserSelection(snsBlockedUser, index)
        }
    }

    fun unblockSelectedUsers() {
        // Collects the ids of selected loaded items; an empty selection sends no request.
        pagedList.value?.filter { it.isSelected }?.map { it.userId }?.let {
            if (it.isNotEmpty()) unblockUsers(it)
        }
    }

    fun toggleUserSelection(blockedUser: SnsBlockedUser, position: Int) =
            applyUserSelection(blockedUser, position)

    //region Actions -> Network
    fun blockUsers(users: Map<Int, SnsBlockedUser>) {
        // Map keys are list positions. On success the users go back into the page cache in
        // ascending order, so positions stay valid: users removed from 2 and 5 are inserted at 2
        // and then at 5, which restores both.
        disposables += repository.blockUsers(users.values.map { it.userId })
                .compose(rxTransformer.completableSchedulers())
                .subscribe({
                    // re-insert in ascending position order
                    users.toSortedMap().forEach { (position, value) ->
                        dataSourceFactory.pagesCache.insertUser(position, value)
                    }

                    invalidatePagedList()
                }, { throwable -> onBlockUsersFailed(users, throwable) })
    }

    private fun unblockUsers(userIds: List<String>) {
        // Set directly rather than posted, so this must be called on the main thread.
        unblockNetworkState.value = NetworkState.loadingState
        disposables += repository.unblockUsers(userIds)
                .compose(rxTransformer.completableSchedulers())
                .doOnDispose { unblockNetworkState.postValue(NetworkState.canceledState) }
                .subscribe({ clearSelectedPages() }, { throwable -> onUnblockFailed(userIds, throwable) })
    }

    //endregion
    //region Actions -> Error handling
    private fun onBlockUsersFailed(users: Map<Int, SnsBlockedUser>, throwable: Throwable) {
        // The retry clears the shown error and then itself before sending the same position map
        // again.
        retryAction = {
            error.postValue(null)
            retryAction = null
            blockUsers(users)
        }
        error.postValue(throwable)
    }

    /**
     * Unblock failures go to unblockNetworkState, not to error.
     */
    private fun onUnblockFailed(userIds: List<String>, throwable: Throwable) {
        retryAction = {
            retryAction = null
            unblockUsers(userIds)
        }
        unblockNetworkState.postValue(NetworkState.failed(throwable))
    }
    //endregion
    //region Utilities
    private fun invalidatePagedList() {
        pagedList.value?.dataSource?.invalidate()
    }

    private fun clearSelectedPages() {
        val pagedList = pagedList.value
        val unblockedUsers = mutableMapOf<Int,SnsBlockedUser>()
        pagedList?.let {
            // Walks from the end so that removing a cache entry never shifts the entries still to
            // visit: with items 1 and 3 selected, 3 is removed first, whereas removing 1 first
            // would move the old item 3 to index 2.
            for (i in it.size - 1 downTo 0) {
                // Items are expected to be non-null because placeholders are disabled.
                val value = it[i]!!
                if (value.isSelected) {
                    // Deselects the item, which lowers the count and hides unblock mode once it
                    // reaches 0.
                    applyUserSelection(value, i)
                    unblockedUsers[i] = value
                    dataSourceFactory.pagesCache.removeUser(i)
                }
            }
            it.dataSource.invalidate()
        }
        // Posts a position-to-user map of the removed users, the same shape that blockUsers
        // accepts.
        selectedUsers.postValue(unblockedUsers)
        unblockNetworkState.postValue(NetworkState.successState)

    }

    private fun applyUserSelection(snsBlockedUser: SnsBlockedUser, position: Int) {
        snsBlockedUser.isSelected = !snsBlockedUser.isSelected
        unblockListener?.invoke(snsBlockedUser, position)

        // The count starts from 0 when it is unset: selecting the first user takes it to 1, and
        // visibility then changes from false to true.
        var amount = unblockModeSelectedUsersAmount.value ?: 0
        if (snsBlockedUser.isSelected) amount ++ else amount--
        unblockModeSelectedUsersAmount.value = amount

        val visible = unblockModeVisibility.value ?: false
        // Visibility is written only when it changes, so observers are not sent repeated values.
        if (visible != amount > 0) {
            unblockModeVisibility.value = amount > 0
        }
    }

    /**
     * A null or unrecognized status falls through to LOADING, so the screen shows loading until
     * the first load reports.
     */
    private fun computeContentState(state: NetworkState?, list: PagedList<SnsBlockedUser>?): BlockedUsersContentState {
        when (state?.status) {
            NetworkState.Status.LOADING -> return BlockedUsersContentState.LOADING
            NetworkState.Status.CANCELED -> return BlockedUsersContentState.NO_LOADING
            NetworkState.Status.FAILED -> return errorStateFor(state?.error)
            NetworkState.Status.SUCCESS -> return contentStateForList(list)
            else -> {}
        }
        return BlockedUsersContentState.LOADING
    }

    /**
     * Network failures map to ERROR_NO_INTERNET; any other error, or a missing one, maps to ERROR.
     */
    private fun errorStateFor(exception: Throwable?): BlockedUsersContentState =
            if (exception != null && exception.isNetworkException()) {
                BlockedUsersContentState.ERROR_NO_INTERNET
            } else {
                BlockedUsersContentState.ERROR
            }

    /**
     * An empty result is told apart by searchQuery: with no query it means no blocked users,
     * otherwise nothing matched the search.
     */
    private fun contentStateForList(list: PagedList<SnsBlockedUser>?): BlockedUsersContentState =
            when {
                list == null -> BlockedUsersContentState.LOADING
                !list.isEmpty() -> BlockedUsersContentState.CONTENT
                searchQuery.isEmpty() -> BlockedUsersContentState.EMPTY_DATA
                else -> BlockedUsersContentState.EMPTY_SEARCH_DATA
            }
    //endregion
}
