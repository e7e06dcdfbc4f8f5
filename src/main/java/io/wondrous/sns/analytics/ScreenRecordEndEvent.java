/*
 * Analytics event named "screen_record_end" that stores app and device details and can hand a
 * fixed set of payload keys to another event. attachApp and attachDevice, which the two provider
 * interfaces require, delegate to addAppParams and addDeviceParams. Those store the objects under
 * the "app" and "device" attributes and return the event so calls can be chained.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class ScreenRecordEndEvent extends Event2<ScreenRecordEndEvent> implements AppInfoProvider, DeviceInfoProvider {

    public ScreenRecordEndEvent() {
        super("screen_record_end");
    }

    @Override
    public Event2 attachApp(@NonNull AppInfo app) {
        addAppParams(app);
        return this;
    }

    @Override
    public Event2 attachDevice(@NonNull DeviceInfo device) {
        addDeviceParams(device);
        return this;
    }

    /**
     * Passes nine screen-recording keys to copyPayloadField, one call each; recorderNetworkUserId,
     * which the start event sets, is not among them.
     */
    @Override
    public void copyFieldsTo(@NonNull Event2 target) {
        copyPayloadField(target, "broadcastId");
        copyPayloadField(target, "broadcasterUserId");
        copyPayloadField(target, "broadcasterSocialNetwork");
        copyPayloadField(target, "broadcasterMemberId");
        copyPayloadField(target, "recorderMemberId");
        copyPayloadField(target, "recorderParseId");
        copyPayloadField(target, "recorderSocialNetwork");
        copyPayloadField(target, "source");
        copyPayloadField(target, "sessionId");
    }

    public ScreenRecordEndEvent addAppParams(@NonNull AppInfo app) {
        putAttribute("app", app);
        return this;
    }

    public ScreenRecordEndEvent addDeviceParams(@NonNull DeviceInfo device) {
        putAttribute("device", device);
        return this;
    }
}
