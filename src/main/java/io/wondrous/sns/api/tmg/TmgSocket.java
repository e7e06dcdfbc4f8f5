package io.wondrous.sns.api.tmg;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meetme.util.android.Preconditions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.functions.Consumer;

import io.wondrous.sns.oauth.OAuthInterceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.reactivestreams.Subscription;

/**
 * Keeps one OkHttp web socket that is shared by every subscriber to messages(). The first
 * subscription connects to the config's web-socket URL, each incoming text frame goes to every
 * registered emitter, and cancelling the last emitter closes the connection. subscribe and
 * unsubscribe send JSON frames of the form {"method", "args":{"channel"}} over the current socket
 * and error if none is open. subscribe also stores an application type, and messages whose nested
 * message.application differs from it are dropped. When the current socket closes or fails, every
 * emitter is completed and removed.
 */
@Deprecated
public abstract class TmgSocket {

    private static final String TAG = "TmgSocket";

    private final JsonParser mJsonParser = new JsonParser();

    private final OkHttpClient mOkHttpClient;

    /**
     * The listener iterates a copy-on-write list over a snapshot, so emitters can be added or
     * removed by cancellation while messages are being delivered.
     */
    private final List<FlowableEmitter<? super String>> mMessageEmitters;

    private final TmgApiConfig mConfig;

    private OAuthInterceptor mOAuthInterceptor;

    private WebSocket mWebSocket;

    private String mApplicationType;

    /**
     * Derives a client from the given one, with a 30 s connect timeout and a 10 s read timeout.
     * The derived client keeps the given client's interceptors, which getOAuthInterceptor depends
     * on.
     */
    public TmgSocket(@NonNull OkHttpClient okHttpClient, @NonNull TmgApiConfig config) {
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient = builder.build();
        mConfig = config;
        mMessageEmitters = new CopyOnWriteArrayList<>();
    }

    private void onSocketClosed() {
        // Runs first so that mWebSocket becomes null, which lets a later messages() call open a
        // fresh connection.
        disconnect();
        for (FlowableEmitter<? super String> emitter : mMessageEmitters) {
            emitter.onComplete();
        }
        // Any emitters still listed after completion are dropped here, so none of them receives
        // later frames.
        mMessageEmitters.clear();
    }

    /**
     * The JSON is built when this method is called, but sending waits until subscription and uses
     * whichever socket is current at that moment. For example, ("subscribe", {"channel":"abc"})
     * sends {"method":"subscribe","args":{"channel":"abc"}}. Completion follows the send call and
     * does not wait for delivery.
     */
    private Completable sendJsonMessage(String method, JsonObject args) {
        JsonObject message = new JsonObject();
        message.addProperty("method", method);
        message.add("args", args);

        return Completable.create((CompletableOnSubscribe) emitter -> {
            // Reads the field once, so that the null check and the send use the same socket.
            WebSocket webSocket = mWebSocket;
            if (webSocket == null) {
                emitter.onError(new IllegalStateException("Socket is null"));
            } else {
                webSocket.send(message.toString());
                emitter.onComplete();
            }
        });
    }

    /**
     * Sends close code 1000 (normal closure). Nulling the field makes the listener ignore this
     * socket's later callbacks, because they no longer match mWebSocket.
     */
    public void disconnect() {
        WebSocket webSocket = mWebSocket;
        if (webSocket != null) {
            webSocket.close(1000, "Client called disconnect");
            mWebSocket = null;
        }
    }

    @NonNull
    protected OAuthInterceptor getOAuthInterceptor() {
        // The lookup runs lazily and is cached after the first success. If several
        // OAuthInterceptors are installed, the last one in the list is kept.
        if (mOAuthInterceptor == null) {
            List<Interceptor> interceptors = getOkHttpClient().interceptors();
            for (Interceptor interceptor : interceptors) {
                if (interceptor instanceof OAuthInterceptor) {
                    mOAuthInterceptor = (OAuthInterceptor) interceptor;
                }
            }
        }
        // Fails the precondition check when the client has no OAuthInterceptor.
        Preconditions.requireNonNull(mOAuthInterceptor, "Could not extract OAuthInterceptor from HttpClient");
        return mOAuthInterceptor;
    }

    @NonNull
    protected OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Returns an immediately completing stream when a socket is already open, so a caller arriving
     * while the socket is connected does not join the existing stream. It does the same when the
     * config is missing or has an empty URL.
     */
    public Flowable<String> messages() {
        if (mWebSocket != null) {
            return Flowable.empty();
        }

        if (mConfig == null || TextUtils.isEmpty(mConfig.getWebSocketUrl())) {
            return Flowable.empty();
        }

        return Flowable
            .<String>create(emitter -> {
                mMessageEmitters.add(emitter);
                // Removing the last emitter closes the socket. The next messages() call can then
                // reconnect.
                emitter.setCancellable(() -> {
                    mMessageEmitters.remove(emitter);
                    if (mMessageEmitters.isEmpty()) {
                        disconnect();
                    }
                });
            }, BackpressureStrategy.BUFFER)
            .doOnSubscribe((Consumer<Subscription>) subscription -> {
                // The connection opens lazily on subscription, and only when no socket is open
                // yet.
                if (mWebSocket == null) {
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(mConfig.getWebSocketUrl());
                    Request request = requestBuilder.build();

                    mWebSocket = mOkHttpClient.newWebSocket(request, mSocketListener);
                }
            });
    }

    private WebSocketListener mSocketListener = new WebSocketListener() {
        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // Ignores failures from a socket that is no longer current, for example one already
            // disconnected.
            if (webSocket == mWebSocket) {
                onSocketClosed();
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // drop messages tagged for another application type
            if (mApplicationType != null) {
                // If type "a" is stored, {"message":{"application":"b"}} is dropped, while a frame
                // without "application", or whose "message" is not an object, is delivered.
                JsonElement element = mJsonParser.parse(text).getAsJsonObject().get("message");
                if (element instanceof JsonObject) {
                    JsonObject message = (JsonObject) element;
                    if (message.has("application")) {
                        String application = message.get("application").getAsString();
                        if (!mApplicationType.equals(application)) {
                            return;
                        }
                    }
                }
            }

            // Every emitter receives the same raw text, not the parsed JSON.
            for (FlowableEmitter<? super String> emitter : mMessageEmitters) {
                emitter.onNext(text);
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // As in onFailure, only a close of the current socket completes the subscribers.
            if (webSocket == mWebSocket) {
                onSocketClosed();
            }
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
        }
    };

    public Completable subscribe(String clientId) {
        // Reuses the last stored application type. If none was ever set, it passes null, which
        // turns off message filtering.
        return subscribe(clientId, mApplicationType);
    }

    public Completable unsubscribe(String clientId) {
        JsonObject args = new JsonObject();
        args.addProperty("channel", clientId);
        return sendJsonMessage("unsubscribe", args);
    }

    public Completable subscribe(String clientId, String applicationType) {
        // The filter changes as soon as this method is called, even if the returned Completable is
        // never subscribed or later fails.
        mApplicationType = applicationType;

        JsonObject args = new JsonObject();
        args.addProperty("channel", clientId);
        return sendJsonMessage("subscribe", args);
    }
}
