/*
 * Collects app name, version and id, plus any extra attributes, into one map whose contents
 * toString prints.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

import java.util.Map;

public class AppInfo implements InjectionMarker {

    /**
     * Array-backed androidx map; putting an existing key replaces its value.
     */
    private Map<String, Object> attributes = new androidx.collection.ArrayMap<>();

    public AppInfo(String name, String version, String id) {
        putAttribute("name", name);
        putAttribute("version", version);
        putAttribute("id", id);
    }

    public void putAttribute(@NonNull String key, @NonNull Object value) {
        attributes.put(key, value);
    }

    @Override
    public String toString() {
        return String.valueOf(attributes);
    }
}
