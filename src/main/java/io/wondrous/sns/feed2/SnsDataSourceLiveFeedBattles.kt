/*
 * Pages the active battles from BattlesRepository, keyed by a score string that each response
 * carries for the next request. loadInitial asks for score "0" and passes the returned score on as
 * the next key, and loadAfter then fetches with that key. Both paths block on the repository,
 * report failures through onError instead of the callback, and record delivered battles in
 * seenBattles so that later pages skip repeats. invalidate empties that set, and Factory builds a
 * new instance for each error callback.
 */
package io.wondrous.sns.feed2

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.paging.ErrorDataSource
import io.wondrous.sns.data.rx.Result

import javax.inject.Inject
import javax.inject.Singleton

class SnsDataSourceLiveFeedBattles(
    private val battlesRepository: BattlesRepository,
    callback: ErrorDataSource.ErrorCallback?
) : ErrorDataSource<String, SnsBattle>(callback) {

    // battles already handed to the list, used to drop duplicates from later pages
    private val seenBattles = hashSetOf<SnsBattle>()

    /**
     * Blocks the calling thread until the first emission. Any error is turned into a failed Result
     * rather than thrown, so callers must check isSuccess before reading data.
     */
    private fun fetchActiveBattles(score: String, vararg excludeBattleIds: String?): Result<ScoredCollection<SnsBattle>> =
        battlesRepository.getActivesBattles(score, *excludeBattleIds)
            .map { Result.success(it) }
            .onErrorResumeNext(Result.fail())
            .blockingFirst()

    override fun invalidate() {
        super.invalidate()
        seenBattles.clear()
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, SnsBattle>) { /* ignored, we don't support */
    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, SnsBattle>) {
        // "0" is the first page's key, so getting it here is reported as an error and nothing is
        // fetched or delivered.
        if ("0" == params.key) {
            onError(IllegalArgumentException("Trying to fetch the initial page from loadAfter()"))
            return
        }
        val result = fetchActiveBattles(params.key, null)
        if (!result.isSuccess()) {
            onError(result.error)
            return
        }
        // Example: if the set holds A and B and the page returns B and C, only C is delivered and
        // added, and the page's score becomes the next key.
        val dedupedBattles = result.data.items.filterNot(seenBattles::contains)
        seenBattles.addAll(dedupedBattles)
        callback.onResult(dedupedBattles, result.data.score)
    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<String>, callback: PageKeyedDataSource.LoadInitialCallback<String, SnsBattle>) {
        // the initial page is always requested with the score "0"
        val result = fetchActiveBattles("0", null)
        if (!result.isSuccess()) {
            onError(result.error)
            return
        } else if ("0" == result.data.score) {
            onError(IllegalStateException("ScoredCollection returned score=0 after loadInitial"))
            return
        }
        seenBattles.addAll(result.data.items)
        // The previous key is null because loadBefore never loads anything.
        callback.onResult(result.data.items, null, result.data.score)
    }

    @Singleton
    class Factory @Inject constructor(private val battlesRepository: BattlesRepository) : ErrorDataSource.Factory<String, SnsBattle>() {

        public override fun create(callback: ErrorDataSource.ErrorCallback?): DataSource<String, SnsBattle>  {
            return SnsDataSourceLiveFeedBattles(battlesRepository, callback)
        }
    }
}
