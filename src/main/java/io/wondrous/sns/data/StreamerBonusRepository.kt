package io.wondrous.sns.data

import io.reactivex.Single
import io.wondrous.sns.data.model.SnsStreamerBonusConfig
import io.wondrous.sns.data.model.SnsStreamerBonusHistoryPage

interface StreamerBonusRepository {

    /**
     * Exposed as a property, not a method, so reading it returns a Single rather than running a call.
     */
    val streamerBonusConfig: Single<SnsStreamerBonusConfig>

    fun getStreamerBonusHistory(
        limit: Int,
        cursor: String? = null
    ): Single<SnsStreamerBonusHistoryPage>
}
