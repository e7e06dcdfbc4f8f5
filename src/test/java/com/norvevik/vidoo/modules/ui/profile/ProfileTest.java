/*
 * Signs up a fresh user through the auth repository and gives that user credits through the
 * backend field inherited from AppBackendJob. It then opens the main screen's profile tab and
 * checks the values shown there. Next it raises the balance on the server, fires the
 * pull-to-refresh listener and checks the new total. Last, it opens the settings entry from the
 * toolbar menu. Every check goes through waitForText, because the tab fills its views from work
 * that finishes later on the main looper.
 */
package com.norvevik.vidoo.modules.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.norvevik.vidoo.R;
import com.norvevik.vidoo.ResourceIds;
import com.norvevik.vidoo.domain.repos.VidooAuthRepositoryProvider;
import com.norvevik.vidoo.modules.ui.main.MainActivity;
import com.norvevik.vidoo.modules.ui.settings.SettingsActivity;
import com.norvevik.vidoo.storage.VidooSharedPreference;
import io.wondrous.sns.AppBackendJob;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Own profile: a registered user's profile tab shows their name, birthday, credits and diamonds; pulling refreshes them; its menu opens the settings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppBackendJob {
    /**
     * Polls up to 100 times. Each round sleeps 30 ms of real time so background threads can
     * finish, then advances the paused main looper by 100 ms so their posted results run. It
     * returns whatever the view shows at the end, so a timeout fails in the caller's assertEquals
     * with the actual text instead of hanging. The sleeping adds up to about 3 s at most.
     */
    private static String waitForText(TextView view, String expected) throws InterruptedException {
        for (int i = 0; i < 100 && !expected.contentEquals(view.getText()); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return view.getText().toString();
    }

    @Test
    public void theProfileTabShowsTheUserAndPullingRefreshesTheCredits() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // FirebaseAuth.getInstance is shared by every test in the process, so signing out first
        // makes registerAnonymous start with no user.
        auth.signOut();
        VidooAuthRepositoryProvider users = new VidooAuthRepositoryProvider(auth, FirebaseFunctions.getInstance(),
                FirebaseFirestore.getInstance(), new VidooSharedPreference(RuntimeEnvironment.getApplication()));
        // The sign-up runs in this order: anonymous account, then email credentials, then the
        // phone-verification request that carries the name and birth time checked on the profile
        // below.
        users.registerAnonymous().test();
        users.signInWithEmail("pat-" + UUID.randomUUID() + "@example.com", "secret-1").test();
        // 17 May 1990, noon UTC
        users.requestPhoneVerification("pat", 642945600000L, 0L, "en_US", "female").test();
        // Runs the callbacks these calls posted to the main looper before the callable below reads
        // its outcome.
        shadowOf(Looper.getMainLooper()).idle();
        // getResult is read at once, so the callable must already have finished; the objectId in
        // its result map is the id grantCredits takes.
        String snsUser = (String) ((Map<?, ?>) FirebaseFunctions.getInstance().getHttpsCallable("userCreateParseUser")
                .call().getResult().getData()).get("objectId");
        // The credits are granted before the main screen opens, so the tab's first load must show
        // 1250, formatted with a grouping separator as "1,250".
        backend.server.grantCredits(snsUser, 1250);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<BottomNavigationView>findViewById(R.id.bottomNav).setSelectedItemId(R.id.profileFragment);
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup finds the fragment only if the bottom navigation committed it under this tag;
        // isVisible then confirms the profile tab is the one on screen.
        Fragment profile = main.getSupportFragmentManager().findFragmentByTag("ProfileFragment");
        assertTrue(profile.isVisible());
        View screen = profile.requireView();

        assertEquals("1,250", waitForText(screen.findViewById(ResourceIds.credits), "1,250"));
        assertEquals("0", waitForText(screen.findViewById(ResourceIds.diamonds), "0"));
        assertEquals("pat", waitForText(screen.findViewById(ResourceIds.username), "pat"));
        assertEquals("17.05.1990", waitForText(screen.findViewById(ResourceIds.birthday), "17.05.1990"));

        // The server balance rises by 100 after the first load, so only a real reload can turn
        // 1250 into the 1350 checked below.
        backend.server.grantCredits(snsUser, 100);
        SwipeRefreshLayout refresh = screen.findViewById(ResourceIds.refreshLayout);
        // SwipeRefreshLayout has no public call that fires its listener (setRefreshing does not
        // call it). The test therefore reads the private mListener field and calls onRefresh
        // itself, as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertEquals("1,350", waitForText(screen.findViewById(ResourceIds.credits), "1,350"));

        // The settings screen is started from the main activity, so the started intent is read
        // from that activity's shadow.
        screen.<Toolbar>findViewById(R.id.toolbar).getMenu().performIdentifierAction(R.id.menu_settings, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
