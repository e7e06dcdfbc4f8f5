package io.wondrous.sns.data;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import bolts.Task;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.analytics.AppIdentity;
import io.wondrous.sns.api.parse.auth.ParseTokenProvider;
import io.wondrous.sns.api.parse.di.SnsParseApiComponent;
import io.wondrous.sns.api.parse.di.SnsParseApiComponentFactory;
import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.di.AppCharacteristics;
import io.wondrous.sns.api.tmg.di.TmgApiComponent;
import io.wondrous.sns.api.tmg.di.TmgApiComponentProvider;
import io.wondrous.sns.callbacks.AuthCallback2;
import io.wondrous.sns.callbacks.AuthResult2;
import io.wondrous.sns.data.di.DaggerTmgDataComponent;
import io.wondrous.sns.data.di.TmgDataComponent;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.parse.di.ParseDataComponent;
import io.wondrous.sns.data.parse.di.ParseDataComponentFactory;
import io.wondrous.sns.n.ActionPermissionChecker;
import io.wondrous.sns.oauth.OAuthConfig;
import io.wondrous.sns.oauth.OAuthInterceptor;
import io.wondrous.sns.oauth.SessionTokenProvider;

import localserver.LocalServer;

import java.io.IOException;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The local back end for data tests: accounts signed in to the gateway, and Parse calls that make
 * the broadcasts, views, gifts and follows the gateway reports on.
 */
public final class LocalBackend {

    static final MediaType JSON = MediaType.get("application/json");

    /**
     * Port 0 lets the server pick a free port, and baseUrl reports it. Each LocalBackend has its
     * own server.
     */
    public final LocalServer server = LocalServer.start(0);
    /**
     * A plain client without the app's interceptors, used for setup calls sent directly to the
     * server.
     */
    private final OkHttpClient http = new OkHttpClient();

    /** The gateway API library as the app builds it: the OAuth exchange at base, the gateway at apiBase. */
    public static TmgApiComponent tmgApi(String base, String apiBase, SessionTokenProvider sessionToken,
            AuthCallback2 logger) {
        // The client's OAuth interceptor gives every gateway call the bearer obtained by
        // exchanging the session token.
        return TmgApiComponentProvider.newComponentBuilder()
                .appCharacteristics(new AppCharacteristics("vidoo", 1, "com.norvevik.vidoo", "release"))
                .client(new OkHttpClient.Builder().addInterceptor(oauth(base, sessionToken)).build())
                .config(new TmgApiConfig() {
                    @Override
                    public String getTmgApiBaseUrl() {
                        return apiBase;
                    }

                    @Override
                    public String getWebSocketUrl() {
                        return base.replace("http", "ws");
                    }

                    @Override
                    public String getEconomyApiBaseUrl() {
                        return base;
                    }

                    @Override
                    public String getRewardsBaseUrl() {
                        return base;
                    }

                    @Override
                    public String getGiftBaseUrl() {
                        // Expects base to end with "/", as Account.tmgApi passes it.
                        return base + "assets/";
                    }
                })
                .logger(logger)
                .build();
    }

    /** The app's OAuth client, trading the session token for a bearer at the server at base. */
    public static OAuthInterceptor oauth(String base, SessionTokenProvider sessionToken) {
        return new OAuthInterceptor(new OAuthConfig() {
            @Override
            public String getClientCredentials() {
                // Fixed client credentials, sent unchanged with every token exchange.
                return "Y2xpZW50OnNlY3JldA==";
            }

            @Override
            public String getBaseUrl() {
                return base;
            }
        }, sessionToken);
    }

