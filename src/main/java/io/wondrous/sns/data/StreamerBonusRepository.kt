package io.wondrous.sns.data

import f.b.D
import io.wondrous.sns.data.model.SnsStreamerBonusConfig
import io.wondrous.sns.data.model.SnsStreamerBonusHistoryPage

interface StreamerBonusRepository {

    /**
     * Exposed as a property, not a method, so reading it returns a D rather than running a call.
     */
    val streamerBonusConfig: D<SnsStreamerBonusConfig>

    fun getStreamerBonusHistory(
        limit: Int,
        cursor: String? = null
    ): D<SnsStreamerBonusHistoryPage>
}
