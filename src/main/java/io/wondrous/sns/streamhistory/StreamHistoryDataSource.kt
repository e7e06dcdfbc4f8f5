/*
 * Connects the stream history repository to the shared pagination base class. The first page is
 * fetched without a key. Each later page is requested with the String key taken from the previous
 * page's nextPage.
 */
package io.wondrous.sns.streamhistory

import io.reactivex.Single
import io.wondrous.sns.PaginationDataSource
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsStreamHistoryData
import io.wondrous.sns.data.model.SnsStreamHistoryPage

class StreamHistoryDataSource(private val repository: StreamHistoryRepository) : PaginationDataSource<String, SnsStreamHistoryData, SnsStreamHistoryPage>() {

    override fun getItems(page: SnsStreamHistoryPage): List<SnsStreamHistoryData> = page.list
    override fun fetchFirstPage(pageSize: Int): Single<SnsStreamHistoryPage> = repository.getStreamHistory(pageSize)
    override fun fetchPage(pageSize: Int, pageKey: String): Single<SnsStreamHistoryPage> = repository.getStreamHistory(pageSize, pageKey)
    /**
     * A null key signals that no page follows.
     */
    override fun getNextKey(page: SnsStreamHistoryPage): String? = page.nextPage

    /**
     * Every createSource call builds a new data source around the same repository.
     */
    class Factory(private val repository: StreamHistoryRepository) : PaginationDataSource.Factory<String, SnsStreamHistoryData>() {
        override fun createSource(): PaginationDataSource<String, SnsStreamHistoryData, SnsStreamHistoryPage> = StreamHistoryDataSource(repository)
    }
}
