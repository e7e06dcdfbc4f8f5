/*
 * Requests a fixed leaderboard page through the injected ParseClient and returns the server's map
 * unconverted.
 */
package io.wondrous.sns.api.parse;

import io.reactivex.Single;

import io.wondrous.sns.api.parse.request.ParseRequest;

import java.util.HashMap;

import javax.inject.Inject;

public class ParseUpcomingShowsApi {

    private final ParseClient mParseClient;

    @Inject
    public ParseUpcomingShowsApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    public Single<HashMap<String, Object>> getUpcomingShows() {
        // All arguments are fixed: key followers, period total, the first 20 entries from offset
        // 0.
        return ParseRequest.<HashMap<String, Object>>function("sns-leaderboards:getLeaders")
                .param("key", "followers")
                .param("period", "total")
                .param("skip", 0)
                .param("pageSize", 20)
                .single(mParseClient);
    }
}
