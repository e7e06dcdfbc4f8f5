/*
 * OkHttp interceptor that adds a Bearer access token to every request and gets that token by
 * exchanging the session token at the base URL's oauth/token path. intercept fetches a token when
 * none is held, then sends the request. On a 401 or 403 it closes the reply, fetches again and
 * retries once. All calls share one parsed token response held in a field, which fetchAccessToken
 * writes under the instance lock and clearAccessToken empties.
 */
package io.wondrous.sns.oauth;

import com.meetme.util.android.Preconditions;
import com.meetme.util.Strings;

import com.google.gson.Gson;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OAuthInterceptor implements Interceptor {

    private final OAuthConfig config;

    private final SessionTokenProvider sessionProvider;

    private final Gson gson;

    /**
     * Last parsed token-endpoint response; it is null until an exchange succeeds and again after
     * clearAccessToken.
     */
    private OAuthResponse response;

    @Inject
    public OAuthInterceptor(
            OAuthConfig config, SessionTokenProvider sessionProvider
    ) {
        this.config = config;
        this.sessionProvider = sessionProvider;
        this.gson = new Gson();
    }

    private Request addAuthorizationHeader(Request request) {
        Request.Builder builder = request.newBuilder();
        builder.header("Authorization", "Bearer " + getAccessToken());
        return builder.build();
    }

    public String getAccessToken() {
        // Read once into a local so that a concurrent clearAccessToken cannot null the field
        // between the check and the call.
        OAuthResponse current = response;
        return (current == null) ? null : current.getAccessToken();
    }

    public void clearAccessToken() {
        this.response = null;
    }

    @Override
    public Response intercept(@androidx.annotation.NonNull Interceptor.Chain chain) throws IOException {
        // An empty token counts as missing just like null, so either one triggers a fetch before
        // the first send.
        if (Strings.isEmpty(getAccessToken())) {
            fetchAccessToken(chain, getAccessToken());
        }

        Request request = chain.request();
        Response response = chain.proceed(addAuthorizationHeader(request));
        // A 403 is handled like a 401, and the single retry is returned whatever its status.
        if (isUnauthorizedStatus(response.code())) {
            // The refused response is closed first, so its connection can carry the retry.
            response.close();
            fetchAccessToken(chain, getAccessToken());
            return chain.proceed(addAuthorizationHeader(request));
        }

        return response;
    }

    /**
     * Synchronized, so concurrent requests that all saw the same rejected token exchange one at a
     * time, and the later ones find the token changed and skip.
     */
    private synchronized void fetchAccessToken(
            Interceptor.Chain chain,
            String currentToken
    ) {
        // Skip the exchange when another call already replaced the token
        if (Preconditions.equal(currentToken, getAccessToken())) {
            try {
                // HttpUrl.parse returns null for a malformed base URL, and the exception thrown
                // here is caught below like any other failure.
                HttpUrl baseUrl = HttpUrl.parse(config.getBaseUrl());
                if (baseUrl == null) {
                    throw new NullPointerException("baseUrl is null, cannot parse: " + config.getBaseUrl());
                }
                HttpUrl.Builder urlBuilder = baseUrl.newBuilder();
                // Appends oauth and token as path segments, so a base path of /api becomes
                // /api/oauth/token.
                urlBuilder.addPathSegments("oauth/token");
                HttpUrl url = urlBuilder.build();

                FormBody.Builder formBuilder = new FormBody.Builder();
                String sessionToken = sessionProvider.getSessionToken();
                Preconditions.requireNonNull(sessionToken);
                formBuilder.add("subject_token", sessionToken);
                formBuilder.add("subject_token_type", "urn:ietf:params:oauth:token-type:session");
                formBuilder.add("grant_type", "urn:ietf:params:oauth:grant-type:token-exchange");
                FormBody formBody = formBuilder.build();

                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.addHeader("Authorization", "Basic " + config.getClientCredentials());
                requestBuilder.post(formBody);
                requestBuilder.url(url);

                // Sent through the same chain, so the exchange request also passes through the
                // interceptors after this one.
                Response authResponse = chain.proceed(requestBuilder.build());
                String responseData = authResponse.body().string();
                response = gson.fromJson(responseData, OAuthResponse.class);

            } catch (Exception e) {
                // Failures are only printed: the field keeps its old value, and the caller goes on
                // sending with whatever token remains.
                e.printStackTrace();
            }
        }
    }

    public String getRefreshToken() {
        OAuthResponse current = response;
        return current == null ? null : current.getSub();
    }

    private boolean isUnauthorizedStatus(int status) {
        return status == HttpURLConnection.HTTP_FORBIDDEN || status == HttpURLConnection.HTTP_UNAUTHORIZED;
    }
}
