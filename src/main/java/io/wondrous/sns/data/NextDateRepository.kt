/*
 * Contract for the next-date game: start or update a broadcast's game with its filters, and page
 * through dates by cursor.
 */
package io.wondrous.sns.data

import io.reactivex.Single
import io.reactivex.Completable
import io.wondrous.sns.data.model.SnsNextDateDatesPage

interface NextDateRepository {
    fun startGame(broadcastId: String, isOnline: Boolean, isVerified: Boolean, gender: String): Completable

    /**
     * A null cursor, the default, asks for the first page.
     */
    fun getDates(limit: Int, cursor: String? = null): Single<SnsNextDateDatesPage>

    fun updateGame(broadcastId: String, isOnline: Boolean, isVerified: Boolean, gender: String): Completable
}
