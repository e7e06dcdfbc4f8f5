/*
 * Local stand-in for the app's back end (not the real service): the Parse server part of the local
 * server. Users and sessions (/1/users/me, signup, login, logout), object fetch (/1/classes) and the
 * cloud functions the SNS library calls (/1/functions/sns-*), working on Store's in-memory state
 * and sending the LiveQuery events that the changes cause.
 */
package localserver;

import localserver.LocalServer.Req;
import localserver.LocalServer.Resp;
import localserver.Store.PObj;
import localserver.Store.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static localserver.LocalServer.intOf;
import static localserver.LocalServer.map;

/**
 * Serves Parse REST paths by matching the path text in route, and handle turns every ParseError
 * into an HTTP 400 body with code and error. Unlike Parse Server, it applies no ACLs, class-level
 * permissions or save triggers, so each function's own checks are the only rules on who may read
 * or change an object.
 */
final class ParseApi {

    static final int OBJECT_NOT_FOUND = 101;
    static final int OPERATION_FORBIDDEN = 119;
    static final int SCRIPT_ERROR = 141;
    static final int INVALID_SESSION_TOKEN = 209;
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long STALE_BROADCAST_MILLIS = 5 * 60 * 1000L;
    /** A viewer who watches this long gets one free gift to send. */
    static final long FREE_GIFT_AFTER_MILLIS = 60 * 1000L;
    static final String FREE_GIFT_PRODUCT = "gift-rose";
    /** The face masks of the mask list; the gateway serves their files. */
    static final List<String> MASKS = List.of("cat", "glasses", "crown");

    /** A Parse error: answered as HTTP 400 {"code","error"}. */
    static final class ParseError extends RuntimeException {
        final int code;

        ParseError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final LocalServer server;
    private final Store store;
    private final Map<String, Long> lastFollowersBlast = new LinkedHashMap<>();
    /** Content warnings a report gave, until the user acknowledges them. */
    private final Map<User, List<Map<String, Object>>> warnings = new LinkedHashMap<>();
    private int warningIds;

    ParseApi(LocalServer server) {
        this.server = server;
        this.store = server.store;
    }

    Resp handle(Req req) {
        try {
            return route(req);
        } catch (ParseError e) {
            return Resp.json(400, map("code", e.code, "error", e.getMessage()));
        }
    }

    private Resp route(Req req) {
        String path = req.path.substring(2); // after "/1"
        if (path.equals("/users/me")) {
            User user = sessionUser(req);
            return Resp.ok(userJson(user, req.header("x-parse-session-token")));
        }
        // Parse Server refuses a signup without a password (error 201) and stores only a hash.
        // Here a missing password is kept as null and a given one is kept as plain text, compared
        // with equals at login. A user made without a password can therefore never match at login.
        if (path.equals("/users") && req.method.equals("POST")) {
            Map<String, Object> body = req.jsonMap();
            String username = (String) body.get("username");
            if (username == null || username.isEmpty()) throw new ParseError(200, "username missing");
            for (User u : store.users.values()) {
                if (username.equals(u.parseUser.getString("username"))) throw new ParseError(202, "username taken");
            }
            User user = store.createUser(username, null, null, null, null);
            user.password = (String) body.get("password");
            return Resp.json(201, userJson(user, store.newSession(user)));
        }
        if (path.equals("/login")) {
            Map<String, String> fields = req.query.isEmpty() ? toStrings(req.jsonMap()) : req.query;
            for (User u : store.users.values()) {
                if (fields.get("username") != null && fields.get("username").equals(u.parseUser.getString("username"))
                        && u.password != null && u.password.equals(fields.get("password"))) {
                    return Resp.ok(userJson(u, store.newSession(u)));
                }
            }
            throw new ParseError(OBJECT_NOT_FOUND, "invalid login parameters");
        }
        if (path.equals("/logout")) {
            String token = req.header("x-parse-session-token");
            if (token != null) store.sessions.remove(token);
            return Resp.ok(map());
        }
        // Any method on /classes/<class>/<id> is treated as a fetch, where Parse Server would
        // create, update or delete on POST, PUT or DELETE. No session is needed and no ACL is
        // checked. Referenced objects are embedded four levels deep, while Parse REST returns
        // plain pointers unless the include parameter names the key.
        if (path.startsWith("/classes/")) {
            String[] parts = path.substring("/classes/".length()).split("/");
            PObj obj = parts.length == 2 ? store.find(parts[0], parts[1]) : null;
            if (obj == null) throw new ParseError(OBJECT_NOT_FOUND, "object not found");
            Map<String, Object> json = encode(obj, 4);
            json.remove("__type");
            json.remove("className");
            return Resp.ok(json);
        }
        // Parse Server runs a cloud function without a session and leaves the user empty. Here
        // sessionUser is called before the name is matched, so a request without a known token
        // fails with 209, even for a function name that does not exist and would otherwise get
        // 141.
        if (path.startsWith("/functions/")) {
            String name = path.substring("/functions/".length());
            Map<String, Object> params = req.jsonMap();
            return Resp.ok(map("result", encodeValue(call(name, sessionUser(req), params), 4)));
        }
        return Resp.json(404, map("code", OBJECT_NOT_FOUND, "error", "no such path " + req.path));
    }

    private static Map<String, String> toStrings(Map<String, Object> map) {
        Map<String, String> result = new LinkedHashMap<>();
        map.forEach((k, v) -> result.put(k, v == null ? null : v.toString()));
        return result;
    }

    private User sessionUser(Req req) {
        String token = req.header("x-parse-session-token");
        User user = token == null ? null : store.sessions.get(token);
        if (user == null) throw new ParseError(INVALID_SESSION_TOKEN, "invalid session token");
        return user;
    }

