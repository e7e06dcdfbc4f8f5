// Stand-in for the Parse LiveQuery client library (com.parse.livequery), not the real library:
// one subscription and the callbacks that receive its events.
package com.parse.livequery;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SubscriptionHandling<T extends ParseObject> {

    public enum Event {
        CREATE, ENTER, UPDATE, LEAVE, DELETE
    }

    public interface HandleEventsCallback<T extends ParseObject> {
        void onEvents(ParseQuery<T> query, Event event, T object);
    }

    public interface HandleErrorCallback<T extends ParseObject> {
        void onError(ParseQuery<T> query, LiveQueryException exception);
    }

    public interface HandleSubscribeCallback<T extends ParseObject> {
        void onSubscribe(ParseQuery<T> query);
    }

    /**
     * No method here registers this callback, unlike the Parse LiveQuery library, whose
     * handleUnsubscribe adds ones run on unsubscribed.
     */
    public interface HandleUnsubscribeCallback<T extends ParseObject> {
        void onUnsubscribe(ParseQuery<T> query);
    }

    private final List<HandleEventsCallback<T>> eventsCallbacks = new CopyOnWriteArrayList<>();
    private final List<HandleErrorCallback<T>> errorCallbacks = new CopyOnWriteArrayList<>();
    private final List<HandleSubscribeCallback<T>> subscribeCallbacks = new CopyOnWriteArrayList<>();
    final ParseQuery<T> query;
    final int requestId;

    SubscriptionHandling(ParseQuery<T> query, int requestId) {
        this.query = query;
        this.requestId = requestId;
    }

    /**
     * The Parse LiveQuery library also offers handleEvent for a single event type, which this stub
     * lacks.
     */
    public SubscriptionHandling<T> handleEvents(HandleEventsCallback<T> callback) {
        eventsCallbacks.add(callback);
        return this;
    }

    public SubscriptionHandling<T> handleError(HandleErrorCallback<T> callback) {
        errorCallbacks.add(callback);
        return this;
    }

    public SubscriptionHandling<T> handleSubscribe(HandleSubscribeCallback<T> callback) {
        subscribeCallbacks.add(callback);
        return this;
    }

    void didReceive(Event event, T object) {
        for (HandleEventsCallback<T> callback : eventsCallbacks) {
            callback.onEvents(query, event, object);
        }
    }

    void didEncounter(LiveQueryException error) {
        for (HandleErrorCallback<T> callback : errorCallbacks) {
            callback.onError(query, error);
        }
    }

    void didSubscribe() {
        for (HandleSubscribeCallback<T> callback : subscribeCallbacks) {
            callback.onSubscribe(query);
        }
    }
}
