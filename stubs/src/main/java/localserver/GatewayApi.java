/*
 * Local stand-in for the app's back end (not the real service): the REST gateway part of the local
 * server, served at the root (/config, /live/..., /profile/..., /battles/..., ...), the OAuth
 * token exchange (/oauth/token) and the files of the face masks, gifts and unlockables (/assets/...).
 * Gifts move credits from the sender to diamonds of the recipient; leaderboards, levels, streamer bonus
 * and stream history are computed from that ledger; battles, treasure drops, next date, video calls and
 * video chat publish their events on the realtime socket.
 */
package localserver;

import localserver.LocalServer.Req;
import localserver.LocalServer.Resp;
import localserver.Store.GiftOrder;
import localserver.Store.PObj;
import localserver.Store.User;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static localserver.LocalServer.intOf;
import static localserver.LocalServer.map;

final class GatewayApi {

    static final String CREDITS = "VCR";
    static final String DIAMONDS = "DMD";
    private static final int ROUND_SECONDS = 180;
    private static final int COOLDOWN_SECONDS = 30;
    private static final int MAX_SKIPS = 3;
    private static final List<String> BATTLE_TAGS = List.of("general", "singing", "dancing");
    private static final long TREASURE_DROP_MILLIS = 60 * 1000L;
    private static final long CALL_RING_MILLIS = 30 * 1000L;
    /** Points (diamonds received) needed for each streamer level, and for each viewer level (credits spent). */
    private static final long[] LEVEL_POINTS = {0, 100, 500, 2000, 10000};

    private final LocalServer server;
    private final Store store;

    /** A battle between two broadcasts; challenges are battles waiting for the opponent. */
    private static final class Battle {
        final String id;
        final String tag;
        String state = "pending";
        final String[] broadcastIds = new String[2];
        final User[] streamers = new User[2];
        final String[] streamClientIds = new String[2];
        final int[] votes = new int[2];
        final Map<String, Integer>[] fans;
        long roundStartTime;
        long roundEndTime;
        String winnerId;
        boolean rematchAsked;
        User rematchBy;

        @SuppressWarnings("unchecked")
        Battle(String id, String tag) {
            this.id = id;
            this.tag = tag;
            this.fans = new Map[]{new LinkedHashMap<String, Integer>(), new LinkedHashMap<String, Integer>()};
        }
    }

    private final Map<String, Battle> battles = new LinkedHashMap<>();
    private final Map<String, Integer> skips = new HashMap<>();
    private final Map<User, String[]> matchRequests = new LinkedHashMap<>();   // user -> {tag, streamClientId}
    private final Map<String, Map<String, Object>> treasureDrops = new HashMap<>();  // by broadcast id
    private final Map<String, Map<String, Object>> calls = new LinkedHashMap<>();    // by channel name
    final List<Map<String, Object>> callReports = new ArrayList<>();    // reporter, userId, image (bytes)
    private final Map<User, Map<String, Object>> quickChatSearches = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> quickChatSessions = new HashMap<>();
    private final List<Map<String, Object>> nextDates = new ArrayList<>();
    private final Map<String, Map<String, Object>> shoutouts = new LinkedHashMap<>();
    private final Map<String, Object> sentOrders = new HashMap<>();
    private int streamClientIds = 1000;

    GatewayApi(LocalServer server) {
        this.server = server;
        this.store = server.store;
    }

    static String tmgId(User user) {
        return Store.SOCIAL_NETWORK_NAME + ":user:" + user.networkUserId;
    }

    // region catalogue

    private static final Object[][] GIFTS = {
            // productId, name, price in credits, categories
            {"gift-rose", "Rose", 5, "popular"},
            {"gift-heart", "Heart", 10, "popular"},
            {"gift-star", "Star", 50, "popular"},
            {"gift-crown", "Crown", 200, "premium"},
            {"gift-rocket", "Rocket", 500, "premium"},
            {"gift-diamond-ring", "Diamond ring", 1000, "exclusive"},
    };

    private Map<String, Object> gift(Object[] row) {
        String id = (String) row[0];
        int price = (Integer) row[2];
        return map("productId", id, "name", row[1], "active", true, "purchasable", true,
                "categories", List.of(row[3]),
                "details", map("image", id + ".png", "thumbnail", id + "_thumb.png",
                        "premiumGift", "premium".equals(row[3]), "willDismissMenu", true),
                "purchase", map("currency", CREDITS, "price", price),
                "exchange", map("currency", DIAMONDS, "price", price));
    }

    private Map<String, Object> catalog() {
        List<Object> items = new ArrayList<>();
        for (Object[] row : GIFTS) items.add(gift(row));
        return map("total", items.size(), "items", items);
    }

    /** The catalogue with its version as ETag; a currency other than the purchase currency has no gifts. */
    private Resp catalogResp(Req req) {
        String currency = req.query.get("currency");
        Map<String, Object> catalog = currency == null || currency.isEmpty() || currency.equals(CREDITS) ? catalog()
                : map("total", 0, "items", new ArrayList<>());
        String json = LocalServer.GSON.toJson(catalog);
        return Resp.ok(json).header("ETag", "\"" + Integer.toHexString(json.hashCode()) + "\"");
    }

    private static final List<String> UNLOCKABLE_CATEGORIES = List.of("masks", "backgrounds", "touch-ups", "gestures");
    private static final String[] UNLOCKABLE_NAMES = {"Classic", "Sparkle", "Neon"};

    /** Unlockable products of a category (masks, backgrounds, touch-ups, gestures), sold for credits; asset() serves their files. */
    private Map<String, Object> unlockables(String category) {
        List<Object> items = new ArrayList<>();
        if (UNLOCKABLE_CATEGORIES.contains(category)) {
            for (int i = 0; i < UNLOCKABLE_NAMES.length; i++) {
                String id = category + "-" + UNLOCKABLE_NAMES[i].toLowerCase();
                String files = server.baseUrl() + "/assets/unlockables/" + id;
                items.add(map("productId", id, "categories", List.of(i == 0 ? "popular" : "exclusive"), "sortWeight", i,
                        "details", map("displayName", UNLOCKABLE_NAMES[i], "thumbnail", files + ".png",
                                "sourceBundle", files + ".zip", "lockedThumb", files + "_locked.png",
                                "liveDate", 0L, "expirationDate", 0L, "tags", List.of(category)),
                        "purchase", map("currency", CREDITS, "price", i * 50),
                        "exchange", map("currency", DIAMONDS, "price", i * 50)));
            }
        }
        return map("total", items.size(), "items", items);
    }

    private Object[] giftRow(String productId) {
        for (Object[] row : GIFTS) {
            if (row[0].equals(productId)) return row;
        }
        return null;
    }

    private Resp giftById(String productId) {
        Object[] row = giftRow(productId);
        return row == null ? Resp.error(404, "no such product") : Resp.ok(gift(row));
    }

    /**
     * Plain placeholder files. The masks that the mask list names: a thumbnail, and the archive that the app
     * unpacks into the sticker folder (the mask's folder holding the face tracker's config.json and one solid
     * frame). Each gift: its image and thumbnail at every size, one solid colour per gift. Each unlockable: its
     * thumbnails, one colour each, and its bundle, an archive holding one solid image.
     */
    private static Resp asset(String path) {
        for (String mask : ParseApi.MASKS) {
            if (path.equals("images/masks/thumb/" + mask + ".png")) return Resp.file("image/png", solidPng(0xFFFF9800));
            if (!path.equals("images/masks/zip/" + mask + ".zip")) continue;
            return zip(mask + "/config.json", LocalServer.GSON.toJson(map("itemList", List.of(map("type", 1, "facePos", 2,
                    "frameFolder", "frames", "frameWidth", 64, "frameHeight", 64)))).getBytes(StandardCharsets.UTF_8),
                    mask + "/frames/000.png", solidPng(0xFFFF9800));
        }
        for (Object[] gift : GIFTS) {
            if (path.matches("images/gifts/\\d+/" + gift[0] + "(_thumb)?\\.png")) {
                return Resp.file("image/png", solidPng(0xFF000000 | gift[0].hashCode()));
            }
        }
        for (String category : UNLOCKABLE_CATEGORIES) {
            for (String name : UNLOCKABLE_NAMES) {
                String id = category + "-" + name.toLowerCase();
                if (path.equals("unlockables/" + id + ".zip")) return zip(id + ".png", solidPng(0xFF000000 | id.hashCode()));
                if (path.matches("unlockables/" + id + "(_locked)?\\.png")) {
                    return Resp.file("image/png", solidPng(0xFF000000 | path.hashCode()));
                }
            }
        }
        return Resp.error(404, "no such asset " + path);
    }

