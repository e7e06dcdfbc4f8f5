/*
 * Supplies a BackPressHandler to the dependency graph: each get() call returns
 * AppModule.provideSnsConfig() and throws if that result is null.
 */
package io.wondrous.sns.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.BackPressHandler;

public final class BackPressHandlerFactory implements Factory<BackPressHandler> {
    /**
     * One shared instance is enough because the factory holds no state.
     */
    private static final BackPressHandlerFactory INSTANCE = new BackPressHandlerFactory();

    public static Factory<BackPressHandler> create() {
        return INSTANCE;
    }

    @Override
    public BackPressHandler get() {
        BackPressHandler provided = AppModule.provideSnsConfig();
        Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
        return provided;
    }
}
