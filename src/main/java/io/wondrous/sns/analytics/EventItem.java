/*
 * Pairs an event with its name, read once so consumers can check the type without looking into the
 * attribute map.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class EventItem {

    @NonNull
    public final String eventType;

    @NonNull
    public final Event2<? extends Event2> data;

    public EventItem(@NonNull Event2<? extends Event2> event) {
        // Captured at construction; if the event attribute is overwritten later, eventType is not
        // refreshed.
        this.eventType = event.getEventName();
        this.data = event;
    }

    @Override
    public String toString() {
        return "EventItem{" + "eventType='" + eventType + '\'' + ", data=" + data + '}';
    }
}
