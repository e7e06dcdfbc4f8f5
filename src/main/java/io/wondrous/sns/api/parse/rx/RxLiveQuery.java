/*
 * Turns a Parse live query into a shared Flowable of ParseLiveEvent values, with one cached stream
 * per query. Its upstream acquires a LiveQueryClients entry and starts connectivity monitoring. It
 * then subscribes the query, waits up to five seconds for the server to confirm, and switches to
 * events fed through FlowableSubscriptionCallbacks. When the stream ends, the query is
 * unsubscribed, the listener cleared, the client entry released and the cache entry removed.
 * Subscribe errors and event errors are both reported to the logger before they reach subscribers.
 */
package io.wondrous.sns.api.parse.rx;

import android.content.Context;

import com.meetme.util.android.BundleUtils;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.SubscriptionHandling;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.BackpressureStrategy;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import io.wondrous.sns.api.parse.live.LiveQueryClients;
import io.wondrous.sns.api.parse.rx.events.ParseLiveEvent;
import io.wondrous.sns.api.parse.tracking.SnsParseLoggedEvent;
import io.wondrous.sns.callbacks.AuthCallback2;

import org.reactivestreams.Publisher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class RxLiveQuery {

    /**
     * Each value is the shared Flowable that events() returns for its query key. Its own doFinally
     * removes the entry once the upstream ends, so the next call builds a fresh subscription.
     */
    private final Map<ParseQuery, Flowable<?>> mCachedObservable = new ConcurrentHashMap<>();
    private final AuthCallback2 mLogger;
    private Context mContext;

    /**
     * Creates an RxLiveQuery
     * @param context Android context
     * @param logger logger to receive liveQuery errors
     */
    public RxLiveQuery(Context context, AuthCallback2 logger) {
        mContext = context;
        mLogger = logger;
    }

    /**
     * Flowable.using ties the client's lifetime to one upstream subscription, and its third lambda
     * runs on completion, error or disposal. Clearing the listener before release stops later
     * client errors from reaching an emitter that has already terminated.
     */
    private <T extends ParseObject> Flowable<ParseLiveEvent<T>> createFlowable(String clientKey, ParseQuery<T> query) {
        return Flowable.using(
                () -> LiveQueryClients.get(clientKey).withLogger(mLogger),
                clients -> {
                    clients.startMonitoringConnectivity(mContext);
                    return subscribeToQuerySingle(clients.getLiveQueryClient(), query)
                            .flatMapPublisher(subscriptionHandling -> subscribedEventsPublisher(clients, query, subscriptionHandling));
                },
                clients -> {
                    clients.getLiveQueryClient().unsubscribe(query);
                    clients.setListener(null);
                    clients.release();
                });
    }

    /**
     * Emits the SubscriptionHandling only once the server confirms the subscription through
     * handleSubscribe. Without a confirmation within 5 seconds the Single fails with a
     * TimeoutException, which is logged here and then tears the client down through the using
     * disposer.
     */
    private <T extends ParseObject> Single<SubscriptionHandling<T>> subscribeToQuerySingle(ParseLiveQueryClient client, ParseQuery<T> query) {
        return Single.create((SingleEmitter<SubscriptionHandling<T>> emitter) -> {
            // if live query server never subscribes to the query, client must throw a timeout
            SubscriptionHandling<T> subscriptionHandling = client.subscribe(query);
            subscriptionHandling.handleSubscribe(subscribedQuery -> emitter.onSuccess(subscriptionHandling));
        })
                .timeout(5, TimeUnit.SECONDS)
                .doOnError((Consumer<Throwable>) throwable -> {
                    if (mLogger != null) {
                        mLogger.trackException(throwable);
                        mLogger.trackEvent(SnsParseLoggedEvent.LIVEQUERY_SUBSCRIBE_ERROR, BundleUtils.newBuilder()
                                .putString("error", String.valueOf(throwable))
                                .putString("query.class", query.getClassName())
                                .build());
                    }
                });
    }

    /**
     * BUFFER keeps every event that a slow subscriber has not yet requested, so memory grows with
     * the backlog. The listener is set before handleEvents so that client errors and query events
     * reach the same emitter.
     */
    private <T extends ParseObject> Publisher<ParseLiveEvent<T>> subscribedEventsPublisher(LiveQueryClients clients, ParseQuery<T> query, SubscriptionHandling<T> subscriptionHandling) {
        return Flowable.<ParseLiveEvent<T>>create(emitter -> {
            // pass event callbacks to listener
            FlowableSubscriptionCallbacks<T> callbacks = new FlowableSubscriptionCallbacks<>(emitter);
            clients.setListener(callbacks);
            subscriptionHandling.handleEvents(callbacks);
        }, BackpressureStrategy.BUFFER)
                /* log errors inside flowable */
                .doOnError((Consumer<Throwable>) throwable -> {
                    if (mLogger != null) {
                        mLogger.trackException(throwable);
                        mLogger.trackEvent(SnsParseLoggedEvent.LIVEQUERY_ERROR, BundleUtils.newBuilder()
                                .putString("error", String.valueOf(throwable))
                                .putString("query.class", query.getClassName())
                                .build());
                    }
                });
    }

    /**
     * Create a flowable for the given parse query.
     * The flowable remains cached until the underlying flowable terminates (i.e. unsubscribes via error or disposal).
     * @param clientKey key to stash the client instance under
     * @param query the query to subscribe to
     * @return a stream of parse events for the provided live query
     */
    public <T extends ParseObject> Flowable<ParseLiveEvent<T>> events(String clientKey, ParseQuery<T> query) {

        // On a cache hit, the stream built by the first caller for this query is returned,
        // whatever clientKey is passed now. share() lets later subscribers join one upstream
        // instead of subscribing the query again. doFinally sits before share, so the entry is
        // removed when the shared upstream ends.
        Flowable<?> flowable = mCachedObservable.get(query);
        if (flowable == null) {
            flowable = createFlowable(clientKey, query)
                    .doFinally(() -> mCachedObservable.remove(query))
                    .share();
            mCachedObservable.put(query, flowable);
        }

        //noinspection unchecked
        return (Flowable<ParseLiveEvent<T>>) flowable;
    }
}
