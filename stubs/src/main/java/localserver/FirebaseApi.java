/*
 * Local stand-in for the app's back end (not the real service): the server side of the app's
 * Firebase stand-ins. Callable functions (generateToken, userCreateParseUser, getCreditPackages),
 * Firestore-like documents and Storage's files (storage/<path>), kept in memory. A users/<uid>
 * document feeds the SNS profile; a purchase_transactions/<order> document is verified with the app
 * store stand-in.
 */
package localserver;

import localserver.LocalServer.Req;
import localserver.LocalServer.Resp;
import localserver.Store.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static localserver.LocalServer.map;

final class FirebaseApi {

    /** Credit packages sold through the app store, with their store price; the store stand-in decides what is bought. */
    private static final Object[][] CREDIT_PACKAGES = {
            {100, "google", "credits_100", 990_000},
            {550, "google", "credits_550", 4_990_000},
            {1200, "google", "credits_1200", 9_990_000},
    };
    /** The back end verifies a stored purchase a moment after the app writes it, as a trigger on the write would. */
    static final long VERIFY_PURCHASE_AFTER_MILLIS = 2000;
    /** Orders whose credits were granted. */
    private final java.util.Set<String> grantedOrders = new java.util.HashSet<>();

    /**
     * Remote config values the app reads: features on, maintenance and hiding off.
     */
    private static final Map<String, Object> REMOTE_CONFIG = map(
            "live_wall_of_fame", true, "gifts_enabled", true, "free_gift_enabled", true, "cash_out_enabled", true,
            "maintenance_enabled", false, "can_send_follower_blast_enabled", true, "can_send_viewers_msg_enabled", true,
            "ribbon_header_enabled", true, "hide_interests_in_filter_enabled", false, "advanced_filters_enabled", true,
            "bouncer_enabled", true, "facemask_enabled", true, "facemasks_enabled", true, "face_smoothing_enabled", true,
            "guest_broadcast_enabled", true, "say_hi_enabled", true, "top_fan_in_stream_enabled", true,
            "top_streamer_enabled", true, "amplitude_enabled", true);

    private final LocalServer server;
    private final Store store;
    /** Storage's files by path, each as its download answers it. */
    private final Map<String, Resp> files = new LinkedHashMap<>();

    FirebaseApi(LocalServer server) {
        this.server = server;
        this.store = server.store;
    }

    Resp handle(Req req) {
        String path = req.path.substring("/firebase/".length());
        if (path.startsWith("functions/") && req.method.equals("POST")) {
            return function(path.substring("functions/".length()), req);
        }
        if (path.equals("remote-config") && req.method.equals("GET")) {
            return Resp.ok(REMOTE_CONFIG);
        }
        if (path.startsWith("documents/")) {
            return document(path.substring("documents/".length()).split("/"), req);
        }
        if (path.startsWith("accounts/") && req.method.equals("POST")) {
            // The photo the app sets on its Firebase account is the user's live profile picture.
            Object photo = req.jsonMap().get("photoUrl");
            userFor(path.substring("accounts/".length()), null).details.put("profilePic", map("square", photo, "large", photo));
            return Resp.ok(map());
        }
        if (path.startsWith("storage/")) {
            return file(path.substring("storage/".length()), req);
        }
        return error(404, "NOT_FOUND", "no such path " + req.path);
    }

    private static Resp error(int status, String code, String message) {
        return Resp.json(status, map("error", map("status", code, "message", message)));
    }

    @SuppressWarnings("unchecked")
    private Resp function(String name, Req req) {
        Map<String, Object> body = req.jsonMap();
        Object auth = body.get("auth");
        // The caller is taken from the body's auth or uid when given, whereas a real callable
        // function learns its caller only from the verified ID token.
        Object uid = auth instanceof Map ? ((Map<String, Object>) auth).get("uid") : body.get("uid");
        if (uid == null) uid = req.bearer();
        Object data = body.get("data");
        switch (name) {
            case "generateToken": {
                if (uid == null) return error(401, "UNAUTHENTICATED", "sign in first");
                User user = userFor(uid.toString(), auth);
                return Resp.ok(map("result", map("token", store.newSession(user))));
            }
            case "userCreateParseUser": {
                if (uid == null) return error(401, "UNAUTHENTICATED", "sign in first");
                User user = userFor(uid.toString(), auth);
                return Resp.ok(map("result", map("objectId", user.id(), "networkUserId", user.networkUserId)));
            }
            case "getCreditPackages": {
                Object filter = data instanceof Map ? ((Map<String, Object>) data).get("filter") : null;
                Object provider = filter instanceof Map ? ((Map<String, Object>) filter).get("provider") : null;
                List<Object> packages = new ArrayList<>();
                for (Object[] row : CREDIT_PACKAGES) {
                    if (provider == null || provider.equals(row[1])) {
                        packages.add(map("amount", row[0], "provider", row[1], "sku", row[2], "type", "credits",
                                "priceMicros", row[3], "currency", "USD"));
                    }
                }
                return Resp.ok(map("result", packages));
            }
            default:
                return error(404, "NOT_FOUND", "no function " + name);
        }
    }

    /**
     * The SNS user of a Firebase uid, made on first use from the users/<uid> document; until the user
     * has a profile, the name comes from the signed-in email.
     */
    private User userFor(String uid, Object auth) {
        User user = store.usersByFirebaseUid.get(uid);
        Map<String, Object> doc = doc("users", uid);
        Object email = auth instanceof Map ? ((Map<?, ?>) auth).get("email") : null;
        String fromEmail = email instanceof String && ((String) email).contains("@")
                ? ((String) email).substring(0, ((String) email).indexOf('@')) : null;
        if (user == null) {
            String username = doc != null && doc.get("username") != null ? doc.get("username").toString()
                    : fromEmail != null ? fromEmail : "user" + uid;
            user = store.createUser(username, null, null, null, null);
            user.firebaseUid = uid;
            store.usersByFirebaseUid.put(uid, user);
        } else if (doc == null && fromEmail != null && ("user" + uid).equals(user.parseUser.getString("username"))) {
            user.parseUser.put("username", fromEmail);
            store.updateDetails(user, fromEmail, null, null, null);
        }
        if (doc != null) applyProfile(user, doc);
        return user;
    }

