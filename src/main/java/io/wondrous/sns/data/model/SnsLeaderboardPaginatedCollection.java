/*
 * One page of top-fans leaderboard entries, paired with the cursor for the next page.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SnsLeaderboardPaginatedCollection {

    @NonNull
    private final List<SnsTopFansLeaderboardViewer> mItems = new ArrayList<>();
    private String mNextCursor;

    public SnsLeaderboardPaginatedCollection(@NonNull List<SnsTopFansLeaderboardViewer> items, String cursor) {
        mNextCursor = cursor;
        mItems.addAll(items);
    }

    @NonNull
    public List<SnsTopFansLeaderboardViewer> getItems() {
        return mItems;
    }

    public String getNextCursor() {
        return mNextCursor;
    }
}
