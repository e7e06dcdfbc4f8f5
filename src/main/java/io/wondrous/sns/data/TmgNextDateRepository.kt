/*
 * Adapts TmgNextDateApi to NextDateRepository, turning date responses into SnsDateData pages and
 * game filters into FilterRequest bodies.
 */
package io.wondrous.sns.data

import io.reactivex.Single
import io.reactivex.Completable
import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi
import io.wondrous.sns.api.tmg.nextdate.request.FilterRequest
import io.wondrous.sns.api.tmg.nextdate.response.TmgDateUser
import io.wondrous.sns.data.model.SnsDateData
import io.wondrous.sns.data.model.SnsDateUser
import io.wondrous.sns.data.model.SnsNextDateDatesPage
import io.wondrous.sns.data.tmg.converter.TmgConverter
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Holds no state: each method forwards one API call and converts the result.
 */
class TmgNextDateRepository @Inject internal constructor(
    private val nextDateApi: TmgNextDateApi,
    private val converter: TmgConverter
) : NextDateRepository {

    /**
     * Declared inside the class so it can use converter. The photo is the first image's square
     * variant, or null when the image list is empty.
     */
    private fun TmgDateUser.toSnsDateUser() = SnsDateUser(
        networkUserId = networkUserId,
        fullName = converter.convertFullName(firstName, lastName),
        photo = images.firstOrNull()?.square,
        age = age,
        location = converter.convertLocation(location),
        gender = converter.convertGender(gender)
    )

    /**
     * The cursor is passed through unchanged, so the interface default of null goes to the API as
     * null for the first page.
     */
    override fun getDates(limit: Int, cursor: String?): Single<SnsNextDateDatesPage> {
        return nextDateApi.getDates(limit, cursor)
            .map { response ->
                val list = response.dates.map {
                    // createDate is treated as seconds since the epoch: a value of 90 becomes
                    // 90,000 ms, which is Date(90000).
                    SnsDateData(
                            gameId = it.gameId,
                            createDate = Date(TimeUnit.SECONDS.toMillis(it.createDate)),
                            status = it.status,
                            userInfo = it.user.toSnsDateUser()
                    )
                }
                // The response's nextCursor becomes nextPage and is the value to pass as cursor
                // for the following call.
                return@map SnsNextDateDatesPage(list = list, nextPage = response.metadata.nextCursor)
            }
    }

    /**
     * Wraps the filters in a FilterRequest: isOnline is sent as ageFilterEnabled and isVerified as
     * locationFilterEnabled.
     */
    override fun startGame(broadcastId: String, isOnline: Boolean, isVerified: Boolean, gender: String): Completable {
        // The Completable is returned as is, so the request runs only when a caller subscribes.
        return nextDateApi.startGame(FilterRequest(
            broadcastId = broadcastId,
            ageFilterEnabled = isOnline,
            locationFilterEnabled = isVerified,
            gender = gender
        ))
    }

    /**
     * Builds the same FilterRequest as startGame, field for field, but sends it through
     * updateGame.
     */
    override fun updateGame(broadcastId: String, isOnline: Boolean, isVerified: Boolean, gender: String): Completable {
        return nextDateApi.updateGame(FilterRequest(
            broadcastId = broadcastId,
            ageFilterEnabled = isOnline,
            locationFilterEnabled = isVerified,
            gender = gender
        ))
    }
}
