/*
 * Passes every ParseLiveQueryClient call through to a wrapped client. It holds the wrapped
 * client's monitor around connect, disconnect, reconnect and subscribe, so those calls never
 * interleave on that client. Listener registration and both unsubscribe forms pass through without
 * the lock. getWrappedClient exposes the inner client, so LiveQueryClients can match callbacks
 * that report the inner client to the wrapper it stores.
 */
package io.wondrous.sns.api.parse.live;

import androidx.annotation.NonNull;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.ParseLiveQueryClientCallbacks;
import com.parse.livequery.SubscriptionHandling;

public class ParseLiveQueryClientWrapper implements ParseLiveQueryClient {

    private final ParseLiveQueryClient mClient;

    public ParseLiveQueryClientWrapper(ParseLiveQueryClient clientToWatch) {
        mClient = clientToWatch;
    }

    @Override
    public void connectIfNeeded() {
        // Locks on the wrapped client, not on the wrapper, so two wrappers around the same client
        // also exclude each other.
        synchronized (mClient) {
            mClient.connectIfNeeded();
        }
    }

    @Override
    public void disconnect() {
        synchronized (mClient) {
            mClient.disconnect();
        }
    }

    /**
     * Callbacks from the inner client report the inner instance, so comparing against this value
     * links them back to the wrapper.
     */
    public @NonNull ParseLiveQueryClient getWrappedClient() {
        return mClient;
    }

    @Override
    public void reconnect() {
        synchronized (mClient) {
            mClient.reconnect();
        }
    }

    @Override
    public void registerListener(ParseLiveQueryClientCallbacks client) {
        mClient.registerListener(client);
    }

    @Override
    public <T extends ParseObject> SubscriptionHandling<T> subscribe(ParseQuery<T> query) {
        synchronized (mClient) {
            return mClient.subscribe(query);
        }
    }

    @Override
    public void unregisterListener(ParseLiveQueryClientCallbacks client) {
        mClient.unregisterListener(client);
    }

    @Override
    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query) {
        mClient.unsubscribe(query);
    }

    @Override
    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query, SubscriptionHandling<T> handling) {
        mClient.unsubscribe(query, handling);
    }
}
