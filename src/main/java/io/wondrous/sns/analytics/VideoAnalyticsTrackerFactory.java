/*
 * Dagger factory that builds VideoAnalyticsTracker from three providers: the event logger, the
 * host app config and the profile repository. create only wraps the constructor, and no tracker
 * exists until get is called.
 */
package io.wondrous.sns.analytics;

import dagger.internal.Factory;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.analytics2.EventLogger;
import io.wondrous.sns.data.ProfileRepository;

import javax.inject.Provider;

public final class VideoAnalyticsTrackerFactory implements Factory<VideoAnalyticsTracker> {

    private final Provider<EventLogger> userCreator;

    private final Provider<BaseHostAppConfig> appProvider;

    private final Provider<ProfileRepository> profileRepositoryProvider;

    public VideoAnalyticsTrackerFactory(
            Provider<EventLogger> userCreator,
            Provider<BaseHostAppConfig> appProvider,
            Provider<ProfileRepository> profileRepositoryProvider) {
        this.userCreator = userCreator;
        this.appProvider = appProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
    }

    public static Factory<VideoAnalyticsTracker> create(
            Provider<EventLogger> userCreator,
            Provider<BaseHostAppConfig> appProvider,
            Provider<ProfileRepository> profileRepositoryProvider) {
        return new VideoAnalyticsTrackerFactory(userCreator, appProvider, profileRepositoryProvider);
    }

    /**
     * Calls get on every provider and constructs a new tracker on each call, so the factory caches
     * nothing. A null config from appProvider fails inside the tracker constructor.
     */
    @Override
    public VideoAnalyticsTracker get() {
        return new VideoAnalyticsTracker(userCreator.get(), appProvider.get(), profileRepositoryProvider.get());
    }
}
