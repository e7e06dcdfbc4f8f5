/*
 * Pages through the new fans of one broadcast by passing the broadcast id with every repository
 * request. The factory holds a mutable id that each new data source copies when it is created.
 * This means setBroadcastId must run before createSource for the source to query the intended
 * broadcast.
 */
package io.wondrous.sns.streamhistory

import io.reactivex.Single
import io.wondrous.sns.PaginationDataSource
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsStreamNewFanData
import io.wondrous.sns.data.model.SnsStreamNewFansPage

class StreamNewFansDataSource(private val repository: StreamHistoryRepository, private val broadcastId: String) :
    PaginationDataSource<String, SnsStreamNewFanData, SnsStreamNewFansPage>() {

    override fun getItems(page: SnsStreamNewFansPage): List<SnsStreamNewFanData> = page.list
    override fun fetchFirstPage(pageSize: Int): Single<SnsStreamNewFansPage> =
        repository.getStreamNewFans(broadcastId, pageSize)
    override fun fetchPage(pageSize: Int, pageKey: String): Single<SnsStreamNewFansPage> =
        repository.getStreamNewFans(broadcastId, pageSize, pageKey)
    /**
     * The String cursor from the current page becomes the key for the next fetchPage call. A null
     * value means there is no next page.
     */
    override fun getNextKey(page: SnsStreamNewFansPage): String? = page.nextPage

    class Factory(private val repository: StreamHistoryRepository) :
        PaginationDataSource.Factory<String, SnsStreamNewFanData>() {

        private var broadcastId = ""

        /**
         * Changing the id does not affect sources already created. Only sources built afterwards
         * use the new value.
         */
        fun setBroadcastId(broadcastId: String) {
            this.broadcastId = broadcastId
        }

        override fun createSource(): PaginationDataSource<String, SnsStreamNewFanData, SnsStreamNewFansPage> =
            StreamNewFansDataSource(repository, broadcastId)
    }
}
