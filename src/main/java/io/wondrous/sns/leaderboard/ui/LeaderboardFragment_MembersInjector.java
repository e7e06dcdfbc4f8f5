package io.wondrous.sns.leaderboard.ui;

import androidx.lifecycle.ViewModelProvider;
import io.wondrous.sns.leaderboard.tracking.LeaderboardEvents;

/**
 * Sets the injected fields of LeaderboardFragment for the library's component, which lives in another
 * package and cannot reach them itself.
 */
public final class LeaderboardFragment_MembersInjector {

    public static void injectViewModelFactory(LeaderboardFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAnalytics(LeaderboardFragment instance, LeaderboardEvents analytics) {
        instance.analytics = analytics;
    }
}
