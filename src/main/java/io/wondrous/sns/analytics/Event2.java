package io.wondrous.sns.analytics;

import android.os.Build;

import androidx.annotation.NonNull;

import androidx.collection.ArrayMap;
import com.meetme.util.android.Preconditions;
import io.wondrous.sns.BaseHostAppConfig;

import java.util.Map;

/**
 * Base for analytics events. T is the concrete subclass, so the copy helpers can return it for
 * chaining. Every event starts with "event" and "eventTime" attributes set by the constructor.
 */
public abstract class Event2<T extends Event2<T>> implements InjectionMarker {

    private Map<String, Object> attributes = new ArrayMap<>();

    protected Event2(@NonNull String eventName) {
        // Checked before use, so a null name fails here and not later in getEventName.
        Preconditions.requireNonNull(eventName, "name is required");
        putAttribute("event", eventName);
        // Wall-clock time when the event object was built, not when it is sent.
        putAttribute("eventTime", System.currentTimeMillis());
    }

    /**
     * The payload is created on first use and stored under the "payload" attribute, so events that
     * never set a payload value carry no "payload" entry.
     */
    Payload getPayload() {
        Payload payload = (Payload) attributes.get("payload");
        if (payload == null) {
            payload = new Payload();
            attributes.put("payload", payload);
        }
        return payload;
    }

    /**
     * Fills in the attributes that come from the host app. App and device info are attached only
     * when the subclass implements the matching provider interface.
     */
    public void populate(BaseHostAppConfig baseHostAppConfig) {
        AppIdentity identity = baseHostAppConfig.getAppComponent();

        putAttribute("business", identity.getName());
        // The "type" is "internal" when logging is enabled and "release" otherwise.
        putAttribute("type", baseHostAppConfig.isLoggingEnabled() ? "internal" : "release");

        if (this instanceof AppInfoProvider) {
            AppInfo appInfo = new AppInfo(identity.getId(), identity.getVersion(), identity.getAppId());
            ((AppInfoProvider) this).attachApp(appInfo);
        }

        if (this instanceof DeviceInfoProvider) {
            DeviceInfo deviceInfo = new DeviceInfo("android",
                    "android " + Build.VERSION.RELEASE,
                    Build.BRAND,
                    Build.MODEL);
            ((DeviceInfoProvider) this).attachDevice(deviceInfo);
        }
    }

    /**
     * Payload values go into the nested payload map, not the top-level attributes.
     */
    void setPayloadValue(@NonNull String key, @NonNull Object value) {
        getPayload().putAttribute(key, value);
    }

    @NonNull
    @Override
    public String toString() {
        return "Event{" + attributes + '}';
    }

    /**
     * Copy fields/properties from other event to this event.
     *
     * @param event Event from which we copy data
     */
    public void copyFieldsTo(@NonNull Event2 event) {
        // No op by default
    }

    /**
     * Copy top-level attribute with provided key from another Event to this Event
     *
     * @param event         Event from which we want to copy data
     * @param fieldKey      Field to copy
     * @return This event
     */
    protected final T copyAttribute(@NonNull Event2 event, @NonNull String fieldKey) {
        // Reads the other event's map directly, so a missing or null value is skipped and any
        // value already here is kept.
        Object value = event.attributes.get(fieldKey);
        if (value != null) {
            putAttribute(fieldKey, value);
        }
        // Unchecked cast; valid only while each subclass passes itself as T.
        return (T) this;
    }

    /**
     * Copy entry with provided key to new entry with same name in this Event payload
     *
     * @param event         Event from which we want to copy data
     * @param fieldKey      Field to copy
     * @return This event
     */
    final T copyPayloadField(@NonNull Event2 event, @NonNull String fieldKey) {
        // Keeps the same key on both sides.
        return copyPayloadFieldAs(event, fieldKey, fieldKey);
    }

    /**
     * Copy entry with provided key from another Event's payload to this payload.
     *
     * @param event         Event from which we want to copy data
     * @param fieldKey      Field to copy
     * @param fieldKeyAs    Name of the field in current event
     * @return This event
     */
    final T copyPayloadFieldAs(@NonNull Event2 event, @NonNull String fieldKey, @NonNull String fieldKeyAs) {
        // Calling getPayload on the source event creates an empty payload there if it had none.
        Object value = event.getPayload().getAttributes().get(fieldKey);
        if (value != null) {
            // An absent source field leaves any existing value under fieldKeyAs untouched.
            setPayloadValue(fieldKeyAs, value);
        }
        return (T) this;
    }

    @NonNull
    public Map<String, Object> getAttributes() {
        // Returns the live map, so callers can change the event's attributes.
        return attributes;
    }

    @NonNull
    public String getEventName() {
        String name = (String) attributes.get("event");
        // Fails if the "event" attribute was removed through the live map from getAttributes.
        Preconditions.requireNonNull(name, "Missing event name");
        return name;
    }

    public void putAttribute(@NonNull String key, @NonNull Object value) {
        Preconditions.checkNotNull(key);
        Preconditions.checkNotNull(value);
        attributes.put(key, value);
    }
}
