/*
 * Fluent builder for string-keyed parameter maps, plus factories for immutable empty and
 * single-entry maps. The builder writes straight into the map it holds, and build() returns that
 * same instance, so later calls still change the returned map.
 */
package io.wondrous.sns.api.parse.util;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder {

    private final Map<String, Object> mMap;

    public static Map<String, Object> empty() {
        return Collections.emptyMap();
    }

    private ParamsBuilder(@NonNull Map<String, Object> map) {
        mMap = map;
    }

    public static ParamsBuilder newBuilder() {
        return new ParamsBuilder(new HashMap<>());
    }

    public static Map<String, Object> singleton(String key, Object value) {
        return Collections.singletonMap(key, value);
    }

    public Map<String, Object> build() {
        return mMap;
    }

    public ParamsBuilder optional(@NonNull String key, Object value) {
        if (value != null) {
            mMap.put(key, value);
        }

        return this;
    }

    public ParamsBuilder put(@NonNull String key, Object value) {
        mMap.put(key, value);
        return this;
    }

    public ParamsBuilder putAll(Map<String, Object> map) {
        mMap.putAll(map);
        return this;
    }

    /**
     * Wraps the caller's map without copying it, so every put also changes that map.
     */
    public static ParamsBuilder newBuilder(@NonNull Map<String, Object> map) {
        return new ParamsBuilder(map);
    }

    /**
     * Skips null and empty collections. The overload is chosen by the argument's static type, so a
     * collection typed as Object is stored even when empty.
     */
    public ParamsBuilder optional(@NonNull String key, Collection collection) {
        if (collection != null && !collection.isEmpty()) {
            mMap.put(key, collection);
        }

        return this;
    }
}
