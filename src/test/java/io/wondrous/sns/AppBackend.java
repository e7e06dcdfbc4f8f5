package io.wondrous.sns;

import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The local back end the app is pointed at (vidoo.backend; start it before the application is made, e.g. in
 * a @BeforeClass), the app's own user signed in with a Google account, and other users acting on the server.
 */
public final class AppBackend {

    private static final MediaType JSON = MediaType.get("application/json");

    public final LocalServer server = LocalServer.start(0);
    private final OkHttpClient http = new OkHttpClient();

    public AppBackend() {
        System.setProperty("vidoo.backend", server.baseUrl());
    }

    /** Runs the main looper, letting background work finish, until the condition holds or 5 s pass. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a blocking call off the main thread, as the app's background work does, running the main looper meanwhile. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        waitFor(task::isDone);
        return task.get();
    }

    public void stop() {
        System.clearProperty("vidoo.backend");
        server.stop();
    }

    /** Signs the app in as a verified user with this first name, as the Google sign-in does; returns that user. */
    public Account signInApp(String name) throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        auth.signInWithCredential(GoogleAuthProvider.getCredential(name + UUID.randomUUID(), null));
        return new Account(auth.getCurrentUser().getUid(), name);
    }

    /** Another user, signed up on the server. */
    public Account account(String name) throws IOException {
        return new Account(name + UUID.randomUUID(), name);
    }

    public final class Account {
        public final String sessionToken;
        public final String objectId;
        public final String networkUserId;
        private final String accessToken;

        Account(String uid, String name) throws IOException {
            call(new Request.Builder().url(server.baseUrl() + "/firebase/documents/users/" + uid)
                    .put(RequestBody.create(JSON, "{\"username\":\"" + uid + "\",\"first_name\":\"" + name
                            + "\",\"last_name\":\"Test\",\"gender\":\"female\",\"dob\":\"1990-01-01\"}")).build());
            sessionToken = post("/firebase/functions/generateToken", null, "{\"data\":null,\"uid\":\"" + uid + "\"}")
                    .getAsJsonObject("result").get("token").getAsString();
            objectId = call(new Request.Builder().url(server.baseUrl() + "/1/users/me")
                    .header("X-Parse-Session-Token", sessionToken).build()).get("objectId").getAsString();
            JsonObject token = call(new Request.Builder().url(server.baseUrl() + "/oauth/token").post(new FormBody.Builder()
                    .add("subject_token", sessionToken)
                    .add("subject_token_type", "urn:ietf:params:oauth:token-type:access_token")
                    .add("grant_type", "urn:ietf:params:oauth:grant-type:token-exchange").build()).build());
            accessToken = token.get("access_token").getAsString();
            String sub = token.get("sub").getAsString();
            networkUserId = sub.substring(sub.indexOf(":user:") + 6);
        }

        /** Calls a Parse cloud function as this user; returns its result. */
        public JsonObject function(String name, String body) throws IOException {
            return post("/1/functions/" + name, sessionToken, body);
        }

        public String startBroadcast() throws IOException {
            return function("sns-video:createBroadcast", "{\"streamDescription\":\"test\"}")
                    .getAsJsonObject("result").get("objectId").getAsString();
        }

        /** Watches the broadcast and sends its streamer a 50-credit gift, paid with credits granted for it. */
        public void gift(String broadcastId) throws IOException {
            function("sns-video:viewBroadcast", "{\"broadcastId\":\"" + broadcastId + "\"}");
            server.grantCredits(objectId, 50);
            call(new Request.Builder().url(server.baseUrl() + "/live/orders/live-gifts/" + UUID.randomUUID())
                    .header("Authorization", "Bearer " + accessToken)
                    .put(RequestBody.create(JSON, "{\"broadcast\":\"" + broadcastId + "\",\"productId\":\"gift-star\"}")).build());
        }

        public void block(Account other) throws IOException {
            call(new Request.Builder().url(server.baseUrl() + "/profile/users/" + other.networkUserId + "/relations")
                    .header("Authorization", "Bearer " + accessToken)
                    .patch(RequestBody.create(JSON, "{\"blocked\":true}")).build());
        }

        public boolean follows(Account other) throws IOException {
            return function("sns-profile:getMiniProfile", "{\"userId\":\"" + other.objectId + "\"}")
                    .getAsJsonObject("result").getAsJsonObject("userRelations").get("isFollowing").getAsBoolean();
        }
    }

    private JsonObject post(String path, String sessionToken, String body) throws IOException {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path).post(RequestBody.create(JSON, body));
        if (sessionToken != null) {
            request.header("X-Parse-Session-Token", sessionToken);
        }
        return call(request.build());
    }

    private JsonObject call(Request request) throws IOException {
        try (Response response = http.newCall(request).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException(response.code() + " " + text);
            }
            return text.isEmpty() ? null : JsonParser.parseString(text).getAsJsonObject();
        }
    }
}
