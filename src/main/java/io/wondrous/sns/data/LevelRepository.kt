package io.wondrous.sns.data

import io.reactivex.Flowable
import io.reactivex.Observable
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.levels.LevelCatalog
import io.wondrous.sns.data.model.levels.UserLevelProfile

/**
 * Level data for users. The catalog and profile are fetched through u, while getUserEvents returns
 * an Flowable of realtime messages for one user.
 */
interface LevelRepository {

    fun getCatalog(): Observable<LevelCatalog>

    fun getUserLevel(userId: String): Observable<UserLevelProfile>

    fun getUserEvents(userId: String): Flowable<RealtimeMessage>

}
