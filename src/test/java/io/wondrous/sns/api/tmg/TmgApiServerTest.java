package io.wondrous.sns.api.tmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.subscribers.TestSubscriber;
import io.wondrous.sns.api.tmg.chat.request.SendChatGiftRequest;
import io.wondrous.sns.api.tmg.di.TmgApiComponent;
import io.wondrous.sns.data.LocalBackend;
import io.wondrous.sns.api.tmg.economy.model.LiveGift;
import io.wondrous.sns.api.tmg.nextdate.request.FilterRequest;
import io.wondrous.sns.api.tmg.nextdate.response.TmgDateData;
import io.wondrous.sns.api.tmg.realtime.TopicEvent;
import io.wondrous.sns.api.tmg.shoutouts.request.SendShoutoutRequest;
import io.wondrous.sns.api.tmg.shoutouts.response.ShoutoutConfigResponse;
import io.wondrous.sns.api.tmg.streamhistory.response.TmgStreamHistoryData;
import io.wondrous.sns.api.tmg.treasuredrop.response.TmgTreasureDropOption;
import io.wondrous.sns.api.tmg.videocall.request.StartCallRequest;
import io.wondrous.sns.api.tmg.videochat.request.SearchRequest;
import localserver.LocalServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.HttpException;

/** The gateway API layer (Retrofit, OAuth, realtime socket) against the local server. */
@RunWith(RobolectricTestRunner.class)
public class TmgApiServerTest {

    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sentGiftIsPaidFromTheSendersCredits() throws Exception {
        String viewerToken = signUp("viewer");
        String streamerToken = signUp("streamer");
        LiveGift gift = sendGift(viewerToken, goLive(streamerToken));

        assertEquals(1000 - (int) gift.purchase.price, tmg(viewerToken).tmgEconomyApi().getBalance("VCR").blockingGet().getBalance());
        assertEquals((int) gift.exchange.price, tmg(streamerToken).tmgEconomyApi().getBalanceDiamonds().blockingGet().getBalance());
    }

    @Test
    public void chatGiftWithoutCreditsIsRefusedAndMovesNothing() throws Exception {
        TmgApiComponent sender = tmg(signUp("sender"));
        String recipientToken = signUp("recipient");
        LiveGift gift = sender.chatApi().getGifts().blockingGet().getItems().get(0);

        Throwable error = sender.chatApi().sendGift(UUID.randomUUID().toString(),
                new SendChatGiftRequest(gift.productId, userId(recipientToken))).test()
                .awaitDone(5, TimeUnit.SECONDS).errors().get(0);

        assertEquals(402, ((HttpException) error).code());
        assertEquals(0, tmg(recipientToken).tmgEconomyApi().getBalanceDiamonds().blockingGet().getBalance());
    }

    @Test
    public void shoutoutIsPaidAndPostedInTheBroadcastChat() throws Exception {
        String broadcastId = goLive(signUp("streamer"));
        String viewerToken = signUp("viewer");
        server.grantCredits(userId(viewerToken), 1000);
        TmgApiComponent viewer = tmg(viewerToken);
        ShoutoutConfigResponse config = viewer.shoutoutApi().getShoutoutConfig().blockingFirst();

        viewer.shoutoutApi().sendShoutout(UUID.randomUUID().toString(),
                new SendShoutoutRequest("hello all", broadcastId, config.productId)).blockingGet();

        assertEquals(1000 - config.purchase.price, viewer.tmgEconomyApi().getBalance("VCR").blockingGet().getBalance());
        String messages = post("/1/functions/sns-chat:getMessages", viewerToken, "{\"groupName\":\"" + broadcastId + "\"}");
        assertTrue(messages.contains("hello all"));
    }

    @Test
    public void leaderboardRecordCountsTheReceivedDiamonds() throws Exception {
        String streamerToken = signUp("streamer");
        TmgApiComponent streamer = tmg(streamerToken);
        String streamerId = userId(streamerToken);
        assertEquals(0, streamer.tmgLeaderboardsApi().getLeaderboardRecord(streamerId, "DMD", "daily").blockingGet().getScore());

        LiveGift gift = sendGift(signUp("viewer"), goLive(streamerToken));

        assertEquals((int) gift.exchange.price,
                streamer.tmgLeaderboardsApi().getLeaderboardRecord(streamerId, "DMD", "daily").blockingGet().getScore());
    }

