package io.wondrous.sns.economy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvevik.vidoo.storage.VidooSharedPreference;

import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.di.SnsLiveResolver;

import localserver.LocalServer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The app (its own graph, App as Robolectric starts it) on the local back end: a viewer signed in
 * through the app, a streamer on air, and the screens' clicks.
 */
final class EconomyScreens extends ExternalResource {

    /**
     * The back end speaks JSON. Every helper below sends JSON bodies and parses each answer as a
     * JSON object.
     */
    static final MediaType JSON = MediaType.get("application/json");

    /**
     * Each test gets its own server, because JUnit creates a new instance of the rule for every
     * test.
     */
    final LocalServer server = LocalServer.start(0);

    EconomyScreens() {
        // Set at construction, so the property is in place before any test body runs. after()
        // clears it again.
        System.setProperty("vidoo.backend", server.baseUrl());
    }

    /** The back end is stopped after each test (the tests hold this as their rule). */
    @Override
    protected void after() {
        // Cleared so that a later test never points at this test's stopped server.
        System.clearProperty("vidoo.backend");
        server.stop();
    }

    /**
     * Signs the viewer in as the app's splash does (a Firebase guest) and grants the credits. The
     * gateway's token exchange takes the user's Parse session (made by the generateToken function
     * the app calls), so that session is the one the app's OAuth session provider hands on.
     */
    String signInViewer(int credits) throws IOException {
        // Signing out first makes signInAnonymously create a new guest, even if an earlier test
        // left a user signed in.
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInAnonymously();
        VidooSharedPreference preferences = new VidooSharedPreference(RuntimeEnvironment.getApplication());
        // Waits for the app's own sign-in to store a session, so the put below replaces that
        // session instead of being replaced by it.
        await(() -> preferences.getString("session_key", null) != null);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The uid is put into the JSON unescaped.
        String session = post("/firebase/functions/generateToken", null, "{\"data\":null,\"uid\":\"" + uid + "\"}")
                .getAsJsonObject("result").get("token").getAsString();
        preferences.put("session_key", session);
        String viewerId = get("/1/users/me", session).get("objectId").getAsString();
        server.grantCredits(viewerId, credits);
        // The balance is only read after the refresh. With credits of 0, the wait can pass before
        // the refresh has landed.
        navigator().requestUpdateCurrency();
        await(() -> navigator().getCurrencyAmount() == credits);
        return viewerId;
    }

    /** A streamer who goes live; returns the broadcast. */
    JsonObject streamerOnAir(String name) throws IOException {
        JsonObject user = post("/1/users", null, "{\"username\":\"" + name + "\",\"password\":\"pw\"}");
        return post("/1/functions/sns-video:createBroadcast", user.get("sessionToken").getAsString(),
                "{\"streamDescription\":\"on air\"}").getAsJsonObject("result");
    }

