/*
 * Builds the event list from a cloud-function result: each entry of "items" becomes a
 * ParseSnsEvent, and "speedInSecs" sets the auto-paging interval. Missing or mistyped fields leave
 * an empty list and an interval of 0.
 */
package io.wondrous.sns.api.parse.response;

import androidx.annotation.NonNull;

import io.wondrous.sns.api.parse.model.ParseSnsEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ParseEventsResponse {

    public static final String TYPE_WEB_LINK = "webLink";

    @NonNull
    private List<ParseSnsEvent> mEvents = new ArrayList<>();

    private long mAutoPageInterval;

    @SuppressWarnings("unchecked")
    public ParseEventsResponse(@NonNull Map<String, Object> data) {
        Object items = data.get("items");
        if (items instanceof List<?>) {
            // Each element is cast to HashMap; an element of another type throws
            // ClassCastException.
            for (HashMap<String, Object> eventResult : (List<HashMap<String, Object>>)items) {
                ParseSnsEvent event = new ParseSnsEvent(eventResult);
                // Only webLink events are kept; others are skipped
                if (TYPE_WEB_LINK.equals(event.getEventType())) {
                    mEvents.add(event);
                }
            }
        }

        Object speedInSecs = data.get("speedInSecs");
        if (speedInSecs instanceof Number) {
            // Truncates to whole seconds and then converts to milliseconds: 5 gives 5000 and 2.7
            // gives 2000.
            mAutoPageInterval = TimeUnit.SECONDS.toMillis(((Number) speedInSecs).longValue());
        }
    }

    public long getAutoPageInterval() {
        return mAutoPageInterval;
    }

    @NonNull
    public List<ParseSnsEvent> getEvents() {
        // Never null; returns the live list rather than a copy.
        return mEvents;
    }
}
