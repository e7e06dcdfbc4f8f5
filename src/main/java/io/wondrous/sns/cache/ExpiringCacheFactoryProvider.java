/*
 * Supplies Dagger with the ExpiringCache.Factory through one shared provider instance. Each get()
 * call builds a new, stateless factory.
 */
package io.wondrous.sns.cache;

import dagger.internal.Factory;

public final class ExpiringCacheFactoryProvider implements Factory<ExpiringCache.Factory> {

    private static final ExpiringCacheFactoryProvider INSTANCE = new ExpiringCacheFactoryProvider();

    public static Factory<ExpiringCache.Factory> getInstance() {
        return INSTANCE;
    }

    @Override
    public ExpiringCache.Factory get() {
        return new ExpiringCache.Factory();
    }
}
