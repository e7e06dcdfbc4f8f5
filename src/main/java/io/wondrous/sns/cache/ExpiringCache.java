package io.wondrous.sns.cache;

import android.os.SystemClock;

import com.meetme.util.android.Preconditions;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A {@link ValidatingCache} containing a delegate cache and a time to live. After
 * the time to live has expired, null is returned when the cached value is requested.
 *
 */
public class ExpiringCache<CacheType> implements ValidatingCache<CacheType> {

    private final Cache<CacheType> delegate;
    private final long ttlMillis;

    private long lastPutTime = 0L;

    /**
     * This uses an AtomicCache that starts empty as the delegate.
     */
    public ExpiringCache(long ttlMillis) {
        this(new AtomicCache<>(), ttlMillis);
    }

    /**
     * Constructs a new expiring cache with a time to live value.
     * @param ttlMillis the time to live, in milliseconds
     */
    public ExpiringCache(Cache<CacheType> delegate, long ttlMillis) {
        Preconditions.requireNonNull(delegate);

        this.delegate = delegate;
        this.ttlMillis = ttlMillis;
    }

    /**
     * Determines if the cache is present, based on the delegate and whether it expired.
     * @return true if not expired and the cache is present, false otherwise
     */
    @Override
    public boolean isPresent() {
        // For example, a put at uptime 1000 with a TTL of 500 makes the value present through 1500
        // and absent from 1501 onward.
        long expiresAt = lastPutTime + ttlMillis;
        long now = now();
        // When the delegate can validate itself, its own check is used; otherwise a non-null value
        // counts as present.
        return (expiresAt < now) ? false : (delegate instanceof ValidatingCache) ? ((ValidatingCache) delegate).isPresent() : delegate.get() != null;
    }

    public long now() {
        // This uses uptime rather than wall-clock time, so changing the device clock does not
        // affect expiry.
        return SystemClock.uptimeMillis();
    }

    /**
     * Delegates to the underlying cache to clear it.
     */
    @Override
    public void clear() {
        delegate.clear();
        // Resetting the time to 0 also makes the entry count as expired once uptime passes the
        // TTL.
        lastPutTime = 0L;
    }

    /**
     * Delegates to the underlying cache to return the current value.
     */
    @Override
    public CacheType get() {
        // An expired value stays in the delegate but is hidden until the next put() or clear().
        return isPresent() ? delegate.get() : null;
    }

    /**
     * Delegates to the underlying cache to set the value.
     * @param value the value to cache
     */
    @Override
    public void put(CacheType value) {
        delegate.put(value);
        // The timestamp is taken after the delegate stores the value, so the TTL counts from the
        // end of the put.
        lastPutTime = now();
    }

    @Singleton
    public static class Factory {

        @Inject
        public Factory() {
        }

        /**
         * Each call returns a new, independent cache with its own delegate.
         */
        public <T> ExpiringCache<T> create(long ttlMillis) {
            return new ExpiringCache<>(ttlMillis);
        }
    }
}
