/*
 * Creates FeedViewModel instances for dependency injection from eight providers, one per
 * constructor argument. Each get() pulls a value from every provider and builds a new view model.
 * Whether the repositories, clock and refresh handler are shared between view models is therefore
 * decided by the providers, not here.
 */
package io.wondrous.sns.feed2;

import dagger.internal.Factory;

import io.wondrous.sns.BackPressHandler;
import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.util.Clock;

import javax.inject.Provider;

public final class FeedViewModelFactory implements Factory<FeedViewModel> {
    private final Provider<ProfileRepository> profileRepositoryProvider;
    private final Provider<ConfigRepository> configRepositoryProvider;
    private final Provider<FollowRepository> followRepositoryProvider;
    private final Provider<BattlesRepository> battlesRepositoryProvider;
    /**
     * Supplies the config whose top streamer toggle FeedViewModel reads once at construction.
     */
    private final Provider<BaseHostAppConfig> featureTogglesProvider;
    private final Provider<RxTransformer> transformerProvider;
    /**
     * Supplies the clock FeedViewModel uses for elapsed time when checking staleness and for the
     * current time when checking ban expiry.
     */
    private final Provider<Clock> clockProvider;
    /**
     * Supplies the BackPressHandler whose refresh request flag FeedViewModel.refreshIfStale reads
     * and clears.
     */
    private final Provider<BackPressHandler> refreshStateProvider;

    public FeedViewModelFactory(
        Provider<ProfileRepository> profileRepositoryProvider,
        Provider<ConfigRepository> configRepositoryProvider,
        Provider<FollowRepository> followRepositoryProvider,
        Provider<BattlesRepository> battlesRepositoryProvider,
        Provider<BaseHostAppConfig> featureTogglesProvider,
        Provider<RxTransformer> transformerProvider,
        Provider<Clock> clockProvider,
        Provider<BackPressHandler> refreshStateProvider) {
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.followRepositoryProvider = followRepositoryProvider;
        this.battlesRepositoryProvider = battlesRepositoryProvider;
        this.featureTogglesProvider = featureTogglesProvider;
        this.transformerProvider = transformerProvider;
        this.clockProvider = clockProvider;
        this.refreshStateProvider = refreshStateProvider;
    }

    /**
     * Equivalent to calling the constructor, and returned under the Factory interface type.
     */
    public static Factory<FeedViewModel> create(
        Provider<ProfileRepository> profileRepositoryProvider,
        Provider<ConfigRepository> configRepositoryProvider,
        Provider<FollowRepository> followRepositoryProvider,
        Provider<BattlesRepository> battlesRepositoryProvider,
        Provider<BaseHostAppConfig> featureTogglesProvider,
        Provider<RxTransformer> transformerProvider,
        Provider<Clock> clockProvider,
        Provider<BackPressHandler> refreshStateProvider) {
        return new FeedViewModelFactory(
            profileRepositoryProvider,
            configRepositoryProvider,
            followRepositoryProvider,
            battlesRepositoryProvider,
            featureTogglesProvider,
            transformerProvider,
            clockProvider,
            refreshStateProvider);
    }

    @Override
    public FeedViewModel get() {
        // Arguments follow FeedViewModel's constructor order: profile, config, follow and battles
        // repositories, then toggles, transformer, clock and refresh handler. Because each
        // parameter has a distinct type, a wrong order would not compile.
        return new FeedViewModel(
            profileRepositoryProvider.get(),
            configRepositoryProvider.get(),
            followRepositoryProvider.get(),
            battlesRepositoryProvider.get(),
            featureTogglesProvider.get(),
            transformerProvider.get(),
            clockProvider.get(),
            refreshStateProvider.get());
    }
}
