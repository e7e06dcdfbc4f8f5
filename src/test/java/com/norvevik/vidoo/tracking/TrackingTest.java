/*
 * Tests that events tracked through VidooTracker reach Firebase Analytics only while a user is
 * signed in, and that actions on the app's screens produce events in both Firebase Analytics and
 * Amplitude. Firebase Analytics events are read back as log lines tagged "FirebaseAnalytics" that
 * start with "event ". Amplitude events are read from the local server that AppBackendJob starts
 * for the class. Each test gets a new tracker built over the shared FirebaseAuth instance, and the
 * log is cleared before each test so earlier output is not counted.
 */
package com.norvevik.vidoo.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.amplitude.api.Amplitude;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norvevik.android.tracking.events.InappPurchase;
import com.norvevik.vidoo.domain.repos.AndroidSchedulerProvider;
import com.norvevik.vidoo.domain.repos.ConfigsRepositoryProvider;
import com.norvevik.vidoo.domain.repos.SessionTokenRepositoryProvider;
import com.norvevik.vidoo.domain.repos.VidooAuthRepositoryProvider;
import com.norvevik.vidoo.storage.VidooSharedPreference;
import io.wondrous.sns.AppBackend;
import io.wondrous.sns.AppBackendJob;
import io.wondrous.sns.api.parse.auth.ParseTokenHolder;
import java.util.List;
import java.util.stream.Collectors;
import com.norvevik.vidoo.R;
import com.norvevik.vidoo.modules.ui.main.MainActivity;
import com.norvevik.vidoo.modules.ui.splash.SplashScreenActivity;
import com.norvevik.vidoo.modules.ui.splash.LaunchToMainTest;
import java.time.Duration;
import io.wondrous.sns.economy.EconomySource;
import io.wondrous.sns.recharge.RechargeBottomSheet;
import io.wondrous.sns.resources.ViewIds;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Events reach the trackers of their networks (Amplitude's on the local server), from the app's screens, and only while someone is signed in. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest extends AppBackendJob {
    /**
     * Field initializers run for each test instance, after Robolectric has created the
     * application, so this is the current test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the one shared FirebaseAuth, so signing out here also changes what the tracker's
     * auth repository sees.
     */
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private VidooAuthRepositoryProvider authRepository;
    private VidooTracker tracker;

    /** The Amplitude API key setting, before the application is made. */
    @BeforeClass
    public static void setAmplitudeKey() {
        // Cleared again after the class so later test classes start without this key.
        System.setProperty("vidoo.amplitude.key", "local-key");
    }

    @AfterClass
    public static void clearAmplitudeKey() {
        System.clearProperty("vidoo.amplitude.key");
    }

    @Before
    public void createTracker() {
        // A fresh repository set for each test keeps one test's sign-in state from leaking into
        // the next tracker.
        VidooSharedPreference preference = new VidooSharedPreference(app);
        authRepository = new VidooAuthRepositoryProvider(auth, FirebaseFunctions.getInstance(), FirebaseFirestore.getInstance(), preference);
        tracker = new VidooTracker(new AndroidSchedulerProvider(), authRepository, FirebaseAnalytics.getInstance(app),
                Amplitude.getInstance(), new ConfigsRepositoryProvider(FirebaseRemoteConfig.getInstance()),
                new SessionTokenRepositoryProvider(auth, preference, authRepository, new ParseTokenHolder(app)));
        // Drops log lines written while the tracker is built, so the event lists start empty.
        ShadowLog.clear();
    }

    /**
     * Keeps only the "event " lines under the FirebaseAnalytics tag, in logged order, so other log
     * output from the SDK is ignored.
     */
    private List<String> analyticsEvents() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(log -> log.msg)
                .filter(message -> message.startsWith("event ")).collect(Collectors.toList());
    }

    @Test
    public void anEventReachesFirebaseAnalyticsOnlyWhenSomeoneIsSignedIn() {
        // A completed purchase of "credits_100"; the optional fields are left null because the
        // test only checks the event name and the product id.
        InappPurchase purchase = new InappPurchase(InappPurchase.State.COMPLETED, "credits_100", "GPA.1", "com.norvevik.vidoo",
                false, 1, null, null, null, null, null, null);
        auth.signOut();
        // Signed out, the call must log nothing.
        tracker.track(purchase);
        assertTrue(analyticsEvents().isEmpty());

        // test() subscribes to start the anonymous sign-in, and idling the main looper lets its
        // callbacks run so a user is signed in before the second track call.
        authRepository.registerAnonymous().test();
        shadowOf(Looper.getMainLooper()).idle();
        tracker.track(purchase);

        List<String> events = analyticsEvents();
        // Exactly one event: the first call, made while signed out, must not have been queued and
        // sent now.
        assertEquals(1, events.size());
        // The event text is passed as the failure message so a mismatch shows what was actually
        // logged.
        assertTrue(events.get(0), events.get(0).startsWith("event " + purchase.getEventName()));
        assertTrue(events.get(0), events.get(0).contains("credits_100"));
    }

    @Test
    public void theScreensEventsReachFirebaseAnalyticsAndAmplitude() throws InterruptedException {
        // Starting signed out makes the splash sign a guest in, as on a first launch.
        auth.signOut();
        // the launch: the splash signs the guest in and loads the remote config, "not now" opens the main screen
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        LaunchToMainTest.waitForLocationDialog(splash).requireView().findViewById(R.id.notNowBtn).performClick();
        // Builds the main screen from the intent the splash started, instead of launching it
        // directly.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the launch's own events so the asserts below only see what the two actions
        // produce.
        ShadowLog.clear();

        // A guest tapping go-live is expected to get the registration popup, which logs
        // registration_popup_opened.
        main.findViewById(ViewIds.sns_fab_go_live).performClick();
        // Opening the recharge sheet from a live source logs paywall_opened.
        RechargeBottomSheet.show(main.getSupportFragmentManager(), EconomySource.LIVE);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> events = analyticsEvents();
        assertTrue(events.toString(), events.stream().anyMatch(event -> event.startsWith("event registration_popup_opened")));
        assertTrue(events.toString(), events.stream().anyMatch(event -> event.startsWith("event paywall_opened")));

        // Amplitude uploads what it has every 30 seconds, to the local server
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // Polls for up to about 5 s of looper time, because the upload happens off the main
        // thread.
        AppBackend.waitFor(() -> !backend.server.amplitudeEvents().isEmpty());
        // Each uploaded event is a map, and its "event_type" entry carries the event name.
        assertTrue(backend.server.amplitudeEvents().toString(), backend.server.amplitudeEvents().stream()
                .anyMatch(event -> "paywall_opened".equals(event.get("event_type"))));
    }
}
