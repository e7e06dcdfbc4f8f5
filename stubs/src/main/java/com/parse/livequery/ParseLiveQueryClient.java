// Stand-in for the Parse LiveQuery client library (com.parse.livequery), not the real library:
// a client that keeps query subscriptions on a LiveQuery server over a WebSocket.
package com.parse.livequery;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.net.URI;

public interface ParseLiveQueryClient {

    <T extends ParseObject> SubscriptionHandling<T> subscribe(ParseQuery<T> query);

    <T extends ParseObject> void unsubscribe(ParseQuery<T> query);

    <T extends ParseObject> void unsubscribe(ParseQuery<T> query, SubscriptionHandling<T> subscriptionHandling);

    void connectIfNeeded();

    void reconnect();

    void disconnect();

    void registerListener(ParseLiveQueryClientCallbacks listener);

    void unregisterListener(ParseLiveQueryClientCallbacks listener);

    class Factory {
        private Factory() {
        }

        public static ParseLiveQueryClient getClient(URI uri) {
            return new OkHttpLiveQueryClient(uri);
        }
    }
}
