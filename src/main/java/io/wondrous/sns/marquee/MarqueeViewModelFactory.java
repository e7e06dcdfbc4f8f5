/*
 * A Dagger Factory that builds a new MarqueeViewModel on each get(). It pulls the video
 * repository, Rx transformer, host config and event adapter from their providers at call time.
 * Each call runs the view model constructor again, so the gender filter is read from the config as
 * it stands at that moment.
 */
package io.wondrous.sns.marquee;

import dagger.internal.Factory;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

public final class MarqueeViewModelFactory implements Factory<MarqueeViewModel> {
    private final Provider<EventListenerAdapter> analyticsProvider;
    private final Provider<RxTransformer> rxTransformerProvider;
    private final Provider<BaseHostAppConfig> settingsProvider;
    private final Provider<VideoRepository> videoRepositoryProvider;

    /**
     * Parameters arrive as repository, transformer, config, event adapter, and get() passes them
     * in that order. The fields are declared alphabetically, so the wiring follows this parameter
     * list.
     */
    public MarqueeViewModelFactory(Provider<VideoRepository> provider, Provider<RxTransformer> provider2, Provider<BaseHostAppConfig> provider3, Provider<EventListenerAdapter> provider4) {
        this.videoRepositoryProvider = provider;
        this.rxTransformerProvider = provider2;
        this.settingsProvider = provider3;
        this.analyticsProvider = provider4;
    }

    public static Factory<MarqueeViewModel> create(Provider<VideoRepository> provider, Provider<RxTransformer> provider2, Provider<BaseHostAppConfig> provider3, Provider<EventListenerAdapter> provider4) {
        return new MarqueeViewModelFactory(provider, provider2, provider3, provider4);
    }

    @Override
    public MarqueeViewModel get() {
        return new MarqueeViewModel(this.videoRepositoryProvider.get(), this.rxTransformerProvider.get(), this.settingsProvider.get(), this.analyticsProvider.get());
    }
}