    /**
     * Parse Server's /users/me and login answers carry every stored field of the user except the
     * password. This stub returns only the id, username, session token and the two timestamps.
     */
    private Map<String, Object> userJson(User user, String sessionToken) {
        return map("objectId", user.id(), "username", user.parseUser.getString("username"),
                "sessionToken", sessionToken, "createdAt", Store.iso(user.parseUser.createdAt),
                "updatedAt", Store.iso(user.parseUser.updatedAt));
    }

    // region encoding

    /** The Parse JSON of an object; references are embedded to the depth, then pointers. */
    Map<String, Object> encode(PObj obj, int depth) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("__type", "Object");
        json.put("className", obj.className);
        json.put("objectId", obj.objectId);
        json.put("createdAt", Store.iso(obj.createdAt));
        json.put("updatedAt", Store.iso(obj.updatedAt));
        for (Map.Entry<String, Object> e : obj.fields.entrySet()) {
            json.put(e.getKey(), encodeValue(e.getValue(), depth));
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    Object encodeValue(Object value, int depth) {
        if (value instanceof PObj) {
            PObj obj = (PObj) value;
            return depth > 0 ? encode(obj, depth - 1)
                    : map("__type", "Pointer", "className", obj.className, "objectId", obj.objectId);
        }
        if (value instanceof Date) {
            return map("__type", "Date", "iso", Store.iso(((Date) value).getTime()));
        }
        if (value instanceof Map) {
            Map<String, Object> result = new LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((k, v) -> result.put(k, encodeValue(v, depth)));
            return result;
        }
        if (value instanceof Collection) {
            List<Object> result = new ArrayList<>();
            for (Object item : (Collection<Object>) value) {
                result.add(encodeValue(item, depth));
            }
            return result;
        }
        return value;
    }

    private PObj created(PObj obj) {
        store.save(obj);
        server.sockets.liveEvent("create", obj);
        return obj;
    }

    private PObj updated(PObj obj) {
        obj.updatedAt = System.currentTimeMillis();
        server.sockets.liveEvent("update", obj);
        return obj;
    }

    // endregion

    private Object call(String name, User me, Map<String, Object> p) {
        if (p.get("latitude") instanceof Number && p.get("longitude") instanceof Number) {
            me.position = new double[]{((Number) p.get("latitude")).doubleValue(), ((Number) p.get("longitude")).doubleValue()};
        }
        switch (name) {
            // region profile
            case "sns-profile:getSocialNetworks":
                return store.all("SNSSocialNetwork");
            case "sns-profile:getMiniProfile":
                return miniProfile(me, requireUser(p.get("userId")), p);
            case "sns-profile:getMiniProfileFromNetworkUserId":
                return miniProfile(me, requireUser(p.get("networkUserId")), p);
            case "sns-profile:getLiveAdmin":
            case "sns-profile:getLiveAdminFromNetworkUserId": {
                User user = store.userById(String.valueOf(p.containsKey("userId") ? p.get("userId") : p.get("networkUserId")));
                boolean admin = user != null && user.admin;
                return map("canAdminBan", admin, "canAdminDelete", admin);
            }
            case "sns-profile:getLifetimeDiamonds":
                return me.lifetimeDiamonds;
            case "sns-profile:getWarnings":
                return map("warnings", new ArrayList<>(warnings.getOrDefault(me, new ArrayList<>())));
            case "sns-profile:acknowledgeMessage": {
                int id = intOf(p.get("userWarningId"), 0);
                List<Map<String, Object>> mine = warnings.getOrDefault(me, new ArrayList<>());
                if (id == 0) {
                    mine.removeIf(w -> String.valueOf(p.get("type")).equals(w.get("type")));
                } else {
                    mine.removeIf(w -> w.get("warning_id").equals(id));
                }
                return true;
            }
            case "sns-profile:deleteUserClient": {
                User user = requireUser(p.get("userId"));
                if (user != me && !me.admin) throw new ParseError(OPERATION_FORBIDDEN, "0");
                store.sessions.values().removeIf(u -> u == user);
                store.accessTokens.values().removeIf(u -> u == user);
                endBroadcasts(user, "deleted");
                return true;
            }
            // endregion
            // region broadcasts
            case "sns-video:createBroadcast":
                return createBroadcast(me, (String) p.get("streamDescription"));
            case "sns-video:getBroadcast":
                return requireBroadcast(p.get("broadcastId"));
            case "sns-video:getBroadcastsByUser": {
                User user = requireUser(p.get("userId"));
                boolean activeOnly = Boolean.TRUE.equals(p.get("activeOnly"));
                return broadcasts(v -> v.get("userDetails") == user.details && (!activeOnly || v.getBool("isActive")),
                        byNewest()).stream().limit(Math.max(1, intOf(p.get("limit"), 10))).collect(Collectors.toList());
            }
            case "sns-video:broadcastHeartbeat": {
                PObj video = requireOwnBroadcast(me, p.get("broadcastId"));
                video.put("durationSeconds", video.getInt("durationSeconds") + intOf(p.get("incrementSeconds"), 0));
                video.put("lastHeartbeat", System.currentTimeMillis());
                return video.getBool("isActive");
            }
            case "sns-video:endBroadcast":
                endBroadcast(requireOwnBroadcast(me, p.get("broadcastId")), "ended");
                return true;
            case "sns-video:deactivateBroadcast":
                endBroadcast(requireOwnBroadcast(me, p.get("broadcastId")), "deactivated");
                return true;
            case "sns-video:toggleBroadcastHidden":
                updated(requireOwnBroadcast(me, p.get("broadcastId")).put("isHidden", Boolean.TRUE.equals(p.get("isHidden"))));
                return true;
            case "sns-video:sendBroadcastMessageToFans":
                requireOwnBroadcast(me, p.get("broadcastId"));
                return true;
            case "sns-video:reportLiveBroadcast":
            case "sns-video:reportLiveBroadcastChatParticipant": {
                PObj video = requireBroadcast(p.get("broadcastId"));
                User reported = store.userById(String.valueOf(p.get("reportedUserId")));
                if (reported == null) reported = broadcaster(video);
                warn(reported, name.endsWith("ChatParticipant") ? "chat" : "broadcast", video.objectId);
                return true;
            }
            // endregion
            // region feeds
            case "sns-video:getNewBroadcasts":
                return feedPage(me, p, feed(me, p, v -> true), byNewest());
            case "sns-video:getBroadcastsByNearbySort":
                return feedPage(me, p, feed(me, p, v -> true), Comparator.comparingDouble((PObj v) -> {
                    double km = distanceKm(me, broadcaster(v));
                    return km < 0 ? Double.MAX_VALUE : km;
                }).thenComparing(byNewest()));
            case "sns-video:getTrendingBroadcasts":
                return feedPage(me, p, feed(me, p, v -> true), byTrending());
            case "sns-video:getFollowingBroadcasts":
            case "sns-video:getFavoriteUserBroadcasts":
                return feedPage(me, p, feed(me, null, v -> followsBroadcaster(me, v)), byNewest());
            case "sns-video:getFollowingBroadcastsCount": {
                long since = p.get("since") instanceof Number ? ((Number) p.get("since")).longValue() : 0;
                return feed(me, null, v -> followsBroadcaster(me, v) && v.createdAt > since).size();
            }
            case "sns-video:getBroadcastsByNearbyMarquee":
            case "sns-video:getChatSuggestionBroadcasts": {
                Map<String, Object> page = new LinkedHashMap<>(p);
                page.remove("score");
                return feedPage(me, page, feed(me, p, v -> v.get("userDetails") != me.details), byTrending());
            }
            case "sns-video:searchBroadcastersByName":
                return searchBroadcasters(me, p);
            case "sns-video:getEventsRibbon":
                return map("items", store.all("SNSEvent"), "speedInSecs", 5);
            // endregion
            // region viewers
            case "sns-video:viewBroadcast":
                return viewBroadcast(me, requireBroadcast(p.get("broadcastId"))).objectId;
            case "sns-video:endViewBroadcast": {
                PObj video = requireBroadcast(p.get("broadcastId"));
                PObj viewer = viewerOf(video, me);
                if (viewer != null && viewer.getBool("isActive")) {
                    updated(viewer.put("isActive", false));
                    recountViewers(video);
                }
                return true;
            }
            case "sns-video:viewerHeartbeat": {
                PObj viewer = store.find("SNSVideoViewer", (String) p.get("viewerId"));
                if (viewer == null) throw new ParseError(OBJECT_NOT_FOUND, "viewer not found");
                viewer.put("lastHeartbeat", System.currentTimeMillis());
                return viewer.getBool("isActive");
            }
            case "sns-video:likeBroadcast":
                return like(me, requireBroadcast(p.get("broadcastId")), (String) p.get("viewerId"), intOf(p.get("numLikes"), 1));
            case "sns-video:getAllViewers":
                return viewersPage(requireBroadcast(p.get("broadcastId")), p, false, viewerIds(p));
            case "sns-video:getCurrentViewers":
                return viewersPage(requireBroadcast(p.get("broadcastId")), p, true, null);
            case "sns-video:getAllViewersByDiamondSort":
                return viewersPage(requireBroadcast(p.get("broadcastId")), p, false, null);
            case "sns-video:removeUserFromBroadcast": {
                PObj video = requireOwnBroadcast(me, p.get("broadcastId"));
                kickFrom(video, requireUser(p.get("userId")));
                return true;
            }
            // endregion
            // region guests
            case "sns-video:requestToGuestBroadcast": {
                PObj video = requireBroadcast(p.get("broadcastId"));
                PObj viewer = viewerOf(video, me);
                if (viewer == null) viewer = viewBroadcast(me, video);
                return created(new PObj("SNSVideoGuestBroadcast", store.newId()).put("broadcast", video)
                        .put("videoViewer", viewer).put("status", "pending")
                        .put("streamClientId", String.valueOf(p.get("streamClientId"))));
            }
            case "sns-video:acceptGuestBroadcastRequest": {
                PObj guest = requireGuest(p.get("guestBroadcastId"));
                PObj video = (PObj) guest.get("broadcast");
                if (video.get("userDetails") != me.details) throw new ParseError(OPERATION_FORBIDDEN, "0");
                for (PObj other : store.all("SNSVideoGuestBroadcast")) {
                    if (other != guest && other.get("broadcast") == video && "active".equals(other.get("status"))) {
                        updated(other.put("status", "complete"));
                    }
                }
                return updated(guest.put("status", "active"));
            }
            case "sns-video:terminateGuestBroadcast":
                return updated(requireGuest(p.get("guestBroadcastId")).put("status", "terminated"));
            case "sns-video:getActiveGuestBroadcast": {
                PObj video = requireBroadcast(p.get("broadcastId"));
                Map<String, Object> result = map();
                for (PObj guest : store.all("SNSVideoGuestBroadcast")) {
                    if (guest.get("broadcast") == video && "active".equals(guest.get("status"))) {
                        result.put("result", guest);
                    }
                }
                return result;
            }
            // endregion
            // region chat
            case "sns-chat:createChat":
                return createChat(me, (String) p.get("groupName"),
                        p.get("otherUserIds") instanceof List && !((List<?>) p.get("otherUserIds")).isEmpty());
            case "sns-chat:getChatByName": {
                PObj chat = chat((String) p.get("groupName"));
                if (chat == null) throw new ParseError(OBJECT_NOT_FOUND, "chat not found");
                return chat;
            }
            case "sns-chat:getMessages": {
                String chatName = (String) p.get("groupName");
                List<PObj> messages = store.all("SNSChatMessage").stream()
                        .filter(m -> chatName != null && chatName.equals(m.get("chatName")))
                        .sorted(Comparator.comparingLong(m -> m.sequence)).collect(Collectors.toList());
                return messages.subList(Math.max(0, messages.size() - 100), messages.size());
            }
            case "sns-chat:sendText":
                return sendText(me, (String) p.get("groupName"), String.valueOf(p.get("message")));
            case "sns-chat:getParticipantsByName": {
                String chatName = (String) p.get("groupName");
                List<PObj> participants = store.all("SNSChatParticipant").stream()
                        .filter(x -> chatName != null && chatName.equals(x.get("chatName"))).collect(Collectors.toList());
                return page(participants, "participants", p);
            }
            case "sns-chat:banChatParticipantClient": {
                User banned = requireUser(p.get("userId"));
                Date until = new Date(System.currentTimeMillis() + intOf(p.get("banLength"), 0) * 60_000L);
                for (PObj video : broadcasts(v -> (me.admin || v.get("userDetails") == me.details) && v.getBool("isActive"), byNewest())) {
                    PObj participant = participant(chat(video.objectId), banned);
                    if (participant != null) updated(participant.put("banExpirationDate", until));
                }
                return true;
            }
            // endregion
            // region follows
            case "sns-follow:follow":
                return follow(me, requireUser(p.get("followee")));
            case "sns-follow:unfollow":
                return unfollow(me, requireUser(p.get("followee")));
            case "sns-follow:isFollowing":
                return me.following.contains(requireUser(p.get("followee")).id());
            case "sns-follow:getFollowCounts":
                return map("followers", followers(me).size(), "following", me.following.size());
            case "sns-follow:getFollowingWithUserDetails":
                return page(me.following.stream().map(store.users::get).map(u -> u.details).collect(Collectors.toList()), "users", p);
            case "sns-follow:getFollowersWithUserDetails":
                return page(followers(me).stream().map(u -> u.details).collect(Collectors.toList()), "users", p);
            case "sns-follow:canSendFollowersBlast": {
                Long last = lastFollowersBlast.get(me.id());
                boolean canSend = last == null || System.currentTimeMillis() - last > DAY;
                return map("canSend", canSend, "expires", canSend ? 0L : last + DAY);
            }
            case "sns-follow:sendFollowersBlast": {
                Long last = lastFollowersBlast.get(me.id());
                if (last != null && System.currentTimeMillis() - last <= DAY) return false;
                lastFollowersBlast.put(me.id(), System.currentTimeMillis());
                return true;
            }
            // endregion
            // region bouncers
            case "sns-bouncer:addBouncer": {
                User bouncer = requireUser(p.get("bouncerId"));
                PObj existing = bouncer(me, bouncer);
                if (existing != null) return existing;
                return created(new PObj("SNSBouncer", store.newId()).put("broadcaster", me.parseUser)
                        .put("bouncer", bouncer.parseUser).put("type", p.get("type")));
            }
            case "sns-bouncer:removeBouncer": {
                PObj existing = bouncer(me, requireUser(p.get("bouncerId")));
                if (existing == null) return false;
                updated(existing.put("deletedAt", Store.iso(System.currentTimeMillis())));
                store.delete(existing);
                server.sockets.liveEvent("delete", existing);
                return true;
            }
            case "sns-bouncer:bouncers":
            case "sns-bouncer:getBouncersWithUserDetails": {
                User broadcaster = p.get("userId") == null ? me : requireUser(p.get("userId"));
                List<PObj> details = store.all("SNSBouncer").stream().filter(b -> b.get("broadcaster") == broadcaster.parseUser)
                        .map(b -> store.users.get(((PObj) b.get("bouncer")).objectId).details).collect(Collectors.toList());
                return page(details, "bouncers", p);
            }
            case "sns-bouncer:isBouncer":
                return bouncer(requireUser(p.get("broadcasterId")), requireUser(p.get("bouncerId"))) != null;
            case "sns-bouncer:kick": {
                User broadcaster = requireUser(p.get("broadcasterId"));
                if (broadcaster != me && bouncer(broadcaster, me) == null) throw new ParseError(OPERATION_FORBIDDEN, "0");
                kickFrom(requireBroadcast(p.get("broadcastId")), requireUser(p.get("userId")));
                return true;
            }
            // endregion
            case "sns-leaderboards:getLeaders":
                return leaders(me, String.valueOf(p.get("key")), String.valueOf(p.get("period")),
                        intOf(p.get("skip"), 0), intOf(p.get("pageSize"), 20));
            case "sns-settings:updateSearchFilters":
                me.searchFilters = new LinkedHashMap<>(p);
                return true;
            case "sns-masks:getMasksList": {
                List<Object> stickers = new ArrayList<>();
                for (String mask : MASKS) {
                    stickers.add(map("name", mask, "dir", mask, "category", "fun", "thumb", mask + ".png"));
                }
                return map("content", map("stickers", stickers));
            }
            default:
                throw new ParseError(SCRIPT_ERROR, "Invalid function: \"" + name + "\"");
        }
    }

    /** A report warns the reported user: kept for getWarnings and sent on the user's moderation topic. */
    private void warn(User user, String type, String referenceId) {
        Map<String, Object> warning = map("warning_id", ++warningIds, "title", "Content warning",
                "body", "Someone reported your " + type + ". Please follow the community guidelines.",
                "source", "report", "reference_id", referenceId, "type", type);
        warnings.computeIfAbsent(user, k -> new ArrayList<>()).add(warning);
        server.sockets.publishToUser(user, "/moderation/messages",
                map("application", "moderation", "type", "warning", "newWarning", warning));
    }

    // region lookups

    User requireUser(Object id) {
        User user = store.userById(id == null ? null : id.toString());
        if (user == null) throw new ParseError(OBJECT_NOT_FOUND, "user not found: " + id);
        return user;
    }

    PObj requireBroadcast(Object id) {
        PObj video = store.find("SNSVideo", id == null ? null : id.toString());
        if (video == null) throw new ParseError(OBJECT_NOT_FOUND, "broadcast not found: " + id);
        return video;
    }

    private PObj requireOwnBroadcast(User me, Object id) {
        PObj video = requireBroadcast(id);
        if (video.get("userDetails") != me.details) throw new ParseError(OPERATION_FORBIDDEN, "0");
        return video;
    }

    private PObj requireGuest(Object id) {
        PObj guest = store.find("SNSVideoGuestBroadcast", id == null ? null : id.toString());
        if (guest == null) throw new ParseError(OBJECT_NOT_FOUND, "guest broadcast not found");
        return guest;
    }

    User broadcaster(PObj video) {
        return store.userByDetails((PObj) video.get("userDetails"));
    }

    PObj activeBroadcastOf(User user) {
        for (PObj video : store.all("SNSVideo")) {
            if (video.get("userDetails") == user.details && video.getBool("isActive")) return video;
        }
        return null;
    }

    List<User> followers(User user) {
        return store.users.values().stream().filter(u -> u.following.contains(user.id())).collect(Collectors.toList());
    }

    private boolean followsBroadcaster(User me, PObj video) {
        User broadcaster = broadcaster(video);
        return broadcaster != null && me.following.contains(broadcaster.id());
    }

    private PObj bouncer(User broadcaster, User bouncer) {
        for (PObj b : store.all("SNSBouncer")) {
            if (b.get("broadcaster") == broadcaster.parseUser && b.get("bouncer") == bouncer.parseUser) return b;
        }
        return null;
    }

    // endregion

    // region broadcasts

    private PObj createBroadcast(User me, String description) {
        endBroadcasts(me, "replaced");
        PObj video = new PObj("SNSVideo", store.newId())
                .put("userDetails", me.details).put("socialNetwork", store.socialNetwork)
                .put("streamDescription", description).put("isActive", true).put("isHidden", false)
                .put("totalViewers", 0).put("totalLikes", 0).put("totalDiamonds", 0)
                .put("totalFollowers", followers(me).size()).put("lifetimeFollowers", followers(me).size())
                .put("broadcasterLifetimeDiamonds", me.lifetimeDiamonds).put("durationSeconds", 0);
        created(video);
        created(new PObj("SNSLike", video.objectId).put("totalLikes", 0));
        created(new PObj("SNSDiamond", video.objectId).put("totalDiamonds", 0)
                .put("broadcasterLifetimeDiamonds", me.lifetimeDiamonds).put("recipientNetworkUserId", GatewayApi.tmgId(me)));
        created(new PObj("SNSFavorite", video.objectId).put("followeeUserId", me.id())
                .put("totalFollowers", video.getInt("totalFollowers")).put("lifetimeFollowers", video.getInt("lifetimeFollowers")));
        created(new PObj("SNSTopFans", video.objectId).put("userList", new ArrayList<>()));
        createChat(me, video.objectId, false);
        return video;
    }

    void endBroadcasts(User user, String reason) {
        for (PObj video : store.all("SNSVideo")) {
            if (video.get("userDetails") == user.details && video.getBool("isActive")) endBroadcast(video, reason);
        }
    }

    private void endBroadcast(PObj video, String reason) {
        if (!video.getBool("isActive")) return;
        for (PObj viewer : store.all("SNSVideoViewer")) {
            if (viewer.get("broadcast") == video && viewer.getBool("isActive")) updated(viewer.put("isActive", false));
        }
        for (PObj guest : store.all("SNSVideoGuestBroadcast")) {
            if (guest.get("broadcast") == video && "active".equals(guest.get("status"))) updated(guest.put("status", "complete"));
        }
        video.put("endedAt", System.currentTimeMillis());
        updated(video.put("isActive", false).put("endedReason", reason).put("totalViewers", 0));
        server.gateway.broadcastEnded(video);
    }

    /** A broadcast whose broadcaster sent no heartbeat for a while is over. */
    private void endStaleBroadcasts() {
        long limit = System.currentTimeMillis() - STALE_BROADCAST_MILLIS;
        for (PObj video : store.all("SNSVideo")) {
            Object beat = video.get("lastHeartbeat");
            long last = beat instanceof Number ? ((Number) beat).longValue() : video.createdAt;
            if (video.getBool("isActive") && last < limit) endBroadcast(video, "timeout");
        }
    }

    List<PObj> broadcasts(Predicate<PObj> filter, Comparator<PObj> order) {
        return store.all("SNSVideo").stream().filter(filter).sorted(order).collect(Collectors.toList());
    }

    private static Comparator<PObj> byNewest() {
        return PObj.NEWEST_FIRST;
    }

    private static Comparator<PObj> byTrending() {
        return Comparator.comparingInt((PObj v) -> v.getInt("totalViewers")).reversed()
                .thenComparing(Comparator.comparingInt((PObj v) -> v.getInt("totalLikes") + v.getInt("totalDiamonds")).reversed())
                .thenComparing(byNewest());
    }

    /** Active, visible broadcasts that the filters allow and that no block stands between. */
    private List<PObj> feed(User me, Map<String, Object> filters, Predicate<PObj> extra) {
        endStaleBroadcasts();
        Object gender = filters == null ? null : filters.get("gender");
        if (filters != null && Boolean.TRUE.equals(filters.get("useStoredFilters")) && me.searchFilters != null) {
            gender = me.searchFilters.get("gender");
        }
        String wanted = gender instanceof String && !"all".equals(gender) ? (String) gender : null;
        return store.all("SNSVideo").stream().filter(v -> {
            if (!v.getBool("isActive") || v.getBool("isHidden")) return false;
            User broadcaster = broadcaster(v);
            if (broadcaster == null || broadcaster.blocked.contains(me.id()) || me.blocked.contains(broadcaster.id())) return false;
            if (wanted != null && !wanted.equals(broadcaster.details.get("gender"))) return false;
            return extra.test(v);
        }).collect(Collectors.toList());
    }

    /** One page of a feed: the score is the offset of the next page. */
    private Map<String, Object> feedPage(User me, Map<String, Object> p, List<PObj> videos, Comparator<PObj> order) {
        videos.sort(order);
        int from = Math.max(0, intOf(p.get("score"), 0));
        int size = Math.max(1, intOf(p.get("pageSize"), 20));
        List<PObj> page = videos.subList(Math.min(from, videos.size()), Math.min(from + size, videos.size()));
        List<Object> metadata = new ArrayList<>();
        for (PObj video : page) {
            Map<String, Object> item = map("id", video.objectId, "isFollowing", followsBroadcaster(me, video),
                    "isBattle", server.gateway.inBattle(video.objectId));
            double km = distanceKm(me, broadcaster(video));
            if (km >= 0) item.put("distanceInKm", Math.round(km * 10) / 10.0);
            metadata.add(item);
        }
        int next = from + page.size();
        return map("broadcasts", new ArrayList<>(page), "score", String.valueOf(next), "more", next < videos.size(),
                "metadata", map("broadcasts", metadata));
    }

    private Map<String, Object> searchBroadcasters(User me, Map<String, Object> p) {
        String query = String.valueOf(p.get("name")).toLowerCase();
        List<User> found = store.users.values().stream()
                .filter(u -> u != me && !u.blocked.contains(me.id()) && u.fullName() != null && u.fullName().toLowerCase().contains(query))
                .collect(Collectors.toList());
        int from = Math.max(0, intOf(p.get("score"), 0));
        int size = Math.max(1, intOf(p.get("limit"), 20));
        List<User> page = found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()));
        List<Object> broadcasters = new ArrayList<>();
        List<Object> broadcasts = new ArrayList<>();
        List<Object> broadcastersMeta = new ArrayList<>();
        List<Object> broadcastsMeta = new ArrayList<>();
        for (User user : page) {
            broadcasters.add(user.details);
            broadcastersMeta.add(map("id", user.id(), "isFollowing", me.following.contains(user.id())));
            PObj video = activeBroadcastOf(user);
            if (video != null) {
                broadcasts.add(video);
                broadcastsMeta.add(map("id", video.objectId, "isBattle", server.gateway.inBattle(video.objectId)));
            }
        }
        int next = from + page.size();
        return map("broadcasters", broadcasters, "broadcasts", broadcasts, "score", String.valueOf(next),
                "more", next < found.size(), "metadata", map("broadcasters", broadcastersMeta, "broadcasts", broadcastsMeta));
    }

