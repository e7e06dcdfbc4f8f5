package io.wondrous.sns.streamhistory

import io.reactivex.Single
import io.wondrous.sns.PaginationDataSource
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsStreamTopGiftersPage
import io.wondrous.sns.data.model.SnsTopGifter

/**
 * Pages through the top gifters of a single broadcast. The broadcast id is fixed for each data
 * source and is sent with both the first-page request and each keyed page request. Its factory
 * keeps a settable id, so callers set the broadcast before asking for a source.
 */
class StreamTopGiftersDataSource(private val repository: StreamHistoryRepository, private val broadcastId: String) :
    PaginationDataSource<String, SnsTopGifter, SnsStreamTopGiftersPage>() {

    override fun getItems(page: SnsStreamTopGiftersPage): List<SnsTopGifter> = page.list
    override fun fetchFirstPage(pageSize: Int): Single<SnsStreamTopGiftersPage> =
        repository.getStreamTopGifters(broadcastId, pageSize)
    override fun fetchPage(pageSize: Int, pageKey: String): Single<SnsStreamTopGiftersPage> =
        repository.getStreamTopGifters(broadcastId, pageSize, pageKey)
    /**
     * The page's nextPage value is the key for the following request. A null value ends the
     * sequence.
     */
    override fun getNextKey(page: SnsStreamTopGiftersPage): String? = page.nextPage

    class Factory(private val repository: StreamHistoryRepository) :
        PaginationDataSource.Factory<String, SnsTopGifter>() {

        private var broadcastId = ""

        /**
         * Since each source copies the id once at construction, call this before createSource.
         * Sources that already exist keep the id they were built with.
         */
        fun setBroadcastId(broadcastId: String) {
            this.broadcastId = broadcastId
        }

        override fun createSource(): PaginationDataSource<String, SnsTopGifter, SnsStreamTopGiftersPage> =
            StreamTopGiftersDataSource(repository, broadcastId)
    }
}
