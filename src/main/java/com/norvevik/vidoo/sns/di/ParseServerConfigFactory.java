/*
 * Supplies a ParseServerConfig for injection. Each get call pulls a Context from its provider and
 * passes it, with the module, to the static provide method. That method delegates to the module
 * and rejects a null result. The constructor and create only store their two arguments.
 */
package com.norvevik.vidoo.sns.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.config.ParseServerConfig;

import javax.inject.Provider;

public final class ParseServerConfigFactory implements Factory<ParseServerConfig> {

    private final VidooSnsModule module;
    private final Provider<Context> contextProvider;

    public ParseServerConfigFactory(VidooSnsModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ParseServerConfigFactory create(VidooSnsModule module, Provider<Context> contextProvider) {
        return new ParseServerConfigFactory(module, contextProvider);
    }

    public static ParseServerConfig provideParseServerConfig(VidooSnsModule module, Context context) {
        // Preconditions.checkNotNull throws with this message when the module returns null, so
        // callers never receive null.
        return Preconditions.checkNotNull(module.provideParseServerConfig(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ParseServerConfig get() {
        return provideParseServerConfig(this.module, this.contextProvider.get());
    }
}