    @Test
    public void treasureDropClaimPaysTheViewerFromTheOwnersCredits() throws Exception {
        String streamerToken = signUp("streamer");
        String viewerToken = signUp("viewer");
        String broadcastId = goLive(streamerToken);
        server.grantCredits(userId(streamerToken), 1000);
        TmgApiComponent streamer = tmg(streamerToken);
        TmgTreasureDropOption option = streamer.tmgTreasureDropApi().getTreasureDropCatalog().blockingGet().getOptions().get(0);
        streamer.tmgTreasureDropApi().startTreasureDrop(broadcastId, option.getId()).blockingAwait();

        TmgApiComponent viewer = tmg(viewerToken);
        int reward = viewer.tmgTreasureDropApi().claimReward(broadcastId).blockingGet().getSlotReward();

        assertTrue(reward > 0);
        assertEquals(reward, viewer.tmgEconomyApi().getBalance("VCR").blockingGet().getBalance());
        assertEquals(1000 - option.getAmount(), streamer.tmgEconomyApi().getBalance("VCR").blockingGet().getBalance());
    }

    @Test
    public void streamHistoryShowsTheBroadcastWithItsDiamonds() throws Exception {
        String streamerToken = signUp("streamer");
        String broadcastId = goLive(streamerToken);
        LiveGift gift = sendGift(signUp("viewer"), broadcastId);
        post("/1/functions/sns-video:endBroadcast", streamerToken, "{\"broadcastId\":\"" + broadcastId + "\"}");

        TmgStreamHistoryData history = tmg(streamerToken).tmgStreamHistoryApi().getStreamHistory(10, null)
                .blockingGet().getRewards().get(0);

        assertEquals(broadcastId, history.getBroadcastId());
        assertEquals((int) gift.exchange.price, history.getDiamondsCount());
    }

    @Test
    public void profileShowsTheNameFromTheUsersDocument() throws Exception {
        String token = signUp("Alice");

        assertEquals("Alice", tmg(token).profileApi().getProfile(userId(token)).blockingGet().firstName);
    }

    @Test
    public void streamerLevelPointsCountTheReceivedDiamonds() throws Exception {
        String streamerToken = signUp("streamer");
        LiveGift gift = sendGift(signUp("viewer"), goLive(streamerToken));
        TmgApiComponent streamer = tmg(streamerToken);

        assertEquals((long) gift.exchange.price,
                streamer.levelsApi().getUserLevel(userId(streamerToken)).blockingGet().getStreamer().getTotalPoints());
        assertFalse(streamer.levelsApi().getLevelCatalog().blockingGet().getStreamer().getLevels().isEmpty());
    }

    @Test
    public void nextDateGameTakesTheViewersAsContestants() throws Exception {
        String streamerToken = signUp("streamer");
        String broadcastId = goLive(streamerToken);
        post("/1/functions/sns-video:viewBroadcast", signUp("Bea"), "{\"broadcastId\":\"" + broadcastId + "\"}");
        TmgApiComponent streamer = tmg(streamerToken);

        streamer.nextDateApi().startGame(new FilterRequest(broadcastId, false, false, "all")).blockingAwait();

        TmgDateData date = streamer.nextDateApi().getDates(10, null).blockingGet().getDates().get(0);
        assertEquals("Bea", date.getUser().getFirstName());
        assertEquals("started", date.getStatus());
    }

    @Test
    public void streamerBonusProgressCountsTheMonthsDiamonds() throws Exception {
        String streamerToken = signUp("streamer");
        LiveGift gift = sendGift(signUp("viewer"), goLive(streamerToken));

        assertEquals((int) gift.exchange.price,
                tmg(streamerToken).tmgStreamerBonusApi().getStreamerBonusConfig().blockingGet().getDiamondsReceived());
    }

    @Test
    public void blockedUserIsListedUntilUnblocked() throws Exception {
        TmgApiComponent me = tmg(signUp("me"));
        String other = userId(signUp("other"));

        me.tmgRelationsApi().blockUsers(Collections.singletonList(other)).blockingAwait();
        assertEquals(1, me.tmgRelationsApi().getBlockedUsersPage(null, "10", "0").blockingGet().getData().size());

        me.tmgRelationsApi().unblockUsers(Collections.singletonList(other)).blockingAwait();
        assertTrue(me.tmgRelationsApi().getBlockedUsersPage(null, "10", "0").blockingGet().getData().isEmpty());
    }

    @Test
    public void searchesMatchAndTheMatchArrivesOnTheVideoChatSocket() throws Exception {
        TmgApiComponent first = tmg(signUp("first"));
        TmgApiComponent second = tmg(signUp("second"));
        first.tmgEconomyApi().getBalance("VCR").blockingGet();
        TestSubscriber<String> frames = first.videoChatSocket().messages().test();
        first.videoChatSocket().startSearch().blockingAwait();
        awaitFrame(frames, "suback");

        first.videoChatApi().startSearch(new SearchRequest(null, false, false, false)).blockingAwait();
        second.videoChatApi().startSearch(new SearchRequest(null, false, false, false)).blockingAwait();

        assertTrue(awaitFrame(frames, "match"));
        frames.dispose();
    }

