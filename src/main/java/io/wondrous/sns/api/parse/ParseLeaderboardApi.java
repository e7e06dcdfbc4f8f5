/*
 * Requests one page of a leaderboard from the sns-leaderboards:getLeaders cloud function through
 * the injected ParseClient. The server's map is returned unconverted.
 */
package io.wondrous.sns.api.parse;

import io.reactivex.Single;

import io.wondrous.sns.api.parse.request.ParseRequest;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseLeaderboardApi {

    /**
     * Fixed page size sent with every request, so callers choose only the key, period and offset.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    private final ParseClient mParseClient;

    @Inject
    public ParseLeaderboardApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    public Single<HashMap<String, Object>> getLeaderboard(String key, String period, int skip) {
        // skip is sent as given; for example, skip 40 with the page size of 20 asks for the third
        // page.
        return ParseRequest.<HashMap<String, Object>>function("sns-leaderboards:getLeaders")
                .param("key", key)
                .param("period", period)
                .param("skip", skip)
                .param("pageSize", DEFAULT_PAGE_SIZE)
                .single(mParseClient);
    }
}
