/*
 * Holds, in two final fields, a live-query event type and the Parse object it concerns;
 * RxLiveQuery streams emit one of these for each server notification.
 */
package io.wondrous.sns.api.parse.rx.events;

import com.parse.ParseObject;
import com.parse.livequery.SubscriptionHandling;

public class ParseLiveEvent<T extends ParseObject> {
    public final SubscriptionHandling.Event event;
    public final T object;

    public ParseLiveEvent(SubscriptionHandling.Event event, T object) {
        this.event = event;
        this.object = object;
    }

    @Override
    public String toString() {
        return "ParseLiveEvent{" +
                "event=" + event +
                ", object=" + object +
                '}';
    }
}