    /** An archive of the given entries, each a name followed by its bytes. */
    private static Resp zip(Object... entries) {
        ByteArrayOutputStream archive = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(archive)) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String) entries[i]));
                zip.write((byte[]) entries[i + 1]);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Resp.file("application/zip", archive.toByteArray());
    }

    private static byte[] solidPng(int argb) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, argb);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    // endregion

    Resp handle(Req req) {
        String[] s = req.path.replaceAll("/+$", "").split("/");
        String area = s.length > 1 ? s[1] : "";
        if (area.equals("oauth")) {
            return token(req);
        }
        if (area.equals("assets")) {
            return asset(req.path.substring("/assets/".length()));
        }
        User me = req.bearer() == null ? null : store.accessTokens.get(req.bearer());
        if (me == null) {
            return Resp.error(401, "unauthorized");
        }
        Resp resp;
        switch (area) {
            case "config": resp = config(req); break;
            case "experiments": resp = Resp.ok(map("experimentName", s.length > 3 ? s[3] : "",
                    "phaseId", intOf(req.jsonMap().get("phaseId"), 0), "variantId", intOf(req.jsonMap().get("variantId"), 0)));
                break;
            case "profile": resp = profile(req, s, me); break;
            case "relations": resp = relations(req, me); break;
            case "economy": resp = s.length > 4 ? Resp.ok(balance(me, s[4])) : null; break;
            case "live": resp = live(req, s, me); break;
            case "chat": resp = chatGifts(req, s, me); break;
            case "video-metadata": resp = metadata(req, s, me); break;
            case "leaderboards": resp = leaderboards(req, s); break;
            case "battles": resp = battles(req, s, me); break;
            case "treasure-drop": resp = treasureDrop(req, s, me); break;
            case "levels": resp = levels(s, me); break;
            case "user-bonus": resp = streamerBonus(req, s, me); break;
            case "broadcast-history": resp = streamHistory(req, s, me); break;
            case "next-date": resp = nextDate(req, s, me); break;
            case "video-call": resp = videoCall(req, s, me); break;
            case "quick-chat": resp = quickChat(req, s, me); break;
            case "shout-outs": resp = shoutouts(req, s, me); break;
            case "web-payments": resp = webPayments(req, s); break;
            case "incentivized-videos": resp = Resp.ok(map("availableViews", 0, "adUnitId", null, "amount", 0,
                    "rewardId", null, "blockedReason", "no ads on this server"));
                break;
            default: resp = null;
        }
        return resp != null ? resp : Resp.error(404, "no such path " + req.method + " " + req.path);
    }

    // region auth and config

    private Resp token(Req req) {
        Map<String, String> form = req.form();
        User user;
        if ("refresh_token".equals(form.get("grant_type"))) {
            user = store.refreshTokens.get(form.get("refresh_token"));
        } else {
            user = store.sessions.get(form.get("subject_token"));
            if (user == null) user = server.firebase.userOfIdToken(form.get("subject_token"));
        }
        if (user == null) {
            return Resp.json(400, map("error", "invalid_grant", "error_description", "unknown subject token"));
        }
        String access = store.newToken("at-");
        String refresh = store.newToken("rt-");
        store.accessTokens.put(access, user);
        store.refreshTokens.put(refresh, user);
        return Resp.ok(map("access_token", access, "refresh_token", refresh, "sub", tmgId(user),
                "scope", "sns", "token_type", "bearer", "expires_in", 3600));
    }

    /** Every feature of the library switched on. */
    private Map<String, Object> fullConfig() {
        return map(
                "battles", map("enabled", true, "newUserExperienceEnabled", true, "displayChallengersList", true,
                        "canStartBattle", true, "showVsInFeed", true, "showTagsInFeed", true, "canSkipBattle", true,
                        "canFavoriteInCooldown", true, "rematchEnabled", true, "showBattleEndMessage", true),
                "streamerProfile", map("showBattleWins", true, "minimumBattleWins", 1),
                "leaderboard", map("mostPopularEnabled", true),
                "levels", map("streamer", map("enabled", true), "assetsBaseUrl", server.baseUrl() + "/assets/levels"),
                "magicMenu", map("enabled", true),
                "norvevikBannerAd", map("enabled", true, "variants", List.of("default"),
                        "default", map("creative", "banner-1", "text", "Meet people near you", "bannerColor", "blue")),
                "norvevikTabAd", map("variants", List.of("default"), "default", map("creative", "tab-1",
                        "visualStyle", "cursive", "largeText", "Go live tonight", "subtext", "Your fans are waiting")),
                "podcoinTabAd", map("variants", List.of("default"), "default", map("creative", "podcoin-1",
                        "header", "Earn coins", "subtext", "Turn your diamonds into coins")),
                "incentivized-videos", map("tooltipEnabled", false),
                "treasuredrop", map("enabled", true, "canStart", map("streamer", true, "viewer", true),
                        "variants", treasureVariants()),
                "videoCalling", map("enabled", true, "allowOutgoingCalls", true),
                "live", map(
                        "nextDate", map("enabled", true),
                        "userBonus", map("enabled", true, "historyEnabled", true, "minLifetimeDiamondsThreshold", 0),
                        "streamerBroadcastHistory", map("enabled", true),
                        "blockUsersList", map("enabled", true),
                        "chatNotifyNewComments", map("enabled", true),
                        "guestGifting", map("enabled", true),
                        "joinNotifications", map("bouncerEnabled", true, "viewerEnabled", true),
                        "favoritesCountOnStream", map("enabledForBroadcaster", true, "enabledForViewer", true),
                        "marqueeActiveFavoriteBroadcasts", map("enabled", true, "minCount", 1, "size", 10),
                        "nearbyMarquee", map("enabled", true, "minCount", 1, "size", 10, "displaySize", 10),
                        "chatListMarquee", map("enabled", true, "minCount", 1, "size", 10, "displaySize", 10),
                        "onscreenMessaging", map("enabled", true),
                        "streamDescription", map("enabled", true, "maxDescriptionLength", 80),
                        "streamerToolMenu", map("enabled", true, "minLifetimeDiamondsCountForView", 0),
                        "userWarnings", map("enabled", true),
                        "miniProfile", map("newDesign", true, "minFavoritesToShow", 0),
                        "tabs", map("order", map("feed", List.of("trending", "nearby", "new", "following", "battles")))));
    }

    /** An option for each amount with each winner count, as the treasure drop screen lets them go together. */
    private List<Object> treasureVariants() {
        List<Object> variants = new ArrayList<>();
        for (int amount : new int[]{100, 500, 2000}) {
            for (int winners : new int[]{5, 10, 20}) {
                variants.add(map("id", "td-" + amount + "-" + winners, "amount", amount, "winners", winners));
            }
        }
        return variants;
    }

    @SuppressWarnings("unchecked")
    private Resp config(Req req) {
        Map<String, Object> config = fullConfig();
        String filter = req.query.get("filter");
        if (filter == null || filter.isEmpty()) {
            return Resp.ok(config);
        }
        // keep only the filtered path, nested as in the whole config
        String[] parts = filter.split("\\.");
        Object value = config;
        for (String part : parts) {
            value = value instanceof Map ? ((Map<String, Object>) value).get(part) : null;
        }
        Object result = value;
        for (int i = parts.length - 1; i >= 0; i--) {
            result = map(parts[i], result);
        }
        return Resp.ok(result);
    }

    // endregion

    // region profiles, relations, balances

    User user(String id) {
        if (id == null) return null;
        int infix = id.indexOf(":user:");
        return store.userById(infix >= 0 ? id.substring(infix + 6) : id);
    }

    /** The user's pictures; none until one is set. */
    private List<Object> images(User user) {
        Object pic = user.details.get("profilePic");
        return pic == null ? new ArrayList<>() : List.of(pic);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> location(User user) {
        Object location = user.details.get("location");
        return location instanceof Map ? (Map<String, Object>) location : map();
    }

    private static int age(User user) {
        Object birth = user.details.get("birthDate");
        if (!(birth instanceof Date)) return 0;
        return (int) ((System.currentTimeMillis() - ((Date) birth).getTime()) / (365.25 * 24 * 3600 * 1000));
    }

    private Map<String, Object> broadcastDetails(User user) {
        PObj active = server.parse.activeBroadcastOf(user);
        PObj last = null;
        for (PObj video : store.all("SNSVideo")) {
            if (video.get("userDetails") == user.details && (last == null || video.updatedAt > last.updatedAt)) last = video;
        }
        if (last == null) return null;
        return map("id", (active != null ? active : last).objectId,
                "viewers", active == null ? 0 : active.getInt("totalViewers"), "talents", new ArrayList<>(),
                "mostRecentBroadcast", map("updatedAt", last.updatedAt, "isActive", last.getBool("isActive")));
    }

    /** The small profile shape (TmgProfile, leaderboard and history users). */
    private Map<String, Object> smallProfile(User me, User user) {
        return map("id", tmgId(user), "network", Store.SOCIAL_NETWORK_NAME, "firstName", user.firstName(),
                "lastName", user.details.get("lastName"), "gender", java.util.Objects.requireNonNullElse(user.details.get("gender"), "unknown"), "age", age(user),
                "profileImages", images(user), "images", images(user), "location", location(user),
                "relations", map("following", me != null && me.following.contains(user.id()),
                        "blocked", me != null && me.blocked.contains(user.id())),
                "broadcast", broadcastDetails(user));
    }

    Map<String, Object> profileOf(User me, User user) {
        Map<String, Object> profile = map("id", tmgId(user), "network", Store.SOCIAL_NETWORK_NAME,
                "firstName", user.firstName(), "lastName", user.details.get("lastName"),
                "displayName", user.details.get("displayName"), "age", String.valueOf(age(user)),
                "gender", user.details.get("gender"), "images", images(user), "location", location(user),
                "about", null, "interests", new ArrayList<>(), "badges", new ArrayList<>(),
                "counters", map("lifeTimeDiamonds", user.lifetimeDiamonds,
                        "weekDiamonds", diamondsReceived(user, System.currentTimeMillis() - 7 * 24 * 3600 * 1000L),
                        "totalFollowers", server.parse.followers(user).size()),
                "relations", map("following", me.following.contains(user.id()), "blocked", me.blocked.contains(user.id())),
                "broadcast", broadcastDetails(user), "level", levelProfile(user));
        if (user == me) profile.put("balance", balance(me, DIAMONDS));
        return profile;
    }

    private Map<String, Object> balance(User me, String currency) {
        return map("balance", DIAMONDS.equals(currency) ? me.diamonds : me.credits, "currency", currency);
    }

    @SuppressWarnings("unchecked")
    private Resp profile(Req req, String[] s, User me) {
        if (s.length > 2 && s[2].equals("_batch") && req.method.equals("POST")) {
            List<Object> result = new ArrayList<>();
            Object body = req.json();
            if (body instanceof List) {
                for (Object entry : (List<Object>) body) {
                    Object id = entry instanceof Map ? ((Map<String, Object>) entry).get("networkUserId") : null;
                    User user = user(id == null ? null : id.toString());
                    result.add(user == null ? map("status", 404, "body", null) : map("status", 200, "body", profileOf(me, user)));
                }
            }
            return Resp.ok(result);
        }
        if (s.length < 4 || !s[2].equals("users")) return null;
        User user = user(s[3]);
        if (user == null) return Resp.error(404, "user not found");
        if (s.length == 4 && req.method.equals("GET")) {
            return Resp.ok(profileOf(me, user));
        }
        if (s.length == 5 && s[4].equals("relations") && req.method.equals("PATCH")) {
            Map<String, Object> body = req.jsonMap();
            if (body.containsKey("blocked")) {
                setBlocked(me, user, Boolean.TRUE.equals(body.get("blocked")));
            }
            if (body.containsKey("following")) {
                server.parse.handleFollow(me, user, Boolean.TRUE.equals(body.get("following")));
            }
            return Resp.empty();
        }
        return null;
    }

    private void setBlocked(User me, User user, boolean blocked) {
        if (blocked) {
            me.blocked.add(user.id());
            me.blockedAt.put(user.id(), System.currentTimeMillis());
            if (me.following.contains(user.id())) server.parse.handleFollow(me, user, false);
        } else {
            me.blocked.remove(user.id());
            me.blockedAt.remove(user.id());
        }
    }

    private Resp relations(Req req, User me) {
        switch (req.method) {
            case "PUT":
            case "DELETE":
                for (String id : req.query.getOrDefault("userIds", "").split(",")) {
                    User user = user(id.trim());
                    if (user != null) setBlocked(me, user, req.method.equals("PUT"));
                }
                return Resp.empty();
            case "GET": {
                String query = req.query.get("query");
                List<Object> data = new ArrayList<>();
                for (String id : me.blocked) {
                    User user = store.users.get(id);
                    if (query == null || user.fullName().toLowerCase().contains(query.toLowerCase())) {
                        data.add(map("networkUserId", user.networkUserId, "blockedAt", me.blockedAt.get(id)));
                    }
                }
                return Resp.ok(cursorPage(data, "data", req, "limit", true));
            }
            default:
                return null;
        }
    }

    /** A page by numeric cursor: {key: [...], "metadata": {"nextCursor", "limit"}}. */
    private static Map<String, Object> cursorPage(List<?> items, String key, Req req, String limitName, boolean withLimit) {
        int from = Math.max(0, intOf(req.query.get("cursor"), 0));
        int limit = Math.max(1, intOf(req.query.get(limitName), 20));
        List<?> page = items.subList(Math.min(from, items.size()), Math.min(from + limit, items.size()));
        int next = from + page.size();
        Map<String, Object> metadata = map("nextCursor", next < items.size() ? String.valueOf(next) : null);
        if (withLimit) metadata.put("limit", limit);
        return map(key, new ArrayList<Object>(page), "metadata", metadata);
    }

    // endregion

    // region gifts and balances

    /** Moves the price from the sender's credits to the recipient's diamonds; null when the sender can't pay. */
    private GiftOrder buy(User sender, User recipient, String productId, String broadcastId, String orderId) {
        Object[] row = giftRow(productId);
        if (row == null || recipient == null || recipient == sender) return null;
        int price = (Integer) row[2];
        if (sender.credits < price) return null;
        sender.credits -= price;
        sender.points += price;
        long before = recipient.lifetimeDiamonds;
        recipient.diamonds += price;
        recipient.lifetimeDiamonds += price;
        GiftOrder order = new GiftOrder(orderId, productId, sender.id(), recipient.id(), broadcastId, price, store.clock.millis());
        store.giftOrders.add(order);
        levelChanged(recipient, before);
        return order;
    }

    private Resp live(Req req, String[] s, User me) {
        if (s.length >= 4 && s[2].equals("gifts") && s[3].equals("catalog")) {
            return s.length == 5 ? giftById(s[4]) : catalogResp(req);
        }
        if (s.length == 5 && s[2].equals("orders") && s[3].equals("live-gifts") && req.method.equals("PUT")) {
            if (sentOrders.containsKey(s[4])) return Resp.ok(sentOrders.get(s[4]));
            Map<String, Object> body = req.jsonMap();
            PObj video = store.find("SNSVideo", (String) body.get("broadcast"));
            User recipient = user((String) body.get("destinationUser"));
            if (recipient == null && video != null) recipient = server.parse.broadcaster(video);
            GiftOrder order = buy(me, recipient, (String) body.get("productId"), video == null ? null : video.objectId, s[4]);
            if (order == null) return Resp.json(402, map("error", "insufficient balance or bad gift", "status", 402));
            if (video != null) {
                server.parse.diamondsGiven(video, me, recipient, order.price);
                server.parse.giftMessage(me, video, order.productId, tmgId(recipient));
                battleGift(video.objectId, me, order);
            }
            Map<String, Object> result = map("reference", s[4], "orderId", s[4], "status", "FULFILLED");
            sentOrders.put(s[4], result);
            return Resp.ok(result);
        }
        if (s.length == 5 && s[2].equals("orders") && s[3].equals("free-gifts") && req.method.equals("PATCH")) {
            PObj freeGift = null;
            for (PObj candidate : store.all("SNSFreeGift")) {
                Object payload = candidate.get("payload");
                if (payload instanceof Map && s[4].equals(((Map<?, ?>) payload).get("orderId"))) freeGift = candidate;
            }
            if (freeGift == null || !"PENDING".equals(freeGift.get("status"))) return Resp.error(404, "no such free gift order");
            PObj viewer = store.find("SNSVideoViewer", freeGift.objectId);
            if (viewer == null || viewer.get("userDetails") != me.details) return Resp.error(403, "not your free gift");
            String status = String.valueOf(req.jsonMap().get("status"));
            freeGift.put("status", status);
            freeGift.updatedAt = System.currentTimeMillis();
            server.sockets.liveEvent("update", freeGift);
            PObj video = (PObj) freeGift.get("broadcast");
            User recipient = server.parse.broadcaster(video);
            if ("FULFILLED".equals(status) && video.getBool("isActive") && recipient != null) {
                // a free gift costs the sender nothing and brings the streamer no diamonds
                server.parse.giftMessage(me, video, ParseApi.FREE_GIFT_PRODUCT, tmgId(recipient));
            }
            return Resp.ok(map("status", status));
        }
        if (s.length == 4 && s[3].equals("catalog")) {
            return Resp.ok(unlockables(s[2]));
        }
        return null;
    }

    private Resp chatGifts(Req req, String[] s, User me) {
        if (s.length >= 4 && s[2].equals("gifts") && s[3].equals("catalog")) {
            return s.length == 5 ? giftById(s[4]) : catalogResp(req);
        }
        if (s.length == 5 && s[2].equals("messages") && s[3].equals("gift") && req.method.equals("PUT")) {
            if (sentOrders.containsKey(s[4])) return Resp.ok(sentOrders.get(s[4]));
            Map<String, Object> body = req.jsonMap();
            GiftOrder order = buy(me, user((String) body.get("destinationUser")), (String) body.get("productId"), null, s[4]);
            if (order == null) return Resp.json(402, map("error", "insufficient balance or bad gift", "status", 402));
            Map<String, Object> result = map("reference", s[4], "orderId", s[4], "status", "FULFILLED");
            sentOrders.put(s[4], result);
            return Resp.ok(result);
        }
        return null;
    }

    // endregion

    // region metadata, leaderboards, levels

    private Resp metadata(Req req, String[] s, User me) {
        if (s.length == 4 && s[2].equals("broadcast")) {
            List<Object> features = new ArrayList<>();
            Battle battle = battleOf(s[3]);
            if (battle != null) features.add(map("type", "battles", "payload", battleJson(battle), "incompatibleAction", "IGNORE"));
            Map<String, Object> drop = treasureDrops.get(s[3]);
            if (drop != null) features.add(map("type", "treasuredrop", "payload", drop, "incompatibleAction", "IGNORE"));
            return Resp.ok(map("features", features));
        }
        if (s.length == 4 && s[2].equals("profile")) {
            User user = user(s[3]);
            if (user == null) return Resp.error(404, "user not found");
            List<Object> items = new ArrayList<>();
            for (Map.Entry<User, Integer> e : topGifters(user, 0, null)) {
                items.add(map("score", e.getValue(), "user", map("id", tmgId(e.getKey()), "firstName", e.getKey().firstName(),
                        "lastName", e.getKey().details.get("lastName"), "images", images(e.getKey()))));
            }
            int[] record = battleRecord(user);
            return Resp.ok(map("broadcaster", map("result", profileOf(me, user)),
                    "leaderboards", map("result", map("items", items)),
                    "battles", map("result", map("wins", record[0], "losses", record[1], "diamonds", record[2]))));
        }
        return null;
    }

    private int diamondsReceived(User user, long since) {
        int total = 0;
        for (GiftOrder order : store.giftOrders) {
            if (order.recipientId.equals(user.id()) && order.time >= since) total += order.price;
        }
        return total;
    }

    /** Senders to a user ranked by what they gave, since a time and optionally in one broadcast. */
    private List<Map.Entry<User, Integer>> topGifters(User recipient, long since, String broadcastId) {
        Map<User, Integer> scores = new LinkedHashMap<>();
        for (GiftOrder order : store.giftOrders) {
            if (order.recipientId.equals(recipient.id()) && order.time >= since
                    && (broadcastId == null || broadcastId.equals(order.broadcastId))) {
                scores.merge(store.users.get(order.senderId), order.price, Integer::sum);
            }
        }
        List<Map.Entry<User, Integer>> ranked = new ArrayList<>(scores.entrySet());
        ranked.sort(Map.Entry.<User, Integer>comparingByValue().reversed());
        return ranked;
    }

    private static long periodStart(String period) {
        long now = System.currentTimeMillis();
        if (period == null) return 0;
        switch (period.toLowerCase()) {
            case "daily": case "day": case "today": return now - 24 * 3600 * 1000L;
            case "weekly": case "week": return now - 7 * 24 * 3600 * 1000L;
            case "monthly": case "month": return now - 30L * 24 * 3600 * 1000L;
            default: return 0;
        }
    }

    private Resp leaderboards(Req req, String[] s) {
        if (s.length != 5) return null;
        User user = user(s[3]);
        if (user == null) return Resp.error(404, "user not found");
        long since = periodStart(req.query.get("period"));
        if (s[2].equals("personal")) {
            List<Object> items = new ArrayList<>();
            for (Map.Entry<User, Integer> e : topGifters(user, since, null)) {
                User fan = e.getKey();
                items.add(map("score", e.getValue(), "user", map("id", tmgId(fan), "firstName", fan.firstName(),
                        "lastName", fan.details.get("lastName"), "images", images(fan), "location", location(fan),
                        "broadcast", broadcastDetails(fan))));
            }
            Map<String, Object> page = cursorPage(items, "items", req, "size", true);
            @SuppressWarnings("unchecked")
            Map<String, Object> metadata = (Map<String, Object>) page.remove("metadata");
            Object next = metadata.get("nextCursor");
            return Resp.ok(map("limit", metadata.get("limit"), "nextCursor", next == null ? "0" : next, "items", page.get("items")));
        }
        if (s[2].equals("record")) {
            return Resp.ok(map("networkUserId", user.networkUserId, "currency", s[4], "period", req.query.get("period"),
                    "score", diamondsReceived(user, since)));
        }
        return null;
    }

    private static int levelIndex(long points) {
        int level = 0;
        for (int i = 0; i < LEVEL_POINTS.length; i++) {
            if (points >= LEVEL_POINTS[i]) level = i;
        }
        return level;
    }

    private static Map<String, Object> levelOf(String prefix, long points) {
        int index = levelIndex(points);
        return map("points", points, "now", prefix + "-" + (index + 1),
                "next", prefix + "-" + Math.min(LEVEL_POINTS.length, index + 2));
    }

    private Map<String, Object> levelProfile(User user) {
        return map("streamer", levelOf("streamer", user.lifetimeDiamonds), "viewer", levelOf("viewer", user.points));
    }

    private void levelChanged(User recipient, long before) {
        if (levelIndex(before) == levelIndex(recipient.lifetimeDiamonds)) return;
        Map<String, Object> event = map("type", "streamer.level-changed", "application", "levels",
                "now", levelOf("streamer", recipient.lifetimeDiamonds).get("now"),
                "previous", levelOf("streamer", before).get("now"));
        server.sockets.publish("/general/user/" + tmgId(recipient), event);
        server.sockets.publish("/general/user/" + recipient.networkUserId, event);
        server.sockets.publish("/general/user/" + recipient.id(), event);
    }

    private Resp levels(String[] s, User me) {
        if (s.length == 4 && s[2].equals("user")) {
            // "me" is the signed-in user (the live tools open "my" level progress so)
            User user = s[3].equals("me") ? me : user(s[3]);
            return user == null ? Resp.error(404, "user not found") : Resp.ok(levelProfile(user));
        }
        if (s.length == 3 && s[2].equals("definitions")) {
            return Resp.ok(map("streamer", levelList("streamer"), "viewer", levelList("viewer")));
        }
        return null;
    }

    private static Map<String, Object> levelList(String prefix) {
        List<Object> levels = new ArrayList<>();
        for (int i = 0; i < LEVEL_POINTS.length; i++) {
            levels.add(map("id", prefix + "-" + (i + 1), "displayName", "Level " + (i + 1), "experience", LEVEL_POINTS[i],
                    "groupId", prefix + (i < 2 ? "-bronze" : i < 4 ? "-silver" : "-gold"),
                    "imageUrl", prefix + "/{DPI_CLASS}/level-" + (i + 1) + ".png",
                    "rewardActual", new ArrayList<>(), "rewardHints", new ArrayList<>()));
        }
        List<Object> groups = List.of(map("id", prefix + "-bronze", "text", "Bronze", "color", "#CD7F32", "isHidden", false),
                map("id", prefix + "-silver", "text", "Silver", "color", "#C0C0C0", "isHidden", false),
                map("id", prefix + "-gold", "text", "Gold", "color", "#FFD700", "isHidden", false));
        return map("groups", groups, "levels", levels);
    }

    // endregion

    // region battles

    boolean inBattle(String broadcastId) {
        Battle battle = battleOf(broadcastId);
        return battle != null && battle.state.equals("active");
    }

    private Battle battleOf(String broadcastId) {
        for (Battle battle : battles.values()) {
            if (!battle.state.equals("pending") && !battle.state.equals("ended")
                    && (broadcastId.equals(battle.broadcastIds[0]) || broadcastId.equals(battle.broadcastIds[1]))) {
                return battle;
            }
        }
        return null;
    }

    private Map<String, Object> battleJson(Battle battle) {
        List<Object> streamers = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            if (battle.streamers[i] == null) continue;
            streamers.add(streamerJson(battle, i));
        }
        return map("battleId", battle.id, "tag", battle.tag, "winnerId", battle.winnerId, "state", battle.state,
                "roundDurationSeconds", ROUND_SECONDS, "timeRemainingPillDurationSeconds", 30,
                "cooldownSeconds", COOLDOWN_SECONDS, "roundStartTime", battle.roundStartTime / 1000,
                "roundEndTime", battle.roundEndTime / 1000, "streamers", streamers);
    }

    private Map<String, Object> streamerJson(Battle battle, int i) {
        User user = battle.streamers[i];
        return map("broadcastId", battle.broadcastIds[i], "userId", tmgId(user), "streamClientId", battle.streamClientIds[i],
                "winsCount", battleRecord(user)[0], "lifetimeDiamondsEarned", user.lifetimeDiamonds, "votes", battle.votes[i],
                "profile", smallProfile(null, user), "topFans", topFansJson(battle, i));
    }

    private List<Object> topFansJson(Battle battle, int i) {
        List<Object> fans = new ArrayList<>();
        battle.fans[i].entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(3)
                .forEach(e -> {
                    User fan = store.users.get(e.getKey());
                    fans.add(map("userId", tmgId(fan), "amount", e.getValue(), "profile", smallProfile(null, fan)));
                });
        return fans;
    }

    /** wins, losses, diamonds earned in battles. */
    private int[] battleRecord(User user) {
        int[] record = new int[3];
        for (Battle battle : battles.values()) {
            for (int i = 0; i < 2; i++) {
                if (battle.streamers[i] == user && battle.state.equals("ended")) {
                    if (tmgId(user).equals(battle.winnerId)) record[0]++;
                    else if (battle.winnerId != null) record[1]++;
                    record[2] += battle.votes[i];
                }
            }
        }
        return record;
    }

    private void publishBattle(Battle battle, Map<String, Object> event) {
        event.put("application", "battles");
        event.put("incompatibleAction", "IGNORE");
        for (String broadcastId : battle.broadcastIds) {
            if (broadcastId != null) server.sockets.publish("/general/broadcasts/" + broadcastId + "/metadata", event);
        }
    }

    private void startBattle(Battle battle) {
        battle.state = "active";
        battle.roundStartTime = System.currentTimeMillis();
        battle.roundEndTime = battle.roundStartTime + ROUND_SECONDS * 1000L;
        Map<String, Object> created = map("type", "created", "battleId", battle.id, "tag", battle.tag,
                "roundDurationSeconds", ROUND_SECONDS, "timeRemainingPillDurationSeconds", 30,
                "cooldownSeconds", COOLDOWN_SECONDS, "streamers", battleJson(battle).get("streamers"));
        publishBattle(battle, created);
        List<Object> streamIds = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            streamIds.add(map("userId", tmgId(battle.streamers[i]), "battleStreamClientId", battle.streamClientIds[i],
                    "originalStreamClientId", battle.streamClientIds[i]));
        }
        publishBattle(battle, map("type", "broadcastUpdate", "battleId", battle.id, "streamIds", streamIds,
                "roundStartTime", battle.roundStartTime / 1000, "roundEndTime", battle.roundEndTime / 1000,
                "battleEndTime", battle.roundEndTime / 1000, "isRematch", battle.rematchAsked));
        publishBattle(battle, map("type", "roundStart", "roundEndTime", battle.roundEndTime / 1000));
        long roundEnd = battle.roundEndTime;
        server.later(ROUND_SECONDS * 1000L, () -> {
            if (battle.state.equals("active") && battle.roundEndTime == roundEnd) endBattle(battle, "roundEnded");
        });
    }

    private void endBattle(Battle battle, String reason) {
        if (battle.state.equals("ended")) return;
        boolean wasActive = battle.state.equals("active");
        battle.state = "ended";
        if (wasActive && battle.votes[0] != battle.votes[1]) {
            battle.winnerId = tmgId(battle.streamers[battle.votes[0] > battle.votes[1] ? 0 : 1]);
        }
        publishBattle(battle, map("type", "statusUpdate", "tag", battle.tag, "battleId", battle.id, "timeRemaining", 0,
                "battleEndTime", System.currentTimeMillis() / 1000, "streamers", battlers(battle),
                "winnerId", battle.winnerId, "roundResult", battle.winnerId == null ? "draw" : "win"));
        publishBattle(battle, map("type", "battleEnd", "battleId", battle.id, "reason", reason));
    }

    private List<Object> battlers(Battle battle) {
        List<Object> result = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            result.add(map("broadcastId", battle.broadcastIds[i], "streamClientId", battle.streamClientIds[i],
                    "userId", tmgId(battle.streamers[i]), "votes", battle.votes[i]));
        }
        return result;
    }

    /** A live gift in a broadcast that is battling counts as votes for that streamer. */
    private void battleGift(String broadcastId, User sender, GiftOrder order) {
        Battle battle = battleOf(broadcastId);
        if (battle == null || !battle.state.equals("active")) return;
        vote(battle, broadcastId.equals(battle.broadcastIds[0]) ? 0 : 1, sender, order.productId, order.price);
    }

    private void vote(Battle battle, int side, User voter, String productId, int value) {
        battle.votes[side] += value;
        battle.fans[side].merge(voter.id(), value, Integer::sum);
        publishBattle(battle, map("type", "vote", "voterId", tmgId(voter), "userId", tmgId(battle.streamers[side]),
                "vote", map("productId", productId, "value", value)));
        publishBattle(battle, map("type", "topFans", "battleId", battle.id, "broadcastId", battle.broadcastIds[side],
                "topFans", topFansJson(battle, side)));
        publishBattle(battle, map("type", "statusUpdate", "tag", battle.tag, "battleId", battle.id,
                "timeRemaining", (int) Math.max(0, (battle.roundEndTime - System.currentTimeMillis()) / 1000),
                "battleEndTime", battle.roundEndTime / 1000, "streamers", battlers(battle)));
    }

    private String newStreamClientId() {
        return String.valueOf(++streamClientIds);
    }

    private Resp battles(Req req, String[] s, User me) {
        String sub = s.length > 2 ? s[2] : "";
        Map<String, String> form = req.method.equals("GET") ? req.query : req.form();
        PObj myVideo = server.parse.activeBroadcastOf(me);
        switch (sub) {
            case "challenges":
                if (s.length == 3 && req.method.equals("DELETE")) {
                    for (Battle battle : battles.values()) {
                        if (battle.state.equals("pending") && battle.streamers[0] == me) cancelChallenge(battle);
                    }
                    return Resp.empty();
                }
                if (s.length != 4) return null;
                if (req.method.equals("PUT")) {
                    User opponent = user(form.get("opponentId"));
                    if (opponent == null || server.parse.activeBroadcastOf(opponent) == null) return Resp.error(404, "opponent not live");
                    if (!opponent.settings.getOrDefault("acceptingChallenges", true)) return Resp.error(409, "not accepting challenges");
                    Battle battle = new Battle(s[3], form.getOrDefault("tag", "general"));
                    battle.streamers[0] = me;
                    battle.broadcastIds[0] = form.get("broadcastId");
                    battle.streamClientIds[0] = form.get("streamClientId");
                    battle.streamers[1] = opponent;
                    battle.broadcastIds[1] = server.parse.activeBroadcastOf(opponent).objectId;
                    battles.put(battle.id, battle);
                    server.sockets.publishToUser(opponent, "/broadcasts/" + battle.broadcastIds[1] + "/metadata",
                            map("type", "newChallenge", "application", "battles", "userId", tmgId(me),
                                    "challengeId", battle.id, "tag", battle.tag, "winsCount", battleRecord(me)[0]));
                    return Resp.empty();
                }
                Battle challenge = battles.get(s[3]);
                if (challenge == null) return Resp.error(404, "no such challenge");
                if (req.method.equals("DELETE")) {
                    cancelChallenge(challenge);
                    return Resp.empty();
                }
                if (req.method.equals("POST")) {
                    if (challenge.streamers[1] != me || !challenge.state.equals("pending")) return Resp.error(409, "challenge not open");
                    if ("accept".equalsIgnoreCase(form.get("action"))) {
                        challenge.broadcastIds[1] = form.getOrDefault("broadcastId", challenge.broadcastIds[1]);
                        challenge.streamClientIds[1] = form.get("streamClientId");
                        startBattle(challenge);
                    } else {
                        cancelChallenge(challenge);
                    }
                    return Resp.empty();
                }
                return null;
            case "matches":
                if (req.method.equals("PUT")) {
                    if (myVideo == null) return Resp.error(409, "not broadcasting");
                    String tag = req.query.getOrDefault("tag", "general");
                    for (Map.Entry<User, String[]> waiting : matchRequests.entrySet()) {
                        User other = waiting.getKey();
                        PObj otherVideo = server.parse.activeBroadcastOf(other);
                        if (other != me && otherVideo != null && waiting.getValue()[0].equals(tag)) {
                            matchRequests.remove(other);
                            Battle match = new Battle(store.newId(), tag);
                            match.streamers[0] = other;
                            match.broadcastIds[0] = otherVideo.objectId;
                            match.streamClientIds[0] = waiting.getValue()[1];
                            match.streamers[1] = me;
                            match.broadcastIds[1] = myVideo.objectId;
                            match.streamClientIds[1] = form.get("streamClientId");
                            battles.put(match.id, match);
                            startBattle(match);
                            return Resp.empty();
                        }
                    }
                    matchRequests.put(me, new String[]{tag, form.get("streamClientId")});
                    return Resp.empty();
                }
                if (req.method.equals("DELETE")) {
                    matchRequests.remove(me);
                    return Resp.empty();
                }
                return null;
            case "battles":
                if (s.length == 4 && s[3].equals("tags")) {
                    Map<String, Integer> counts = new LinkedHashMap<>();
                    for (String tag : BATTLE_TAGS) counts.put(tag, 0);
                    for (Battle b : battles.values()) counts.merge(b.tag, 1, Integer::sum);
                    List<Object> tags = new ArrayList<>();
                    counts.forEach((name, count) -> tags.add(map("name", name, "displayName", name, "score", count,
                            "suggested", true, "authorized", true, "allowedFeatures", List.of("challenge", "match"))));
                    return Resp.ok(map("tags", tags));
                }
                if (s.length < 4) return null;
                Battle b = battles.get(s[3]);
                if (b == null) return Resp.error(404, "no such battle");
                if (s.length == 4 && req.method.equals("DELETE")) {
                    int used = skips.merge(me.id(), 1, Integer::sum);
                    if (used > MAX_SKIPS) {
                        skips.put(me.id(), MAX_SKIPS);
                        return Resp.error(429, "no skips left");
                    }
                    endBattle(b, "skipped");
                    return Resp.ok(map("numSkips", used, "maxSkips", MAX_SKIPS));
                }
                if (s.length == 6 && s[4].equals("votes") && req.method.equals("PUT")) {
                    if (!b.state.equals("active")) return Resp.error(409, "battle not active");
                    // the path's id names the vote (a new one each time); the form's userId names the streamer voted for
                    String votedFor = form.getOrDefault("userId", s[5]);
                    int side = votedFor.equals(b.broadcastIds[1]) || votedFor.equals(b.streamClientIds[1]) || votedFor.equals(tmgId(b.streamers[1])) ? 1 : 0;
                    String orderId = store.newId();
                    GiftOrder order = buy(me, b.streamers[side], form.get("productId"), b.broadcastIds[side], orderId);
                    if (order == null) return Resp.json(402, map("error", "insufficient balance", "status", 402));
                    PObj video = store.find("SNSVideo", b.broadcastIds[side]);
                    if (video != null) server.parse.diamondsGiven(video, me, b.streamers[side], order.price);
                    vote(b, side, me, order.productId, order.price);
                    return Resp.empty();
                }
                if (s.length == 6 && s[4].equals("stream-client-id") && req.method.equals("PUT")) {
                    int side = b.streamers[0] == me ? 0 : 1;
                    b.streamClientIds[side] = s[5];
                    return Resp.empty();
                }
                return null;
            case "opponents": {
                List<Object> opponents = new ArrayList<>();
                for (PObj video : server.parse.broadcasts(v -> v.getBool("isActive"), PObj.NEWEST_FIRST)) {
                    User other = server.parse.broadcaster(video);
                    if (other != me && battleOf(video.objectId) == null && other.settings.getOrDefault("acceptingChallenges", true)
                            && (!"following".equals(req.query.get("type")) || me.following.contains(other.id()))) {
                        opponents.add(smallProfile(me, other));
                    }
                }
                return Resp.ok(map("opponents", opponents));
            }
            case "broadcast": {
                Battle battle = s.length == 4 ? battleOf(s[3]) : null;
                return battle == null ? Resp.error(404, "no battle") : Resp.ok(battleJson(battle));
            }
            case "search": {
                // names that are no tag filter nothing (the feed sends "null" when it names none)
                List<String> tags = Arrays.stream(req.query.getOrDefault("tags", "").split(","))
                        .filter(BATTLE_TAGS::contains).collect(Collectors.toList());
                List<Object> active = battles.values().stream()
                        .filter(x -> x.state.equals("active") && (tags.isEmpty() || tags.contains(x.tag)))
                        .map(this::battleJson).collect(Collectors.toList());
                Map<String, Object> page = cursorPage(active, "battles", req, "limit", false);
                @SuppressWarnings("unchecked")
                Map<String, Object> metadata = (Map<String, Object>) page.get("metadata");
                metadata.put("cursor", req.query.getOrDefault("cursor", "0"));
                metadata.put("more", metadata.get("nextCursor") != null);
                return Resp.ok(page);
            }
            case "products":
                return s.length == 4 ? giftById(s[3]) : catalogResp(req);
            case "rematch": {
                Battle battle = s.length == 4 ? battles.get(s[3]) : null;
                if (battle == null) return Resp.error(404, "no such battle");
                if (req.method.equals("DELETE")) {
                    battle.rematchAsked = false;
                    publishBattle(battle, map("type", "rematch", "status", "declined"));
                } else if (battle.rematchAsked && battle.rematchBy != me) {
                    Battle rematch = new Battle(store.newId(), battle.tag);
                    System.arraycopy(battle.streamers, 0, rematch.streamers, 0, 2);
                    System.arraycopy(battle.broadcastIds, 0, rematch.broadcastIds, 0, 2);
                    System.arraycopy(battle.streamClientIds, 0, rematch.streamClientIds, 0, 2);
                    rematch.rematchAsked = true;
                    battles.put(rematch.id, rematch);
                    publishBattle(battle, map("type", "rematch", "status", "accepted"));
                    startBattle(rematch);
                } else {
                    battle.rematchAsked = true;
                    battle.rematchBy = me;
                    publishBattle(battle, map("type", "rematch", "status", "requested"));
                }
                return Resp.empty();
            }
            case "settings":
                if (req.method.equals("POST")) {
                    me.settings.put(form.get("name"), Boolean.parseBoolean(form.get("value")));
                    return Resp.empty();
                }
                User user = s.length == 4 ? user(s[3]) : me;
                return Resp.ok(map("acceptingChallenges", user == null || user.settings.getOrDefault("acceptingChallenges", true)));
            case "reporting":
                return s.length == 4 && battles.containsKey(s[3]) ? Resp.empty() : Resp.error(404, "no such battle");
            default:
                return null;
        }
    }

    private void cancelChallenge(Battle battle) {
        if (!battle.state.equals("pending")) return;
        battle.state = "ended";
        for (int i = 0; i < 2; i++) {
            if (battle.streamers[i] != null && battle.broadcastIds[i] != null) {
                server.sockets.publishToUser(battle.streamers[i], "/broadcasts/" + battle.broadcastIds[i] + "/metadata",
                        map("type", "cancelChallenge", "application", "battles", "challengeId", battle.id));
            }
        }
    }

    /** A broadcast ended: its battle ends, its treasure drop ends. */
    void broadcastEnded(PObj video) {
        Battle battle = battleOf(video.objectId);
        if (battle != null) endBattle(battle, "broadcastEnded");
        Map<String, Object> drop = treasureDrops.remove(video.objectId);
        if (drop != null) {
            User owner = user((String) drop.get("owner"));
            @SuppressWarnings("unchecked")
            List<Integer> slots = (List<Integer>) drop.get("slots");
            for (int slot : slots) owner.credits += slot;
            slots.clear();
            publishDrop(video.objectId, "treasuredrop-end", drop);
        }
        matchRequests.keySet().removeIf(u -> server.parse.activeBroadcastOf(u) == null);
    }

    // endregion

    // region treasure drop

    private void publishDrop(String broadcastId, String type, Map<String, Object> drop) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("type", type);
        event.put("application", "treasuredrop");
        for (String key : new String[]{"treasureDropId", "broadcastId", "owner", "totalRewardAmount", "winnerSlots"}) {
            event.put(key, drop.get(key));
        }
        server.sockets.publish("/general/broadcasts/" + broadcastId + "/metadata", event);
    }

    @SuppressWarnings("unchecked")
    private Resp treasureDrop(Req req, String[] s, User me) {
        if (s.length == 5 && s[3].equals("start") && req.method.equals("PUT")) {
            PObj video = store.find("SNSVideo", s[2]);
            if (video == null || !video.getBool("isActive")) return Resp.error(404, "broadcast not live");
            if (treasureDrops.containsKey(s[2])) return Resp.error(409, "a treasure drop is running");
            Map<String, Object> variant = null;
            for (Object v : treasureVariants()) {
                if (((Map<String, Object>) v).get("id").equals(s[4])) variant = (Map<String, Object>) v;
            }
            if (variant == null) return Resp.error(404, "no such treasure drop");
            int amount = (Integer) variant.get("amount");
            if (me.credits < amount) return Resp.json(402, map("error", "insufficient balance", "status", 402));
            me.credits -= amount;
            int winners = (Integer) variant.get("winners");
            // split the amount in slots: one jackpot of half, the rest evenly
            List<Integer> slots = new ArrayList<>();
            int jackpot = amount / 2;
            slots.add(jackpot);
            int rest = amount - jackpot;
            for (int i = 1; i < winners; i++) {
                int slot = rest / (winners - i);
                slots.add(slot);
                rest -= slot;
            }
            java.util.Collections.shuffle(slots);
            Map<String, Object> drop = map("broadcastId", s[2], "treasureDropId", store.newId(), "owner", tmgId(me),
                    "totalRewardAmount", amount, "winnerSlots", winners);
            drop.put("slots", slots);
            drop.put("jackpot", jackpot);
            drop.put("claimed", new ArrayList<String>());
            treasureDrops.put(s[2], drop);
            publishDrop(s[2], "treasuredrop-init", drop);
            server.later(TREASURE_DROP_MILLIS, () -> {
                if (treasureDrops.remove(s[2], drop)) {
                    // what nobody claimed goes back to the owner
                    for (int slot : slots) me.credits += slot;
                    slots.clear();
                    publishDrop(s[2], "treasuredrop-end", drop);
                }
            });
            Map<String, Object> result = new LinkedHashMap<>(drop);
            result.remove("slots");
            result.remove("claimed");
            result.remove("jackpot");
            return Resp.ok(result);
        }
        if (s.length == 4 && s[3].equals("claim") && req.method.equals("POST")) {
            Map<String, Object> drop = treasureDrops.get(s[2]);
            if (drop == null) return Resp.error(404, "no treasure drop");
            List<String> claimed = (List<String>) drop.get("claimed");
            List<Integer> slots = (List<Integer>) drop.get("slots");
            if (claimed.contains(me.id())) return Resp.error(409, "already claimed");
            if (tmgId(me).equals(drop.get("owner"))) return Resp.error(403, "owner cannot claim");
            int reward = slots.remove(0);
            claimed.add(me.id());
            me.credits += reward;
            boolean isJackpot = reward == (Integer) drop.get("jackpot") && !Boolean.TRUE.equals(drop.get("jackpotWon"));
            if (isJackpot) {
                drop.put("jackpotWon", true);
                server.sockets.publish("/general/broadcasts/" + s[2] + "/metadata", map("type", "treasuredrop-jackpot",
                        "application", "treasuredrop", "treasureDropId", drop.get("treasureDropId"), "amount", reward,
                        "winner", tmgId(me)));
            }
            if (slots.isEmpty()) {
                treasureDrops.remove(s[2]);
                publishDrop(s[2], "treasuredrop-end", drop);
            }
            return Resp.ok(map("slotReward", reward, "jackpotSlot", isJackpot));
        }
        return null;
    }

    // endregion

    // region streamer bonus, stream history, next date

    private static final int BONUS_DAILY_LIMIT = 120;

    // Four tiers, each a quarter of the way; time streamed and diamonds received in a month each earn their share.
    private static final int[] BONUS_TIER_MINUTES = {300, 600, 900, 1200};
    private static final int[] BONUS_TIER_DIAMONDS = {500, 1000, 2500, 5000};
    private static final float[] BONUS_TIER_PERCENT = {1f, 2.5f, 3.5f, 5f};

    private static float bonusPercent(int minutes, int diamonds) {
        float timePercent = 0;
        float diamondPercent = 0;
        for (int i = 0; i < 4; i++) {
            if (minutes >= BONUS_TIER_MINUTES[i]) timePercent = BONUS_TIER_PERCENT[i];
            if (diamonds >= BONUS_TIER_DIAMONDS[i]) diamondPercent = BONUS_TIER_PERCENT[i];
        }
        return timePercent + diamondPercent;
    }

    /** The start of the UTC month of a time, in milliseconds. */
    private static long monthOf(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneOffset.UTC).withDayOfMonth(1)
                .truncatedTo(java.time.temporal.ChronoUnit.DAYS).toInstant().toEpochMilli();
    }

    private Resp streamerBonus(Req req, String[] s, User me) {
        long now = store.clock.millis();
        long monthStart = monthOf(now);
        if (s.length == 3 && s[2].equals("progress")) {
            int minutes = 0;
            int today = 0;
            for (PObj video : store.all("SNSVideo")) {
                if (video.get("userDetails") == me.details && video.createdAt >= monthStart) {
                    int m = video.getInt("durationSeconds") / 60;
                    minutes += m;
                    if (video.createdAt >= now - 24 * 3600 * 1000L) today += m;
                }
            }
            int diamonds = diamondsReceived(me, monthStart);
            List<Object> milestones = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                milestones.add(map("timeInMinutes", BONUS_TIER_MINUTES[i], "pctTimeInMinutes", BONUS_TIER_PERCENT[i],
                        "diamonds", BONUS_TIER_DIAMONDS[i], "pctDiamonds", BONUS_TIER_PERCENT[i]));
            }
            float percent = bonusPercent(minutes, diamonds);
            return Resp.ok(map("diamondsReceived", diamonds, "totalMinutesStreamed", minutes, "dailyMinutesStreamed", today,
                    "dailyMinutesStreamLimit", BONUS_DAILY_LIMIT, "bonusPercent", percent, "maxBonusPercent", 10f,
                    "expectedBonusDiamonds", (int) (diamonds * percent / 100), "currentServerISODate",
                    Store.iso(now), "milestones", milestones));
        }
        if (s.length == 3 && s[2].equals("history")) {
            // every closed month in which the streamer streamed or received diamonds, newest first: {minutes, diamonds}
            java.util.TreeMap<Long, int[]> months = new java.util.TreeMap<>(Comparator.reverseOrder());
            for (PObj video : store.all("SNSVideo")) {
                if (video.get("userDetails") == me.details && video.createdAt < monthStart) {
                    months.computeIfAbsent(monthOf(video.createdAt), k -> new int[2])[0] += video.getInt("durationSeconds") / 60;
                }
            }
            for (GiftOrder order : store.giftOrders) {
                if (order.recipientId.equals(me.id()) && order.time < monthStart) {
                    months.computeIfAbsent(monthOf(order.time), k -> new int[2])[1] += order.price;
                }
            }
            List<Object> rewards = new ArrayList<>();
            months.forEach((month, m) -> {
                float percent = bonusPercent(m[0], m[1]);
                rewards.add(map("awardMonth", month / 1000, "awardDiamonds", m[1], "bonusPercent", percent,
                        "timeInMinutes", m[0], "awardBonusDiamonds", (int) (m[1] * percent / 100)));
            });
            return Resp.ok(cursorPage(rewards, "rewards", req, "limit", false));
        }
        return null;
    }

    private Resp streamHistory(Req req, String[] s, User me) {
        if (s.length < 3 || !s[2].equals("history")) return null;
        if (s.length == 3) {
            List<Object> entries = new ArrayList<>();
            for (PObj video : server.parse.broadcasts(v -> v.get("userDetails") == me.details && !v.getBool("isActive"),
                    PObj.NEWEST_FIRST)) {
                List<Object> gifters = new ArrayList<>();
                for (Map.Entry<User, Integer> e : topGifters(me, 0, video.objectId)) {
                    gifters.add(map("id", tmgId(e.getKey()), "images", images(e.getKey())));
                }
                entries.add(map("broadcastId", video.objectId, "startDate", video.createdAt / 1000,
                        "endDate", ((Number) video.fields.getOrDefault("endedAt", video.updatedAt)).longValue() / 1000,
                        "diamondsCount", video.getInt("totalDiamonds"), "viewersCount", viewers(video).size(),
                        "newFans", newFans(me, video).size(), "streamDescription", video.get("streamDescription"),
                        "topGifters", gifters));
            }
            return Resp.ok(cursorPage(entries, "broadcasts", req, "limit", false));
        }
        PObj video = store.find("SNSVideo", s[3]);
        if (video == null || video.get("userDetails") != me.details || s.length != 5) return Resp.error(404, "no such broadcast");
        List<Object> users = new ArrayList<>();
        switch (s[4]) {
            case "top-gifters":
                for (Map.Entry<User, Integer> e : topGifters(me, 0, video.objectId)) {
                    Map<String, Object> u = historyUser(e.getKey());
                    u.put("totalDiamonds", e.getValue());
                    users.add(u);
                }
                break;
            case "viewers":
                for (User viewer : viewers(video)) users.add(historyUser(viewer));
                break;
            case "new-fans":
                for (User fan : newFans(me, video)) users.add(historyUser(fan));
                break;
            default:
                return null;
        }
        return Resp.ok(cursorPage(users, "users", req, "limit", false));
    }

    private Map<String, Object> historyUser(User user) {
        return map("id", tmgId(user), "firstName", user.firstName(), "lastName", user.details.get("lastName"),
                "images", images(user), "location", location(user));
    }

    private List<User> viewers(PObj video) {
        List<User> result = new ArrayList<>();
        for (PObj viewer : store.all("SNSVideoViewer")) {
            if (viewer.get("broadcast") == video) result.add(store.userByDetails((PObj) viewer.get("userDetails")));
        }
        return result;
    }

    /** Viewers of the broadcast who follow the streamer now. */
    private List<User> newFans(User streamer, PObj video) {
        return viewers(video).stream().filter(u -> u.following.contains(streamer.id())).collect(Collectors.toList());
    }

    private Resp nextDate(Req req, String[] s, User me) {
        String action = s.length > 2 ? s[2] : "";
        if (action.equals("history-dates")) {
            List<Object> dates = new ArrayList<>();
            for (Map<String, Object> game : nextDates) {
                if (game.get("streamer") == me) {
                    for (Object contestant : (List<?>) game.get("contestants")) {
                        User user = (User) contestant;
                        dates.add(map("gameId", game.get("gameId"), "createDate", game.get("createDate"), "status", game.get("status"),
                                "userInfo", map("id", tmgId(user), "firstName", user.firstName(), "lastName", user.details.get("lastName"),
                                        "images", images(user), "age", age(user), "location", location(user),
                                        "gender", user.details.get("gender"))));
                    }
                }
            }
            return Resp.ok(cursorPage(dates, "dates", req, "limit", false));
        }
        Map<String, Object> body = req.jsonMap();
        String broadcastId = (String) body.get("broadcastId");
        PObj video = store.find("SNSVideo", broadcastId);
        if (video == null || video.get("userDetails") != me.details) return Resp.error(404, "not your broadcast");
        if (action.equals("start") && req.method.equals("POST")) {
            for (Map<String, Object> game : nextDates) {
                if (game.get("broadcastId").equals(broadcastId) && "started".equals(game.get("status"))) game.put("status", "ended");
            }
            long now = System.currentTimeMillis();
            List<User> contestants = new ArrayList<>();
            for (User viewer : viewers(video)) {
                Object gender = body.get("gender");
                if (viewer != me && (gender == null || "all".equals(gender) || "both".equals(gender)
                        || gender.equals(viewer.details.get("gender")))) {
                    contestants.add(viewer);
                }
            }
            Map<String, Object> game = map("gameId", store.newId(), "broadcastId", broadcastId, "streamer", me,
                    "createDate", now, "status", "started", "contestants", contestants, "filters", body);
            nextDates.add(game);
            server.sockets.publish("/general/broadcasts/" + broadcastId + "/metadata", map("type", "started",
                    "application", "nextDate", "gameId", game.get("gameId"), "lat", null, "lon", null,
                    "targetGender", body.get("gender"), "targetAgeFrom", null, "targetAgeTo", null,
                    "createdAt", Store.iso(now)));
            return Resp.empty();
        }
        if (action.equals("update") && req.method.equals("PUT")) {
            for (Map<String, Object> game : nextDates) {
                if (game.get("broadcastId").equals(broadcastId) && "started".equals(game.get("status"))) {
                    game.put("filters", body);
                    return Resp.empty();
                }
            }
            return Resp.error(404, "no game running");
        }
        return null;
    }

    // endregion

    // region video call and video chat

    private Map<String, Object> callFor(Map<String, Object> call, User viewer) {
        boolean isCaller = viewer == call.get("caller");
        return map("state", call.get("state"), "channelName", call.get("channelName"),
                "calleeId", tmgId((User) call.get("callee")), "callerId", tmgId((User) call.get("caller")),
                "streamClientId", map("local", isCaller ? call.get("callerStream") : call.get("calleeStream"),
                        "remote", isCaller ? call.get("calleeStream") : call.get("callerStream")));
    }

    private void publishCall(Map<String, Object> call, User to, String type) {
        server.sockets.publishToUser(to, "/call_notifications",
                map("type", type, "application", "videocall", "payload", callFor(call, to)));
    }

    private Resp videoCall(Req req, String[] s, User me) {
        String sub = s.length > 2 ? s[2] : "";
        if (sub.equals("call") && s.length == 3 && req.method.equals("POST")) {
            User callee = user((String) req.jsonMap().get("calleeId"));
            if (callee == null) return Resp.error(404, "no such user");
            if (callee.blocked.contains(me.id())) return Resp.error(403, "blocked");
            Map<String, Object> call = map("channelName", "call-" + store.newId(), "caller", me, "callee", callee,
                    "state", "dialing", "callerStream", streamClientIds += 1, "calleeStream", streamClientIds += 1);
            calls.put((String) call.get("channelName"), call);
            publishCall(call, callee, "call");
            server.later(CALL_RING_MILLIS, () -> {
                if ("dialing".equals(call.get("state"))) {
                    call.put("state", "timeout");
                    publishCall(call, me, "timeout");
                    publishCall(call, callee, "timeout");
                }
            });
            return Resp.ok(callFor(call, me));
        }
        if (sub.equals("call") && s.length == 4 && req.method.equals("PATCH")) {
            Map<String, Object> call = calls.get(s[3]);
            if (call == null) return Resp.error(404, "no such call");
            String state = String.valueOf(req.jsonMap().get("state"));
            User caller = (User) call.get("caller");
            User callee = (User) call.get("callee");
            if (!"dialing".equals(call.get("state"))) return Resp.error(409, "call is " + call.get("state"));
            switch (state) {
                case "accepted":
                case "rejected":
                    if (me != callee) return Resp.error(403, "only the callee answers");
                    call.put("state", state);
                    publishCall(call, caller, state.equals("accepted") ? "accept_call" : "reject");
                    break;
                case "canceled":
                    if (me != caller) return Resp.error(403, "only the caller cancels");
                    call.put("state", state);
                    publishCall(call, callee, "cancel");
                    break;
                default:
                    return Resp.error(400, "bad state " + state);
            }
            return Resp.ok(callFor(call, me));
        }
        if (sub.equals("session") && s.length == 5) {
            Map<String, Object> call = calls.get(s[3]);
            if (call == null) return Resp.error(404, "no such call");
            if (req.method.equals("PUT")) {
                call.put(me == call.get("caller") ? "callerJoined" : "calleeJoined", true);
                return Resp.empty();
            }
            if (req.method.equals("DELETE")) {
                call.put("state", "ended");
                publishCall(call, me == call.get("caller") ? (User) call.get("callee") : (User) call.get("caller"), "hangup");
                return Resp.empty();
            }
        }
        if (sub.equals("report") && req.method.equals("POST")) {
            Map<String, Object> body = req.jsonMap();
            String file = (String) body.get("reportFile");
            callReports.add(map("reporter", tmgId(me), "userId", body.get("userId"),
                    "image", file == null ? null : Base64.getUrlDecoder().decode(file.replaceAll("\\s", ""))));
            return Resp.empty();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Resp quickChat(Req req, String[] s, User me) {
        String sub = s.length > 2 ? s[2] : "";
        switch (sub) {
            case "search":
                if (req.method.equals("DELETE")) {
                    quickChatSearches.remove(me);
                    return Resp.empty();
                }
                Map<String, Object> wants = req.jsonMap();
                for (Map.Entry<User, Map<String, Object>> other : quickChatSearches.entrySet()) {
                    User partner = other.getKey();
                    if (partner != me && genderFits(wants.get("gender"), partner) && genderFits(other.getValue().get("gender"), me)
                            && !partner.blocked.contains(me.id()) && !me.blocked.contains(partner.id())) {
                        quickChatSearches.remove(partner);
                        String channel = "qc-" + store.newId();
                        int[] streams = {streamClientIds += 1, streamClientIds += 1};
                        Map<String, Object> session = map("channelName", channel, "users", List.of(me, partner),
                                "streams", streams, "started", System.currentTimeMillis());
                        quickChatSessions.put(channel, session);
                        match(session, me, partner, streams[0], streams[1]);
                        match(session, partner, me, streams[1], streams[0]);
                        return Resp.empty();
                    }
                }
                quickChatSearches.put(me, wants);
                return Resp.empty();
            case "session": {
                Map<String, Object> session = s.length > 3 ? quickChatSessions.get(s[3]) : null;
                if (session == null) return Resp.error(404, "no such session");
                List<User> users = (List<User>) session.get("users");
                if (!users.contains(me)) return Resp.error(403, "not in this session");
                if (s.length == 6 && s[5].equals("reward")) {
                    long minutes = (System.currentTimeMillis() - (Long) session.get("started")) / 60000;
                    int reward = (int) Math.min(10, minutes);
                    if (session.containsKey("rewarded-" + me.id())) reward = 0;
                    session.put("rewarded-" + me.id(), true);
                    me.credits += reward;
                    return Resp.ok(map("currency", CREDITS, "amount", reward));
                }
                if (req.method.equals("PUT")) return Resp.empty();
                if (req.method.equals("DELETE")) {
                    for (User user : users) {
                        if (user != me) {
                            server.sockets.publish(notifications(s[3], user), map("type", "leave"));
                            server.sockets.publish(notifications(s[3], user), map("type", "end"));
                        }
                    }
                    quickChatSessions.remove(s[3]);
                    return Resp.empty();
                }
                return null;
            }
            case "reward":
                return Resp.ok(map("currency", CREDITS, "dailyLimit", 10));
            case "report":
                return Resp.empty();
            case "gifts":
                return s.length == 5 ? giftById(s[4]) : catalogResp(req);
            case "orders": {
                if (s.length != 5 || !req.method.equals("PUT")) return null;
                if (sentOrders.containsKey(s[4])) return Resp.ok(sentOrders.get(s[4]));
                Map<String, Object> body = req.jsonMap();
                User partner = user((String) body.get("destinationUser"));
                GiftOrder order = buy(me, partner, (String) body.get("productId"), null, s[4]);
                if (order == null) return Resp.json(402, map("error", "insufficient balance", "status", 402));
                String channel = (String) body.get("destinationKey");
                if (channel != null && quickChatSessions.containsKey(channel)) {
                    server.sockets.publish(notifications(channel, partner), map("type", "gift", "payload", map("id", order.productId)));
                }
                Map<String, Object> result = map("reference", s[4], "orderId", s[4], "status", "FULFILLED");
                sentOrders.put(s[4], result);
                return Resp.ok(result);
            }
            default:
                return null;
        }
    }

    private static boolean genderFits(Object wanted, User user) {
        return wanted == null || "all".equals(wanted) || "any".equals(wanted) || wanted.equals(user.details.get("gender"));
    }

    private static String notifications(String channel, User user) {
        return "/quick-chat/" + channel + "/" + tmgId(user);
    }

    private void match(Map<String, Object> session, User to, User partner, int local, int remote) {
        String channel = (String) session.get("channelName");
        Map<String, Object> event = map("type", "match", "payload", map(
                "channelName", channel, "userId", tmgId(partner),
                "session", map("notificationsChannel", notifications(channel, to), "freeSwipeDelay", 0,
                        "paidSwipeDelay", 0, "targetDuration", 5),
                "streamClientId", map("local", local, "remote", remote)));
        server.sockets.publishToUser(to, "/quick_chat_notifications", event);
    }

    // endregion

    // region shout-outs, payments

    private Resp shoutouts(Req req, String[] s, User me) {
        if (s.length == 3 && s[2].equals("config")) {
            return Resp.ok(map("productId", "shoutout", "purchase", map("currency", CREDITS, "price", 20)));
        }
        if (s.length == 3 && req.method.equals("PUT")) {
            if (shoutouts.containsKey(s[2])) return Resp.ok(shoutouts.get(s[2]));
            Map<String, Object> body = req.jsonMap();
            PObj video = store.find("SNSVideo", (String) body.get("broadcastId"));
            if (video == null) return Resp.error(404, "no such broadcast");
            if (me.credits < 20) return Resp.json(402, map("error", "insufficient balance", "status", 402));
            me.credits -= 20;
            server.parse.sendText(me, video.objectId, String.valueOf(body.get("message")));
            Map<String, Object> result = map("shoutoutId", s[2], "productId", body.get("productId"));
            shoutouts.put(s[2], result);
            return Resp.ok(result);
        }
        return null;
    }

    /** Credit packs sold on the web (the purchase itself happens outside the app, so nothing is bought here). */
    private static final Object[][] WEB_PRODUCTS = {
            {"web-credits-100", "100 credits", 0.99f, 100, null},
            {"web-credits-550", "550 credits", 4.99f, 550, "10% bonus"},
            {"web-credits-1200", "1200 credits", 9.99f, 1200, "20% bonus"},
    };

    private static Map<String, Object> webProduct(Object[] row) {
        return map("name", row[1], "productId", row[0], "purchase", map("price", row[2], "currency", "USD"),
                "exchange", map("price", ((Integer) row[3]).floatValue(), "currency", CREDITS),
                "details", map("bonusText", row[4], "discountText", null));
    }

    private Resp webPayments(Req req, String[] s) {
        if (s.length == 5 && s[2].equals("purchase")) {
            List<Object> items = new ArrayList<>();
            for (Object[] row : WEB_PRODUCTS) items.add(webProduct(row));
            Map<String, Object> page = cursorPage(items, "items", req, "limit", false);
            @SuppressWarnings("unchecked")
            Map<String, Object> metadata = (Map<String, Object>) page.remove("metadata");
            return Resp.ok(map("cursor", req.query.getOrDefault("cursor", ""), "nextCursor", metadata.get("nextCursor"),
                    "items", page.get("items")));
        }
        if (s.length == 4 && s[2].equals("catalog")) {
            for (Object[] row : WEB_PRODUCTS) {
                if (row[0].equals(s[3])) return Resp.ok(webProduct(row));
            }
            return Resp.error(404, "no such product");
        }
        return null;
    }

    // endregion
}
