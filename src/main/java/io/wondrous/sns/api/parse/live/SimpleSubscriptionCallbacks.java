/*
 * Gives no-op versions of all four subscription callbacks. A subclass overrides only the ones it
 * needs, and one instance can be passed to any SubscriptionHandling callback slot.
 */
package io.wondrous.sns.api.parse.live;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.livequery.LiveQueryException;
import com.parse.livequery.SubscriptionHandling;

public abstract class SimpleSubscriptionCallbacks<T extends ParseObject> implements SubscriptionCallbacks<T> {

    @Override
    public void onUnsubscribe(ParseQuery<T> query) {
        // noop
    }

    @Override
    public void onSubscribe(ParseQuery<T> query) {
        // noop
    }

    @Override
    public void onError(ParseQuery<T> query, LiveQueryException exception) {
        // noop
    }

    @Override
    public void onEvents(ParseQuery<T> query, SubscriptionHandling.Event event, T object) {
        // noop
    }

}
