package io.wondrous.sns.leaderboard.response;

import androidx.annotation.NonNull;


import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Typed view over a HashMap holding the leaderboard lookup result under the keys "user" and
 * "userList".
 */
public class LeaderboardUsersResponse extends HashMap {

    public LeaderboardUsersResponse(HashMap<String, Object> map) {
        super(map);
    }

    /**
     * Returns null when "user" is absent or holds a value of another type.
     */
    public SnsLeaderboardsUserDetails getUser() {
        Object entityObject = get("user");
        if (entityObject instanceof SnsLeaderboardsUserDetails) {
            return (SnsLeaderboardsUserDetails) entityObject;
        }
        return null;
    }

    /**
     * Never null: a missing or non-List value yields an immutable empty list. The element type is
     * not checked, so a list of other objects only fails when an element is read.
     */
    @NonNull
    public List<SnsLeaderboardsUserDetails> getUserList() {
        Object entityObject = get("userList");
        if (entityObject instanceof List) {
            return (List<SnsLeaderboardsUserDetails>) entityObject;
        }
        return Collections.emptyList();
    }

    /**
     * Number of ranked users on the server, used to tell whether more pages remain; 0 when
     * "total" is absent.
     */
    public int getTotal() {
        Object total = get("total");
        return total instanceof Number ? ((Number) total).intValue() : 0;
    }
}