    /** The SNS user of a Firebase ID token (unsigned JWT form: the payload's "user_id"), or null. */
    User userOfIdToken(String idToken) {
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
        if (parts.length < 2) return null;
        try {
            // The payload is read without checking the signature or expiry, unlike Firebase's ID
            // token verification, which rejects a token failing either.
            Object uid = LocalServer.GSON.fromJson(new String(java.util.Base64.getUrlDecoder().decode(parts[1])), Map.class).get("user_id");
            return uid == null ? null : userFor(uid.toString(), null);
        } catch (RuntimeException notAnIdToken) {
            return null;
        }
    }

    private Map<String, Object> doc(String collection, String id) {
        Map<String, Map<String, Object>> docs = store.documents.get(collection);
        return docs == null ? null : docs.get(id);
    }

    private void applyProfile(User user, Map<String, Object> doc) {
        Object first = doc.get("first_name") != null ? doc.get("first_name") : doc.get("username");
        Object last = doc.get("last_name");
        Object gender = doc.get("gender");
        store.updateDetails(user, first == null ? null : first.toString(), last == null ? null : last.toString(),
                gender == null ? null : gender.toString().toLowerCase().startsWith("m") ? "male" : "female",
                date(doc.get("dob")));
        if (doc.get("username") != null) user.parseUser.put("username", doc.get("username").toString());
    }

    @SuppressWarnings("unchecked")
    private static Date date(Object value) {
        if (value instanceof Map && ((Map<String, Object>) value).get("seconds") instanceof Number) {
            // Only whole seconds are kept and a timestamp's nanos are dropped, whereas turning a
            // Firestore Timestamp into a Date keeps the milliseconds.
            return new Date(((Number) ((Map<String, Object>) value).get("seconds")).longValue() * 1000);
        }
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        return null;
    }

    /** PUT stores the body as the file; GET answers its metadata, or with alt=media the file itself. */
    private Resp file(String path, Req req) {
        if (req.method.equals("PUT")) {
            String type = req.header("content-type");
            files.put(path, Resp.file(type == null ? "application/octet-stream" : type, req.bytes));
        } else if (!req.method.equals("GET")) {
            return error(405, "INVALID_ARGUMENT", "method " + req.method);
        }
        Resp file = files.get(path);
        if (file == null) return error(404, "NOT_FOUND", "no object " + path);
        return "media".equals(req.query.get("alt")) ? file
                : Resp.ok(map("name", path, "size", file.bytes.length, "contentType", file.type));
    }

    /**
     * Completes a purchase the app stored when the app store holds that order as paid (only a test's own
     * call records one): the package's credits go to the buyer once. Any other purchase is invalid.
     */
    private void verifyPurchase(String orderId, Map<String, Object> purchase) {
        if (purchase == null || purchase.containsKey("status")) return;
        Object uid = purchase.get("user_id");
        User buyer = uid == null || uid.toString().isEmpty() ? null : userFor(uid.toString(), null);
        Object[] pack = null;
        for (Object[] row : CREDIT_PACKAGES) {
            if (row[2].equals(purchase.get("sku"))) pack = row;
        }
        boolean paid = buyer != null && pack != null && com.android.billingclient.api.BillingClient.isPaid(orderId,
                String.valueOf(purchase.get("sku")), String.valueOf(purchase.get("purchase_token")));
        if (paid && grantedOrders.add(orderId)) buyer.credits += (Integer) pack[0];
        purchase.put("status", paid ? "completed" : "invalid");
        if (paid) purchase.put("receipt", orderId);
    }

    private Resp document(String[] parts, Req req) {
        String collection = parts[0];
        Map<String, Map<String, Object>> docs = store.documents.computeIfAbsent(collection, k -> new LinkedHashMap<>());
        if (parts.length == 1) {
            if (!req.method.equals("GET")) return error(405, "INVALID_ARGUMENT", "only GET on a collection");
            List<Object> list = new ArrayList<>();
            docs.forEach((id, data) -> list.add(map("id", id, "data", data)));
            return Resp.ok(map("documents", list));
        }
        String id = parts[1];
        Map<String, Object> existing = docs.get(id);
        switch (req.method) {
            case "GET":
                return existing == null ? Resp.json(404, map("id", id, "exists", false))
                        : Resp.ok(map("id", id, "exists", true, "data", existing));
            case "PUT":
                docs.put(id, new LinkedHashMap<>(req.jsonMap()));
                break;
            case "PATCH":
                if (existing == null) return error(404, "NOT_FOUND", "no document " + collection + "/" + id);
                existing.putAll(req.jsonMap());
                break;
            case "DELETE":
                docs.remove(id);
                return Resp.ok(map("id", id, "exists", false));
            default:
                return error(405, "INVALID_ARGUMENT", "method " + req.method);
        }
        if (collection.equals("users") && store.usersByFirebaseUid.containsKey(id)) {
            applyProfile(store.usersByFirebaseUid.get(id), docs.get(id));
        }
        if (collection.equals("purchase_transactions") && req.method.equals("PUT")) {
            server.later(VERIFY_PURCHASE_AFTER_MILLIS, () -> verifyPurchase(id, docs.get(id)));
        }
        return Resp.ok(map("id", id, "exists", true, "data", docs.get(id)));
    }
}
