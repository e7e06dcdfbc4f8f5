/*
 * Builds the event sent when a face mask is turned off. Its own data is only the duration, plus
 * the app and device details that Event2.populate supplies. Broadcaster identifiers, gender and
 * mask name are copied by copyFieldsTo from another event, such as the MaskActivatedEvent that set
 * them.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class MaskDeactivatedEvent extends Event2<MaskDeactivatedEvent> implements
    AppInfoProvider<MaskDeactivatedEvent>, DeviceInfoProvider<MaskDeactivatedEvent> {

    public MaskDeactivatedEvent() {
        super("mask_deactivated");
    }

    public MaskDeactivatedEvent setAppInfo(@NonNull AppInfo appInfo) {
        putAttribute("app", appInfo);
        return this;
    }

    @Override
    public MaskDeactivatedEvent attachApp(@NonNull AppInfo appInfo) {
        return setAppInfo(appInfo);
    }

    public MaskDeactivatedEvent setDeviceInfo(@NonNull DeviceInfo device) {
        putAttribute("device", device);
        return this;
    }

    @Override
    public MaskDeactivatedEvent attachDevice(@NonNull DeviceInfo deviceInfo) {
        return setDeviceInfo(deviceInfo);
    }

    /**
     * The caller supplies the value; nothing here derives it from an activation time, and
     * copyFieldsTo leaves it untouched.
     */
    public MaskDeactivatedEvent setDuration(long duration) {
        setPayloadValue("duration", duration);
        return this;
    }

    @Override
    public void copyFieldsTo(@NonNull Event2 event) {
        // Unlike the broadcast events, no location is copied; each payload key is skipped if null
        // or absent in the source.
        copyPayloadField(event, "broadcasterMemberId");
        copyPayloadField(event, "broadcasterSocialNetwork");
        copyPayloadField(event, "broadcasterUserId");
        copyPayloadField(event, "broadcastId");
        copyPayloadField(event, "gender");
        copyPayloadField(event, "faceMaskName");
    }
}
