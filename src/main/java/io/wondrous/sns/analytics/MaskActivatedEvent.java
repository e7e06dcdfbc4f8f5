/*
 * Builds the analytics event sent when a face mask is turned on during a broadcast. Setters put
 * broadcaster identifiers, the mask name and gender into the payload, while Event2.populate
 * supplies app and device details. MaskDeactivatedEvent.copyFieldsTo reads these same payload
 * keys, so a deactivation event can repeat them from this one.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class MaskActivatedEvent extends Event2<MaskActivatedEvent> implements
    AppInfoProvider<MaskActivatedEvent>, DeviceInfoProvider<MaskActivatedEvent>, ScreenRecordMarker {

    public MaskActivatedEvent() {
        super("mask_activated");
    }

    public MaskActivatedEvent setAppInfo(@NonNull AppInfo appInfo) {
        putAttribute("app", appInfo);
        return this;
    }

    @Override
    public MaskActivatedEvent attachApp(@NonNull AppInfo appInfo) {
        return setAppInfo(appInfo);
    }

    public MaskActivatedEvent setBroadcasterUserId(@NonNull String broadcasterUserId) {
        setPayloadValue("broadcasterUserId", broadcasterUserId);
        return this;
    }

    /**
     * Not marked NonNull; a null is stored as given and skipped when MaskDeactivatedEvent copies
     * fields.
     */
    public MaskActivatedEvent setBroadcasterSocialNetwork(String broadcasterSocialNetwork) {
        setPayloadValue("broadcasterSocialNetwork", broadcasterSocialNetwork);
        return this;
    }

    /**
     * Same null rule as setBroadcasterSocialNetwork: a null name is stored here but never copied
     * to a deactivation event.
     */
    public MaskActivatedEvent setFaceMaskName(String faceMaskName) {
        setPayloadValue("faceMaskName", faceMaskName);
        return this;
    }

    /**
     * Copied by MaskDeactivatedEvent under the same key.
     */
    public MaskActivatedEvent setGender(@NonNull String gender) {
        setPayloadValue("gender", gender);
        return this;
    }

    public MaskActivatedEvent setDeviceInfo(@NonNull DeviceInfo device) {
        putAttribute("device", device);
        return this;
    }

    @Override
    public MaskActivatedEvent attachDevice(@NonNull DeviceInfo deviceInfo) {
        return setDeviceInfo(deviceInfo);
    }

    /**
     * Stored under broadcasterMemberId as a boxed Long.
     */
    public MaskActivatedEvent setBroadcasterMemberId(long broaderMemberId) {
        setPayloadValue("broadcasterMemberId", broaderMemberId);
        return this;
    }

    /**
     * Copied by MaskDeactivatedEvent along with the other broadcaster keys.
     */
    public MaskActivatedEvent setBroadcastId(@NonNull String broadcastId) {
        setPayloadValue("broadcastId", broadcastId);
        return this;
    }
}
