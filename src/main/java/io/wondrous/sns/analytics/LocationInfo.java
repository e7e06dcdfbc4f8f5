/*
 * Holds a place as named entries that events store under their location attribute. The constructor
 * leaves out empty parts and always records a location source, and fromArray builds one from a
 * city-state-country array.
 */
package io.wondrous.sns.analytics;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import androidx.collection.ArrayMap;

import java.util.Map;

public class LocationInfo implements InjectionMarker {
    /**
     * Only keys with real values end up here, so a consumer may find any of city, state or country
     * missing.
     */
    private Map<String, Object> attributes = new ArrayMap<>();

    public LocationInfo(String city, String state, String country) {
        // TextUtils.isEmpty is true for null or zero length, so such parts are omitted rather than
        // stored as blanks.
        if (!TextUtils.isEmpty(city)){
            putAttribute("city", city);
        }
        if (!TextUtils.isEmpty(state)){
            putAttribute("state", state);
        }
        if (!TextUtils.isEmpty(country)){
            putAttribute("country", country);
        }
        // Defaults to profile; a later setLocationSource call replaces it because the key is the
        // same.
        setLocationSource("profile");
    }

    public void putAttribute(@NonNull String key, @NonNull Object value) {
        attributes.put(key, value);
    }

    public LocationInfo setLocationSource(String source) {
        putAttribute("locationSource", source);
        return this;
    }

    // Expects city, state and country in that order
    static LocationInfo fromArray(String[] location) {
        String city = "";
        String state = "";
        String country = "";
        // Any other shape falls back to empty strings, which the constructor omits: new
        // String[]{"a", "b"} has length 2 and yields only {locationSource=profile}.
        if (location != null && location.length == 3) {
            city = location[0];
            state = location[1];
            country = location[2];
        }
        return new LocationInfo(city, state, country);
    }
}
