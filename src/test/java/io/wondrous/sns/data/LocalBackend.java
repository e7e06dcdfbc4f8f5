package io.wondrous.sns.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meetme.gson.adapters.kotlin.KotlinTypeAdapterFactory;

import localserver.LocalServer;

import java.io.IOException;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The local back end for data tests: accounts signed in to the gateway, and Parse calls that make
 * the broadcasts, views, gifts and follows the gateway reports on.
 */
final class LocalBackend {

    static final MediaType JSON = MediaType.get("application/json");

    final LocalServer server = LocalServer.start(0);
    private final OkHttpClient http = new OkHttpClient();

    /** A signed-in account: its Parse session and gateway bearer. */
    final class Account {
        final String sessionToken;
        final String accessToken;
        final String tmgId;
        final String networkUserId;
        final String objectId;

        Account(String name) throws IOException {
            // Signed up as the app does: a Firebase user whose profile document names them, then a
            // Parse session for that user.
            String uid = name + UUID.randomUUID();
            call(new Request.Builder().url(server.baseUrl() + "/firebase/documents/users/" + uid)
                    .put(RequestBody.create(JSON, "{\"username\":\"" + uid + "\",\"first_name\":\"" + name
                            + "\",\"last_name\":\"Test\",\"gender\":\"female\",\"dob\":\"1990-01-01\"}"))
                    .build());
            sessionToken = post("/firebase/functions/generateToken", null, "{\"data\":null,\"uid\":\"" + uid + "\"}")
                    .getAsJsonObject("result").get("token").getAsString();
            objectId = call(new Request.Builder().url(server.baseUrl() + "/1/users/me")
                    .header("X-Parse-Session-Token", sessionToken).build()).get("objectId").getAsString();
            RequestBody form = new FormBody.Builder()
                    .add("subject_token", sessionToken)
                    .add("subject_token_type", "urn:ietf:params:oauth:token-type:access_token")
                    .add("grant_type", "urn:ietf:params:oauth:grant-type:token-exchange")
                    .build();
            JsonObject token = call(new Request.Builder().url(server.baseUrl() + "/oauth/token").post(form).build());
            accessToken = token.get("access_token").getAsString();
            tmgId = token.get("sub").getAsString();
            networkUserId = tmgId.substring(tmgId.indexOf(":user:") + 6);
        }

        /** Calls a Parse cloud function as this user and returns its result. */
        JsonObject function(String name, String body) throws IOException {
            return post("/1/functions/" + name, sessionToken, body);
        }

        /** A Retrofit API of the gateway, authorised as this user. */
        <T> T api(Class<T> type) {
            OkHttpClient client = http.newBuilder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("Authorization", "Bearer " + accessToken).build()))
                    .build();
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new KotlinTypeAdapterFactory()).create();
            return new Retrofit.Builder()
                    .baseUrl(server.baseUrl() + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(type);
        }

        /** Starts a broadcast and returns its id. */
        String startBroadcast() throws IOException {
            return function("sns-video:createBroadcast", "{\"streamDescription\":\"test\"}")
                    .getAsJsonObject("result").get("objectId").getAsString();
        }

        void endBroadcast(String broadcastId) throws IOException {
            function("sns-video:endBroadcast", "{\"broadcastId\":\"" + broadcastId + "\"}");
        }

        void watch(String broadcastId) throws IOException {
            function("sns-video:viewBroadcast", "{\"broadcastId\":\"" + broadcastId + "\"}");
        }

        void follow(Account other) throws IOException {
            function("sns-follow:follow", "{\"followee\":\"" + other.objectId + "\"}");
        }

        /** Sends a gift in the broadcast through the gateway; the user needs the credits. */
        void gift(String broadcastId, String productId) throws IOException {
            Request request = new Request.Builder()
                    .url(server.baseUrl() + "/live/orders/live-gifts/" + UUID.randomUUID())
                    .header("Authorization", "Bearer " + accessToken)
                    .put(RequestBody.create(JSON, "{\"broadcast\":\"" + broadcastId + "\",\"productId\":\"" + productId + "\"}"))
                    .build();
            call(request);
        }
    }

    Account account(String name) throws IOException {
        return new Account(name);
    }

    void stop() {
        server.stop();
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
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }
}
