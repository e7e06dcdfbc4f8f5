/*
 * Covers three settings flows. A SettingsFragment hosted in a bare AppCompatActivity is used for
 * the version and licences entries. A LicensesViewModel reads licence data from the app's assets.
 * The full SettingsActivity is used for logging out. Results are read from the view tree, from the
 * view model's LiveData and from the shadows' queue of started activities.
 */
package com.norvevik.vidoo.modules.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.norvevik.vidoo.R;
import com.norvevik.vidoo.data.model.LicensesModel;
import com.norvevik.vidoo.domain.repos.AndroidSchedulerProvider;
import com.norvevik.vidoo.domain.repos.LicensesRepositoryProvider;
import com.norvevik.vidoo.modules.ui.licenses.LicensesActivity;
import com.norvevik.vidoo.modules.ui.licenses.LicensesViewModel;
import com.norvevik.vidoo.modules.ui.splash.SplashScreenActivity;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Settings: the version entry checks for an update, the licences entry opens the licences list, log out signs out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndLicencesTest {

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly. It returns true at the first match, and false once every branch has been walked.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void versionEntryFindsNoUpdateAndLicencesEntryOpensTheList() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup, because setup runs onCreate and AppCompat
        // needs an AppCompat theme before its views are built.
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme_NoActionBar);
        controller.setup();
        SettingsFragment settings = new SettingsFragment();
        // commitNow attaches the fragment at once, so its preferences exist before findPreference
        // is called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();

        Preference version = settings.findPreference("version");
        assertEquals("Vidoo version 1.0.2", version.getSummary().toString());
        version.performClick();
        // The update check answers on the main looper, so its message only appears after the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(showsText(activity.getWindow().getDecorView(), "You have the latest version."));

        settings.<Preference>findPreference("licenses").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LicensesActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void licencesAreReadFromTheAppsAssetsOncePerProject() throws InterruptedException {
        LicensesViewModel viewModel = new LicensesViewModel(new AndroidSchedulerProvider(), new LicensesRepositoryProvider(new Gson()));
        viewModel.loadLicenses(org.robolectric.RuntimeEnvironment.getApplication().getAssets());
        // Polls up to 100 times, 20 ms apart, running main-looper tasks each round, until the
        // LiveData holds a list. If no list arrives, the value stays null and the loop below fails
        // on it.
        for (int i = 0; i < 100 && viewModel.getLicenses().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<LicensesModel> licences = viewModel.getLicenses().getValue();
        HashSet<String> projects = new HashSet<>();
        // HashSet.add returns false for a project already seen, so a duplicate fails with that
        // project's name as the message.
        for (LicensesModel licence : licences) assertTrue(licence.getProject(), projects.add(licence.getProject()));
        assertTrue(projects.contains("RxJava"));
        assertEquals("The Apache Software License, Version 2.0", licences.get(0).getLicenses().get(0).getLicense());
    }

    @Test
    public void logOutSignsOutAndStartsAgainAtTheSplash() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The logout action needs a signed-in user to sign out; idling lets the sign-in complete
        // first.
        auth.signInAnonymously();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.<Toolbar>findViewById(R.id.toolbar).getMenu().performIdentifierAction(R.id.logout, 0);

        assertNull(auth.getCurrentUser());
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
    }
}