    /** The Parse API library as the app builds it: the server's Parse API at base + "/1" and its LiveQuery socket. */
    public static SnsParseApiComponent parseApi(String base, ParseTokenProvider tokenProvider) {
        // Here base has no trailing slash, unlike tmgApi, which takes one.
        return SnsParseApiComponentFactory.create()
                .context(RuntimeEnvironment.getApplication())
                .tokenProvider(tokenProvider)
                .applicationId("test-app")
                .clientKey("test-key")
                .parseServerUrl(base + "/1")
                .liveQueryUrl(base.replace("http", "ws") + "/livequery")
                .logger(logger)
                .build();
    }

    /** A signed-in account: its Parse session and gateway bearer. */
    public final class Account {
        public final String sessionToken;
        public final String accessToken;
        public final String tmgId;
        public final String networkUserId;
        public final String objectId;

        /**
         * Each step needs the one before it: the profile document comes before the token, the
         * token before the objectId lookup, and the token is the subject of the OAuth exchange.
         */
        Account(String uid, String name) throws IOException {
            // Signed up as the app does: a Firebase user whose profile document names them, then a
            // Parse session for that user.
            call(new Request.Builder().url(server.baseUrl() + "/firebase/documents/users/" + uid)
                    .put(RequestBody.create(JSON, "{\"username\":\"" + uid + "\",\"first_name\":\"" + name
                            + "\",\"last_name\":\"Test\",\"gender\":\"female\",\"dob\":{\"seconds\":631152000,\"nanoseconds\":0}}"))
                    .build());
            // A null session token means this call carries no Parse session header.
            sessionToken = post("/firebase/functions/generateToken", null, "{\"data\":null,\"uid\":\"" + uid + "\"}")
                    .getAsJsonObject("result").get("token").getAsString();
            // The Parse user id that other calls name this user by, as in follow and
            // getMiniProfile.
            objectId = call(new Request.Builder().url(server.baseUrl() + "/1/users/me")
                    .header("X-Parse-Session-Token", sessionToken).build()).get("objectId").getAsString();
            RequestBody form = new FormBody.Builder()
                    .add("subject_token", sessionToken)
                    .add("subject_token_type", "urn:ietf:params:oauth:token-type:access_token")
                    .add("grant_type", "urn:ietf:params:oauth:grant-type:token-exchange")
                    .build();
            // An OAuth token exchange: the Parse session token is traded for the gateway's access
            // token, and the subject comes back in "sub".
            JsonObject token = call(new Request.Builder().url(server.baseUrl() + "/oauth/token").post(form).build());
            accessToken = token.get("access_token").getAsString();
            tmgId = token.get("sub").getAsString();
            // Worked: a sub of "a:user:42" gives "42", since 6 is the length of ":user:". Without
            // ":user:", indexOf returns -1 and the substring starts at index 5.
            networkUserId = tmgId.substring(tmgId.indexOf(":user:") + 6);
        }

        /** Calls a Parse cloud function as this user and returns its result. */
        public JsonObject function(String name, String body) throws IOException {
            return post("/1/functions/" + name, sessionToken, body);
        }

        /** The gateway API library as the app builds it, signed in as this user. */
        TmgApiComponent tmgApi() {
            String base = server.baseUrl() + "/";
            // The OAuth exchange and the gateway share one server, and base ends with "/".
            return LocalBackend.tmgApi(base, base, () -> sessionToken, logger);
        }

        /** The library's gateway repositories for this user, wired by the data component. */
        public TmgDataComponent data() {
            Context context = RuntimeEnvironment.getApplication();
            // Builds a new component on every call, so gift, which calls data() twice, uses two.
            return DaggerTmgDataComponent.builder()
                    .context(context)
                    .hostAppConfig(new TestHostAppConfig(context))
                    .tmgApi(tmgApi())
                    .build();
        }

        /** The library's Parse repositories for this user, wired by the Parse data component. */
        public ParseDataComponent parseData() {
            // The token provider always returns this account's token and never fetches a new one.
            return ParseDataComponentFactory.builder()
                    .parseApi(parseApi(server.baseUrl(), task -> Task.forResult(sessionToken)))
                    .socialNetwork("vidoo")
                    .build();
        }

