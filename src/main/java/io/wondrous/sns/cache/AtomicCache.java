package io.wondrous.sns.cache;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A thread-safe, type-safe cache backed by an AtomicReference.
 *
 */
public class AtomicCache<CacheType> implements ValidatingCache<CacheType> {

    private final AtomicReference<CacheType> value;

    /**
     * The cache starts empty, so isPresent() is false until put() is called.
     */
    public AtomicCache() {
        this(null);
    }

    public AtomicCache(CacheType initialValue) {
        this.value = new AtomicReference<>(initialValue);
    }

    /**
     * Returns true if cached value is non-null, false otherwise.
     * @return true if cached value is non-null, false otherwise
     */
    @Override
    public boolean isPresent() {
        // A null stored through put() makes this false, the same as after clear().
        return value.get() != null;
    }

    /**
     * Sets cached value to null.
     */
    @Override
    public void clear() {
        value.set(null);
    }

    /**
     * Returns the cached value or null if not present.
     */
    @Override
    public CacheType get() {
        return value.get();
    }

    /**
     * Replaces current cached value with the new one.
     * @param value the value to cache
     */
    @Override
    public void put(CacheType value) {
        this.value.set(value);
    }
}
