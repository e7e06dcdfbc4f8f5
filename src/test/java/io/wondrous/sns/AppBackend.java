package io.wondrous.sns;

import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.JsonObject;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import io.wondrous.sns.data.LocalBackend;

import localserver.LocalServer;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The local back end the app is pointed at (vidoo.backend; start it before the application is made, e.g. in
 * a @BeforeClass), the app's own user signed in with a Google account, and other users acting on the server.
 */
public final class AppBackend {

    private static final MediaType JSON = MediaType.get("application/json");

    private final LocalBackend local = new LocalBackend();
    public final LocalServer server = local.server;

    public AppBackend() {
        // Set in the constructor, which AppBackendJob runs in a @BeforeClass, so the address is in
        // place before Robolectric makes the application.
        System.setProperty("vidoo.backend", server.baseUrl());
    }

    /** Runs the main looper, letting background work finish, until the condition holds or 5 s pass. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds. Each advances the looper clock by 100 ms and sleeps 50 ms of real
        // time so background threads can post. 100 × 50 ms gives the 5 s.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Runs what was posted during the last sleep. It returns without failing when the
        // condition never held; the caller's assertion reports that.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a text view that the user sees, the view or one inside it, reads the text. */
    public static boolean shows(View view, String text) {
        // isShown needs the view and all its ancestors visible, so text in a hidden parent doesn't
        // count.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // For a view that is not a ViewGroup the loop never runs.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs a blocking call off the main thread, as the app's background work does, running the main looper meanwhile. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        // If the call outlasts the 5 s wait, get below still blocks until it ends. A failure in
        // the call comes out as an ExecutionException.
        waitFor(task::isDone);
        return task.get();
    }

    public void stop() {
        System.clearProperty("vidoo.backend");
        local.stop();
    }

    /** Signs the app in as a verified user with this first name, as the Google sign-in does; returns that user. */
    public Account signInApp(String name) throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        // The random suffix gives each sign-in its own credential, so signing in twice with one
        // name yields two users.
        auth.signInWithCredential(GoogleAuthProvider.getCredential(name + UUID.randomUUID(), null));
        // Needs the current user to be set by the time the sign-in call returns.
        return new Account(local.account(auth.getCurrentUser().getUid(), name));
    }

    /** Another user, signed up on the server. */
    public Account account(String name) throws IOException {
        return new Account(local.account(name));
    }

    /** A user signed up on the server (as the data tests sign them up), and what they do in the app's tests. */
    public final class Account {
        public final String sessionToken;
        public final String objectId;
        public final String networkUserId;
        private final LocalBackend.Account account;

        Account(LocalBackend.Account account) {
            this.account = account;
            sessionToken = account.sessionToken;
            objectId = account.objectId;
            networkUserId = account.networkUserId;
        }

        /** Calls a Parse cloud function as this user; returns its result. */
        public JsonObject function(String name, String body) throws IOException {
            return account.function(name, body);
        }

        public String startBroadcast() throws IOException {
            return account.startBroadcast();
        }

        /** Watches the broadcast and sends its streamer a 50-credit gift, paid with credits granted for it. */
        public void gift(String broadcastId) throws IOException {
            account.watch(broadcastId);
            // Grants the 50 credits first so the order below can be paid.
            server.grantCredits(objectId, 50);
            // A fresh random order id makes every gift its own order.
            local.call(new Request.Builder().url(server.baseUrl() + "/live/orders/live-gifts/" + UUID.randomUUID())
                    .header("Authorization", "Bearer " + account.accessToken)
                    .put(RequestBody.create(JSON, "{\"broadcast\":\"" + broadcastId + "\",\"productId\":\"gift-star\"}")).build());
        }

        public void block(Account other) throws IOException {
            local.call(new Request.Builder().url(server.baseUrl() + "/profile/users/" + other.networkUserId + "/relations")
                    .header("Authorization", "Bearer " + account.accessToken)
                    .patch(RequestBody.create(JSON, "{\"blocked\":true}")).build());
        }

        public boolean follows(Account other) throws IOException {
            return function("sns-profile:getMiniProfile", "{\"userId\":\"" + other.objectId + "\"}")
                    .getAsJsonObject("result").getAsJsonObject("userRelations").get("isFollowing").getAsBoolean();
        }
    }
}
