/*
 * Adapts Parse live-query callbacks to an RxJava FlowableEmitter so that a live subscription can
 * be read as a stream. One instance serves as both the client-wide listener and the per-query
 * event handler, so both sources feed the same emitter. Each query event becomes an onNext
 * carrying a ParseLiveEvent. Live-query, socket and subscription errors end the stream with
 * onError, and lifecycle notifications are ignored.
 */
package io.wondrous.sns.api.parse.rx;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.livequery.LiveQueryException;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.SubscriptionHandling;

import io.reactivex.FlowableEmitter;

import io.wondrous.sns.api.parse.live.LiveQueryClients;
import io.wondrous.sns.api.parse.live.SubscriptionCallbacks;
import io.wondrous.sns.api.parse.rx.events.ParseLiveEvent;

class FlowableSubscriptionCallbacks<T extends ParseObject> implements SubscriptionCallbacks<T>, LiveQueryClients.LiveQueryListener {

    private final FlowableEmitter<ParseLiveEvent<T>> mEmitter;

    FlowableSubscriptionCallbacks(FlowableEmitter<ParseLiveEvent<T>> emitter) {
        mEmitter = emitter;
    }

    @Override
    public void onLiveQueryClientConnected(ParseLiveQueryClient client) {
    }

    /**
     * A disconnect neither completes nor fails the stream, so subscribers keep waiting for events.
     */
    @Override
    public void onLiveQueryClientDisconnected(ParseLiveQueryClient client, boolean userInitiated) {
    }

    @Override
    public void onLiveQueryError(ParseLiveQueryClient client, LiveQueryException reason) {
        mEmitter.onError(reason);
    }

    @Override
    public void onSocketError(ParseLiveQueryClient client, Throwable reason) {
        mEmitter.onError(reason);

    }

    @Override
    public void onSubscribe(ParseQuery<T> query) {

    }

    @Override
    public void onEvents(ParseQuery<T> query, SubscriptionHandling.Event event, T parseObject) {
        mEmitter.onNext(new ParseLiveEvent<>(event, parseObject));
    }

    @Override
    public void onError(ParseQuery<T> query, LiveQueryException exception) {
        mEmitter.onError(exception);
    }

    @Override
    public void onUnsubscribe(ParseQuery<T> query) {
    }
}
