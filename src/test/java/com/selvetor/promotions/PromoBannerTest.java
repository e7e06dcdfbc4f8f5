/*
 * Tests the promotion fragments against the local back end: a signed-in main screen hosts the
 * banner and then two promotion tabs, one after another. Each fragment is added with commitNow,
 * its text is polled until the config-driven value appears, and a tap on its root view is checked
 * for the view intent it starts.
 */
package com.selvetor.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.google.firebase.auth.FirebaseAuth;
import com.norvevik.vidoo.modules.ui.main.MainActivity;
import io.wondrous.sns.AppBackend;
import io.wondrous.sns.AppBackendJob;
import io.wondrous.sns.resources.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cross-promotion: the banner and the two promotion tabs show the promotion the back end's config offers, and a tap opens its attribution link. */
@RunWith(RobolectricTestRunner.class)
public class PromoBannerTest extends AppBackendJob {
    @Test
    public void theBannerAndTheTabsShowTheConfiguredPromotionsAndATapOpensTheirLinks() throws InterruptedException {
        // Signing out and then in anonymously, then idling, leaves a fresh signed-in user before
        // the main screen is built.
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInAnonymously();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NorvevikPromoBannerFragment banner = new NorvevikPromoBannerFragment();
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner).commitNow();

        assertEquals("Meet people near you", awaitText(banner.requireView().findViewById(ViewIds.text)));
        assertEquals(View.VISIBLE, banner.requireView().getVisibility());

        banner.requireView().performClick();
        // Robolectric records the intent the tap started; it must be a view intent to the
        // attribution link.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link must belong to the attribution host and end with the banner's creative,
        // "banner-1".
        assertTrue(link.getDataString(), link.getDataString().startsWith("https://app.adjust.com/") && link.getDataString().endsWith("&creative=banner-1"));

        // the two promotion tabs show the placements the config offers, and a tap opens each one's link
        NorvevikPromoFragment tab = new NorvevikPromoFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertEquals("Go live tonight", awaitText(tab.requireView().findViewById(ViewIds.cursive_large_text)));
        tab.requireView().performClick();
        // Each tap starts its own intent, so this one is the tab's link and must carry "tab-1".
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().endsWith("&creative=tab-1"));
        PodcoinPromoFragment podcoin = new PodcoinPromoFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, podcoin).commitNow();
        assertEquals("Earn coins", awaitText(podcoin.requireView().findViewById(ViewIds.header_text)));
        podcoin.requireView().performClick();
        // For this tab only the view action is checked.
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    /**
     * Returns the text once it is non-empty; if the wait runs out it returns whatever is shown, so
     * an empty text fails the caller's equality check.
     */
    private static String awaitText(TextView text) throws InterruptedException {
        AppBackend.waitFor(() -> text.getText().length() > 0);
        return text.getText().toString();
    }
}