    // endregion

    // region viewers and likes

    PObj viewerOf(PObj video, User user) {
        for (PObj viewer : store.all("SNSVideoViewer")) {
            if (viewer.get("broadcast") == video && viewer.get("userDetails") == user.details) return viewer;
        }
        return null;
    }

    private PObj viewBroadcast(User me, PObj video) {
        if (!video.getBool("isActive")) throw new ParseError(OBJECT_NOT_FOUND, "broadcast ended");
        User broadcaster = broadcaster(video);
        if (broadcaster != null && broadcaster.blocked.contains(me.id())) throw new ParseError(OPERATION_FORBIDDEN, "0");
        PObj viewer = viewerOf(video, me);
        if (viewer != null && viewer.getBool("isBlocked")) throw new ParseError(OPERATION_FORBIDDEN, "0");
        if (viewer == null) {
            viewer = created(new PObj("SNSVideoViewer", store.newId()).put("broadcast", video).put("userDetails", me.details)
                    .put("totalDiamonds", 0).put("totalLikes", 0).put("isBlocked", false).put("isActive", true)
                    .put("isFollowing", broadcaster != null && me.following.contains(broadcaster.id())));
        } else if (!viewer.getBool("isActive")) {
            updated(viewer.put("isActive", true));
        }
        recountViewers(video);
        PObj watching = viewer;
        server.later(FREE_GIFT_AFTER_MILLIS, () -> grantFreeGift(watching));
        return viewer;
    }

