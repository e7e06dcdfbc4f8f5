/*
 * Robolectric tests of the push token jobs, run against the FirebaseAuth and Firestore instances
 * from getInstance. Before each test, preferences are cleared, the user is signed out and
 * registered anonymously, so every test starts as a guest. GetAndUpdatePushTokenJob for a guest
 * succeeds without storing a token. UpdatePushTokenJob errors when the server refuses the write.
 * For a user signed in by email who has gone through phone verification, opening MainActivity
 * stores the instance id token in their users document, and NotificationService's onNewToken
 * stores the renewed one. Work spread over threads is awaited by polling with sleeps and
 * main-looper idles.
 */
package com.norvevik.vidoo.domain.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.norvevik.vidoo.domain.repos.VidooAuthRepositoryProvider;
import com.norvevik.vidoo.modules.ui.main.MainActivity;
import com.norvevik.vidoo.notification.NotificationService;
import com.norvevik.vidoo.storage.VidooSharedPreference;
import io.reactivex.observers.TestObserver;
import io.wondrous.sns.AppBackendJob;
import java.util.Collections;
import java.util.UUID;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push token jobs: a registered user's token reaches their user document, from the main screen and on renewal; a guest's never does. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenJobsTest extends AppBackendJob {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    private VidooAuthRepositoryProvider authRepository;
    private VidooSharedPreference preference;

    /**
     * Runs only what is already posted to the main looper; work still running on other threads is
     * not awaited.
     */
    private static <T> TestObserver<T> settled(TestObserver<T> observer) {
        shadowOf(Looper.getMainLooper()).idle();
        return observer;
    }

    private static WorkerParameters parameters(Data input) {
        // A random id, the given input, no tags, default runtime extras and a run attempt count of
        // 1; the remaining arguments are null.
        return new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(), new WorkerParameters.RuntimeExtras(),
                1, null, null, null, null, null);
    }

    private Object storedToken() {
        // The push_token field of users/<current uid>, read through the task's result.
        return firestore.collection("users").document(auth.getCurrentUser().getUid()).get().getResult().get("push_token");
    }

    @Before
    public void signIn() {
        preference = new VidooSharedPreference(app);
        // Cleared so that a token stored by an earlier test cannot satisfy the guest test's null
        // check.
        preference.clear();
        authRepository = new VidooAuthRepositoryProvider(auth, FirebaseFunctions.getInstance(), firestore, preference);
        // Signed out first, so registerAnonymous starts from no user.
        auth.signOut();
        settled(authRepository.registerAnonymous().test());
    }

    @Test
    public void aGuestsTokenIsNotSent() {
        // createWork is consumed as an Rx stream; the first value is the job's result once the
        // main looper has settled.
        ListenableWorker.Result result = settled(new GetAndUpdatePushTokenJob(app, parameters(Data.EMPTY), authRepository, preference)
                .createWork().test()).values().get(0);

        assertEquals(ListenableWorker.Result.success(), result);
        // The guest's token is never written to preferences.
        assertNull(preference.getString("push_token", null));
    }

    @Test
    public void aTokenTheServerKeepsRefusingFailsTheJob() throws Exception {
        // Signed in with email but no profile document yet: the server refuses every update of it.
        settled(authRepository.signInWithEmail("push-" + UUID.randomUUID() + "@example.com", "secret-1").test());
        TestObserver<ListenableWorker.Result> run = new UpdatePushTokenJob(app,
                parameters(new Data.Builder().putString("token", "refused").build()), authRepository).createWork().test();
        // Up to 400 rounds of 30 ms, about twelve seconds, until the job emits a value or an
        // error.
        for (int i = 0; i < 400 && run.valueCount() + run.errorCount() == 0; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        run.assertNoValues().assertError(FirebaseFirestoreException.class);
    }

    private Object waitForStoredToken(Object expected) throws InterruptedException {
        // Up to 100 rounds of 30 ms, about three seconds. The last read is returned, so a timeout
        // shows the value actually stored.
        for (int i = 0; i < 100 && !expected.equals(storedToken()); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return storedToken();
    }

    @Test
    public void aRegisteredUsersTokenReachesTheirDocumentFromTheMainScreenAndThePushService() throws Exception {
        settled(authRepository.signInWithEmail("push-" + UUID.randomUUID() + "@example.com", "secret-1").test());
        // Unlike the refused case, this user goes through phone verification before a token is
        // expected in their document.
        settled(authRepository.requestPhoneVerification("pat", 0L, 0L, "en_US", "male").test());
        // The current instance id token; MainActivity is expected to store exactly this value.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();

        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(token, waitForStoredToken(token));

        // The service callback is called directly, as on a token renewal.
        Robolectric.buildService(NotificationService.class).create().get().onNewToken("renewed");
        assertEquals("renewed", waitForStoredToken("renewed"));
    }
}
