/*
 * Dagger Factory that builds a ConversationViewModel from four providers held as fields. Both
 * create and the public constructor only store the providers, and no dependency is resolved until
 * get() is called.
 */
package io.wondrous.sns.conversation;

import com.selvetor.sns.features.SnsFeatures;

import dagger.internal.Factory;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;

import javax.inject.Provider;

public final class ConversationViewModel_Factory implements Factory<ConversationViewModel> {

    private final Provider<GiftsRepository> giftsRepositoryProvider;

    private final Provider<BaseHostAppConfig> chatRepositoryProvider;

    private final Provider<ConfigRepository> configRepositoryProvider;

    private final Provider<SnsFeatures> featuresProvider;

    public ConversationViewModel_Factory(
            Provider<GiftsRepository> giftsRepositoryProvider,
            Provider<BaseHostAppConfig> chatRepositoryProvider,
            Provider<ConfigRepository> configRepositoryProvider,
            Provider<SnsFeatures> featuresProvider) {
        this.giftsRepositoryProvider = giftsRepositoryProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.featuresProvider = featuresProvider;
    }

    /**
     * Static entry point that does the same as calling the constructor; it returns a new factory
     * on every call.
     */
    public static Factory<ConversationViewModel> create(
            Provider<GiftsRepository> giftsRepositoryProvider,
            Provider<BaseHostAppConfig> chatRepositoryProvider,
            Provider<ConfigRepository> configRepositoryProvider,
            Provider<SnsFeatures> featuresProvider) {
        return new ConversationViewModel_Factory(
                giftsRepositoryProvider, chatRepositoryProvider, configRepositoryProvider, featuresProvider);
    }

    @Override
    public ConversationViewModel get() {
        // Each call pulls all four dependencies from their providers at that moment and returns a
        // new view model, so the providers, not this class, decide whether dependencies are
        // shared.
        return new ConversationViewModel(
                giftsRepositoryProvider.get(),
                chatRepositoryProvider.get(),
                configRepositoryProvider.get(),
                featuresProvider.get());
    }
}