    /** The free gift of a viewer still watching a broadcast that is not battling; its id is the viewer's. */
    private void grantFreeGift(PObj viewer) {
        PObj video = (PObj) viewer.get("broadcast");
        if (!viewer.getBool("isActive") || !video.getBool("isActive") || server.gateway.inBattle(video.objectId)
                || store.find("SNSFreeGift", viewer.objectId) != null) {
            return;
        }
        created(new PObj("SNSFreeGift", viewer.objectId).put("broadcast", video).put("status", "PENDING")
                .put("payload", map("productId", FREE_GIFT_PRODUCT, "orderId", store.newId())));
    }

    private void recountViewers(PObj video) {
        int count = 0;
        for (PObj viewer : store.all("SNSVideoViewer")) {
            if (viewer.get("broadcast") == video && viewer.getBool("isActive")) count++;
        }
        if (count != video.getInt("totalViewers")) updated(video.put("totalViewers", count));
    }

    private boolean like(User me, PObj video, String viewerId, int likes) {
        if (!video.getBool("isActive") || likes <= 0) return false;
        PObj viewer = store.find("SNSVideoViewer", viewerId);
        if (viewer == null || viewer.get("broadcast") != video) viewer = viewerOf(video, me);
        if (viewer != null) updated(viewer.add("totalLikes", likes));
        updated(video.add("totalLikes", likes));
        PObj like = store.find("SNSLike", video.objectId);
        if (like != null) updated(like.put("totalLikes", video.getInt("totalLikes")));
        return true;
    }

