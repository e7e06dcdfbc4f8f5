/*
 * Drives the main screen's feed toolbar and checks both of its buttons. The filters button starts
 * the filters screen for a result. The test builds that screen from the recorded intent, picks a
 * gender and confirms it, then hands the result back to the main activity and checks the stored
 * search filter. The tools button is then tapped, and the live tools sheet is found by walking the
 * nested fragment managers.
 */
package io.wondrous.sns.feed2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.norvevik.vidoo.modules.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.wondrous.sns.LiveFiltersActivity;
import io.wondrous.sns.R;
import io.wondrous.sns.livetools.LiveToolsDialogFragment;

/** The live feed's toolbar opens the filters, whose choice the feed keeps, and the live tools. */
@RunWith(RobolectricTestRunner.class)
public class LiveFeedToolbarTest extends FeedBackEnd {

    @After
    public void resetSchedulers() {
        // Clears any Rx plugin hooks set during the test, so the next test starts from the
        // defaults.
        RxJavaPlugins.reset();
    }

    @Test
    public void filtersAreChosenAndKeptAndToolsOpen() {
        MainActivity main = FeedBackEnd.openMainScreen();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        main.findViewById(R.id.sns_fab_filters).performClick();
        FeedBackEnd.settle(() -> false, 1);
        // Robolectric only records the started activity and does not run it, so the intent is
        // taken from the shadow and the filters screen is built by hand below.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LiveFiltersActivity.class.getName(), open.intent.getComponent().getClassName());

        LiveFiltersActivity filters = Robolectric.buildActivity(LiveFiltersActivity.class, open.intent).setup().get();
        Spinner gender = filters.findViewById(R.id.sns_filter_gender_spinner);
        // Position 2 of the spinner's adapter is checked to read "Women".
        gender.setSelection(2);
        assertEquals("Women", gender.getSelectedItem());
        shadowOf(filters).clickMenuItem(R.id.sns_filter);
        assertTrue(filters.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filters).getResultCode());
        // The two activities are built separately, so the filters result is delivered to the main
        // activity by hand. The label "Women" is then expected to be stored as "female".
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        FeedBackEnd.settle(() -> false, 1);
        assertEquals("female", main.getSharedPreferences("sns_search_filters", Context.MODE_PRIVATE).getString("gender", null));

        FeedBackEnd.holdBackgroundWork();
        main.findViewById(R.id.sns_fab_tools_container).performClick();
        FeedBackEnd.settle(() -> false, 1);
        // Only the sheet's presence is checked, not its loaded content.
        assertNotNull(toolsSheet(main));
    }

    /** The live tools sheet that the feed's toolbar shows. */
    static Fragment toolsSheet(MainActivity main) {
        // The sheet sits three fragment managers deep: the activity's first fragment, that
        // fragment's first child, then a LiveFeedFragment2 among its children. Either get(0)
        // throws if its list is empty. The method returns null when no LiveFeedFragment2 is found
        // or when no fragment carries the LiveToolsDialogFragment tag.
        Fragment feed = main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        for (Fragment child : feed.getChildFragmentManager().getFragments()) {
            if (child instanceof LiveFeedFragment2) {
                return child.getChildFragmentManager().findFragmentByTag(LiveToolsDialogFragment.class.getSimpleName());
            }
        }
        return null;
    }
}
