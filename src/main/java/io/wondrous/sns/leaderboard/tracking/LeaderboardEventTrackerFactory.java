/*
 * Dagger factory that builds a LeaderboardEventTracker from the EventLogger its provider supplies.
 * get does not cache, so each call makes a new tracker.
 */
package io.wondrous.sns.leaderboard.tracking;

import dagger.internal.Factory;
import io.wondrous.sns.analytics2.EventLogger;

import javax.inject.Provider;

public final class LeaderboardEventTrackerFactory implements Factory<LeaderboardEventTracker> {

    private final Provider<EventLogger> provider;

    public LeaderboardEventTrackerFactory(Provider<EventLogger> provider) {
        this.provider = provider;
    }

    public static Factory<LeaderboardEventTracker> create(Provider<EventLogger> provider) {
        return new LeaderboardEventTrackerFactory(provider);
    }

    @Override
    public LeaderboardEventTracker get() {
        // The provider is asked for a logger on every get call.
        return new LeaderboardEventTracker(provider.get());
    }
}
