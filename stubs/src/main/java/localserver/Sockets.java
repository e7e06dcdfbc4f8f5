/*
 * Local stand-in for the app's back end (not the real service): the WebSockets of the local server.
 * Parse LiveQuery (path containing "livequery"; "op" messages on any path) gets create/update/delete
 * events for the objects that other calls change; the realtime socket (any other path) greets with
 * connection/established and publishes the battle, treasure drop, level, call and next-date events
 * that REST calls cause, on the topics clients subscribed to.
 */
package localserver;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class Sockets {

    private final LocalServer server;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final AtomicInteger clientIds = new AtomicInteger();

    Sockets(LocalServer server) {
        this.server = server;
    }

    NanoWSD.WebSocket open(NanoHTTPD.IHTTPSession handshake) {
        return new Client(handshake);
    }

    void closeAll() {
        for (NanoWSD.WebSocket socket : new ArrayList<NanoWSD.WebSocket>(clients)) {
            closeQuietly(socket);
        }
    }

    /** Sends a LiveQuery event (create, update, delete) for the object to every matching subscription. */
    void liveEvent(String op, Store.PObj obj) {
        if (clients.isEmpty()) return;
        Map<String, Object> encoded = server.parse.encode(obj, 4);
        for (Client client : clients) {
            for (Map.Entry<Integer, Map<String, Object>> sub : client.subscriptions.entrySet()) {
                Map<String, Object> query = sub.getValue();
                // Only the object's current state is tested against each query, so a subscriber
                // gets just the op passed in and never an enter or leave event, which Parse
                // LiveQuery sends when an update moves an object into or out of a query.
                if (obj.className.equals(query.get("className")) && matches(encoded, query.get("where"))) {
                    client.sendJson(LocalServer.map("op", op, "clientId", client.clientId,
                            "requestId", sub.getKey(), "object", encoded));
                }
            }
        }
    }

    /** Publishes an event (serialised to a JSON string, as the clients expect) on a realtime topic. */
    void publish(String topic, Object event) {
        String message = LocalServer.GSON.toJson(event);
        for (Client client : clients) {
            if (client.topics.contains(topic)) {
                client.sendJson(LocalServer.map("type", "publish", "topic", topic, "message", message));
            }
        }
    }

    /** Publishes on a user's private topic "/{sub}{suffix}", sub being the OAuth subject. */
    void publishToUser(Store.User user, String suffix, Object event) {
        publish("/" + GatewayApi.tmgId(user) + suffix, event);
    }

    @SuppressWarnings("unchecked")
    private static boolean matches(Map<String, Object> object, Object where) {
        if (!(where instanceof Map)) return true;
        for (Map.Entry<String, Object> condition : ((Map<String, Object>) where).entrySet()) {
            Object actual = object;
            for (String part : condition.getKey().split("\\.")) {
                actual = actual instanceof Map ? ((Map<String, Object>) actual).get(part) : null;
            }
            Object expected = condition.getValue();
            // Only plain equality and pointer objectId checks are made here. An operator map such
            // as {"$gt": 5} is compared as a plain value, so a number or string field never
            // matches it, unlike Parse LiveQuery, which evaluates $gt, $in, $exists and the other
            // query operators.
            if (expected instanceof Map && ((Map<String, Object>) expected).containsKey("objectId")) {
                Object expectedId = ((Map<String, Object>) expected).get("objectId");
                Object actualId = actual instanceof Map ? ((Map<String, Object>) actual).get("objectId") : null;
                if (actualId == null || !actualId.equals(expectedId)) return false;
            } else if (actual == null || expected == null || !String.valueOf(actual).equals(String.valueOf(expected))) {
                if (!(actual instanceof Number && expected instanceof Number
                        && ((Number) actual).doubleValue() == ((Number) expected).doubleValue())) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void closeQuietly(NanoWSD.WebSocket socket) {
        try {
            socket.close(NanoWSD.WebSocketFrame.CloseCode.GoingAway, "server stopping", false);
        } catch (IOException | RuntimeException ignored) {
            // already closed
        }
    }

    /**
     * One socket. It speaks the LiveQuery protocol ("op" messages) and the realtime protocol ("method"
     * messages); only a socket whose path does not name livequery gets the realtime greeting.
     */
    private final class Client extends NanoWSD.WebSocket {
        final int clientId = clientIds.incrementAndGet();
        final Map<Integer, Map<String, Object>> subscriptions = new ConcurrentHashMap<>();
        final Set<String> topics = ConcurrentHashMap.newKeySet();

        Client(NanoHTTPD.IHTTPSession handshake) {
            super(handshake);
        }

        void sendJson(Object value) {
            try {
                send(LocalServer.GSON.toJson(value));
            } catch (IOException | RuntimeException ignored) {
                // the peer went away; onClose removes it
            }
        }

        @Override
        protected void onOpen() {
            if (getHandshakeRequest().getUri().contains("livequery")) {
                clients.add(this);
                return;
            }
            String authorization = getHandshakeRequest().getHeaders().get("authorization");
            String bearer = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : null;
            boolean known;
            synchronized (server.store) {
                known = bearer == null || server.store.accessTokens.containsKey(bearer);
            }
            if (!known) {
                // an expired or unknown token: the client clears it and exchanges a new one
                sendJson(LocalServer.map("type", "connection", "result", "unauthorized"));
                closeQuietly(this);
                return;
            }
            clients.add(this);
            sendJson(LocalServer.map("type", "connection", "result", "established"));
        }

        @Override
        protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            clients.remove(this);
        }

        @Override
        protected void onMessage(NanoWSD.WebSocketFrame frame) {
            Object message;
            try {
                message = LocalServer.toJava(com.google.gson.JsonParser.parseString(frame.getTextPayload()));
            } catch (RuntimeException e) {
                return;
            }
            if (message instanceof Map) {
                synchronized (server.store) {
                    Map<String, Object> map = castMap(message);
                    if (map.containsKey("op")) {
                        onLiveQuery(map);
                    } else {
                        onRealtime(map);
                    }
                }
            }
        }

        @Override
        protected void onPong(NanoWSD.WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException exception) {
        }

        /** Parse LiveQuery protocol: connect, subscribe, update, unsubscribe. */
        private void onLiveQuery(Map<String, Object> message) {
            String op = String.valueOf(message.get("op"));
            int requestId = LocalServer.intOf(message.get("requestId"), 0);
            switch (op) {
                case "connect":
                    Object token = message.get("sessionToken");
                    if (token != null && !"".equals(token) && !server.store.sessions.containsKey(token.toString())) {
                        sendJson(LocalServer.map("op", "error", "code", 209, "error", "invalid session token",
                                "reconnect", false));
                        return;
                    }
                    sendJson(LocalServer.map("op", "connected", "clientId", clientId));
                    break;
                case "subscribe":
                case "update":
                    Object query = message.get("query");
                    if (query instanceof Map) {
                        subscriptions.put(requestId, castMap(query));
                    }
                    sendJson(LocalServer.map("op", "subscribed", "clientId", clientId, "requestId", requestId));
                    break;
                case "unsubscribe":
                    subscriptions.remove(requestId);
                    sendJson(LocalServer.map("op", "unsubscribed", "clientId", clientId, "requestId", requestId));
                    break;
                default:
                    sendJson(LocalServer.map("op", "error", "code", 1, "error", "unknown op " + op, "reconnect", false));
            }
        }

        /** The realtime socket: topics by subscribe / unsubscribe, events by publish. */
        private void onRealtime(Map<String, Object> message) {
            Object args = message.get("args");
            Object channel = args instanceof Map ? castMap(args).get("channel") : message.get("channel");
            if (channel == null) return;
            String topic = channel.toString();
            if ("subscribe".equals(message.get("method"))) {
                topics.add(topic);
                sendJson(LocalServer.map("type", "suback", "topic", topic));
            } else if ("unsubscribe".equals(message.get("method"))) {
                // no acknowledgement: the clients know only connection, suback and publish frames
                topics.remove(topic);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object value) {
        return (Map<String, Object>) value;
    }
}
