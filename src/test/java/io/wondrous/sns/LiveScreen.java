package io.wondrous.sns;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meetme.broadcast.BroadcastService;
import com.norvevik.vidoo.sns.live.LiveActivity;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.internal.RtcEngineImpl;
import io.wondrous.sns.broadcast.BroadcastIntentBuilder;

import java.io.IOException;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * The live screen's surroundings in tests: the local back end (other users are made through its
 * HTTP API), the device's broadcasting service, and the live screen opened as the host opens it.
 */
final class LiveScreen {

    static LocalServer server;
    /**
     * Closers are shared by every test. They run in the order added and are cleared in close().
     */
    private static final java.util.List<Runnable> closers = new java.util.ArrayList<>();

    private static final OkHttpClient HTTP = new OkHttpClient();

    static void startBackEnd() {
        io.agora.rtc.RtcEngine.destroy(); // a new start of the app has no engine left by an earlier screen
        // The system property is set before any screen opens and cleared in stopBackEnd.
        server = LocalServer.start(0);
        System.setProperty("vidoo.backend", server.baseUrl());
    }

    static void stopBackEnd() {
        System.clearProperty("vidoo.backend");
        server.stop();
    }

    /** Another user of the app, signed in to the back end. */
    static final class User {
        final String session;
        final String id;
        private String accessToken;

        User(String name) throws IOException {
            // A random suffix keeps users with the same name apart on the one server the whole
            // class shares.
            String uid = name + UUID.randomUUID();
            // Order matters: the profile document is written, then a session token is made for the
            // uid, then that session looks up the user's objectId.
            call(new Request.Builder().url(server.baseUrl() + "/firebase/documents/users/" + uid)
                    .put(body("{\"username\":\"" + name + "\",\"first_name\":\"" + name
                            + "\",\"last_name\":\"Test\",\"gender\":\"female\",\"dob\":{\"seconds\":631152000,\"nanoseconds\":0}}")), null);
            session = call(new Request.Builder().url(server.baseUrl() + "/firebase/functions/generateToken")
                    .post(body("{\"data\":null,\"uid\":\"" + uid + "\"}")), null)
                    .getAsJsonObject("result").get("token").getAsString();
            id = call(new Request.Builder().url(server.baseUrl() + "/1/users/me"), session).get("objectId").getAsString();
        }

        /** Calls the gateway as this user, signed in with the token exchange the app makes. */
        void gateway(String method, String path, RequestBody body) throws IOException {
            // The access token is fetched once per user and reused for every later gateway call.
            if (accessToken == null) {
                accessToken = call(new Request.Builder().url(server.baseUrl() + "/oauth/token").post(new okhttp3.FormBody.Builder()
                        .add("subject_token", session).add("grant_type", "urn:ietf:params:oauth:grant-type:token-exchange")
                        .build()), null).get("access_token").getAsString();
            }
            try (Response response = HTTP.newCall(new Request.Builder().url(server.baseUrl() + path).method(method, body)
                    .header("Authorization", "Bearer " + accessToken).build()).execute()) {
                // A failed status throws with the code and the server's body.
                if (!response.isSuccessful()) throw new IOException(response.code() + " " + response.body().string());
            }
        }

        /** Sends a live gift in a broadcast, with credits granted for it. */
        void sendGift(String broadcastId, String productId) throws IOException {
            // Each gift grants 1000 fresh credits first, so repeated gifts never run short. A new
            // UUID makes every call a separate order.
            server.grantCredits(id, 1000);
            gateway("PUT", "/live/orders/live-gifts/" + UUID.randomUUID(),
                    body("{\"broadcast\":\"" + broadcastId + "\",\"productId\":\"" + productId + "\"}"));
        }

        /** Calls a cloud function as this user and returns its result. */
        JsonObject function(String name, String json) {
            // IOException is turned into AssertionError, so this can be called inside await's
            // BooleanSupplier, which cannot throw checked exceptions.
            try {
                return call(new Request.Builder().url(server.baseUrl() + "/1/functions/" + name).post(body(json)), session);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }

        /** A broadcast as the server has it now. */
        JsonObject broadcast(String id) {
            return function("sns-video:getBroadcast", "{\"broadcastId\":\"" + id + "\"}").getAsJsonObject("result");
        }

        String startBroadcast(String description) {
            return function("sns-video:createBroadcast", "{\"streamDescription\":\"" + description + "\"}")
                    .getAsJsonObject("result").get("objectId").getAsString();
        }
    }

    private static RequestBody body(String json) {
        return RequestBody.create(MediaType.get("application/json"), json);
    }

