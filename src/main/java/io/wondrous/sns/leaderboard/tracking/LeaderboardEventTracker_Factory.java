package io.wondrous.sns.leaderboard.tracking;

import dagger.internal.Factory;

import io.wondrous.sns.analytics2.EventLogger;

import javax.inject.Provider;

/**
 * Builds a new tracker on each get(); its constructor is package-private, so the library's
 * component reaches it through this factory.
 */
public final class LeaderboardEventTracker_Factory implements Factory<LeaderboardEventTracker> {
  private final Provider<EventLogger> analyticsProvider;

  public LeaderboardEventTracker_Factory(Provider<EventLogger> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LeaderboardEventTracker get() {
    return new LeaderboardEventTracker(analyticsProvider.get());
  }

  public static Factory<LeaderboardEventTracker> create(Provider<EventLogger> analyticsProvider) {
    return new LeaderboardEventTracker_Factory(analyticsProvider);
  }
}
