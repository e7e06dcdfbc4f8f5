/*
 * Decides whether the monthly bonus payout dialog should appear and supplies its data. Each live
 * config emission is filtered by two feature flags and by shouldShowPayout, which reads the stored
 * request info; survivors trigger a fetch of the latest bonus history entry, which is emitted only
 * if isEligiblePayout accepts it. Every fetch, whether shown or not, ends by saving the request
 * time and award month, so the next check sees the updated timestamps.
 */
package io.wondrous.sns.bonus.payout

import android.util.Log
import io.reactivex.Observable
import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.StreamerBonusRepository
import io.wondrous.sns.data.model.SnsStreamerBonusMonthData
import io.wondrous.sns.util.Mockable
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject

@Mockable
internal class StreamerBonusPayoutDialogHelper @Inject constructor(
    private val preference: BonusPayoutRequestInfoPreference,
    private val streamerBonusRepository: StreamerBonusRepository,
    private val configRepository: ConfigRepository,
    private val appSpecifics: BaseHostAppConfig
) {

    companion object {
        private const val LOG_TAG = "BonusPayoutHelper"
    }

    /**
     * A new history fetch starts for every config emission that passes the filter, and
     * shouldShowPayout rereads the stored timestamps each time.
     */
    fun observePayoutDialogData(): Observable<SnsStreamerBonusMonthData> {
        return configRepository.liveConfig
            .filter { config ->
                config.isStreamerToolsMenuEnabled &&
                        config.isStreamerMonthlyBonusEnabled &&
                        shouldShowPayout(config.streamerMonthlyBonusMaxDaysToCheckPayment)
            }
            .flatMap { payoutDataObservable() }
    }

    /**
     * Stamps the current time; a null month keeps the previously stored award month instead of
     * resetting it.
     */
    fun recordPayoutRequest(data: SnsStreamerBonusMonthData?) {
        preference.save(
            BonusPayoutRequestInfo(
                System.currentTimeMillis(),
                data?.awardMonth?.time ?: preference.load().lastShownAwardMonthTimestamp
            )
        )
    }

    private fun payoutDataObservable(): Observable<SnsStreamerBonusMonthData> {
        // Only the first list entry is considered; an empty list or an ineligible entry yields an
        // empty stream.
        return streamerBonusRepository.getStreamerBonusHistory(1).toObservable()
            .flatMap {
                val monthData = it.list.firstOrNull()
                (if (monthData != null && isEligiblePayout(monthData)) {
                    if (appSpecifics.isLoggingEnabled) {
                        Log.i(LOG_TAG, "streamerBonusPayoutDataObservable: dialog shown")
                    }
                    Observable.just(monthData)
                } else {
                    Observable.empty<SnsStreamerBonusMonthData>()
                }).doFinally { recordPayoutRequest(monthData) }
            }
    }

    /**
     * A fresh instance on each call, because callers mutate the calendar they get.
     */
    private fun utcCalendar(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

    /**
     * Example with maxDaysToCheck 5 and today the 10th: a last request on the 2nd of this month
     * gives true (2 ≤ 5 and 2 ≠ 10), a request earlier today gives false, and any request in an
     * earlier month gives true, unless last month was already shown.
     */
    fun shouldShowPayout(maxDaysToCheck: Int): Boolean {
        val latestPayoutInfo = preference.load()

        val lastMonthCalendar = utcCalendar().apply { add(Calendar.MONTH, -1) }
        val lastShownMonthCalendar = utcCalendar().apply { timeInMillis = latestPayoutInfo.lastShownAwardMonthTimestamp }

        // don't wanna show user the same month over again
        if (lastMonthCalendar[Calendar.MONTH] == lastShownMonthCalendar[Calendar.MONTH] &&
            lastMonthCalendar[Calendar.YEAR] == lastShownMonthCalendar[Calendar.YEAR]) {
            return false
        }

        val lastRequestCalendar = utcCalendar().apply { timeInMillis = latestPayoutInfo.lastRequestTimestamp }
        val todayCalendar = utcCalendar()
        // only show user once a month
        val sameMonth =
            lastRequestCalendar[Calendar.MONTH] == todayCalendar[Calendar.MONTH] &&
            lastRequestCalendar[Calendar.YEAR] == todayCalendar[Calendar.YEAR]

        // the last request fell within the first X days of the month and not on today's day
        val isWithinTimeToShow = lastRequestCalendar[Calendar.DAY_OF_MONTH] <= maxDaysToCheck &&
                (lastRequestCalendar[Calendar.DAY_OF_MONTH] != todayCalendar[Calendar.DAY_OF_MONTH])
        return !sameMonth || isWithinTimeToShow
    }

    /**
     * All comparisons use UTC month and year, and the exact timestamp check rejects the month
     * already stored as last shown.
     */
    fun isEligiblePayout(monthData: SnsStreamerBonusMonthData): Boolean {
        if (appSpecifics.isLoggingEnabled) {
            Log.i(LOG_TAG, "streamerBonusPayoutDataObservable: awardMonth = ${monthData.awardMonth}")
        }
        val lastMonthCalendar = utcCalendar().apply { add(Calendar.MONTH, -1) }
        val awardMonthCalendar = utcCalendar().apply { time = monthData.awardMonth }
        // Example: an entry for last month with bonusPercent 0 or 0 diamonds is rejected even if
        // it was never shown.
        return monthData.awardMonth.time != preference.load().lastShownAwardMonthTimestamp &&
                awardMonthCalendar[Calendar.MONTH] == lastMonthCalendar[Calendar.MONTH] &&
                awardMonthCalendar[Calendar.YEAR] == lastMonthCalendar[Calendar.YEAR] &&
                monthData.bonusPercent > 0 &&
                monthData.awardBonusDiamonds > 0
    }
}
