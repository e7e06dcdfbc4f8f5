package io.wondrous.sns.data

import f.b.i_2
import f.b.u
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.levels.LevelCatalog
import io.wondrous.sns.data.model.levels.UserLevelProfile

/**
 * Level data for users. The catalog and profile are fetched through u, while getUserEvents returns
 * an i_2 of realtime messages for one user.
 */
interface LevelRepository {

    fun getCatalog(): u<LevelCatalog>

    fun getUserLevel(userId: String): u<UserLevelProfile>

    fun getUserEvents(userId: String): i_2<RealtimeMessage>

}
