/*
 * The Top Diamonds leaderboard tab. It supplies the argument bundle the tabs adapter attaches to
 * its page, and reports TOP_DIAMONDS as its category, which the host passes to analytics on a
 * period change.
 */
package io.wondrous.sns.leaderboard.ui;

import android.os.Bundle;

import com.meetme.util.android.FragmentArguments;

import io.wondrous.sns.leaderboard.LeaderboardCategory;
import io.wondrous.sns.leaderboard.presenter.LeaderboardFragment;

/**
 * Leaderboard's "Top Diamonds" tab
 */
public class TopDiamondsTab extends LeaderboardFragment {

    public static Bundle observeMiniProfileDesign() {
        return FragmentArguments.newArgumentsWith(TopDiamondsTab.class, null);
    }

    @Override
    public LeaderboardCategory getLeaderboardConfig() {
        return LeaderboardCategory.TOP_DIAMONDS;
    }
}
