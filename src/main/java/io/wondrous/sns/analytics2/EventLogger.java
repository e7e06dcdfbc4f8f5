/*
 * Batches analytics events and hands them to an EventListenerAdapter. Callers get an event object
 * by class, fill it in, and pass it to logEvent. Each class has at most one prepared instance
 * until it is logged or replaced. Logged events are wrapped in EventItem and queued. The queue is
 * sent when it holds 25 items, when 30 seconds of uptime have passed since the first queued item,
 * or when flush is called. ScreenRecordMarker events are kept by class after logging, so events
 * created later can be linked to them.
 */
package io.wondrous.sns.analytics2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import androidx.collection.ArrayMap;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.analytics.Event2;
import io.wondrous.sns.analytics.EventItem;
import io.wondrous.sns.analytics.ScreenRecordMarker;
import io.wondrous.sns.config2.EventListenerAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EventLogger {

    private static final String TAG = "b";

    /**
     * Holds the latest logged ScreenRecordMarker event per class; entries are only ever replaced,
     * never removed.
     */
    private ArrayMap<Class<? extends Event2>, Event2> retainedEvents = new ArrayMap<>();
    /**
     * Holds at most one not-yet-logged event per class, removed when that event is logged or a
     * fresh one is obtained.
     */
    private ArrayMap<Class<? extends Event2>, Event2> preparedEvents = new ArrayMap<>();

    private List<EventItem> pendingEvents = new ArrayList<>();

    private final BaseHostAppConfig config;
    private final EventListenerAdapter sender;

    /**
     * Uptime in ms when the current batch is due; it is set only when an event enters an empty
     * queue.
     */
    private long flushDeadline;
    /**
     * Bound to the main looper, so scheduled flushes run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable flushRunnable = new FlushRunnable(this);

    @Inject
    public EventLogger(
        BaseHostAppConfig config,
        EventListenerAdapter sender
        ) {
        this.config = config;
        this.sender = sender;
    }

    // Discards a previously prepared event of the given class, if there is one.
    private <T extends Event2> EventLogger
    discardPendingEvent(@NonNull Class<T> eventClass) {
        if (preparedEvents.remove(eventClass) != null && config.isLoggingEnabled()) {
            Log.w(TAG, "initializing new event: " + eventClass + ", but a previously prepared event exists and will be discarded");
        }
        return this;
    }

    // Initialize for tracking an event, to be sent at some future point.
    public <T extends Event2> T
    obtainEvent(@NonNull Class<T> eventClass) {
        // Unlike fetchEvent, this always yields a new instance, because dropping the prepared one
        // makes findOrCreateEvent fall through to createEvent.
        return discardPendingEvent(eventClass)
                .findOrCreateEvent(eventClass, null);
    }

    /**
     * Returns the existing prepared instance if there is one, so several callers can fill the same
     * event before it is logged.
     */
    public <T extends Event2> T
    fetchEvent(@NonNull Class<T> eventClass) {
        return findOrCreateEvent(eventClass, null);
    }

    /**
     * Constructs through the no-arg constructor and registers the instance as prepared before
     * linking and populating it. Null is returned only when construction fails. If populate or
     * linking throws, the partly filled instance stays registered and is still returned.
     */
    private <T extends Event2> T
    createEvent(@NonNull Class<T> eventClass, Class<? extends ScreenRecordMarker> retainedClass) {
        T event = null;
        try {
            event = eventClass.getDeclaredConstructor().newInstance();
            preparedEvents.put(eventClass, event);
            if (retainedClass != null) {
                linkDependency(event, retainedClass);
            }
            event.populate(config);
        } catch (Exception e) {
            if (config.isLoggingEnabled()) {
                Log.e(TAG, "exception instantiating event class: " + eventClass, e);
            }
        }
        return event;
    }

    public <T extends Event2> T
    obtainEvent(@NonNull Class<T> eventClass, Class<? extends ScreenRecordMarker> retainedClass) {
        return discardPendingEvent(eventClass)
                .findOrCreateEvent(eventClass, retainedClass);
    }

    private <T extends Event2> T
    findOrCreateEvent(@NonNull Class<T> eventClass, Class<? extends ScreenRecordMarker> retainedClass) {
        final Event2 event = preparedEvents.get(eventClass);
        // The cast holds because createEvent stores each instance under its own requested class.
        return event == null ? createEvent(eventClass, retainedClass) : (T) event;
    }

    public void logEvent(@NonNull Event2 event) {
        enqueueEvent(event);
    }

    // Links the new event to the retained event of the given class, if one exists.
    private <T extends Event2> void
    linkDependency(@NonNull T event, @NonNull Class<? extends ScreenRecordMarker> retainedClass) {
        Event2 retainedEvent = retainedEvents.get(retainedClass);
        if (retainedEvent != null) {
            // Runs only if an event of the marker class was logged earlier; otherwise the new
            // event is left as populated.
            event.copyFieldsTo(retainedEvent);
        }
    }

    private void enqueueEvent(@NonNull Event2 event) {
        // The prepared entry is removed by runtime class, so a later obtain or fetch of that class
        // creates a new instance.
        preparedEvents.remove(event.getClass());
        // the first queued event starts the flush timer
        if (pendingEvents.isEmpty()) {
            // Example: a first event at uptime 100000 sets the deadline to 130000, and later
            // events in the same batch don't extend it.
            flushDeadline = SystemClock.uptimeMillis() + 30000L;
        }

        EventItem eventItem = new EventItem(event);
        pendingEvents.add(eventItem);

        if (config.isLoggingEnabled()) {
            Log.d(TAG, "adding an event to the log:\n" +
                eventItem + "\n" +
                "logged events size: " + pendingEvents.size() + "\n" +
                "sending in " + (flushDeadline - SystemClock.uptimeMillis()) + "ms\n" +
                "retaining this event? " + (event instanceof ScreenRecordMarker));
        }

       // Re-checks the flush conditions on every enqueue, so the 25th queued event triggers an
       // immediate send.
       flushEvents(false);

        if (event instanceof ScreenRecordMarker) {
            retainedEvents.put(event.getClass(), event);
        }
    }

    public void flush() {
        flushEvents(true);
    }

    /**
     * Cancels any scheduled run first, so at most one flush is ever pending. Example: with 10
     * events queued and 12 s to go, it reposts for the deadline; when FlushRunnable fires, uptime
     * has reached the deadline and the batch is sent.
     */
    void flushEvents(boolean force) {
        handler.removeCallbacks(flushRunnable);
        if (pendingEvents.isEmpty())
            return;

        // wait for the deadline unless forced or the batch is full
        if (!force &&
            pendingEvents.size() < 25 &&
            SystemClock.uptimeMillis() < flushDeadline) {
            handler.postAtTime(flushRunnable, flushDeadline);
            return;
        }
        try {
            // The sender receives the live queue list, which is cleared as soon as this call
            // returns.
            sender.onEventsFlushed(this, pendingEvents);
        } catch (Exception e) {
            Log.w(TAG, "Failed to send Redshift events: ", e);
        }
        // Cleared whether or not sending threw, so events are not retried; the next enqueue starts
        // a fresh 30-second window.
        pendingEvents.clear();
    }

}
