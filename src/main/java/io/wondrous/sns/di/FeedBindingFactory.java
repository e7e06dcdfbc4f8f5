/*
 * Supplies VideoItemViewHolder.Factory instances to the graph. Each get() reads the host app
 * config and the image loader from their providers and passes both to
 * AppModule.provideFeedItemFactory.
 */
package io.wondrous.sns.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.feed2.VideoItemViewHolder;

import javax.inject.Provider;

public final class FeedBindingFactory implements Factory<VideoItemViewHolder.Factory> {
    private final Provider<BaseHostAppConfig> hostAppConfigProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    public FeedBindingFactory(Provider<BaseHostAppConfig> hostAppConfigProvider, Provider<ImageLoader> imageLoaderProvider) {
        this.hostAppConfigProvider = hostAppConfigProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    public static Factory<VideoItemViewHolder.Factory> create(Provider<BaseHostAppConfig> hostAppConfigProvider, Provider<ImageLoader> imageLoaderProvider) {
        return new FeedBindingFactory(hostAppConfigProvider, imageLoaderProvider);
    }

    @Override
    public VideoItemViewHolder.Factory get() {
        // Both providers are queried on every call rather than in the constructor, so the factory
        // can be built before either dependency exists.
        VideoItemViewHolder.Factory provided = AppModule.provideFeedItemFactory(hostAppConfigProvider.get(), imageLoaderProvider.get());
        // A null from the module method throws here instead of being injected into a consumer.
        Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
        return provided;
    }
}
