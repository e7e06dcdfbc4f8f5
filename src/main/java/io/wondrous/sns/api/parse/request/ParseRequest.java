/*
 * Builds, fluently, the parameter map sent with a Parse request. The self-typed parameter T lets
 * each chained call return the concrete subclass, so function(...).param(...).single(client) keeps
 * ParseFunctionRequest's methods in reach. Parameters accumulate in one HashMap, paramMap creates
 * nested maps on demand, and the Opt variants skip null values instead of passing them on.
 */
package io.wondrous.sns.api.parse.request;

import androidx.annotation.NonNull;

import com.meetme.util.android.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ParseRequest<T extends ParseRequest<T>> {

    protected Map<String, Object> mParams = new HashMap<>();

    public static <R> ParseFunctionRequest<R> function(@NonNull String functionName) {
        return new ParseFunctionRequest<>(functionName);
    }

    /**
     * Reuses the map already stored under key, so repeated paramMap calls merge:
     * paramMap("filter","age",30) then paramMap("filter","city","X") leaves filter = {age=30,
     * city=X}. A non-map value already stored under key makes the cast throw ClassCastException.
     */
    private Map<String, Object> getOrCreateMap(@NonNull String key) {
        Map<String, Object> map = (Map<String, Object>) mParams.get(Preconditions.requireNonNull(key));
        if (map == null) {
            map = new HashMap<>();
            param(key, map);
        }
        return map;
    }

    public Map<String, Object> getParams() {
        // Callers get a read-only view; changes must go through the param methods.
        return Collections.unmodifiableMap(mParams);
    }

    /**
     * A later call with the same key replaces the earlier value.
     */
    public T param(@NonNull String key, @NonNull Object value) {
        mParams.put(Preconditions.requireNonNull(key), Preconditions.requireNonNull(value));
        return (T) this;
    }

    public T paramMap(@NonNull String key, @NonNull String mapKey, @NonNull Object value) {
        Map<String, Object> map = getOrCreateMap(key);
        map.put(Preconditions.requireNonNull(mapKey), Preconditions.requireNonNull(value));
        return (T) this;
    }

    public T paramMapOpt(@NonNull String key, @NonNull String mapKey, Object value) {
        if (value != null) {
            paramMap(key, mapKey, value);
        }
        return (T) this;
    }

    public T paramOpt(@NonNull String key, Object value) {
        if (value != null) {
            param(key, value);
        }
        return (T) this;
    }

    public T params(@NonNull Map<String, Object> params) {
        // putAll overwrites matching keys, including a nested map built by paramMap, which is then
        // replaced entirely.
        mParams.putAll(Preconditions.requireNonNull(params));
        return (T) this;
    }

    public T paramsOpt(Map<String, Object> params) {
        if (params != null) {
            mParams.putAll(Preconditions.requireNonNull(params));
        }
        return (T) this;
    }
}
