package io.wondrous.sns.api.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.parse.ParseException;
import com.parse.ParseReset;
import com.parse.livequery.SubscriptionHandling;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import bolts.Task;
import io.reactivex.subscribers.TestSubscriber;
import io.wondrous.sns.api.parse.di.SnsParseApiComponent;
import io.wondrous.sns.api.parse.model.ParseSnsChatMessage;
import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.api.parse.model.ParseSnsVideo;
import io.wondrous.sns.api.parse.model.ParseSnsVideoGuestBroadcast;
import io.wondrous.sns.api.parse.rx.events.ParseLiveEvent;
import io.wondrous.sns.data.LocalBackend;
import localserver.LocalServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The Parse API layer against the local server: cloud functions, session refresh and LiveQuery. */
@RunWith(RobolectricTestRunner.class)
public class ParseApiServerTest {

    private LocalServer server;
    private SnsParseApiComponent api;
    private final List<String> tokensHandedOut = new ArrayList<>();
    private String nextToken;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        nextToken = signUp("viewer" + System.nanoTime());
        api = LocalBackend.parseApi(server.baseUrl(), task -> {
            tokensHandedOut.add(nextToken);
            return Task.forResult(nextToken);
        });
    }

    @After
    public void tearDown() {
        ParseReset.reset();
        server.stop();
    }

    @Test
    public void createdBroadcastIsListedInTheNewFeed() {
        ParseSnsVideo video = api.videoApi().createBroadcast("hello").blockingGet();

        Map<String, Object> page = api.videoApi().getNewBroadcasts("0", 20, "test", null).blockingGet();

        List<String> ids = new ArrayList<>();
        for (Object item : (List<?>) page.get("broadcasts")) {
            ids.add(((ParseSnsVideo) item).getObjectId());
        }
        assertTrue(ids.contains(video.getObjectId()));
        assertEquals("hello", api.videoApi().getBroadcast(video.getObjectId()).blockingGet().getStreamDescription());
    }

    @Test
    public void storedSearchFiltersNarrowTheFeed() throws Exception {
        String herBroadcast = goLive(signUpAs("female"));
        String hisBroadcast = goLive(signUpAs("male"));
        ParseSearchFilters filters = new ParseSearchFilters();
        filters.setGender(ParseSearchFilters.GENDER_FEMALE);

        api.settingsApi().updateSearchFilters(filters).blockingGet();

        List<String> ids = new ArrayList<>();
        for (Object item : (List<?>) api.videoApi().getNewBroadcasts("0", 20, "test", null).blockingGet().get("broadcasts")) {
            ids.add(((ParseSnsVideo) item).getObjectId());
        }
        assertTrue(ids.contains(herBroadcast));
        assertFalse(ids.contains(hisBroadcast));
    }

    @Test
    public void sentTextArrivesOverLiveQueryAndInTheHistory() throws Exception {
        String chat = "chat" + System.nanoTime();
        api.chatApi().createChat(chat, Collections.emptyList()).blockingGet();
        TestSubscriber<ParseLiveEvent<ParseSnsChatMessage>> events = api.chatApi().messageEvents(chat).test();

        // The stream starts once the server acknowledges the subscription: send until one arrives.
        for (int i = 0; i < 25 && events.valueCount() == 0; i++) {
            api.chatApi().sendText(chat, "hi there").blockingGet();
            events.awaitCount(1, () -> { }, 200);
        }

        assertEquals(SubscriptionHandling.Event.CREATE, events.values().get(0).event);
        assertEquals("hi there", events.values().get(0).object.getText());
        List<ParseSnsChatMessage> history = api.chatApi().getChatMessages(chat).blockingGet();
        assertEquals("hi there", history.get(history.size() - 1).getText());
        events.dispose();
    }

    @Test
    public void likesOfAViewerUpdateTheWatchedBroadcast() throws Exception {
        String streamerToken = signUp("streamer" + System.nanoTime());
        String broadcastId = goLive(streamerToken);
        String viewerId = api.videoApi().viewBroadcast(broadcastId, "test").blockingGet();
        TestSubscriber<ParseLiveEvent<ParseSnsVideo>> events = api.broadcastApi().broadcastEvents(broadcastId).test();

        for (int i = 0; i < 25 && events.valueCount() == 0; i++) {
            api.videoApi().likeBroadcast(broadcastId, viewerId, 1).blockingGet();
            events.awaitCount(1, () -> { }, 200);
        }

        assertEquals(SubscriptionHandling.Event.UPDATE, events.values().get(0).event);
        assertEquals(broadcastId, events.values().get(0).object.getObjectId());
        assertTrue(events.values().get(0).object.getTotalLikes() > 0);
        events.dispose();
    }

    @Test
    public void acceptedGuestRequestBecomesTheActiveGuest() throws Exception {
        String streamerToken = signUp("streamer" + System.nanoTime());
        String broadcastId = goLive(streamerToken);
        String guestId = api.videoGuestApi().requestToGuestBroadcast(broadcastId, "42").blockingGet().getObjectId();
        assertFalse(api.videoGuestApi().getGuestBroadcaster(broadcastId).blockingGet().containsKey("result"));

        post("/1/functions/sns-video:acceptGuestBroadcastRequest", streamerToken, "{\"guestBroadcastId\":\"" + guestId + "\"}");

        Object active = api.videoGuestApi().getGuestBroadcaster(broadcastId).blockingGet().get("result");
        assertEquals(guestId, ((ParseSnsVideoGuestBroadcast) active).getObjectId());
    }

    @Test
    public void followChangesWhatIsFollowingReports() throws Exception {
        String other = userId(signUp("streamer" + System.nanoTime()));

        assertFalse(api.followApi().isFollowing(other).blockingGet());
        api.followApi().followUser(other, null, null).blockingGet();
        assertTrue(api.followApi().isFollowing(other).blockingGet());
        api.followApi().unfollowUser(other).blockingGet();
        assertFalse(api.followApi().isFollowing(other).blockingGet());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void followedUserLeadsTheFollowersLeaderboard() throws Exception {
        String other = userId(signUp("star" + System.nanoTime()));
        api.followApi().followUser(other, null, null).blockingGet();

        List<Object> leaders = (List<Object>) api.leaderboardApi().getLeaderboard("followers", "all", 0).blockingGet().get("userList");

        Map<String, Object> first = (Map<String, Object>) leaders.get(0);
        assertEquals(1, ((Number) first.get("score")).intValue());
        assertEquals(true, first.get("followed"));
    }

    @Test
    public void addedBouncerIsReportedUntilRemoved() throws Exception {
        String me = userId(nextToken);
        String other = userId(signUp("bouncer" + System.nanoTime()));

        api.bouncerApi().addBouncer(other, null).blockingGet();
        // As the broadcast screen asks: the user first, then the broadcaster.
        assertTrue(api.bouncerApi().isBouncer(other, me).blockingGet());
        api.bouncerApi().removeBouncer(other, null).blockingGet();
        assertFalse(api.bouncerApi().isBouncer(other, me).blockingGet());
    }

    @Test
    public void callsFailWithAConnectionErrorWhenOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);

        Throwable error = api.profileApi().getLifetimeDiamonds().test().awaitDone(5, TimeUnit.SECONDS).errors().get(0);

        assertEquals(ParseException.CONNECTION_FAILED, ((ParseException) error).getCode());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void miniProfileShowsTheRelationsSetBefore() throws Exception {
        String me = userId(nextToken);
        String other = userId(signUp("other" + System.nanoTime()));
        api.followApi().followUser(other, null, null).blockingGet();
        api.bouncerApi().addBouncer(other, null).blockingGet();

        Map<String, Object> profile = api.profileApi().getMiniProfile(other, me).blockingGet();

        Map<String, Object> relations = (Map<String, Object>) profile.get("userRelations");
        assertEquals(true, relations.get("isFollowing"));
        assertEquals(true, relations.get("isBouncer"));
        assertEquals(1, ((Number) ((Map<String, Object>) profile.get("userCounts")).get("totalFollowers")).intValue());
    }

    @Test
    public void invalidSessionIsRefreshedAndTheCallRetried() throws Exception {
        api.profileApi().getLifetimeDiamonds().blockingGet();
        String first = tokensHandedOut.get(0);
        // The server drops the session; the next call gets error 209 and must log in again.
        post("/1/logout", first, "{}");
        nextToken = signUp("again" + System.nanoTime());

        Map<String, Object> page = api.videoApi().getNewBroadcasts("0", 20, "test", null).blockingGet();

        assertTrue(page.containsKey("broadcasts"));
        assertEquals(2, tokensHandedOut.size());
    }

    /** Signs in as the app does, through generateToken for a user document with the given gender. */
    private String signUpAs(String gender) throws Exception {
        String uid = gender + System.nanoTime();
        Request document = new Request.Builder().url(server.baseUrl() + "/firebase/documents/users/" + uid)
                .put(RequestBody.create(MediaType.parse("application/json"), "{\"gender\":\"" + gender + "\"}")).build();
        new OkHttpClient().newCall(document).execute().close();
        return new JSONObject(post("/firebase/functions/generateToken", null, "{\"auth\":{\"uid\":\"" + uid + "\"}}"))
                .getJSONObject("result").getString("token");
    }

    private String goLive(String token) throws Exception {
        return new JSONObject(post("/1/functions/sns-video:createBroadcast", token, "{\"streamDescription\":\"live\"}"))
                .getJSONObject("result").getString("objectId");
    }

    private String signUp(String name) throws Exception {
        return new JSONObject(post("/1/users", null, "{\"username\":\"" + name + "\",\"password\":\"p\"}"))
                .getString("sessionToken");
    }

    private String userId(String token) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + "/1/users/me")
                .header("X-Parse-Session-Token", token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getString("objectId");
        }
    }

    private String post(String path, String token, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("X-Parse-Session-Token", token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }
}
