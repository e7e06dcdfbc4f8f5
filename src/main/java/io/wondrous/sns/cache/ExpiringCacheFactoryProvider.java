package io.wondrous.sns.cache;

import inject.internal.InstanceFactory;

public final class ExpiringCacheFactoryProvider implements InstanceFactory<ExpiringCache.Factory> {

    private static final ExpiringCacheFactoryProvider INSTANCE = new ExpiringCacheFactoryProvider();

    public static InstanceFactory<ExpiringCache.Factory> getInstance() {
        return INSTANCE;
    }

    @Override
    public ExpiringCache.Factory get() {
        // Each call builds a new factory, even though the factory class is marked as a singleton.
        return new ExpiringCache.Factory();
    }
}
