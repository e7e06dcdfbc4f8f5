/*
 * Tests the OAuth interceptor against a LocalBackend's server. Each test wraps the interceptor in
 * an OkHttp client, checks the HTTP status and then reads the interceptor's cached access token.
 * tearDown stops the backend after every test.
 */
package io.wondrous.sns.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import io.wondrous.sns.data.LocalBackend;

import localserver.LocalServer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;

/**
 * API calls through the OAuth interceptor against the local server: the session token is traded
 * for a bearer token at /oauth/token.
 */
public class OAuthInterceptorTest {

    private final LocalBackend backend = new LocalBackend();
    /**
     * The server is the backend's own, so both the interceptor's token URL and the request URLs
     * point at it.
     */
    private final LocalServer server = backend.server;

    @After
    public void tearDown() {
        backend.stop();
    }

    private OAuthInterceptor interceptor(String sessionToken) {
        // The supplier returns the same fixed session token on every call.
        return LocalBackend.oauth(server.baseUrl(), () -> sessionToken);
    }

    private int get(OAuthInterceptor interceptor, String path) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        // try-with-resources closes the response after its status code is read.
        try (Response response = client.newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute()) {
            return response.code();
        }
    }

    @Test
    public void sessionIsExchangedForBearerToken() throws Exception {
        OAuthInterceptor interceptor = interceptor(backend.account("viewer").sessionToken);

        assertEquals(200, get(interceptor, "/config"));
        String token = interceptor.getAccessToken();
        assertNotNull(token);

        // The token is kept for the next calls.
        assertEquals(200, get(interceptor, "/config"));
        assertEquals(token, interceptor.getAccessToken());
    }

    @Test
    public void unknownSessionEndsUnauthorizedAfterOneRetry() throws Exception {
        // This is a session token that no account of the backend was given.
        OAuthInterceptor interceptor = interceptor("r:unknown");

        assertEquals(401, get(interceptor, "/config"));
        assertNull(interceptor.getAccessToken());
    }
}
