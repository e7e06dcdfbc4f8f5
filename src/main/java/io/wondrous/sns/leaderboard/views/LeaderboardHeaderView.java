/*
 * Leaderboard row variant that inflates sns_leaderboard_header and otherwise inherits all binding,
 * icon and follow behavior from LeaderboardItemView.
 */
package io.wondrous.sns.leaderboard.views;

import android.content.Context;
import android.util.AttributeSet;

import io.wondrous.sns.resources.LayoutRes;

public class LeaderboardHeaderView extends LeaderboardItemView {

    public LeaderboardHeaderView(Context context) {
        super(context);
    }

    public LeaderboardHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeaderboardHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.sns_leaderboard_header;
    }
}
