/*
 * Declares the leaderboard data source as two RxJava Single lookups keyed by broadcaster, currency
 * and period: one returns a page of leaderboard entries, the other a single DiamondsRecord.
 */
package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import io.wondrous.sns.data.model.DiamondsRecord;
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection;

public interface SnsLeaderboardsRepository {

    /**
     * The cursor may be null and, with limit, selects the page to return; the collection that
     * comes back carries the cursor for the following page.
     */
    Single<SnsLeaderboardPaginatedCollection> getAllTimeLeaderboard(@NonNull String broadcasterId,
                                                                    @NonNull String currency,
                                                                    @NonNull String period,
                                                                    String cursor,
                                                                    int limit);

    Single<DiamondsRecord> getLeaderboardRecord(@NonNull String broadcasterId, @NonNull String currency, @NonNull String period);
}
