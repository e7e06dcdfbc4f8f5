/*
 * Subscribes to Parse LiveQuery changes and returns a handle that later undoes the subscription.
 * Object subscriptions become a query on the object's class matching its objectId, then follow the
 * same path as query subscriptions. That path subscribes, installs an error handler that cleans up
 * before forwarding the error, attaches the caller's event callback, and returns a
 * CleanupHandlerImpl. Overloads without a client build their own client and disconnect it on
 * cleanup; overloads given a client leave it connected for other users.
 */
package io.wondrous.sns.api.parse.live;

import androidx.annotation.NonNull;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.livequery.LiveQueryException;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.SubscriptionHandling;

import io.wondrous.sns.api.parse.config.GlobalConfig;

import java.net.URI;

/**
 * Simple helpers to subscribe to live objects or queries and to clean up the subscription when
 * no longer listening.
 */
public class LiveObjects {

    private static final String TAG = "LiveObjects";

    private LiveObjects() {
        // noop
    }

    /**
     * Cleans up a non-null handler and always returns null, so a caller can write handler =
     * cleanup(handler) to release the subscription and clear its field in one statement.
     */
    public static <T extends ParseObject> CleanupHandler<T> cleanup(CleanupHandler<T> handler) {
        if (handler != null) {
            handler.cleanup();
        }
        return null;
    }

    public static @NonNull ParseLiveQueryClient newClient() {
        // Gets a client from ParseLiveQueryClient.Factory for the websocket URI held in the global
        // config.
        return newClient(GlobalConfig.getInstance().getWebSocketUri());
    }

    public static @NonNull <T extends ParseObject> CleanupHandler<T> subscribeToObject(@NonNull T object, @NonNull SubscriptionHandling.HandleEventsCallback<T> callback, SubscriptionHandling.HandleErrorCallback<T> errorCallback) {
        // The client is created here and nobody else holds it, so true makes cleanup disconnect it
        // as well as unsubscribe.
        return subscribeToObject(newClient(), object, callback, errorCallback, true);
    }

    public static @NonNull <T extends ParseObject> CleanupHandler<T> subscribeToQuery(@NonNull ParseQuery<T> query, @NonNull SubscriptionHandling.HandleEventsCallback<T> callback, SubscriptionHandling.HandleErrorCallback<T> errorCallback) {
        return subscribeToQuery(newClient(), query, callback, errorCallback, true);
    }

    /**
     * Handle returned by every subscribe method; the last event is only stored and returned here,
     * and nothing in this class sets it on its own.
     */
    public interface CleanupHandler<T extends ParseObject> {
        SubscriptionHandling.Event getLastEvent();
        void setLastEvent(SubscriptionHandling.Event event);

        void cleanup();
    }

    public static @NonNull ParseLiveQueryClient newClient(@NonNull URI uri) {
        return ParseLiveQueryClient.Factory.getClient(uri);
    }

    public static @NonNull <T extends ParseObject> CleanupHandler<T> subscribeToObject(@NonNull ParseLiveQueryClient client, @NonNull T object, @NonNull SubscriptionHandling.HandleEventsCallback<T> callback, SubscriptionHandling.HandleErrorCallback<T> errorCallback) {
        // The caller owns the client, so false makes cleanup unsubscribe but keep the connection
        // open for other subscriptions.
        return subscribeToObject(client, object, callback, errorCallback, false);
    }

    public static @NonNull <T extends ParseObject> CleanupHandler<T> subscribeToQuery(@NonNull ParseLiveQueryClient client, @NonNull ParseQuery<T> query, @NonNull SubscriptionHandling.HandleEventsCallback<T> callback, SubscriptionHandling.HandleErrorCallback<T> errorCallback) {
        return subscribeToQuery(client, query, callback, errorCallback, false);
    }

    static <T extends ParseObject> CleanupHandler<T> subscribeToObject(@NonNull ParseLiveQueryClient client, @NonNull T object, @NonNull SubscriptionHandling.HandleEventsCallback<T> callback, SubscriptionHandling.HandleErrorCallback<T> errorCallback, boolean disconnectOnCleanup) {
        // A single-object subscription is just a query on the object's class, narrowed to one row
        // by objectId.
        ParseQuery<T> mQuery = ParseQuery.getQuery(object.getClassName());
        mQuery.whereEqualTo("objectId", object.getObjectId());
        return subscribeToQuery(client, mQuery, callback, errorCallback, disconnectOnCleanup);
    }

    static <T extends ParseObject> CleanupHandler<T> subscribeToQuery(@NonNull ParseLiveQueryClient client, @NonNull ParseQuery<T> query, @NonNull SubscriptionHandling.HandleEventsCallback<T> callback, final SubscriptionHandling.HandleErrorCallback<T> errorCallback, boolean disconnectOnCleanup) {
        SubscriptionHandling<T> mSubs = client.subscribe(query);
        // The cleaner is built before the handlers are attached so the error handler below can
        // capture it.
        final CleanupHandler<T> cleaner = new CleanupHandlerImpl<>(client, query, mSubs, disconnectOnCleanup);

        // Clean up first, then pass the error on to the caller's callback
        mSubs.handleError(new SubscriptionHandling.HandleErrorCallback<T>() {
            @Override
            public void onError(ParseQuery<T> query, LiveQueryException exception) {
                // Cleanup runs first, so the subscription is already removed when the caller sees
                // the error; errorCallback may be null, in which case the error is only used to
                // trigger cleanup.
                cleaner.cleanup();
                if (errorCallback != null) {
                    errorCallback.onError(query, exception);
                }
            }
        });

        // Events go straight to the caller's callback without passing through the cleaner.
        mSubs.handleEvents(callback);

        return cleaner;
    }

    static class CleanupHandlerImpl<T extends ParseObject> implements CleanupHandler<T> {

        /**
         * Non-null until the first cleanup; setting it to null there makes every later cleanup
         * call a no-op.
         */
        ParseLiveQueryClient mClient;
        final boolean mDisconnectOnCleanup;
        ParseQuery<T> mQuery;
        SubscriptionHandling<T> mSubs;
        SubscriptionHandling.Event mLastEvent;

        CleanupHandlerImpl(@NonNull ParseLiveQueryClient client, @NonNull ParseQuery<T> query, @NonNull SubscriptionHandling<T> subs, boolean disconnectOnCleanup) {
            mClient = client;
            mQuery = query;
            mSubs = subs;
            mDisconnectOnCleanup = disconnectOnCleanup;
        }

        @Override
        public void cleanup() {
            if (mClient != null) {
                // Removes only this handling object from the query, leaving other subscriptions on
                // the same client in place.
                mClient.unsubscribe(mQuery, mSubs);
                if (mDisconnectOnCleanup) {
                    mClient.disconnect();
                }
                mClient = null;
            }
        }

        @Override
        public SubscriptionHandling.Event getLastEvent() {
            return mLastEvent;
        }

        @Override
        public void setLastEvent(SubscriptionHandling.Event event) {
            mLastEvent = event;
        }

    }

}
