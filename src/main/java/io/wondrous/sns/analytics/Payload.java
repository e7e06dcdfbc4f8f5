/*
 * Holds the nested key-value map that Event2 creates lazily under its payload attribute; event
 * setters write into it through setPayloadValue.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

import androidx.collection.ArrayMap;

import java.util.Map;

public class Payload implements InjectionMarker {
    private Map<String, Object> attributes = new ArrayMap<>();

    public void putAttribute(@NonNull String key, @NonNull Object value) {
        attributes.put(key, value);
    }

    @Override
    public String toString() {
        return String.valueOf(attributes);
    }

    @NonNull
    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