    private List<String> viewerIds(Map<String, Object> p) {
        Object ids = p.get("viewerIds");
        if (!(ids instanceof List)) return null;
        List<String> result = new ArrayList<>();
        for (Object id : (List<?>) ids) result.add(String.valueOf(id));
        return result;
    }

    private Map<String, Object> viewersPage(PObj video, Map<String, Object> p, boolean activeOnly, List<String> only) {
        User broadcaster = broadcaster(video);
        List<PObj> viewers = store.all("SNSVideoViewer").stream()
                .filter(v -> v.get("broadcast") == video && !v.getBool("isBlocked") && (!activeOnly || v.getBool("isActive")))
                .filter(v -> only == null || only.contains(v.objectId))
                .sorted(Comparator.comparingInt((PObj v) -> v.getInt("totalDiamonds")).reversed()
                        .thenComparingLong(v -> v.sequence))
                .collect(Collectors.toList());
        Map<String, Object> result = page(viewers, "broadcastViewers", p);
        List<Object> fans = new ArrayList<>();
        for (PObj viewer : viewers) {
            User user = store.userByDetails((PObj) viewer.get("userDetails"));
            if (broadcaster != null && user != null && user.following.contains(broadcaster.id())) fans.add(viewer);
        }
        result.put("broadcastFans", fans);
        result.put("totalViewers", video.getInt("totalViewers"));
        return result;
    }

