/*
 * Turns one shared OkHttp WebSocket into event streams for each topic. A socket observable opens
 * the connection when it is first subscribed to. It replays the current socket to every user and
 * keeps the connection open for a reuse timeout after the last user leaves. For each topic, a
 * subscribe message is sent on every socket that is emitted, and the shared stream of parsed
 * messages is filtered down to that topic. All socket callbacks pass through one composite
 * listener, to which the message parser, the connection and failure listeners, and any caller
 * listeners are added. Topic streams are cached by their slash-prefixed name so that callers share
 * one upstream.
 */
package io.wondrous.sns.api.tmg.realtime;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.meetme.util.android.BundleUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.exception.ConnectionRefusedException;
import io.wondrous.sns.api.tmg.exception.RetryException;
import io.wondrous.sns.api.tmg.realtime.internal.CompositeWebsocketListener;
import io.wondrous.sns.api.tmg.realtime.internal.RealtimeLoggedEvent;
import io.wondrous.sns.api.tmg.realtime.internal.RealtimeSocketListener;
import io.wondrous.sns.api.tmg.realtime.internal.SocketConnectingListener;
import io.wondrous.sns.api.tmg.realtime.internal.SocketEnvelopeMessage;
import io.wondrous.sns.api.tmg.realtime.internal.SocketFailureListener;
import io.wondrous.sns.api.tmg.realtime.internal.SocketTopicMessage;
import io.wondrous.sns.callbacks.AuthCallback2;
import io.wondrous.sns.oauth.OAuthInterceptor;
import io.wondrous.sns.util.RetryPolicies;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class TmgRealtimeApi {

    private static final String TAG = "TmgRealtimeApi";

    /**
     * WebSocket close code 1000 means a normal closure. It is sent when the last socket user
     * cancels.
     */
    private static final int CLOSE_CODE_NORMAL = 1000;


    /**
     * Shared topic streams, keyed by their topic with a leading slash. Each entry removes itself
     * when its stream terminates or is cancelled by every subscriber.
     */
    final Map<String, Flowable<TopicEvent>> mTopicPublishers = new ConcurrentHashMap<>();
    /**
     * The single listener handed to newWebSocket. It forwards every socket callback to the
     * listeners currently added, so parsers and status listeners can be attached and detached
     * without reopening the socket.
     */
    final CompositeWebsocketListener mWebsocketListener = new CompositeWebsocketListener();
    private final Observable<WebSocket> mSocketTask;
    // Cached OAuthInterceptor taken from the client's interceptors
    private final OAuthInterceptor mOAuthInterceptor;

    private final OkHttpClient mOkHttpClient;
    private final AuthCallback2 mLogger;
    private final Gson mGson;
    private final Flowable<SocketEnvelopeMessage> mStreamPublisher;

    @Inject
    TmgRealtimeApi(AuthCallback2 logger, @Named("realtime-client") OkHttpClient okHttpClient, TmgApiConfig apiConfig, TmgRealtimeConfig streamConfig, Gson gson) {
        mLogger = logger;
        mOkHttpClient = okHttpClient;
        mOAuthInterceptor = extractOAuthInterceptor(okHttpClient);
        mGson = gson;

        // Each upstream subscription adds a WebSocketStreamCallbacks that parses every text frame
        // into an envelope and removes it again on cancel. share() keeps that to one parser for
        // all topics. BUFFER keeps messages that arrive faster than they are consumed.
        mStreamPublisher = Flowable.<SocketEnvelopeMessage>create(emitter -> {
            WebSocketStreamCallbacks callbacks = new WebSocketStreamCallbacks(emitter, mGson);
            mWebsocketListener.addListener(callbacks);
            emitter.setCancellable(() -> mWebsocketListener.removeListener(callbacks));
        }, BackpressureStrategy.BUFFER)
                .share();

        // The emitter is given to the failure and connecting listeners, which report the
        // connection state to subscribers. The socket is opened only after both listeners are
        // added, so no early callback is missed.
        mSocketTask = Observable.<WebSocket>create(emitter -> {
            SocketFailureListener failureListener = new SocketFailureListener(emitter);
            mWebsocketListener.addListener(failureListener);

            SocketConnectingListener socketConnectingListener = new SocketConnectingListener(emitter, mGson);
            socketConnectingListener.setCancellable(() -> {
                mWebsocketListener.removeListener(socketConnectingListener);
            });

            mWebsocketListener.addListener(socketConnectingListener);
            Request.Builder builder = new Request.Builder();
            builder.url(apiConfig.getWebSocketUrl());
            Request request = builder.build();
            final WebSocket socket = okHttpClient.newWebSocket(request, mWebsocketListener);

            // On cancel, the failure listener is removed and the socket is closed; the connecting
            // listener removes itself through its own cancellable.
            emitter.setCancellable(() -> {
                mWebsocketListener.removeListener(failureListener);
                socket.close(CLOSE_CODE_NORMAL, "Client disconnected");
            });
        })
                .doOnError(throwable -> {
                    // A refused connection clears the cached access token so that the next attempt
                    // does not reuse it. When the client has no OAuthInterceptor, nothing is
                    // cleared.
                    if (throwable instanceof ConnectionRefusedException) {
                        // socket connection was refused, so clear the access token
                        if (mOAuthInterceptor != null) {
                            mOAuthInterceptor.clearAccessToken();
                        }
                    }
                })
                .replay(1)
                .refCount(
                        1, streamConfig.getSocketReuseTimeoutInSecs(), TimeUnit.SECONDS);
    }

    /**
     * The caller's listener is wrapped and added to the composite listener for the lifetime of
     * this object; nothing here removes it.
     */
    public void addStreamSocketListener(RealtimeSocketListener listener) {
        mWebsocketListener.addListener(new StreamWebsocketAdapter(listener));
    }

    /**
     * Prefixes the topic with the refresh token as the first path segment. For example, topic
     * "chat" with token "abc" becomes "/abc/chat". The result is an error Flowable when there is
     * no OAuthInterceptor or no refresh token.
     */
    public Flowable<TopicEvent> authenticatedEvents(String topic) {
        if (!topic.startsWith("/")) {
            topic = "/" + topic;
        }

        String refreshToken = mOAuthInterceptor == null ? null : mOAuthInterceptor.getRefreshToken();
        return refreshToken == null
                ? Flowable.error(new IllegalStateException("Unable to subscribe to privileged realtime topic."))
                : events("/" + refreshToken + topic);
    }

    public Flowable<TopicEvent> events(String topic) {
        // Ensure that topics start with '/'
        if (!topic.startsWith("/")) {
            topic = "/" + topic;
        }

        // Reuses the cached stream so that each topic sends one subscribe message, however many
        // callers listen.
        Flowable<TopicEvent> eventsTopic = mTopicPublishers.get(topic);
        if (eventsTopic == null) {
            final String theTopic = topic;
            eventsTopic = createTopicPublisher(topic)
                    .doFinally(() -> {
                        mTopicPublishers.remove(theTopic);
                    })
                    .share();
            mTopicPublishers.put(topic, eventsTopic);
        }

        return eventsTopic;
    }

    /**
     * Subscribes the topic on each socket, and retries socket or subscription errors with
     * exponential backoff. switchMap restarts the message stream whenever a new subscription is
     * emitted, for example after a reconnect. Only SocketTopicMessage envelopes whose topic equals
     * this topic pass, unwrapped to their message.
     */
    private Flowable<TopicEvent> createTopicPublisher(@NonNull String topic) {
        String theTopic = topic;

        Flowable<TopicEvent> topicPublisher = subscribeToTopic(topic)
                .toFlowable(BackpressureStrategy.LATEST)
                .retryWhen(retryPolicy()
                        .build())
                .switchMap(subscribeTopicToSocket -> getMessagesStream())
                .ofType(SocketTopicMessage.class)
                .filter((Predicate<SocketTopicMessage>) socketTopicMessage -> theTopic.equals(socketTopicMessage.getTopic()))
                .map(SocketTopicMessage::getMessage);
        return topicPublisher;
    }

    @NonNull
    Observable<WebSocket> getSocket() {
        return mSocketTask;
    }

    /**
     * switchMap disposes the subscription on the previous socket when a new socket arrives, and
     * that disposal sends an unsubscribe. Disposing downstream also sends an unsubscribe, because
     * the subscription is set as the emitter's disposable.
     */
    private Observable<RealtimeSubscription> subscribeToTopic(@NonNull final String topic) {
        return getSocket()
                .switchMap(socket -> {
                    return Observable.<RealtimeSubscription>create(emitter -> {
                        RealtimeSubscription subscription = new RealtimeSubscription(socket, topic, mGson);
                        subscription.subscribe();
                        emitter.setDisposable(subscription);
                        emitter.onNext(subscription);
                    });
                });
    }

    private Flowable<SocketEnvelopeMessage> getMessagesStream() {
        return mStreamPublisher;
    }

    /**
     * Returns the first OAuthInterceptor among the client's application interceptors, or null when
     * there is none.
     */
    private static OAuthInterceptor extractOAuthInterceptor(@NonNull OkHttpClient okHttp) {
        for (Interceptor interceptor : okHttp.interceptors()) {
            if (interceptor instanceof OAuthInterceptor) {
                return (OAuthInterceptor)interceptor;
            }
        }

        return null;
    }

    /**
     * On each retry, the error and rc.getCount() are logged as a RETRY event, with the count under
     * "delayMs". A RetryException carrying the same count and the cause is also logged.
     */
    private RetryPolicies.Builder retryPolicy() {
        RetryPolicies.Builder retry = RetryPolicies.onRetry(rc-> {
            BundleUtils.Builder bundle = BundleUtils.newBuilder();
            bundle.putString("error", rc.getError().toString());
            bundle.putLong("delayMs", rc.getCount());
            mLogger.log(RealtimeLoggedEvent.RETRY, bundle.build());
            String message = "Error in Stream socket. Reconnecting in " + rc.getCount() + " ms";
            mLogger.log(new RetryException(message, rc.getError()));
        });
        // Arguments for the exponential backoff: 2 and 10 seconds, with a factor of 2.0.
        retry.exponentialBackoff(2L, 10L, TimeUnit.SECONDS, 2.0);
        return retry;
    }
}