    private static JsonObject call(Request.Builder request, String session) throws IOException {
        if (session != null) request.header("X-Parse-Session-Token", session);
        try (Response response = HTTP.newCall(request.build()).execute()) {
            // The body is read before the status is checked, so a failure's message carries the
            // server's text. A success must be a JSON object.
            String text = response.body().string();
            if (!response.isSuccessful()) throw new IOException(response.code() + " " + text);
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    /** The video app id the device's broadcasting service was last started with. */
    static String appId;

    /** A streamer's (or a guest's) camera on another device: publishes video in the broadcast's channel as the uid. */
    static RtcEngineImpl camera(String channel, int uid) {
        // Uses appId, which open() sets. A camera can only join after a screen has started the
        // broadcasting service.
        RtcEngineImpl engine = new RtcEngineImpl(RuntimeEnvironment.getApplication(), appId,
                new IRtcEngineEventHandler() {
                });
        engine.enableVideo();
        engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        engine.startPreview();
        // The camera joins with no token. Its leaveChannel is queued for close().
        engine.joinChannel(null, channel, null, uid);
        closers.add(engine::leaveChannel);
        return engine;
    }

    /**
     * Opens the live screen with the intent the host builds, and plays the system's part for the
     * broadcasting service it starts and binds; streamers' cameras are live in the given channels.
     */
    static ActivityController<LiveActivity> open(Intent intent, String... cameraChannels) {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created and its binder registered before the activity is built, so the
        // screen's bind finds it at once.
        ServiceController<BroadcastService> service = Robolectric.buildService(BroadcastService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BroadcastService.class),
                service.get().onBind(null));
        ActivityController<LiveActivity> screen = Robolectric.buildActivity(LiveActivity.class,
                intent.setClass(app, LiveActivity.class)).create().start().postCreate(null).resume();
        // On close the activity is finished and taken down through pause, stop and destroy, then
        // the service is destroyed.
        closers.add(() -> {
            screen.get().finish();
            screen.pause().stop().destroy();
            service.destroy();
        });
        // The screen must have started the service by now; its intent is replayed as the start
        // command, with flags 0 and start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        service.withIntent(started).startCommand(0, 1);
        appId = started.getStringExtra("agoraAppId");
        // Every camera publishes as uid 1, each in its own channel.
        for (String channel : cameraChannels) camera(channel, 1);
        return screen.visible().topActivityResumed(true);
    }

    /**
     * The app's user goes live from the host's live screen: with the camera and microphone granted, the
     * setup screen's "Go live" is tapped; returns the broadcast's page once it shows the camera's video.
     */
    static BroadcastFragment goLive() {
        // The permissions are granted before the screen opens, so setup proceeds to its start
        // button.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LiveActivity live = open(new BroadcastIntentBuilder(new Intent()).setBroadcaster().getIntent()).get();
        if (!await(() -> live.findViewById(R.id.sns_startBtn) != null && live.findViewById(R.id.sns_startBtn).isShown())) {
            throw new AssertionError("no setup screen");
        }
        live.findViewById(R.id.sns_startBtn).performClick();
        BroadcastFragment page = (BroadcastFragment) live.getSupportFragmentManager().findFragmentById(R.id.broadcastContainer);
        if (!await(() -> page.hasSurfaceView() && page.getVideo() != null)) throw new AssertionError("the stream is not live");
        return page;
    }

    /**
     * Opens the streamer's current stream from their profile, as the app does after its start (the
     * app's Parse session stands before the live screen, so the screen's broadcasts fill in).
     */
    static LiveActivity openStreamOf(User streamer, String broadcastId) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<StartLiveBroadcastForUserActivity> start = Robolectric.buildActivity(StartLiveBroadcastForUserActivity.class,
                new Intent(app, StartLiveBroadcastForUserActivity.class).putExtra("parse_broadcast_id", broadcastId)
                        .putExtra("parse_user_id", streamer.id).putExtra("source", "profile")).setup();
        // The start screen finishes once it has started the live screen. That intent is then
        // opened with the broadcast id as the streamer's camera channel.
        if (!await(start.get()::isFinishing)) throw new AssertionError("the stream did not open");
        start.pause().stop().destroy();
        LiveActivity live = open(shadowOf(app).getNextStartedActivity(), broadcastId).get();
        if (!await(() -> page(live, broadcastId).hasSurfaceView())) throw new AssertionError("no video");
        return live;
    }

    /** Leaves the screens, services and cameras a test opened, as a new start of the app would find them. */
    static void close() {
        // Closers run in the order added, so screens close before later cameras leave. The engine
        // is destroyed last, as startBackEnd also does.
        for (Runnable closer : closers) closer.run();
        closers.clear();
        io.agora.rtc.RtcEngine.destroy();
    }

    /** The live screen's page showing the given broadcast. */
    static BroadcastFragment page(LiveActivity live, String broadcastId) {
        for (androidx.fragment.app.Fragment fragment : live.getSupportFragmentManager().getFragments()) {
            // Pages without a video yet are skipped. Matching is by the video's objectId.
            if (fragment instanceof BroadcastFragment && ((BroadcastFragment) fragment).getVideo() != null
                    && broadcastId.equals(((BroadcastFragment) fragment).getVideo().getObjectId())) {
                return (BroadcastFragment) fragment;
            }
        }
        // Throws instead of returning null. Inside await, a page that is not there yet ends the
        // wait with this failure at once.
        throw new AssertionError("no page for " + broadcastId);
    }

    /** Whether a text view under the given view shows the text. */
    static boolean shows(View view, String text) {
        // A match is a substring, and the search is depth-first. For a RecyclerView, only the rows
        // currently laid out are searched.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Runs the main looper, letting background work finish, until the condition holds (or 10 s pass). */
    static boolean await(BooleanSupplier condition) {
        // The deadline is 30 s. A condition already true returns at once without idling.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            // Each round advances the main looper by 100 ms of clock time. The 20 ms real sleep
            // gives background threads time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }
}
