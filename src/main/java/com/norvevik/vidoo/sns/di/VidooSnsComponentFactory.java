/*
 * Supplies the SnsLiveComponent for injection by combining five inputs: a Context, a
 * BaseHostAppConfig, an ImageLoader, an SnsDataComponent and a VidooSnsTracker. The constructor
 * and create only store the module and the providers. The get method resolves each provider in
 * field declaration order and passes the values to the static provideSnsLiveComponent. That method
 * forwards them to the module's provideSnsLive and throws if the module returns null, so a null
 * component is never returned. No result is kept, so every get call builds through the module
 * again.
 */
package com.norvevik.vidoo.sns.di;

import android.content.Context;

import com.norvevik.vidoo.sns.tracking.VidooSnsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.SnsLiveComponent;
import io.wondrous.sns.data.di.SnsDataComponent;

import javax.inject.Provider;

public final class VidooSnsComponentFactory implements Factory<SnsLiveComponent> {

    /**
     * Module whose provideSnsLive assembles the component from the five resolved values.
     */
    private final VidooSnsModule module;
    private final Provider<Context> contextProvider;
    private final Provider<BaseHostAppConfig> configProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<SnsDataComponent> componentProvider;
    private final Provider<VidooSnsTracker> trackerProvider;

    public VidooSnsComponentFactory(
            VidooSnsModule module,
            Provider<Context> contextProvider,
            Provider<BaseHostAppConfig> configProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<SnsDataComponent> componentProvider,
            Provider<VidooSnsTracker> trackerProvider
    ) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.componentProvider = componentProvider;
        this.trackerProvider = trackerProvider;
    }

    public static VidooSnsComponentFactory create(
            VidooSnsModule module,
            Provider<Context> contextProvider,
            Provider<BaseHostAppConfig> configProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<SnsDataComponent> componentProvider,
            Provider<VidooSnsTracker> trackerProvider
    ) {
        return new VidooSnsComponentFactory(
                module,
                contextProvider,
                configProvider,
                imageLoaderProvider,
                componentProvider,
                trackerProvider
        );
    }

    public static SnsLiveComponent provideSnsLiveComponent(
            VidooSnsModule module,
            Context context,
            BaseHostAppConfig baseHostAppConfig,
            ImageLoader imageLoader,
            SnsDataComponent component,
            VidooSnsTracker tracker
    ) {
        // checkNotNull turns a null from the module into an exception with this message, which
        // holds a @Provides method without @Nullable to its non-null contract.
        return Preconditions.checkNotNull(
                module.provideSnsLive(
                        context,
                        baseHostAppConfig,
                        imageLoader,
                        component,
                        tracker
                ),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public SnsLiveComponent get() {
        // Arguments are evaluated left to right, so the context provider is queried first and the
        // tracker provider last.
        return provideSnsLiveComponent(
                this.module,
                this.contextProvider.get(),
                this.configProvider.get(),
                this.imageLoaderProvider.get(),
                this.componentProvider.get(),
                this.trackerProvider.get()
        );
    }
}
