/*
 * Checks that the Parse API layer recovers from a session the server has dropped. A token supplier
 * records each session token it hands out; the first call runs on the viewer's session, after
 * which that session is logged out on the server. The next call must fail with error 209, fetch a
 * new token and retry, returning a page with broadcasts and leaving exactly two tokens handed out.
 */
package io.wondrous.sns.api.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.parse.ParseReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bolts.Task;
import io.wondrous.sns.api.parse.di.SnsParseApiComponent;
import io.wondrous.sns.data.LocalBackend;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The Parse API layer against the local server: a dropped session is refreshed and the call retried. */
@RunWith(RobolectricTestRunner.class)
public class ParseApiServerTest {

    private final LocalBackend backend = new LocalBackend();
    private final List<String> tokensHandedOut = new ArrayList<>();
    private String nextToken;

    @After
    public void tearDown() {
        ParseReset.reset();
        backend.stop();
    }

    @Test
    public void invalidSessionIsRefreshedAndTheCallRetried() throws Exception {
        nextToken = backend.account("viewer").sessionToken;
        // Each request for a token records and returns the current nextToken, so the list counts
        // how many tokens were handed out.
        SnsParseApiComponent api = LocalBackend.parseApi(backend.server.baseUrl(), task -> {
            tokensHandedOut.add(nextToken);
            return Task.forResult(nextToken);
        });
        api.profileApi().getLifetimeDiamonds().blockingGet();
        // The server drops the session; the next call gets error 209 and must log in again.
        backend.call(new Request.Builder().url(backend.server.baseUrl() + "/1/logout")
                .header("X-Parse-Session-Token", tokensHandedOut.get(0))
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build());
        // The replacement token comes from a separate account, so a retry can only succeed if a
        // new token is fetched.
        nextToken = backend.account("again").sessionToken;

        Map<String, Object> page = api.videoApi().getNewBroadcasts("0", 20, "test", null).blockingGet();

        assertTrue(page.containsKey("broadcasts"));
        // Two tokens means the first session plus one refresh for the retried call.
        assertEquals(2, tokensHandedOut.size());
    }
}
