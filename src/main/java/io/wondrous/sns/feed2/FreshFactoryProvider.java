/*
 * Supplies a FreshDataSource.FreshFactory for dependency injection. Each get() reads the video
 * repository, settings repository and transformer from their providers and builds a new factory,
 * so sharing between factories depends on each provider's scoping.
 */
package io.wondrous.sns.feed2;

import dagger.internal.Factory;

import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

public final class FreshFactoryProvider implements Factory<FreshDataSource.FreshFactory> {
    private final Provider<VideoRepository> repositoryProvider;
    private final Provider<SettingsRepository> settingsRepositoryProvider;
    private final Provider<RxTransformer> transformerProvider;

    public FreshFactoryProvider(
        Provider<VideoRepository> repositoryProvider,
        Provider<SettingsRepository> settingsRepositoryProvider,
        Provider<RxTransformer> transformerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.transformerProvider = transformerProvider;
    }

    /**
     * Equivalent to the constructor, and returned under the Factory interface type.
     */
    public static Factory<FreshDataSource.FreshFactory> create(
        Provider<VideoRepository> repositoryProvider,
        Provider<SettingsRepository> settingsRepositoryProvider,
        Provider<RxTransformer> transformerProvider) {
        return new FreshFactoryProvider(repositoryProvider, settingsRepositoryProvider, transformerProvider);
    }

    @Override
    public FreshDataSource.FreshFactory get() {
        // Arguments must match FreshFactory's constructor order: video repository, settings
        // repository, transformer.
        return new FreshDataSource.FreshFactory(repositoryProvider.get(), settingsRepositoryProvider.get(), transformerProvider.get());
    }
}
