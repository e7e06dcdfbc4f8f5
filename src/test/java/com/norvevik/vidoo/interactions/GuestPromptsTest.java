/*
 * Signs in a fresh anonymous user, starts MainActivity and follows the two places where a guest is
 * stopped: the go-live button, and the profile tab of the bottom navigation. Go-live shows a
 * dialog tagged "InteractionsFragment" whose child fragment holds the title and the register and
 * Google buttons; the profile tab shows "InteractionProfileFragment". Started screens are read
 * from the application's shadow queue, where getNextStartedActivity also removes the entry it
 * returns.
 */
package com.norvevik.vidoo.interactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.norvevik.vidoo.R;
import com.norvevik.vidoo.auth.registration.RegistrationActivity;
import com.norvevik.vidoo.auth.registration.google.GoogleRegistrationActivity;
import com.norvevik.vidoo.modules.ui.main.MainActivity;
import io.wondrous.sns.AppBackendJob;
import io.wondrous.sns.resources.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Guest prompts: a guest who tries to go live, or opens the profile tab, is asked to register and sent to registration. */
@RunWith(RobolectricTestRunner.class)
public class GuestPromptsTest extends AppBackendJob {
    /**
     * Throws NullPointerException if nothing was started, since the queue then returns null.
     */
    private static String startedScreen(Application app) {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aGuestIsAskedToRegisterToStreamAndOnTheProfileTab() {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInAnonymously();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(ViewIds.sns_fab_go_live).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt's text and buttons live in a child fragment inside
        // InteractionViewIds.container, found through the dialog's own manager rather than the
        // activity's.
        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("InteractionsFragment");
        Fragment content = prompt.getChildFragmentManager().findFragmentById(InteractionViewIds.container);
        assertEquals(app.getString(R.string.interaction_stream_label),
                content.requireView().<TextView>findViewById(InteractionViewIds.title).getText().toString());
        // peekNextStartedActivity leaves the queue unchanged, so the register click below is still
        // the first started screen.
        assertNull("a guest is not sent live", shadowOf(app).peekNextStartedActivity());

        // Register must start RegistrationActivity and close the prompt.
        content.requireView().findViewById(InteractionViewIds.register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RegistrationActivity.class.getName(), startedScreen(app));
        // Any one of these counts as closed: the fragment is being removed, it has no dialog, or
        // its dialog is hidden.
        assertTrue(prompt.isRemoving() || prompt.getDialog() == null || !prompt.getDialog().isShowing());

        // Selecting the profile tab as a guest should show the registration prompt fragment
        // instead of the profile.
        main.<BottomNavigationView>findViewById(R.id.bottomNav).setSelectedItemId(R.id.profileFragment);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment profilePrompt = main.getSupportFragmentManager().findFragmentByTag("InteractionProfileFragment");
        assertTrue(profilePrompt.isVisible());
        // The Google choice must start GoogleRegistrationActivity.
        profilePrompt.requireView().findViewById(InteractionViewIds.google).performClick();
        assertEquals(GoogleRegistrationActivity.class.getName(), startedScreen(app));
    }
}
