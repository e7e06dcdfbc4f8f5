/*
 * Builds ChatViewModel instances for Dagger. It stores one Provider for each of the six
 * constructor dependencies, and each get() asks every provider for a value and passes the values
 * to the constructor in the same order. The static create method only wraps the constructor, so
 * callers can obtain the factory typed as Factory<ChatViewModel>.
 */
package io.wondrous.sns.chat;

import dagger.internal.Factory;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.TreasureDropRepository;

import javax.inject.Provider;

public final class ChatViewModelFactory implements Factory<ChatViewModel> {
    private final Provider<BaseHostAppConfig> preferencesProvider;
    private final Provider<ChatRepository> chatRepositoryProvider;
    private final Provider<ProfileRepository> profileRepositoryProvider;
    private final Provider<GiftsRepository> giftsRepositoryProvider;
    private final Provider<ConfigRepository> configRepositoryProvider;
    private final Provider<TreasureDropRepository> treasureDropRepositoryProvider;

    /**
     * Keeps only the providers; no dependency is resolved until get() is called.
     */
    public ChatViewModelFactory(
            Provider<BaseHostAppConfig> preferencesProvider,
            Provider<ChatRepository> chatRepositoryProvider,
            Provider<ProfileRepository> profileRepositoryProvider,
            Provider<GiftsRepository> giftsRepositoryProvider,
            Provider<ConfigRepository> configRepositoryProvider,
            Provider<TreasureDropRepository> treasureDropRepositoryProvider
    ) {
        this.preferencesProvider = preferencesProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.giftsRepositoryProvider = giftsRepositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.treasureDropRepositoryProvider = treasureDropRepositoryProvider;
    }

    public static Factory<ChatViewModel> create(
            Provider<BaseHostAppConfig> preferencesProvider,
            Provider<ChatRepository> chatRepositoryProvider,
            Provider<ProfileRepository> profileRepositoryProvider,
            Provider<GiftsRepository> giftsRepositoryProvider,
            Provider<ConfigRepository> configRepositoryProvider,
            Provider<TreasureDropRepository> treasureDropRepositoryProvider
    ) {
        return new ChatViewModelFactory(
                preferencesProvider,
                chatRepositoryProvider,
                profileRepositoryProvider,
                giftsRepositoryProvider,
                configRepositoryProvider,
                treasureDropRepositoryProvider);
    }

    @Override
    public ChatViewModel get() {
        // Nothing is cached: every get() builds a new view model, and whether the dependencies are
        // shared depends on the providers' own scopes.
        return new ChatViewModel(
                preferencesProvider.get(),
                chatRepositoryProvider.get(),
                profileRepositoryProvider.get(),
                giftsRepositoryProvider.get(),
                configRepositoryProvider.get(),
                treasureDropRepositoryProvider.get());
    }
}