    private void kickFrom(PObj video, User user) {
        PObj viewer = viewerOf(video, user);
        if (viewer == null) {
            viewer = created(new PObj("SNSVideoViewer", store.newId()).put("broadcast", video).put("userDetails", user.details)
                    .put("totalDiamonds", 0).put("totalLikes", 0).put("isActive", false).put("isFollowing", false));
        }
        updated(viewer.put("isBlocked", true).put("isActive", false));
        recountViewers(video);
    }

    /** Diamonds a viewer gave: the viewer row, the broadcast, the SNSDiamond and top fans all change. */
    void diamondsGiven(PObj video, User sender, User recipient, int diamonds) {
        PObj viewer = viewerOf(video, sender);
        if (viewer != null) updated(viewer.add("totalDiamonds", diamonds));
        updated(video.add("totalDiamonds", diamonds).put("broadcasterLifetimeDiamonds", recipient.lifetimeDiamonds));
        PObj diamond = store.find("SNSDiamond", video.objectId);
        if (diamond != null) {
            updated(diamond.put("totalDiamonds", video.getInt("totalDiamonds"))
                    .put("broadcasterLifetimeDiamonds", recipient.lifetimeDiamonds));
        }
        PObj topFans = store.find("SNSTopFans", video.objectId);
        if (topFans != null) {
            List<PObj> fans = store.all("SNSVideoViewer").stream()
                    .filter(v -> v.get("broadcast") == video && v.getInt("totalDiamonds") > 0)
                    .sorted(Comparator.comparingInt((PObj v) -> v.getInt("totalDiamonds")).reversed())
                    .limit(3).collect(Collectors.toList());
            updated(topFans.put("userList", fans));
        }
    }

