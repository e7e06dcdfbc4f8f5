package io.wondrous.sns.data

import f.b.D
import f.b.b_2
import io.wondrous.sns.data.model.SnsNextDateDatesPage

interface NextDateRepository {
    /**
     * startGame and updateGame send the same filter fields, so keep their parameters in step.
     */
    fun startGame(broadcastId: String, isOnline: Boolean, isVerified: Boolean, gender: String): b_2

    /**
     * Passing a null cursor requests the first page.
     */
    fun getDates(limit: Int, cursor: String? = null): D<SnsNextDateDatesPage>

    fun updateGame(broadcastId: String, isOnline: Boolean, isVerified: Boolean, gender: String): b_2
}
