/*
 * Declares one reactive leaderboard query by type and period, capped by a limit, whose data comes
 * back as a map from string keys to untyped values.
 */
package io.wondrous.sns.data;

import io.reactivex.Observable;

import io.wondrous.sns.data.model.SnsLeaderboardPeriod;
import io.wondrous.sns.data.model.SnsLeaderboardType;

import java.util.HashMap;

public interface LeaderboardRepository {

    Observable<HashMap<String, Object>> getLeaderboard(

            SnsLeaderboardType snsLeaderboardType,
            SnsLeaderboardPeriod period,
            int limit);

}
