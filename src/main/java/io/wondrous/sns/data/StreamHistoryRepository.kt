package io.wondrous.sns.data

import f.b.D
import io.wondrous.sns.data.model.SnsStreamHistoryPage
import io.wondrous.sns.data.model.SnsStreamNewFansPage
import io.wondrous.sns.data.model.SnsStreamTopGiftersPage
import io.wondrous.sns.data.model.SnsStreamViewersPage

/**
 * Paged history for one stream. A null cursor asks for the first page, and each result page
 * supplies the cursor for the next.
 */
interface StreamHistoryRepository {
    fun getStreamViewers(streamId: String, limit: Int, cursor: String? = null): D<SnsStreamViewersPage>

    fun getStreamNewFans(streamId: String, limit: Int, cursor: String? = null): D<SnsStreamNewFansPage>

    fun getStreamTopGifters(streamId: String, limit: Int, cursor: String? = null): D<SnsStreamTopGiftersPage>

    fun getStreamHistory(limit: Int, cursor: String? = null): D<SnsStreamHistoryPage>
}
