/*
 * Builds the gateway API component on a local server with a null API base URL, fetches the config
 * and expects the call to fail with HTTP 503.
 */
package io.wondrous.sns.api.tmg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import io.wondrous.sns.data.LocalBackend;
import retrofit2.HttpException;

/** The gateway API layer: with no API host set, its host interceptor answers every call with a 503. */
@RunWith(RobolectricTestRunner.class)
public class TmgApiServerTest {

    @Test
    public void withoutAnApiHostCallsGetAServiceUnavailableAnswer() throws Exception {
        LocalBackend backend = new LocalBackend();
        try {
            LocalBackend.Account user = backend.account("user");
            // The null is the API base. awaitDone gives up after five seconds, and if no error has
            // arrived by then, errors().get(0) throws instead of the assertion failing.
            Throwable error = LocalBackend.tmgApi(backend.server.baseUrl() + "/", null, () -> user.sessionToken,
                    LocalBackend.logger).configApi().getConfigAsJson(null).test()
                    .awaitDone(5, TimeUnit.SECONDS).errors().get(0);

            assertEquals(503, ((HttpException) error).code());
        } finally {
            backend.stop();
        }
    }
}
