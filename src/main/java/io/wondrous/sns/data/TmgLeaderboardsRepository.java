/*
 * Implements the leaderboards repository on TmgLeaderboardsApi. The all-time call converts each
 * item in the response with TmgConverter and keeps the server's next cursor for paging. The record
 * call copies four response fields into a DiamondsRecord.
 */
package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi;
import io.wondrous.sns.api.tmg.leaderboards.model.TmgLeaderboardItem;
import io.wondrous.sns.api.tmg.leaderboards.response.LeaderboardResponse;
import io.wondrous.sns.data.model.DiamondsRecord;
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection;
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TmgLeaderboardsRepository implements SnsLeaderboardsRepository {

    private final TmgLeaderboardsApi mTmgLeaderboardsApi;
    private final TmgConverter mConverter;

    @Inject
    TmgLeaderboardsRepository(TmgLeaderboardsApi tmgLeaderboardsApi,
            TmgConverter converter) {
        mTmgLeaderboardsApi = tmgLeaderboardsApi;
        mConverter = converter;
    }

    /**
     * The five arguments go to the API in the order received, so the caller's positional order
     * decides what the API gets as currency, period and user id.
     */
    @Override
    public Single<SnsLeaderboardPaginatedCollection> getAllTimeLeaderboard(@NonNull String currency, @NonNull String period,
            @NonNull String userId, String cursor, int limit) {
        return mTmgLeaderboardsApi.getAllTimeLeaderboard(currency, period, userId, cursor, limit)
                .flatMap(leaderboardResponse -> parseLeaderboardResponse(leaderboardResponse));
    }

    @Override
    public Single<DiamondsRecord> getLeaderboardRecord(@NonNull String userId, @NonNull String currency, @NonNull String period) {
        // flatMap into Single.just acts like a map here: one record response gives exactly one
        // DiamondsRecord, and API errors pass through unchanged.
        return mTmgLeaderboardsApi.getLeaderboardRecord(userId, currency, period)
                .flatMap(recordResponse ->
                        Single.just(new DiamondsRecord(
                                recordResponse.getNetworkUserId(),
                                recordResponse.getCurrency(),
                                recordResponse.getPeriod(),
                                recordResponse.getScore())));
    }

    /**
     * Items are converted one by one in response order. An empty item list gives an empty
     * collection that still carries nextCursor, which may mark the last page.
     */
    private Single<SnsLeaderboardPaginatedCollection> parseLeaderboardResponse(LeaderboardResponse leaderboardResponse) {
        List<TmgLeaderboardItem> items = leaderboardResponse.getItems();
        List<SnsTopFansLeaderboardViewer> allTimeLeaderboardList = new ArrayList<>();

        for (TmgLeaderboardItem item : items) {
            allTimeLeaderboardList.add(mConverter.convertLeaderboardItem(item));
        }

        return Single.just(new SnsLeaderboardPaginatedCollection(allTimeLeaderboardList, leaderboardResponse.getNextCursor()));
    }
}
