/*
 * Supplies a TrendingDataSource.TrendingFactory for dependency injection. Each get() reads the
 * video repository, settings repository and transformer from their providers and builds a new
 * factory. Its minItems stays 0 until a caller sets it.
 */
package io.wondrous.sns.feed2;

import dagger.internal.Factory;

import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

public final class TrendingFactoryProvider implements Factory<TrendingDataSource.TrendingFactory> {
    private final Provider<VideoRepository> repositoryProvider;
    private final Provider<SettingsRepository> settingsRepositoryProvider;
    private final Provider<RxTransformer> transformerProvider;

    public TrendingFactoryProvider(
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
    public static Factory<TrendingDataSource.TrendingFactory> create(
        Provider<VideoRepository> repositoryProvider,
        Provider<SettingsRepository> settingsRepositoryProvider,
        Provider<RxTransformer> transformerProvider) {
        return new TrendingFactoryProvider(repositoryProvider, settingsRepositoryProvider, transformerProvider);
    }

    @Override
    public TrendingDataSource.TrendingFactory get() {
        // Arguments follow TrendingFactory's constructor order: video repository, settings
        // repository, transformer.
        return new TrendingDataSource.TrendingFactory(repositoryProvider.get(), settingsRepositoryProvider.get(), transformerProvider.get());
    }
}