    /** Two streamers on air, matched in a battle by the gateway; returns the battle as the gateway reports it. */
    JsonObject battle() throws IOException {
        // Two users, each on air. Each user's Parse session is exchanged at /oauth/token for a
        // bearer token, then that user asks to be matched, with stream client ids 1 and 2.
        JsonObject[] broadcasts = new JsonObject[2];
        for (int i = 0; i < 2; i++) {
            JsonObject user = post("/1/users", null, "{\"username\":\"battler" + i + "\",\"password\":\"pw\"}");
            String session = user.get("sessionToken").getAsString();
            broadcasts[i] = post("/1/functions/sns-video:createBroadcast", session, "{\"streamDescription\":\"battle\"}")
                    .getAsJsonObject("result");
            okhttp3.FormBody token = new okhttp3.FormBody.Builder().add("subject_token", session)
                    .add("grant_type", "urn:ietf:params:oauth:grant-type:token-exchange").build();
            String bearer = call(new Request.Builder().url(server.baseUrl() + "/oauth/token").post(token).build())
                    .get("access_token").getAsString();
            try (Response match = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/battles/matches?tag=general")
                    .header("Authorization", "Bearer " + bearer)
                    .put(new okhttp3.FormBody.Builder().add("streamClientId", String.valueOf(i + 1)).build()).build()).execute()) {
                // A refused match fails with only its status code; the body is not read.
                if (!match.isSuccessful()) throw new IOException("match: " + match.code());
            }
            // The battle exists once the second streamer has asked to be matched. It is then read
            // by the first broadcast's id, using the second user's token.
            if (i == 1) {
                return call(new Request.Builder().url(server.baseUrl() + "/battles/broadcast/" + broadcasts[0].get("objectId").getAsString())
                        .header("Authorization", "Bearer " + bearer).build());
            }
        }
        // Only reached if the loop ends without returning, which a two-pass loop never does.
        throw new IllegalStateException();
    }

    /** The diamonds a broadcast has received, as the server counts them. */
    int diamonds(String broadcastId) throws IOException {
        // Read without a session.
        return get("/1/classes/SNSVideo/" + broadcastId, null).get("totalDiamonds").getAsInt();
    }

    /** The host's economy, as the library's screens get it. */
    EconomyNavigator navigator() {
        // The fragment is never shown. It is created only to be injected, so its navigator can be
        // read.
        EarnCreditsFragment screen = new EarnCreditsFragment();
        SnsLiveResolver.resolveSnsLive(RuntimeEnvironment.getApplication()).inject(screen);
        return screen.economyNavigator;
    }

    static AppCompatActivity activity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme has to be set before setup() creates the activity; the material widgets in the
        // sheets need a MaterialComponents theme to inflate.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        return controller.setup().get();
    }

    /** Runs the main looper until the condition holds (background work and the server answer meanwhile). */
    static void await(BooleanSupplier condition) {
        // Up to 100 rounds. Each round advances the looper clock by 100 ms and sleeps 20 ms of
        // real time: about 10 s of looper time and 2 s of real time before "timed out".
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked, so callers and their lambdas need no throws
                // clause.
                throw new IllegalStateException(e);
            }
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** The view of a shown menu, once its view is made. */
    static View awaitView(Fragment menu, int id) {
        await(() -> menu.getView() != null);
        // Returns null if the menu's view has no view with this id.
        return menu.requireView().findViewById(id);
    }

    /** Taps the product tile whose product has this id, on the pager's first page. */
    static void tapProduct(Fragment menu, String productId) {
        View pager = awaitView(menu, io.wondrous.sns.resources.ViewIds.sns_product_menu_pager);
        // Tiles only appear once the catalogue has loaded, so the pager is searched again on every
        // pass.
        await(() -> tile(pager, productId) != null);
        tile(pager, productId).performClick();
    }

    static View tile(View view, String productId) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // Without a measure and a layout, a RecyclerView under Robolectric creates no
            // children. Only tiles that fit in 1000 by 2000 pixels are found.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                // A tile is recognised by the Product set as its view tag.
                Object tag = list.getChildAt(i).getTag();
                if (tag instanceof io.wondrous.sns.data.model.Product
                        && productId.equals(((io.wondrous.sns.data.model.Product) tag).getId())) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), productId);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The viewer's credits as the app reads them from the server. */
    long credits() {
        EconomyNavigator navigator = navigator();
        long before = navigator.getCurrencyAmount();
        navigator.requestUpdateCurrency();
        // Up to 20 rounds of 100 ms looper time, stopping at the first change. An unchanged
        // balance always costs all 20 rounds.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (navigator.getCurrencyAmount() != before) break;
        }
        return navigator.getCurrencyAmount();
    }

    JsonObject post(String path, String session, String body) throws IOException {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path).post(RequestBody.create(JSON, body));
        if (session != null) request.header("X-Parse-Session-Token", session);
        return call(request.build());
    }

    JsonObject get(String path, String session) throws IOException {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path);
        if (session != null) request.header("X-Parse-Session-Token", session);
        return call(request.build());
    }

    private static JsonObject call(Request request) throws IOException {
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The body is read before the status is checked, so a failure message carries the
            // server's text.
            String text = response.body().string();
            if (!response.isSuccessful()) throw new IOException(request.url() + ": " + response.code() + " " + text);
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }
}
