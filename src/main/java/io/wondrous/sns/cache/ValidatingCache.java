package io.wondrous.sns.cache;

/**
 * A cache that can report whether it holds a usable value, which may be stricter than a non-null
 * check.
 */
public interface ValidatingCache<T> extends Cache<T> {

    /**
     * Determines if the cached value is there.
     * @return true if there is an element and it is present, false otherwise
     */
    boolean isPresent();
}