        /** Starts a broadcast and returns its id. */
        public String startBroadcast() throws IOException {
            return function("sns-video:createBroadcast", "{\"streamDescription\":\"test\"}")
                    .getAsJsonObject("result").get("objectId").getAsString();
        }

        public void endBroadcast(String broadcastId) throws IOException {
            function("sns-video:endBroadcast", "{\"broadcastId\":\"" + broadcastId + "\"}");
        }

        public void watch(String broadcastId) throws IOException {
            function("sns-video:viewBroadcast", "{\"broadcastId\":\"" + broadcastId + "\"}");
        }

        void follow(Account other) throws IOException {
            function("sns-follow:follow", "{\"followee\":\"" + other.objectId + "\"}");
        }

        /**
         * Watches the streamer's broadcast and sends them the first gift of the catalog, paid with 100 credits
         * granted for it; returns the diamonds the gift is worth.
         */
        int gift(Account streamer, String broadcastId) throws Exception {
            // The order is watch first, then grant 100 credits, then send. The gift sent is the
            // first in the catalog.
            watch(broadcastId);
            server.grantCredits(objectId, 100);
            VideoGiftProduct gift = data().giftsRepo().videoGifts().blockingGet().get(0);
            data().giftsRepo().sendBroadcasterGift(gift.getId(), streamer.networkUserId, broadcastId,
                    networkUserId, "vidoo").waitForCompletion();
            // The gift's exchange value is truncated to an int.
            return (int) gift.getExchangeValue();
        }
    }

    /** The library's logger; these tests look only at what the repositories return. */
    public static final AuthCallback2 logger = new AuthCallback2() {
        @Override
        public void onAuthResult(AuthResult2 authResult, Bundle extras) {
        }

        @Override
        public void onError(Throwable error) {
        }
    };

    /** A host with the library's default switches. */
    public static final class TestHostAppConfig extends BaseHostAppConfig {
        public TestHostAppConfig(Context context) {
            super(context);
        }

        @Override
        public AppIdentity getAppComponent() {
            return null;
        }

        @Override
        public boolean isSupported() {
            return true;
        }

        @Override
        public ActionPermissionChecker createTracker() {
            // Every action is permitted.
            return action -> true;
        }

        @Override
        public EconomyNavigator getNavigator() {
            return null;
        }

        @Override
        public Intent createSettingsIntent(Context context) {
            return new Intent(context, Activity.class);
        }

        @Override
        public Task<String> fetchUpdatedSessionTokenAsync(Task<Void> callback) {
            // A session refresh always yields null.
            return Task.forResult(null);
        }
    }

    public Account account(String name) throws IOException {
        // The random UUID suffix keeps uids unique, so the same name can sign up twice. The plain
        // name still becomes first_name.
        return new Account(name + UUID.randomUUID(), name);
    }

    /** The account of the Firebase user with this id (e.g. the one the app signed in), signed up on the server. */
    public Account account(String uid, String name) throws IOException {
        return new Account(uid, name);
    }

    public void stop() {
        server.stop();
    }

    private JsonObject post(String path, String sessionToken, String body) throws IOException {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path).post(RequestBody.create(JSON, body));
        // The session header is sent only when a token is given.
        if (sessionToken != null) {
            request.header("X-Parse-Session-Token", sessionToken);
        }
        return call(request.build());
    }

    /** Calls the server; returns its JSON answer, null when it answers with no body. */
    public JsonObject call(Request request) throws IOException {
        try (Response response = http.newCall(request).execute()) {
            // The body is read before the status is checked, so a failure's text ends up in the
            // exception.
            String text = response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException(response.code() + " " + text);
            }
            // An empty body returns null. A JSON answer that is not an object makes
            // getAsJsonObject throw IllegalStateException.
            return text.isEmpty() ? null : JsonParser.parseString(text).getAsJsonObject();
        }
    }
}
