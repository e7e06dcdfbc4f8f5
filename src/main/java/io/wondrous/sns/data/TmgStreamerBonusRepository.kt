/*
 * Maps the streamer-bonus API's config and paged history responses into the app's bonus models,
 * implementing StreamerBonusRepository. Each read of streamerBonusConfig calls the API again,
 * because the getter builds a new Single every time. History pages are fetched by limit and
 * cursor, and the next cursor is passed through from the response metadata.
 */
package io.wondrous.sns.data

import io.reactivex.Single
import io.wondrous.sns.api.tmg.streamerbonus.TmgStreamerBonusApi
import io.wondrous.sns.data.model.SnsMilestone
import io.wondrous.sns.data.model.SnsStreamerBonusConfig
import io.wondrous.sns.data.model.SnsStreamerBonusHistoryPage
import io.wondrous.sns.data.model.SnsStreamerBonusMonthData
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TmgStreamerBonusRepository @Inject constructor(
    private val streamerBonusApi: TmgStreamerBonusApi
) : StreamerBonusRepository {

    // The same milestones are mapped twice: once by streaming time, once by diamonds.
    override val streamerBonusConfig: Single<SnsStreamerBonusConfig> get() =
        streamerBonusApi.getStreamerBonusConfig().map {
            // The constructor arguments are positional, so their order must match
            // SnsStreamerBonusConfig's parameters exactly. currentServerTime is passed through
            // unconverted.
            SnsStreamerBonusConfig(it.diamondsReceived, it.totalMinutesStreamed, it.dailyMinutesStreamed,
                it.dailyMinutesStreamLimit, it.bonusPercent, it.maxBonusPercent, it.expectedBonusDiamonds,
                it.currentServerTime, it.milestones.map { SnsMilestone(it.timeMinutes, it.timePercentage) },
                it.milestones.map { SnsMilestone(it.diamonds, it.diamondsPercentage) })
        }

    override fun getStreamerBonusHistory(limit: Int, cursor: String?): Single<SnsStreamerBonusHistoryPage> =
        streamerBonusApi.getStreamerBonusHistory(limit, cursor).map {
            // awardMonth arrives in epoch seconds and is scaled to milliseconds for Date; for
            // example, 60 becomes Date(60000).
            SnsStreamerBonusHistoryPage(
                it.rewards.map { SnsStreamerBonusMonthData(Date(TimeUnit.SECONDS.toMillis(it.awardMonth)),
                    it.awardDiamonds, it.bonusPercent, it.timeInMinutes, it.awardBonusDiamonds) },
                it.metadata.nextCursor)
        }

}
