/*
 * Builds StreamerProfileViewModel instances for dependency injection from seven providers, one for
 * each constructor argument. create only wraps the constructor. Each call to get asks every
 * provider for an instance and passes them in the constructor's order, so every call builds a new
 * view model.
 */
package io.wondrous.sns.streamerprofile;

import dagger.internal.Factory;

import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

public final class StreamerProfileViewModelFactory implements Factory<StreamerProfileViewModel> {
    private final Provider<MetadataRepository> metadataRepositoryProvider;
    private final Provider<VideoRepository> videoRepositoryProvider;
    private final Provider<BattlesRepository> battlesRepositoryProvider;
    private final Provider<RxTransformer> rxTransformerProvider;
    private final Provider<ProfileRepository> profileRepositoryProvider;
    private final Provider<ChatRepository> chatRepositoryProvider;
    private final Provider<ConfigRepository> configRepositoryProvider;

    /**
     * Only stores the providers. Nothing is resolved until get is called.
     */
    public StreamerProfileViewModelFactory(Provider<MetadataRepository> metadataRepositoryProvider, Provider<VideoRepository> videoRepositoryProvider, Provider<BattlesRepository> battlesRepositoryProvider, Provider<RxTransformer> rxTransformerProvider, Provider<ProfileRepository> profileRepositoryProvider, Provider<ChatRepository> chatRepositoryProvider, Provider<ConfigRepository> configRepositoryProvider) {
        this.metadataRepositoryProvider = metadataRepositoryProvider;
        this.videoRepositoryProvider = videoRepositoryProvider;
        this.battlesRepositoryProvider = battlesRepositoryProvider;
        this.rxTransformerProvider = rxTransformerProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
    }

    /**
     * Static entry point that returns a new factory over the same seven providers.
     */
    public static Factory<StreamerProfileViewModel> create(Provider<MetadataRepository> metadataRepositoryProvider, Provider<VideoRepository> videoRepositoryProvider, Provider<BattlesRepository> battlesRepositoryProvider, Provider<RxTransformer> rxTransformerProvider, Provider<ProfileRepository> profileRepositoryProvider, Provider<ChatRepository> chatRepositoryProvider, Provider<ConfigRepository> configRepositoryProvider) {
        return new StreamerProfileViewModelFactory(metadataRepositoryProvider, videoRepositoryProvider, battlesRepositoryProvider, rxTransformerProvider, profileRepositoryProvider, chatRepositoryProvider, configRepositoryProvider);
    }

    @Override
    public StreamerProfileViewModel get() {
        // The argument order must match the view model constructor: metadata, video, battles,
        // rxTransformer, profile, chat, config. Whether the repositories are shared between view
        // models depends on what the providers return.
        return new StreamerProfileViewModel(metadataRepositoryProvider.get(), videoRepositoryProvider.get(), battlesRepositoryProvider.get(), rxTransformerProvider.get(), profileRepositoryProvider.get(), chatRepositoryProvider.get(), configRepositoryProvider.get());
    }
}
