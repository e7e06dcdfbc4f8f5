/*
 * Holds device details as named entries that an event stores under its device attribute;
 * Event2.populate fills one from the platform build values.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

import androidx.collection.ArrayMap;

import java.util.Map;

public class DeviceInfo implements InjectionMarker {
    /**
     * ArrayMap keeps this small map compact; toString prints its entries.
     */
    private Map<String, Object> attributes = new ArrayMap<>();

    public DeviceInfo(String platform, String platformVersion, String manufacturer, String deviceModel) {
        putAttribute("platform", platform);
        // Stored under osVersion; Event2.populate passes a value already prefixed with "android ".
        putAttribute("osVersion", platformVersion);
        putAttribute("brand", manufacturer);
        putAttribute("model", deviceModel);
    }

    public void putAttribute(@NonNull String key, @NonNull Object value) {
        attributes.put(key, value);
    }

    @Override
    public String toString() {
        // Event2.toString embeds this text when the whole event is printed.
        return String.valueOf(attributes);
    }
}
