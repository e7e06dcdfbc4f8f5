package io.wondrous.sns.feed2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvevik.vidoo.modules.ui.main.MainActivity;
import com.norvevik.vidoo.storage.VidooPreference;
import com.norvevik.vidoo.storage.VidooSharedPreference;

import java.io.IOException;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.AppBackendJob;
import io.wondrous.sns.livetools.LiveToolsDialogFragment;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The local back end that the feed's screens talk to (the app reaches it through vidoo.backend), the
 * streamers live on it, and the main screen opened by a guest as the app opens it; the feed's job tests extend it.
 */
public abstract class FeedBackEnd extends AppBackendJob {

    private static final MediaType JSON = MediaType.get("application/json");
    /**
     * A single client is shared by every call these tests make.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** Signs a user up as the app does (a profile document, then a Parse session); returns the session token. */
    public static String signUp(String firstName) throws IOException {
        return signUp(firstName, null);
    }

    /** The same, with the account photo that the app's registration sets (none when null). */
    public static String signUp(String firstName, String photoUrl) throws IOException {
        // The random UUID keeps the id unique when tests reuse a first name. firstName and
        // photoUrl go into the JSON unescaped, so they must hold no quote or backslash.
        String uid = firstName + UUID.randomUUID();
        call(new Request.Builder().url(backend.server.baseUrl() + "/firebase/documents/users/" + uid)
                .put(RequestBody.create(JSON, "{\"username\":\"" + uid + "\",\"first_name\":\"" + firstName
                        + "\",\"last_name\":\"Test\",\"gender\":\"female\",\"dob\":{\"seconds\":631152000,\"nanoseconds\":0}}"))
                .build());
        if (photoUrl != null) {
            call(new Request.Builder().url(backend.server.baseUrl() + "/firebase/accounts/" + uid)
                    .post(RequestBody.create(JSON, "{\"photoUrl\":\"" + photoUrl + "\"}")).build());
        }
        // The profile document is written before the session is asked for.
        return sessionOf(uid);
    }

    /** A Parse session of the user with the Firebase id, as the app gets one. */
    public static String sessionOf(String uid) throws IOException {
        // The session token is read from result.token of the function's reply.
        return call(new Request.Builder().url(backend.server.baseUrl() + "/firebase/functions/generateToken")
                .post(RequestBody.create(JSON, "{\"data\":null,\"uid\":\"" + uid + "\"}")).build())
                .getAsJsonObject("result").get("token").getAsString();
    }

    /** The Parse user id of the session's user. */
    public static String userId(String session) throws IOException {
        return call(new Request.Builder().url(backend.server.baseUrl() + "/1/users/me")
                .header("X-Parse-Session-Token", session).build()).get("objectId").getAsString();
    }

    /** Calls a Parse cloud function as the user of the session and returns its result. */
    public static JsonObject function(String session, String name, String body) throws IOException {
        return call(new Request.Builder().url(backend.server.baseUrl() + "/1/functions/" + name)
                .header("X-Parse-Session-Token", session)
                .post(RequestBody.create(JSON, body)).build());
    }

    /** The user of the session gives the other user a 50-credit star, paid with credits granted for it. */
    public static void gift(String session, String recipientId) throws IOException {
        // Exactly the 50 credits the star costs are granted before the order, so the order is paid
        // with them.
        backend.server.grantCredits(userId(session), 50);
        gateway(session, "PUT", "/live/orders/live-gifts/" + UUID.randomUUID(), RequestBody.create(JSON,
                "{\"destinationUser\":\"" + recipientId + "\",\"productId\":\"gift-star\"}"));
    }

    /** Calls the gateway as the user of the session, signed in with the token exchange the app makes. */
    public static void gateway(String session, String method, String path, RequestBody body) throws IOException {
        // Every gateway call swaps the session for a fresh bearer token through an OAuth token
        // exchange. No token is cached.
        String token = call(new Request.Builder().url(backend.server.baseUrl() + "/oauth/token").post(new FormBody.Builder()
                .add("subject_token", session).add("grant_type", "urn:ietf:params:oauth:grant-type:token-exchange").build())
                .build()).get("access_token").getAsString();
        try (Response response = HTTP.newCall(new Request.Builder().url(backend.server.baseUrl() + path)
                .header("Authorization", "Bearer " + token).method(method, body).build()).execute()) {
            // Any non-2xx status throws with the code and body. A successful body is never read.
            if (!response.isSuccessful()) throw new IOException(response.code() + " " + response.body().string());
        }
    }

    /** A new streamer goes live; returns the broadcast's id. */
    public static String goLive(String firstName) throws IOException {
        return function(signUp(firstName), "sns-video:createBroadcast", "{\"streamDescription\":\"live now\"}")
                .getAsJsonObject("result").get("objectId").getAsString();
    }

    /**
     * The main screen, opened by a guest signed in anonymously as the splash does, once the app holds the
     * guest's session, with its first tab loaded.
     */
    public static MainActivity openMainScreen() {
        // Anonymous sign-in completes in the background, so the app's stored session_key is polled
        // for up to 80 rounds.
        FirebaseAuth.getInstance().signInAnonymously();
        VidooPreference preferences = new VidooSharedPreference(RuntimeEnvironment.getApplication());
        if (!settle(() -> preferences.getString("session_key", null) != null, 80)) {
            throw new AssertionError("the guest has no session");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four rounds let the first tab load.
        settle(() -> false, 4);
        return main;
    }

    /** The live tools sheet that the feed's toolbar shows. */
    public static Fragment liveToolsSheet(MainActivity main) {
        // The feed is the first child of the activity's first fragment. get(0) throws if either is
        // missing.
        Fragment feed = main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        for (Fragment child : feed.getChildFragmentManager().getFragments()) {
            Fragment sheet = child.getChildFragmentManager().findFragmentByTag(LiveToolsDialogFragment.class.getSimpleName());
            if (sheet != null) {
                return sheet;
            }
        }
        throw new AssertionError("no live tools sheet");
    }

    /** Background work on the io scheduler is dropped from now on, so a screen stays as it opens (undo: RxJavaPlugins.reset()). */
    public static void holdBackgroundWork() {
        // Every task is dropped and never run. This lasts for all later io work in the process
        // until RxJavaPlugins.reset().
        Scheduler held = Schedulers.from(task -> { });
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> held);
    }

    /** Runs the main looper, and lets the background threads and the local server work, until the condition holds. */
    public static boolean settle(BooleanSupplier done, int rounds) {
        // Each round advances the main looper by 300 ms, then sleeps 100 ms of real time for
        // background threads and the server. For example, 80 rounds is 24 s of looper time and at
        // least 8 s of waiting. With () -> false, it just runs all rounds.
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and waiting stops with false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // The condition is checked once more after the last round.
        return done.getAsBoolean();
    }

    private static JsonObject call(Request request) throws IOException {
        try (Response response = HTTP.newCall(request).execute()) {
            // The body is read before the status check so that a failure carries it. A reply that
            // is not a JSON object throws.
            String text = response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException(response.code() + " " + text);
            }
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }
}
