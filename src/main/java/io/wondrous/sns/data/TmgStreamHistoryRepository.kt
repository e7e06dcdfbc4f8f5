/*
 * Adapts the stream-history API's paged responses into the app's own page models, implementing
 * StreamHistoryRepository. Each public method calls the matching TmgStreamHistoryApi endpoint with
 * the same limit and cursor, then maps the response inside the Single. Items are converted by
 * private extension functions, and each response's metadata.nextCursor is carried into the result
 * page. No state is kept between calls, so pages may be requested in any order.
 */
package io.wondrous.sns.data

import io.reactivex.Single
import io.wondrous.sns.api.tmg.profile.model.TmgLocation
import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi
import io.wondrous.sns.api.tmg.streamhistory.response.TmgHistoryTopGifter
import io.wondrous.sns.api.tmg.streamhistory.response.TmgNewFan
import io.wondrous.sns.api.tmg.streamhistory.response.TmgTopGifter
import io.wondrous.sns.api.tmg.streamhistory.response.TmgViewer
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.ProfilePhoto
import io.wondrous.sns.data.model.SnsHistoryTopGifter
import io.wondrous.sns.data.model.SnsStreamHistoryData
import io.wondrous.sns.data.model.SnsStreamHistoryPage
import io.wondrous.sns.data.model.SnsStreamNewFanData
import io.wondrous.sns.data.model.SnsStreamNewFansPage
import io.wondrous.sns.data.model.SnsStreamTopGiftersPage
import io.wondrous.sns.data.model.SnsStreamViewersPage
import io.wondrous.sns.data.model.SnsTopGifter
import io.wondrous.sns.data.model.SnsViewer
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TmgStreamHistoryRepository @Inject constructor(
    private val streamHistoryApi: TmgStreamHistoryApi
) : StreamHistoryRepository {

    override fun getStreamHistory(limit: Int, cursor: String?): Single<SnsStreamHistoryPage> =
        streamHistoryApi.getStreamHistory(limit, cursor).map {
            SnsStreamHistoryPage(
                it.rewards.map {
                    // The API sends start and end times in epoch seconds, so they are scaled to
                    // milliseconds for Date; for example, 1500 seconds becomes Date(1500000). A
                    // null topGifters list stays null rather than becoming empty.
                    SnsStreamHistoryData(
                        it.broadcastId,
                        Date(TimeUnit.SECONDS.toMillis(it.startDateInSeconds)),
                        Date(TimeUnit.SECONDS.toMillis(it.endDateInSeconds)),
                        it.diamondsCount,
                        it.viewersCount,
                        it.newFans,
                        it.streamDescription,
                        it.topGifters?.map { it.toSnsHistoryTopGifter() }
                    )
                },
                it.metadata.nextCursor
            )
        }

    override fun getStreamNewFans(broadcastId: String, limit: Int, cursor: String?): Single<SnsStreamNewFansPage> =
        streamHistoryApi.getStreamNewFans(broadcastId, limit, cursor).map {
            // The cursor from this response's metadata is what a caller passes back to fetch the
            // next page of new fans.
            SnsStreamNewFansPage(
                it.newFansList.map { it.toSnsNewFan() },
                it.metadata.nextCursor
            )
        }

    override fun getStreamTopGifters(broadcastId: String, limit: Int, cursor: String?):
            Single<SnsStreamTopGiftersPage> =
        streamHistoryApi.getStreamTopGifters(broadcastId, limit, cursor).map {
            SnsStreamTopGiftersPage(
                it.topGifters.map { it.toSnsTopGifter() },
                it.metadata.nextCursor
            )
        }

    override fun getStreamViewers(broadcastId: String, limit: Int, cursor: String?):
            Single<SnsStreamViewersPage> =
        streamHistoryApi.getStreamViewers(broadcastId, limit, cursor).map {
            SnsStreamViewersPage(
                it.viewers.map { it.toSnsViewer() },
                it.metadata.nextCursor
            )
        }

    /**
     * Only the first image is used. If images is empty, both the square and large photo fields are
     * null.
     */
    private fun TmgHistoryTopGifter.toSnsHistoryTopGifter() = SnsHistoryTopGifter(
        networkUserId,
        ProfilePhoto(images.firstOrNull()?.square, images.firstOrNull()?.large)
    )

    /**
     * The display name joins first and last names with a space, unless lastName is null or empty.
     * For example, "Ann" with "Lee" gives "Ann Lee", while "Ann" with "" or null gives "Ann".
     */
    private fun TmgNewFan.toSnsNewFan() = SnsStreamNewFanData(
        networkUserId,
        lastName?.let {
            if (it.isEmpty()) {
                firstName
            } else {
                "$firstName $lastName"
            }
        } ?: firstName,
        images.firstOrNull()?.square,
        location.toProfileLocation()
    )

    /**
     * Uses the same name-joining rule as toSnsNewFan and builds the photo from the first image
     * only. It also keeps the diamonds this gifter sent in the stream.
     */
    private fun TmgTopGifter.toSnsTopGifter() =
        SnsTopGifter(
            networkUserId,
            lastName?.let {
                if (it.isEmpty()) {
                    firstName
                } else {
                    "$firstName $lastName"
                }
            } ?: firstName,
            ProfilePhoto(images.firstOrNull()?.square, images.firstOrNull()?.large),
            diamondsInStream,
            location.toProfileLocation()
        )

    /**
     * Viewers get the same name-joining and first-image photo rules as top gifters, but no diamond
     * count.
     */
    private fun TmgViewer.toSnsViewer() =
        SnsViewer(
            networkUserId,
            lastName?.let {
                if (it.isEmpty()) {
                    firstName
                } else {
                    "$firstName $lastName"
                }
            } ?: firstName,
            ProfilePhoto(images.firstOrNull()?.square, images.firstOrNull()?.large),
            location.toProfileLocation()
        )

    /**
     * The arguments are positional, so their order must stay country, state, city to match
     * Profile.Location.
     */
    private fun TmgLocation.toProfileLocation() = Profile.Location(country, state, city)
}
