/*
 * Assigns the fragment's two @Inject fields directly, with one static method per field; calling a
 * method again overwrites the earlier value.
 */
package io.wondrous.sns.leaderboard.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.wondrous.sns.leaderboard.tracking.LeaderboardEvents;

public final class LeaderboardFragmentInjector {
    public static void injectViewModelFactory(LeaderboardFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAnalytics(LeaderboardFragment instance, LeaderboardEvents analytics) {
        instance.analytics = analytics;
    }
}