    @Test
    public void matchedStreamersStartABattleThatTheirTopicAnnounces() throws Exception {
        String firstToken = signUp("first");
        String secondToken = signUp("second");
        String firstBroadcast = goLive(firstToken);
        goLive(secondToken);
        TmgApiComponent first = tmg(firstToken);
        TestSubscriber<TopicEvent> events = first.realtimeApi()
                .events("/general/broadcasts/" + firstBroadcast + "/metadata").test();
        first.battlesApi().createMatchMakingRequest("general", 1).blockingAwait();
        // Lets the topic subscription reach the server before the match is made.
        Thread.sleep(1000);

        tmg(secondToken).battlesApi().createMatchMakingRequest("general", 2).blockingAwait();

        events.awaitCount(1);
        assertEquals("created", events.values().get(0).getMessage().getAsJsonObject().get("type").getAsString());
        assertEquals("general", first.battlesApi().getBattleForBroadcast(firstBroadcast).blockingGet().getTag());
        events.dispose();
    }

    @Test
    public void withoutAnApiHostCallsGetAServiceUnavailableAnswer() throws Exception {
        Throwable error = tmg(signUp("user"), null).configApi().getConfigAsJson(null).test()
                .awaitDone(5, TimeUnit.SECONDS).errors().get(0);

        assertEquals(503, ((HttpException) error).code());
    }

    @Test
    public void callReachesTheCalleeOverTheRealtimeSocket() throws Exception {
        String callerToken = signUp("caller");
        String calleeToken = signUp("callee");
        TmgApiComponent callee = tmg(calleeToken);
        // The first gateway call exchanges the session for the token whose subject prefixes private topics.
        callee.tmgEconomyApi().getBalance("VCR").blockingGet();
        TestSubscriber<TopicEvent> events = callee.realtimeApi().authenticatedEvents("/call_notifications").test();

        for (int i = 0; i < 25 && events.valueCount() == 0; i++) {
            tmg(callerToken).videoCallApi().startCall(new StartCallRequest(userId(calleeToken))).blockingGet();
            events.awaitCount(1, () -> { }, 200);
        }

        assertEquals("call", events.values().get(0).getMessage().getAsJsonObject().get("type").getAsString());
        events.dispose();
    }

    /** The viewer, given 1000 credits, sends the first gift of the catalogue in the broadcast. */
    private LiveGift sendGift(String viewerToken, String broadcastId) throws Exception {
        server.grantCredits(userId(viewerToken), 1000);
        TmgApiComponent viewer = tmg(viewerToken);
        LiveGift gift = viewer.liveApi().getGifts().blockingGet().body().getItems().get(0);
        assertTrue(viewer.liveApi().sendGift(UUID.randomUUID(), gift.productId, null, broadcastId, null).isSuccessful());
        return gift;
    }

    private String goLive(String token) throws Exception {
        return new JSONObject(post("/1/functions/sns-video:createBroadcast", token, "{\"streamDescription\":\"live\"}"))
                .getJSONObject("result").getString("objectId");
    }

    private static boolean awaitFrame(TestSubscriber<String> frames, String text) {
        for (int i = 0; i < 50; i++) {
            for (String frame : new java.util.ArrayList<>(frames.values())) { // a copy: the socket thread adds frames meanwhile
                if (frame.contains(text)) {
                    return true;
                }
            }
            frames.awaitCount(frames.valueCount() + 1, () -> { }, 100);
        }
        return false;
    }

    private TmgApiComponent tmg(String sessionToken) {
        return tmg(sessionToken, server.baseUrl() + "/");
    }

    private TmgApiComponent tmg(String sessionToken, String apiBase) {
        return LocalBackend.tmgApi(server.baseUrl() + "/", apiBase, () -> sessionToken, LocalBackend.logger);
    }

    /** Signs in as the app does: the user's document, then a Parse session token from generateToken. */
    private String signUp(String name) throws Exception {
        String uid = name + System.nanoTime();
        put("/firebase/documents/users/" + uid, "{\"username\":\"" + uid + "\",\"first_name\":\"" + name
                + "\",\"gender\":\"female\"}");
        return new JSONObject(post("/firebase/functions/generateToken", null, "{\"data\":null,\"auth\":{\"uid\":\"" + uid + "\"}}"))
                .getJSONObject("result").getString("token");
    }

    private String userId(String token) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + "/1/users/me")
                .header("X-Parse-Session-Token", token).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getString("objectId");
        }
    }

    private void put(String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .put(RequestBody.create(MediaType.parse("application/json"), json)).build();
        new OkHttpClient().newCall(request).execute().close();
    }

    private String post(String path, String token, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("X-Parse-Session-Token", token);
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }
}
