/*
 * Runs the splash screen from a signed-out state and waits for its location dialog, which appears
 * after the anonymous guest sign-in. The first test declines with the not-now button and follows
 * the started intent into the main screen to check its tabs and first fragment. The second test
 * gives the device a simulated GPS fix and accepts the permission request. It then checks that the
 * main screen is started and that the fix's latitude is kept in the app's preferences.
 */
package com.norvevik.vidoo.modules.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Menu;
import androidx.fragment.app.DialogFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.norvevik.vidoo.R;
import com.norvevik.vidoo.modules.ui.live.LiveTabsFragment;
import com.norvevik.vidoo.modules.ui.main.MainActivity;
import com.norvevik.vidoo.modules.ui.splash.location.LocationDialogFragment;
import com.norvevik.vidoo.storage.VidooSharedPreference;
import io.wondrous.sns.AppBackendJob;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launch: the splash signs a guest in and asks for the location; "not now" opens the main screen with its two tabs, a shared location is kept first. */
@RunWith(RobolectricTestRunner.class)
public class LaunchToMainTest extends AppBackendJob {
    /** The splash's location dialog, once it shows (null if it never does). */
    public static DialogFragment waitForLocationDialog(SplashScreenActivity splash) throws InterruptedException {
        // Up to 50 rounds, each advancing the main looper by 200 ms and then sleeping 50 ms for
        // background work. That gives the dialog about 10 s of looper time and 2.5 s of real time
        // to appear.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The dialog is looked up by its simple class name, which is the tag the splash must
            // use when showing it.
            DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager()
                    .findFragmentByTag(LocationDialogFragment.class.getSimpleName());
            if (dialog != null) return dialog;
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void aGuestPassesTheSplashToTheMainScreen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Signing out makes the splash take the guest path and sign in anonymously.
        FirebaseAuth.getInstance().signOut();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        DialogFragment locationDialog = waitForLocationDialog(splash);
        assertNotNull("the location is asked for", locationDialog);
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());

        locationDialog.requireView().findViewById(R.id.notNowBtn).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The main screen is built from the exact intent the splash started, so any extras the
        // splash set are seen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Menu tabs = main.<BottomNavigationView>findViewById(R.id.bottomNav).getMenu();
        assertNotNull(tabs.findItem(R.id.tabsFragment));
        assertNotNull(tabs.findItem(R.id.profileFragment));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LiveTabsFragment);
    }

    @Test
    public void aGuestWhoSharesTheLocationHasItKeptAndReachesTheMainScreen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signOut();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given a fix before the splash starts, so a location is
        // available as soon as permission is granted.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location oslo = new Location(LocationManager.GPS_PROVIDER);
        oslo.setLatitude(59.91);
        oslo.setLongitude(10.75);
        oslo.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(oslo);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        waitForLocationDialog(splash).requireView().findViewById(R.id.locationPermissionBtn).performClick();
        // The permissions the splash asked for are granted to the app and then fed back by hand,
        // because Robolectric does not answer permission requests itself. The new int array is all
        // zeros, and zero equals PackageManager.PERMISSION_GRANTED, so every entry reads as
        // granted.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        splash.onRequestPermissionsResult(1, asked, new int[asked.length]);
        Intent next = shadowOf(app).getNextStartedActivity();
        // Reading the location and moving on happen later, so the loop keeps running the looper
        // for up to 50 rounds until an intent with an explicit component arrives. Implicit intents
        // are skipped along the way.
        for (int i = 0; i < 50 && (next == null || next.getComponent() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            next = shadowOf(app).getNextStartedActivity();
        }

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // 59.91 is the simulated fix's latitude, read back from the preference key under which the
        // location is kept.
        assertEquals(59.91, new VidooSharedPreference(app).getDouble("vidoo_latitude", 0.0), 1e-9);
    }
}