    // endregion

    // region chat

    PObj chat(String name) {
        for (PObj chat : store.all("SNSChat")) {
            if (chat.get("name").equals(name)) return chat;
        }
        return null;
    }

    private PObj createChat(User me, String name, boolean isPrivate) {
        if (name == null || name.isEmpty()) throw new ParseError(SCRIPT_ERROR, "groupName missing");
        PObj chat = chat(name);
        if (chat == null) {
            chat = created(new PObj("SNSChat", store.newId()).put("name", name).put("isPrivate", isPrivate)
                    .put("owner", me.parseUser));
        }
        return chat;
    }

    private PObj participant(PObj chat, User user) {
        if (chat == null) return null;
        for (PObj participant : store.all("SNSChatParticipant")) {
            if (participant.get("chat") == chat && participant.get("user") == user.parseUser) return participant;
        }
        return null;
    }

    PObj sendText(User me, String chatName, String text) {
        PObj chat = chat(chatName);
        if (chat == null) throw new ParseError(OBJECT_NOT_FOUND, "chat not found");
        User owner = store.users.get(((PObj) chat.get("owner")).objectId);
        if (owner != null && owner.blocked.contains(me.id())) throw new ParseError(OPERATION_FORBIDDEN, "0");
        PObj participant = joinChat(chat, me);
        Object until = participant.get("banExpirationDate");
        if (until instanceof Date && ((Date) until).after(new Date())) {
            throw new ParseError(OPERATION_FORBIDDEN, me.networkUserId);
        }
        return created(new PObj("SNSChatMessage", store.newId()).put("chat", chat).put("chatName", chatName)
                .put("participant", participant).put("text", text).put("type", "message"));
    }

    /** The user's participant row of the chat, made on the first message. */
    private PObj joinChat(PObj chat, User me) {
        PObj participant = participant(chat, me);
        if (participant == null) {
            User owner = store.users.get(((PObj) chat.get("owner")).objectId);
            participant = created(new PObj("SNSChatParticipant", store.newId()).put("chat", chat)
                    .put("chatName", chat.get("name")).put("user", me.parseUser).put("firstName", me.firstName())
                    .put("lastName", me.details.get("lastName")).put("profilePic", me.details.get("profilePic"))
                    .put("liveAdmin", false).put("isBouncer", owner != null && bouncer(owner, me) != null)
                    .put("hasSentGift", false));
        }
        return participant;
    }

