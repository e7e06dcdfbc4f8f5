/*
 * Sends subscribe and unsubscribe messages for one topic over one WebSocket, and acts as an RxJava
 * Disposable whose disposal sends the unsubscribe message. Each message is a RealtimeRpcMethod
 * holding the method name and a SubscribeArgs with the topic, serialized to JSON by the shared
 * Gson.
 */
package io.wondrous.sns.api.tmg.realtime;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import okhttp3.WebSocket;

import io.wondrous.sns.api.tmg.realtime.internal.RealtimeRpcMethod;
import io.wondrous.sns.api.tmg.realtime.internal.SubscribeArgs;

class RealtimeSubscription implements Disposable {

    private final WebSocket mSocket;
    private final String mTopic;
    private final Gson mGson;
    /**
     * This flag only records which call came last. It is set before the send, so it changes even
     * when WebSocket.send returns false.
     */
    private boolean mSubscribed = false;

    RealtimeSubscription(WebSocket socket, String topic, Gson gson) {
        mSocket = socket;
        mTopic = topic;
        mGson = gson;
    }

    private String createSubscribeMessage(String topic) {
        SubscribeArgs args = new SubscribeArgs(topic);
        RealtimeRpcMethod<SubscribeArgs> method = new RealtimeRpcMethod<>("subscribe", args);
        return mGson.toJson(method);
    }

    private String createUnsubscribeMessage(String topic) {
        SubscribeArgs args = new SubscribeArgs(topic);
        RealtimeRpcMethod<SubscribeArgs> method = new RealtimeRpcMethod<>("unsubscribe", args);
        return mGson.toJson(method);
    }

    @Override
    public void dispose() {
        unsubscribe();
    }

    @Override
    public boolean isDisposed() {
        // Reports disposed until subscribe() has been called, and again after unsubscribe() or
        // dispose().
        return !mSubscribed;
    }

    /**
     * Returns OkHttp's result from send: false means the message was not queued, for example
     * because the socket is closing.
     */
    public boolean subscribe() {
        mSubscribed = true;
        return mSocket.send(createSubscribeMessage(mTopic));
    }

    public boolean unsubscribe() {
        mSubscribed = false;
        return mSocket.send(createUnsubscribeMessage(mTopic));
    }

}
