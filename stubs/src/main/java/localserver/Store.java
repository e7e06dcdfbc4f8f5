/*
 * Local stand-in for the app's back end (not the real service): the in-memory state that the local
 * server's Parse, gateway, socket and Firebase endpoints share. One lock (this object) guards it all.
 */
package localserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

final class Store {

    /** A Parse object: class name, id, times and fields. A field holding a PObj is a reference. */
    static final class PObj {
        final String className;
        final String objectId;
        final long createdAt;
        /** Creation order, for objects made in the same millisecond. */
        final long sequence = SEQUENCE.incrementAndGet();
        long updatedAt;
        final Map<String, Object> fields = new LinkedHashMap<>();

        PObj(String className, String objectId) {
            this.className = className;
            this.objectId = objectId;
            this.createdAt = this.updatedAt = System.currentTimeMillis();
        }

        /** Newest first. */
        static final Comparator<PObj> NEWEST_FIRST = Comparator.comparingLong((PObj o) -> o.sequence).reversed();

        /** Sets a field; null removes it, as Parse keeps no null fields. */
        PObj put(String key, Object value) {
            if (value == null) {
                fields.remove(key);
            } else {
                fields.put(key, value);
            }
            return this;
        }

        Object get(String key) {
            return fields.get(key);
        }

        int getInt(String key) {
            Object value = fields.get(key);
            return value instanceof Number ? ((Number) value).intValue() : 0;
        }

        String getString(String key) {
            Object value = fields.get(key);
            return value == null ? null : value.toString();
        }

        boolean getBool(String key) {
            return Boolean.TRUE.equals(fields.get(key));
        }

        PObj add(String key, int delta) {
            fields.put(key, getInt(key) + delta);
            updatedAt = System.currentTimeMillis();
            return this;
        }
    }

    /** An account: Parse user, SNS user details, gateway user and balances in one. */
    static final class User {
        final PObj parseUser;
        final PObj details;
        final String networkUserId;
        String firebaseUid;
        String password;
        int credits;
        int diamonds;
        int lifetimeDiamonds;
        int points;
        /** A live admin may ban from any broadcast's chat and delete other users; set by a test's own call. */
        boolean admin;
        final Set<String> following = new LinkedHashSet<>();
        final Set<String> blocked = new LinkedHashSet<>();
        final Map<String, Long> blockedAt = new HashMap<>();
        final Map<String, Boolean> settings = new HashMap<>();
        Map<String, Object> searchFilters;
        /** Last position the user's nearby feed request gave, or null. */
        double[] position;

        User(PObj parseUser, PObj details, String networkUserId) {
            this.parseUser = parseUser;
            this.details = details;
            this.networkUserId = networkUserId;
        }

        String id() {
            return parseUser.objectId;
        }

        String firstName() {
            return details.getString("firstName");
        }

        String fullName() {
            String last = details.getString("lastName");
            return last == null || last.isEmpty() ? firstName() : firstName() + " " + last;
        }
    }

    /** A gift a user sent: the ledger that leaderboards and stream history read. */
    static final class GiftOrder {
        final String orderId;
        final String productId;
        final String senderId;
        final String recipientId;
        final String broadcastId;
        final int price;
        final long time;

        GiftOrder(String orderId, String productId, String senderId, String recipientId, String broadcastId, int price, long time) {
            this.orderId = orderId;
            this.productId = productId;
            this.senderId = senderId;
            this.recipientId = recipientId;
            this.broadcastId = broadcastId;
            this.price = price;
            this.time = time;
        }
    }

    static final String SOCIAL_NETWORK_NAME = "vidoo";

    private static final String ID_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong networkIds = new AtomicLong(100000);
    private static final AtomicLong SEQUENCE = new AtomicLong();

    final PObj socialNetwork;
    final Map<String, User> users = new LinkedHashMap<>();               // by Parse user id
    final Map<String, User> usersByNetworkId = new HashMap<>();
    final Map<String, User> usersByFirebaseUid = new HashMap<>();
    final Map<String, User> sessions = new HashMap<>();                  // Parse session token -> user
    final Map<String, User> accessTokens = new HashMap<>();              // gateway bearer -> user
    final Map<String, User> refreshTokens = new HashMap<>();
    /** Every Parse object, by class then id, for /1/classes and LiveQuery. */
    final Map<String, Map<String, PObj>> objects = new HashMap<>();
    final List<GiftOrder> giftOrders = new ArrayList<>();
    /** The clock of the gift ledger and the streamer bonus: the system's, unless a test's own call sets another. */
    Clock clock = Clock.systemUTC();
    /** Firestore-like documents of the Firebase stand-ins: collection -> id -> data. */
    final Map<String, Map<String, Map<String, Object>>> documents = new LinkedHashMap<>();

    Store() {
        socialNetwork = save(new PObj("SNSSocialNetwork", newId()).put("socialNetworkName", SOCIAL_NETWORK_NAME));
    }

    String newId() {
        StringBuilder sb = new StringBuilder(10);
        for (int i = 0; i < 10; i++) {
            sb.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return sb.toString();
    }

    String newToken(String prefix) {
        return prefix + newId() + newId();
    }

    PObj save(PObj obj) {
        objects.computeIfAbsent(obj.className, k -> new LinkedHashMap<>()).put(obj.objectId, obj);
        return obj;
    }

    PObj find(String className, String objectId) {
        Map<String, PObj> byId = objects.get(className);
        return byId == null || objectId == null ? null : byId.get(objectId);
    }

    List<PObj> all(String className) {
        Map<String, PObj> byId = objects.get(className);
        return byId == null ? new ArrayList<>() : new ArrayList<>(byId.values());
    }

    void delete(PObj obj) {
        Map<String, PObj> byId = objects.get(obj.className);
        if (byId != null) {
            byId.remove(obj.objectId);
        }
    }

    /** Creates an account with a display name; the details start from what the caller knows. */
    User createUser(String username, String firstName, String lastName, String gender, Date birthDate) {
        String networkUserId = String.valueOf(networkIds.incrementAndGet());
        PObj parseUser = save(new PObj("_User", newId()).put("username", username));
        PObj details = save(new PObj("SNSUserDetails", newId())
                .put("user", parseUser)
                .put("networkUserId", networkUserId)
                .put("socialNetwork", socialNetwork));
        User user = new User(parseUser, details, networkUserId);
        updateDetails(user, firstName != null ? firstName : username, lastName, gender, birthDate);
        users.put(user.id(), user);
        usersByNetworkId.put(networkUserId, user);
        return user;
    }

    void updateDetails(User user, String firstName, String lastName, String gender, Date birthDate) {
        PObj d = user.details;
        if (firstName != null) d.put("firstName", firstName);
        if (lastName != null) d.put("lastName", lastName);
        d.put("displayName", user.fullName());
        if (gender != null) d.put("gender", gender);
        if (birthDate != null) d.put("birthDate", birthDate);
        d.updatedAt = System.currentTimeMillis();
    }

    String newSession(User user) {
        String token = newToken("r:");
        sessions.put(token, user);
        return token;
    }

    User userById(String parseUserIdOrNetworkId) {
        if (parseUserIdOrNetworkId == null) return null;
        int infix = parseUserIdOrNetworkId.indexOf(":user:");
        if (infix >= 0) parseUserIdOrNetworkId = parseUserIdOrNetworkId.substring(infix + 6);
        User user = users.get(parseUserIdOrNetworkId);
        return user != null ? user : usersByNetworkId.get(parseUserIdOrNetworkId);
    }

    User userByDetails(PObj details) {
        return details == null ? null : usersByNetworkId.get(details.getString("networkUserId"));
    }

    static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
