/*
 * Paged reads of stream history, and of viewers, new fans and top gifters for a single stream,
 * each returned as a Single.
 */
package io.wondrous.sns.data

import io.reactivex.Single
import io.wondrous.sns.data.model.SnsStreamHistoryPage
import io.wondrous.sns.data.model.SnsStreamNewFansPage
import io.wondrous.sns.data.model.SnsStreamTopGiftersPage
import io.wondrous.sns.data.model.SnsStreamViewersPage

/**
 * Every method takes a page size and an optional cursor; null asks for the first page, and the
 * returned page type carries whatever continues the listing.
 */
interface StreamHistoryRepository {
    fun getStreamViewers(streamId: String, limit: Int, cursor: String? = null): Single<SnsStreamViewersPage>

    fun getStreamNewFans(streamId: String, limit: Int, cursor: String? = null): Single<SnsStreamNewFansPage>

    fun getStreamTopGifters(streamId: String, limit: Int, cursor: String? = null): Single<SnsStreamTopGiftersPage>

    fun getStreamHistory(limit: Int, cursor: String? = null): Single<SnsStreamHistoryPage>
}