    /** A gift message in a broadcast's chat, sent when a live gift is bought; its text is the product id the app looks up. */
    void giftMessage(User sender, PObj video, String productId, String destinationUserId) {
        PObj chat = chat(video.objectId);
        if (chat == null) return;
        PObj participant = joinChat(chat, sender);
        updated(participant.put("hasSentGift", true));
        created(new PObj("SNSGiftMessage", store.newId()).put("chat", chat).put("chatName", video.objectId)
                .put("participant", participant).put("text", productId).put("type", "gift")
                .put("productId", productId).put("destinationUserId", destinationUserId));
    }

    // endregion

    // region follows

    /** Follow or unfollow from the gateway's relations call. */
    void handleFollow(User me, User followee, boolean following) {
        if (following) follow(me, followee);
        else unfollow(me, followee);
    }

    private PObj follow(User me, User followee) {
        if (followee == me) throw new ParseError(SCRIPT_ERROR, "cannot follow yourself");
        PObj follow = null;
        for (PObj f : store.all("SNSFollow")) {
            if (f.get("follower") == me.parseUser && f.get("followee") == followee.parseUser) follow = f;
        }
        if (follow == null) {
            me.following.add(followee.id());
            follow = created(new PObj("SNSFollow", store.newId()).put("follower", me.parseUser)
                    .put("followee", followee.parseUser).put("type", "SNSVideo"));
            followersChanged(followee, me, true);
        }
        return follow;
    }

    private boolean unfollow(User me, User followee) {
        if (!me.following.remove(followee.id())) return false;
        for (PObj f : store.all("SNSFollow")) {
            if (f.get("follower") == me.parseUser && f.get("followee") == followee.parseUser) {
                store.delete(f);
                server.sockets.liveEvent("delete", f);
            }
        }
        followersChanged(followee, me, false);
        return true;
    }

    private void followersChanged(User followee, User follower, boolean followed) {
        PObj video = activeBroadcastOf(followee);
        if (video == null) return;
        int total = followers(followee).size();
        updated(video.put("totalFollowers", total).put("lifetimeFollowers", Math.max(video.getInt("lifetimeFollowers"), total)));
        PObj favorite = store.find("SNSFavorite", video.objectId);
        if (favorite != null) {
            updated(favorite.put("totalFollowers", total).put("lifetimeFollowers", video.getInt("lifetimeFollowers")));
        }
        PObj viewer = viewerOf(video, follower);
        if (viewer != null) updated(viewer.put("isFollowing", followed));
    }

    // endregion

    private Map<String, Object> miniProfile(User me, User user, Map<String, Object> p) {
        Object contexts = p.get("userContexts");
        User broadcaster = null;
        if (contexts instanceof Map && ((Map<?, ?>) contexts).get("broadcaster") != null) {
            broadcaster = store.userById(String.valueOf(((Map<?, ?>) contexts).get("broadcaster")));
        }
        return map("userDetails", user.details,
                "userRelations", map("isFollowing", me.following.contains(user.id()),
                        "isFriend", me.following.contains(user.id()) && user.following.contains(me.id()),
                        "conversationExists", false,
                        "isBouncer", broadcaster != null && bouncer(broadcaster, user) != null,
                        "isBlocked", me.blocked.contains(user.id())),
                "userCounts", map("totalFollowers", followers(user).size(), "totalFollowing", user.following.size(),
                        "lifetimeDiamonds", user.lifetimeDiamonds));
    }

    private Map<String, Object> leaders(User me, String key, String period, int skip, int pageSize) {
        Map<User, Integer> scores = new LinkedHashMap<>();
        if (key.startsWith("currency:")) {
            long since = "now".equals(period) ? System.currentTimeMillis() - 60 * 60 * 1000L
                    : "today".equals(period) ? System.currentTimeMillis() - DAY
                    : "week".equals(period) ? System.currentTimeMillis() - 7 * DAY : 0;
            for (Store.GiftOrder order : store.giftOrders) {
                User recipient = store.users.get(order.recipientId);
                if (order.time >= since && recipient != null) scores.merge(recipient, order.price, Integer::sum);
            }
        } else {
            for (User user : store.users.values()) {
                int count = followers(user).size();
                if (count > 0) scores.put(user, count);
            }
        }
        List<Map.Entry<User, Integer>> ranked = new ArrayList<>(scores.entrySet());
        ranked.sort(Map.Entry.<User, Integer>comparingByValue().reversed());
        List<Object> userList = new ArrayList<>();
        for (int i = skip; i < Math.min(ranked.size(), skip + pageSize); i++) {
            User user = ranked.get(i).getKey();
            userList.add(map("score", ranked.get(i).getValue(), "followed", me.following.contains(user.id()), "user", user.details));
        }
        Map<String, Object> result = map("userList", userList, "total", ranked.size());
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).getKey() == me) {
                result.put("user", map("score", ranked.get(i).getValue(), "position", i + 1, "user", me.details));
            }
        }
        return result;
    }

    /** Great-circle distance between two users' last positions, or -1 when one is unknown. */
    private static double distanceKm(User a, User b) {
        if (a == null || b == null || a.position == null || b.position == null) return -1;
        double lat1 = Math.toRadians(a.position[0]);
        double lat2 = Math.toRadians(b.position[0]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.position[1] - a.position[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** A page of a list; the score is the offset of the next page. */
    private Map<String, Object> page(List<?> items, String key, Map<String, Object> p) {
        int from = Math.max(0, intOf(p.get("score"), 0));
        int size = Math.max(1, intOf(p.get("pageSize"), 20));
        List<?> page = items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()));
        int next = from + page.size();
        return map(key, new ArrayList<Object>(page), "score", String.valueOf(next), "more", next < items.size());
    }
}
