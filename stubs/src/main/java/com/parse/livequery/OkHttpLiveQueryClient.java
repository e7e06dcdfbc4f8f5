// Part of the stand-in for the Parse LiveQuery client library (not the real library): the client,
// speaking the LiveQuery protocol (connect, subscribe, unsubscribe; connected, subscribed,
// unsubscribed, error and the object events) as JSON over an OkHttp WebSocket.
package com.parse.livequery;

import com.parse.LiveQueryProtocol;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

class OkHttpLiveQueryClient implements ParseLiveQueryClient {

    private static final OkHttpClient HTTP = new OkHttpClient();

    private final URI uri;
    private final Map<Integer, SubscriptionHandling<?>> subscriptions = new ConcurrentHashMap<>();
    private final List<ParseLiveQueryClientCallbacks> listeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger requestIds = new AtomicInteger();
    private WebSocket socket;
    private boolean connected;

    OkHttpLiveQueryClient(URI uri) {
        this.uri = uri;
    }

    @Override
    public <T extends ParseObject> SubscriptionHandling<T> subscribe(ParseQuery<T> query) {
        SubscriptionHandling<T> handling = new SubscriptionHandling<>(query, requestIds.incrementAndGet());
        subscriptions.put(handling.requestId, handling);
        synchronized (this) {
            if (connected) {
                sendSubscribe(socket, handling);
            } else {
                connectIfNeeded();
            }
        }
        return handling;
    }

    @Override
    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query) {
        for (SubscriptionHandling<?> handling : subscriptions.values()) {
            if (handling.query == query) {
                unsubscribe(handling);
            }
        }
    }

    @Override
    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query, SubscriptionHandling<T> subscriptionHandling) {
        if (subscriptionHandling.query == query) {
            unsubscribe(subscriptionHandling);
        }
    }

    private void unsubscribe(SubscriptionHandling<?> handling) {
        synchronized (this) {
            if (connected) {
                send(socket, op("unsubscribe", handling.requestId));
            } else {
                subscriptions.remove(handling.requestId);
            }
        }
    }

    @Override
    public synchronized void connectIfNeeded() {
        if (socket == null) {
            connected = false;
            socket = HTTP.newWebSocket(new Request.Builder().url(uri.toString()).build(), new Listener());
        }
    }

    @Override
    public void reconnect() {
        WebSocket old = detach();
        if (old != null) {
            old.cancel();
        }
        connectIfNeeded();
    }

    /** Lets go of the socket (the caller closes it); returns it, or null when there was none. */
    private synchronized WebSocket detach() {
        WebSocket old = socket;
        socket = null;
        connected = false;
        return old;
    }

    @Override
    public void disconnect() {
        WebSocket old = detach();
        if (old != null) {
            old.close(1000, null);
            for (ParseLiveQueryClientCallbacks listener : listeners) {
                listener.onLiveQueryClientDisconnected(this, true);
            }
        }
    }

    @Override
    public void registerListener(ParseLiveQueryClientCallbacks listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(ParseLiveQueryClientCallbacks listener) {
        listeners.remove(listener);
    }

    private void sendSubscribe(WebSocket ws, SubscriptionHandling<?> handling) {
        try {
            JSONObject message = op("subscribe", handling.requestId).put("query", LiveQueryProtocol.queryJson(handling.query));
            String token = LiveQueryProtocol.sessionToken();
            if (token != null) {
                message.put("sessionToken", token);
            }
            send(ws, message);
        } catch (JSONException e) {
            handling.didEncounter(new LiveQueryException("Could not encode the query", 0, e));
        }
    }

    private static JSONObject op(String op) {
        return op(op, 0);
    }

    private static JSONObject op(String op, int requestId) {
        try {
            JSONObject message = new JSONObject().put("op", op);
            return requestId == 0 ? message : message.put("requestId", requestId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(WebSocket ws, JSONObject message) {
        if (ws != null) {
            ws.send(message.toString());
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends ParseObject> void dispatch(SubscriptionHandling<T> handling, String op, JSONObject message) throws JSONException {
        switch (op) {
            case "subscribed":
                handling.didSubscribe();
                break;
            case "unsubscribed":
                // Only drops the subscription and runs no unsubscribe callbacks, whereas the Parse
                // LiveQuery library calls those registered with handleUnsubscribe.
                subscriptions.remove(handling.requestId);
                break;
            case "error":
                handling.didEncounter(new LiveQueryException(message.optString("error"), message.optInt("code"), null));
                break;
            default:
                SubscriptionHandling.Event event = SubscriptionHandling.Event.valueOf(op.toUpperCase(Locale.US));
                T object = LiveQueryProtocol.decodeObject(message.getJSONObject("object"), handling.query.getClassName());
                handling.didReceive(event, object);
        }
    }

    private final class Listener extends WebSocketListener {

        private boolean isCurrent(WebSocket ws) {
            synchronized (OkHttpLiveQueryClient.this) {
                return ws == socket;
            }
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            try {
                JSONObject connect = op("connect").put("applicationId", LiveQueryProtocol.applicationId());
                String clientKey = LiveQueryProtocol.clientKey();
                if (clientKey != null) {
                    connect.put("clientKey", clientKey);
                }
                String token = LiveQueryProtocol.sessionToken();
                if (token != null) {
                    connect.put("sessionToken", token);
                }
                send(ws, connect);
            } catch (JSONException e) {
                onFailure(ws, e, null);
            }
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            if (!isCurrent(ws)) {
                return;
            }
            try {
                JSONObject message = new JSONObject(text);
                String op = message.getString("op");
                if ("connected".equals(op)) {
                    synchronized (OkHttpLiveQueryClient.this) {
                        connected = true;
                    }
                    for (ParseLiveQueryClientCallbacks listener : listeners) {
                        listener.onLiveQueryClientConnected(OkHttpLiveQueryClient.this);
                    }
                    for (SubscriptionHandling<?> handling : subscriptions.values()) {
                        sendSubscribe(ws, handling);
                    }
                    return;
                }
                SubscriptionHandling<?> handling = message.has("requestId") ? subscriptions.get(message.getInt("requestId")) : null;
                if (handling != null) {
                    dispatch(handling, op, message);
                } else if ("error".equals(op)) {
                    LiveQueryException error = new LiveQueryException(message.optString("error"), message.optInt("code"), null);
                    for (ParseLiveQueryClientCallbacks listener : listeners) {
                        listener.onLiveQueryError(OkHttpLiveQueryClient.this, error);
                    }
                }
            } catch (JSONException | IllegalArgumentException e) {
                LiveQueryException error = new LiveQueryException("Invalid message: " + text, 0, e);
                for (ParseLiveQueryClientCallbacks listener : listeners) {
                    listener.onLiveQueryError(OkHttpLiveQueryClient.this, error);
                }
            }
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            dropped(ws);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            if (!isCurrent(ws)) {
                return;
            }
            for (ParseLiveQueryClientCallbacks listener : listeners) {
                listener.onSocketError(OkHttpLiveQueryClient.this, t);
            }
            dropped(ws);
        }

        private void dropped(WebSocket ws) {
            synchronized (OkHttpLiveQueryClient.this) {
                if (ws != socket) {
                    return;
                }
                socket = null;
                connected = false;
            }
            for (ParseLiveQueryClientCallbacks listener : listeners) {
                listener.onLiveQueryClientDisconnected(OkHttpLiveQueryClient.this, false);
            }
        }
    }
}
