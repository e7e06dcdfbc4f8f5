/*
 * Analytics event named "screen_record_start" whose setters each write one string payload key and
 * return the event, so calls can be chained before it is logged. App and device objects go into
 * the "app" and "device" attributes through addAppParams and addDeviceParams, which attachApp and
 * attachDevice call for the provider interfaces. It also carries the empty ScreenRecordMarker
 * type.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class ScreenRecordStartEvent extends Event2<ScreenRecordStartEvent> implements AppInfoProvider, DeviceInfoProvider, ScreenRecordMarker {

    public ScreenRecordStartEvent() {
        super("screen_record_start");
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

    public ScreenRecordStartEvent setBroadcasterMemberId(@NonNull String value) {
        setPayloadValue("broadcasterMemberId", value);
        return this;
    }

    public ScreenRecordStartEvent setBroadcasterSocialNetwork(@NonNull String value) {
        setPayloadValue("broadcasterSocialNetwork", value);
        return this;
    }

    public ScreenRecordStartEvent setBroadcasterUserId(@NonNull String value) {
        setPayloadValue("broadcasterUserId", value);
        return this;
    }

    /**
     * The long is stored as its decimal string, so 42 becomes "42"; every value this class writes
     * with setPayloadValue is a String.
     */
    public ScreenRecordStartEvent setRecorderMemberId(long value) {
        setPayloadValue("recorderMemberId", String.valueOf(value));
        return this;
    }

    public ScreenRecordStartEvent setRecorderNetworkUserId(@NonNull String value) {
        setPayloadValue("recorderNetworkUserId", value);
        return this;
    }

    public ScreenRecordStartEvent setRecorderParseId(@NonNull String value) {
        setPayloadValue("recorderParseId", value);
        return this;
    }

    public ScreenRecordStartEvent setRecorderSocialNetwork(@NonNull String value) {
        setPayloadValue("recorderSocialNetwork", value);
        return this;
    }

    public ScreenRecordStartEvent setSessionId(@NonNull String value) {
        setPayloadValue("sessionId", value);
        return this;
    }

    public ScreenRecordStartEvent setSource(@NonNull String value) {
        setPayloadValue("source", value);
        return this;
    }

    public ScreenRecordStartEvent addAppParams(@NonNull AppInfo app) {
        putAttribute("app", app);
        return this;
    }

    /**
     * Writes the decimal form of the number under broadcasterMemberId through
     * setBroadcasterMemberId, so both setters target one key.
     * VideoAnalyticsTracker.withVideoSource fills the broadcaster member id through this path.
     */
    public ScreenRecordStartEvent setNumericEventId(long value) {
        setBroadcasterMemberId(String.valueOf(value));
        return this;
    }

    public ScreenRecordStartEvent addDeviceParams(@NonNull DeviceInfo device) {
        putAttribute("device", device);
        return this;
    }

    public ScreenRecordStartEvent setBroadcastId(@NonNull String value) {
        setPayloadValue("broadcastId", value);
        return this;
    }
}
