/*
 * Reads the follower and following counts once from a data map into final fields.
 */
package io.wondrous.sns.api.parse.model;

import androidx.annotation.NonNull;

import java.util.Map;

public class ParseSnsFollowCounts {

    public final int followers;
    public final int following;

    public ParseSnsFollowCounts(Map<String, Object> data) {
        followers = getInt(data, "followers");
        following = getInt(data, "following");
    }

    private int getInt(@NonNull Map<String, Object> data, @NonNull String name) {
        // Any Number is narrowed with intValue, so 5L gives 5 and 3.7 gives 3; a missing or
        // non-numeric value gives 0.
        Object countObject = data.get(name);
        return countObject instanceof Number ? ((Number) countObject).intValue() : 0;
    }
}
