/*
 * Fetches a leaderboard from the Parse API and rewrites its raw result map in place, so its Parse
 * users become app user details. The type and period enums are first turned into the API's string
 * keys. The map then has its "userList" and "user" entries replaced, and the same map is returned.
 */
package io.wondrous.sns.data.parse;

import com.meetme.util.android.Preconditions;

import io.reactivex.Observable;

import io.wondrous.sns.api.parse.ParseLeaderboardApi;
import io.wondrous.sns.api.parse.model.ParseSnsUserDetails;
import io.wondrous.sns.data.LeaderboardRepository;
import io.wondrous.sns.data.model.SnsLeaderboardPeriod;
import io.wondrous.sns.data.model.SnsLeaderboardType;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseLeaderboardRepository implements LeaderboardRepository {

    private final ParseLeaderboardApi mLeaderboardApi;
    private final ParseConverter mConverter;

    public ParseLeaderboardRepository(ParseConverter converter, ParseLeaderboardApi leaderboardApi) {
        mLeaderboardApi = leaderboardApi;
        mConverter = converter;
    }

    /**
     * Maps each period to its API string; for example, WEEK becomes "week". Any enum value not
     * handled falls out of the switch and throws.
     */
    private String parseLeaderboardSlice(SnsLeaderboardPeriod slice) {
        switch (slice) {
            case NOW:
                return "now";
            case TOTAL:
                return "total";
            case WEEK:
                return "week";
            case TODAY:
                return "today";
        }
        throw new RuntimeException("Unknown period: " + slice);
    }

    /**
     * Only DIAMONDS and POPULAR are mapped, and any other type throws. This runs before the API
     * call, so the exception comes from getLeaderboard itself rather than through the Observable.
     */
    private String parseLeaderboardType(SnsLeaderboardType type) {
        switch (type) {
            case DIAMONDS:
                return "currency:DMD";
            case POPULAR:
                return "followers";
        }
        throw new RuntimeException("Unknown type: " + type);
    }

    @Override
    public Observable<HashMap<String, Object>> getLeaderboard(SnsLeaderboardType type, SnsLeaderboardPeriod period, int limit) {

        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(period);
        return mLeaderboardApi.getLeaderboard(parseLeaderboardType(type), parseLeaderboardSlice(period), limit)
            .toObservable()
            .map(map -> {
            // Convert the parse user entries to SnsLeaderboardsUserDetails
            Object userList = map.get("userList");
            // If "userList" is missing or is not a List, the entry is left as it was.
            if (userList instanceof List) {
                List<SnsLeaderboardsUserDetails> userDetails = new ArrayList<>();
                for (Map result : ((List<Map>) userList)) {
                    // Each entry must hold an Integer score and a Boolean followed flag; a null or
                    // any other type throws here and ends the stream with that error.
                    int score = (int) result.get("score");
                    boolean isFollowed = (boolean) result.get("followed");
                    ParseSnsUserDetails user = (ParseSnsUserDetails) result.get("user");
                    // Entries without a user are dropped, so the converted list can be shorter
                    // than the raw one.
                    if (user != null) {
                        userDetails.add(new SnsLeaderboardsUserDetails(score, isFollowed, mConverter.convert(user)));
                    }
                }
                map.put("userList", userDetails);
            }

            Object userMap = map.get("user");
            if (userMap instanceof Map) {
                Map result = (Map) userMap;
                // The single "user" entry carries a position instead of a followed flag, and it is
                // always built with followed set to false.
                int score = (int) result.get("score");
                int position = (int) result.get("position");
                ParseSnsUserDetails user = (ParseSnsUserDetails) result.get("user");
                if (user != null) {
                    map.put("user", new SnsLeaderboardsUserDetails(score, position, false, mConverter.convert(user)));
                }
            }
            return map;
        });
    }
}
