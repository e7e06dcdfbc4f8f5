package io.wondrous.sns.cache;

/**
 * A holder for a single value, where null means absent.
 */
public interface Cache<T> {

    /**
     * Removes the cached value.
     */
    void clear();

    /**
     * Retrieves the cached value or null if not present.
     */
    T get();

    /**
     * Sets the cached value.
     * @param value the value to cache
     */
    void put(T value);
}
