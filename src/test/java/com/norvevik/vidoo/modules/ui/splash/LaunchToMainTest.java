package com.norvevik.vidoo.modules.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import androidx.fragment.app.DialogFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.norvevik.vidoo.R;
import com.norvevik.vidoo.modules.ui.live.LiveTabsFragment;
import com.norvevik.vidoo.modules.ui.main.MainActivity;
import com.norvevik.vidoo.modules.ui.splash.location.LocationDialogFragment;
import java.time.Duration;
import localserver.LocalServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launch: the splash signs a guest in, asks for the location, and a "not now" opens the main screen with its two tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchToMainTest {
    private static LocalServer server;

    @BeforeClass
    public static void startBackEnd() {
        server = LocalServer.start(0);
        System.setProperty("vidoo.backend", server.baseUrl());
    }

    @AfterClass
    public static void stopBackEnd() {
        System.clearProperty("vidoo.backend");
        server.stop();
    }

    private static DialogFragment waitForLocationDialog(SplashScreenActivity splash) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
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
        FirebaseAuth.getInstance().signOut();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        DialogFragment locationDialog = waitForLocationDialog(splash);
        assertNotNull("the location is asked for", locationDialog);
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());

        locationDialog.requireView().findViewById(R.id.notNowBtn).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Menu tabs = main.<BottomNavigationView>findViewById(R.id.bottomNav).getMenu();
        assertNotNull(tabs.findItem(R.id.tabsFragment));
        assertNotNull(tabs.findItem(R.id.profileFragment));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LiveTabsFragment);
    }
}
