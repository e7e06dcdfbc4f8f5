package io.wondrous.sns.streamhistory

import io.reactivex.Single
import io.wondrous.sns.PaginationDataSource
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsStreamViewersPage
import io.wondrous.sns.data.model.SnsViewer

/**
 * Lists a broadcast's viewers page by page, sending the broadcast id and page size to the
 * repository on every fetch. The factory stores the broadcast id in a mutable field, so the order
 * of calls matters: set the id first, then create the source that copies it.
 */
class StreamViewersDataSource(private val repository: StreamHistoryRepository, private val broadcastId: String) :
    PaginationDataSource<String, SnsViewer, SnsStreamViewersPage>() {

    override fun getItems(page: SnsStreamViewersPage): List<SnsViewer> = page.list
    override fun fetchFirstPage(pageSize: Int): Single<SnsStreamViewersPage> =
        repository.getStreamViewers(broadcastId, pageSize)
    override fun fetchPage(pageSize: Int, pageKey: String): Single<SnsStreamViewersPage> =
        repository.getStreamViewers(broadcastId, pageSize, pageKey)
    /**
     * This key is passed to fetchPage for the next load. A null key means the list is complete.
     */
    override fun getNextKey(page: SnsStreamViewersPage): String? = page.nextPage

    class Factory(private val repository: StreamHistoryRepository) :
        PaginationDataSource.Factory<String, SnsViewer>() {

        private var broadcastId = ""

        /**
         * Later changes are not seen by sources already built. Only the next createSource call
         * reads the updated id.
         */
        fun setBroadcastId(broadcastId: String) {
            this.broadcastId = broadcastId
        }

        override fun createSource(): PaginationDataSource<String, SnsViewer, SnsStreamViewersPage> =
            StreamViewersDataSource(repository, broadcastId)
    }
}
