/*
 * Builds an SnsDataComponent for injection from three inputs, each held as a provider: a
 * ParseDataComponent, a TmgDataComponent and a MediaRepository. The get method resolves all three
 * providers and passes them, with the module, to the static provideSnsDataComponent. That method
 * delegates to the module and throws when the module returns null. The static create method and
 * the constructor only store the providers, so nothing is resolved until get runs, and each get
 * call resolves them again.
 */
package com.norvevik.vidoo.sns.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.di.TmgDataComponent;
import io.wondrous.sns.data.parse.di.ParseDataComponent;

import javax.inject.Provider;

public final class SnsDataComponentFactory implements Factory<SnsDataComponent> {

    /**
     * Module whose provideSnsDataComponent does the actual assembly; this factory only forwards to
     * it.
     */
    private final VidooSnsModule module;
    private final Provider<ParseDataComponent> parseDataComponentProvider;
    private final Provider<TmgDataComponent> tmgDataComponentProvider;
    private final Provider<MediaRepository> mediaRepositoryProvider;

    public SnsDataComponentFactory(
            VidooSnsModule module,
            Provider<ParseDataComponent> parseDataComponentProvider,
            Provider<TmgDataComponent> tmgDataComponentProvider,
            Provider<MediaRepository> mediaRepositoryProvider
    ) {
        this.module = module;
        this.parseDataComponentProvider = parseDataComponentProvider;
        this.tmgDataComponentProvider = tmgDataComponentProvider;
        this.mediaRepositoryProvider = mediaRepositoryProvider;
    }

    public static SnsDataComponentFactory create(
            VidooSnsModule module,
            Provider<ParseDataComponent> parseDataComponentProvider,
            Provider<TmgDataComponent> tmgDataComponentProvider,
            Provider<MediaRepository> mediaRepositoryProvider
    ) {
        return new SnsDataComponentFactory(
                module,
                parseDataComponentProvider,
                tmgDataComponentProvider,
                mediaRepositoryProvider
        );
    }

    public static SnsDataComponent provideSnsDataComponent(
            VidooSnsModule module,
            ParseDataComponent parseDataComponent,
            TmgDataComponent tmgDataComponent,
            MediaRepository mediaRepository
    ) {
        // A null from the module raises an exception carrying this message instead of being
        // returned to the caller.
        return Preconditions.checkNotNull(
                module.provideSnsDataComponent(
                        parseDataComponent,
                        tmgDataComponent,
                        mediaRepository
                ),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public SnsDataComponent get() {
        // Java evaluates arguments left to right, so the providers are queried in the order listed
        // here before the module is called.
        return provideSnsDataComponent(
                this.module,
                this.parseDataComponentProvider.get(),
                this.tmgDataComponentProvider.get(),
                this.mediaRepositoryProvider.get()
        );
    }
}
